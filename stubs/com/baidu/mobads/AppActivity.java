// Stand-in for the Baidu ad SDK's ad landing screen, which no registry here serves: it only takes
// the colour theme that the screens choose for it.
package com.baidu.mobads;

public class AppActivity {
	public enum ActionBarColorTheme {
		ACTION_BAR_RED_THEME
	}

	private static ActionBarColorTheme actionBarColorTheme;

	public static void setActionBarColorTheme(ActionBarColorTheme theme) {
		actionBarColorTheme = theme;
	}
}
