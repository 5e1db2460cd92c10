/*
 * Handles a WebView download by opening its URL with an ACTION_VIEW intent for another app to
 * fetch, ignoring the other download details; the new-task flag lets a non-Activity context start
 * it.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

//						网页下载：用浏览器打开下载地址
public class WebViewDownLoadListener implements DownloadListener {
	private final Context context;

	public WebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String Url, String UserAgent, String ContentDisposition, String MimeType, long ContentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
