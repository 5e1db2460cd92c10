// Stand-in for the Baidu ad SDK's ad landing screen, which no registry here serves: there is no
// landing screen to colour, so the theme the screens choose changes nothing.
package com.baidu.mobads;

public class AppActivity {
	public enum ActionBarColorTheme {
		ACTION_BAR_RED_THEME
	}

	public static void setActionBarColorTheme(ActionBarColorTheme theme) {
	}
}
