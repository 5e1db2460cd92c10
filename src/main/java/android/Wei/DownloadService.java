/*
 * Downloads the file whose address is stored under the DownloadApkUrl preference and opens the
 * package installer on it. The download runs on a worker thread. A Handler on the main looper
 * carries the result back, either the installer intent or a failure toast. After either outcome
 * the service stops itself.
 */
package android.Wei;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;

//						下载服务：下载设置DownloadApkUrl的文件到外部存储，然后打开安装界面
public class DownloadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String Url = PreferencesOper.GetPreferences(this, "DownloadApkUrl", "");
		// The file goes in the root of external storage under the URL's last path segment, so
		// ".../Download/app.apk" is saved as app.apk.
		final File file = new File(Environment.getExternalStorageDirectory(), Uri.parse(Url).getLastPathSegment());
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				try {
					FileOper.Download(Url, file);
					handler.post(new Runnable() {
						public void run() {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
					});
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							MessageOper.LocatableMessage(DownloadService.this, "\n\n下载失败！\n\n", 0, 200, 1);
						}
					});
				}
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}
}
