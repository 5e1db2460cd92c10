// Stand-in for the Baidu statistics SDK, which no registry here serves: it counts and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
