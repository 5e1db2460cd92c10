/*
 * Provides null-safe string comparison, lenient number parsing that falls back to 0, and reading
 * of string or int extras from an activity's starting intent with defaults.
 */
package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

//						字符串操作
public class StringOper {
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	//						转为整数，不是整数时为0
	public static int ToInt(String Text) {
		try {
			// Any failure gives 0, whether the text is null or not an integer such as "1.5"; " 12
			// " gives 12 after trim.
			return Integer.parseInt(Text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	//						转为小数，不是数字时为0
	public static double ToDouble(String Text) {
		try {
			return Double.parseDouble(Text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	//						页面收到的String参数，没有或为空时取默认值
	public static String getActivityString(Activity activity, String Key, String Default) {
		String Value = activity.getIntent().getStringExtra(Key);
		return Value == null || Value.length() < 1 ? Default : Value;
	}

	public static int getActivityString(Activity activity, String Key, int Default) {
		String Value = getActivityString(activity, Key, "");
		// An empty or missing extra gives Default, but a non-numeric one goes through ToInt, so
		// "abc" yields 0 rather than Default.
		return Value.length() < 1 ? Default : ToInt(Value);
	}

	public static String getListActivityString(ListActivity activity, String Key, String Default) {
		return getActivityString(activity, Key, Default);
	}

	public static int getListActivityString(ListActivity activity, String Key, int Default) {
		return getActivityString(activity, Key, Default);
	}
}
