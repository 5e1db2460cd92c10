/*
 * Reads and writes string settings in one private SharedPreferences file named after the app's
 * package, so every caller shares the same keys, such as DownloadApkUrl.
 */
package android.Wei;

import android.content.Context;
import android.content.SharedPreferences;

//						程序设置
public class PreferencesOper {
	private static SharedPreferences Preferences(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static String GetPreferences(Context context, String Key, String Default) {
		return Preferences(context).getString(Key, Default);
	}

	public static void SetPreferences(Context context, String Key, String Value) {
		// commit writes to disk before returning, and its success result is ignored.
		Preferences(context).edit().putString(Key, Value).commit();
	}
}
