/*
 * Checks connectivity and warns the user by toast when offline. NetworkTest gives 1 only when an
 * active network exists and is connected, and 0 otherwise, including when there is no active
 * network at all.
 */
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//						网络操作
public class NetworkOper {
	//						网络是否连通：0为未连通
	public static int NetworkTest(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 1 : 0;
	}

	//						没有网络时提示用户打开网络
	public static void GuideTheUser(Activity activity, int Times, int Duration, int YOffset) {
		if (NetworkTest(activity) == 0) {
			// The arguments reach LocatableMessage in a different order: Duration, YOffset, Times.
			MessageOper.LocatableMessage(activity, "\n\n网络未连接，请打开网络！\n\n", Duration, YOffset, Times);
		}
	}
}
