/*
 * Keeps an app-wide static list of activities; DelSingle removes one from it and finishes it, and
 * still finishes it when it was never added.
 */
package android.Wei;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

//						程序中打开的页面
public class ActivityStack {
	private static final List<Activity> Activities = new ArrayList<Activity>();

	public static void Add(Activity activity) {
		Activities.add(activity);
	}

	//						关闭一个页面并移出列表
	public static void DelSingle(Activity activity) {
		Activities.remove(activity);
		activity.finish();
	}
}
