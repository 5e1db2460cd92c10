/*
 * Runs DownloadService against a local HTTP server and against an address where nothing listens. A
 * good download must be saved and opened in the installer, and a failed one must only show a
 * toast.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;

import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.PreferencesOper;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadServiceTest extends AppCase {
	@Test
	public void downloadsTheSetFileAndOpensTheInstaller() throws Exception {
		PreferencesOper.SetPreferences(app, "DownloadApkUrl", serve("/Download/app.apk", "APK"));
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// The download runs on the service's own thread, so the test idles the main looper until
		// the posted installer intent appears; the array lets the lambda keep that intent.
		waitFor(() -> (install[0] = started()) != null);
		File file = new File(Environment.getExternalStorageDirectory(), "app.apk");
		assertEquals("APK", FileOper.dealFile(file.getPath()));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(file.getPath(), install[0].getData().getPath());
	}

	@Test
	public void aFailedDownloadIsToldAndInstallsNothing() throws Exception {
		PreferencesOper.SetPreferences(app, "DownloadApkUrl", "http://127.0.0.1:9/app.apk");
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		waitFor(() -> "\n\n下载失败！\n\n".equals(toast()));
		assertEquals(null, started());
	}
}
