/*
 * Checks the update prompt on the main menu. Each test serves a version file and opens Type. A
 * served 2 brings up a dialog whose confirm starts DownloadService with ApkUrl saved; a served 1
 * brings no dialog.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.PreferencesOper;
import android.app.AlertDialog;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateManagerTest extends AppCase {
	/**
	 * The menu writes the fetched version here, so its contents show when the fetch has finished.
	 */
	private final String versionFile = Environment.getExternalStorageDirectory().getPath() + "/CangKuGuanLiXiTong12345/versionCode.txt";

	private ActivityController<Type> menuAfterVersion(String version) throws Exception {
		UpdateManager.VersionUrl = serve("/CangKuGuanLiXiTong12345/Download/versionCode.txt", version);
		// Only the saved URL is compared with this address.
		UpdateManager.ApkUrl = "http://127.0.0.1:9/CangKuGuanLiXiTong12345.apk";
		login("wang", "secret");
		PreferencesOper.SetPreferences(app, "CangKuGuanLiXiTong12345LastPromptTime", "-1"); // no minute matches
		ActivityController<Type> menu = Robolectric.buildActivity(Type.class).setup();
		waitFor(() -> version.equals(FileOper.dealFile(versionFile)));
		// The pause and resume run after the version file is written, and the prompt is checked
		// after them.
		return menu.pause().resume();
	}

	@Test
	public void aNewerVersionIsOfferedAndYesDownloadsIt() throws Exception {
		menuAfterVersion("2");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新的版本，是否现在更新？", shadowOf(offer).getMessage());
		// Confirming saves ApkUrl under DownloadApkUrl and starts the download service.
		confirm();
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(UpdateManager.ApkUrl, PreferencesOper.GetPreferences(app, "DownloadApkUrl", ""));
	}

	@Test
	public void theSameVersionIsNotOffered() throws Exception {
		menuAfterVersion("1");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
