/*
 * Checks that the two options-menu items act the same on every listed screen. Options1 starts
 * DownloadService and saves the recommended app's link under DownloadApkUrl. Options2 opens
 * UrlShow on the recommendations page.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.DownloadService;
import android.Wei.PreferencesOper;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class OptionsMenuTest extends AppCase {
	@Test
	public void eachMenuDownloadsTheRecommendedAppOrOpensTheRecommendations() {
		login("wang", "secret");
		Activity[] screens = { open(MainActivity.class), open(Register.class), open(Type.class), open(ClassAdd.class),
			open(ClassEdit.class), open(DoodsAdd.class), open(DoodsEdit.class), open(StorageAdd.class), open(StorageEdit.class),
			open(WithdrawAdd.class), open(WithdrawEdit.class), open(Statistics.class), open(PasswordEdit.class), open(Authorization.class) };
		// Empties the queue of starts made while opening the screens, so each later started() call
		// sees only the one a menu click caused.
		while (started() != null) {
		}
		for (Activity screen : screens) {
			// Reset before each click so the saved link must come from this screen's menu, not
			// from an earlier one.
			PreferencesOper.SetPreferences(app, "DownloadApkUrl", "");
			shadowOf(screen).clickMenuItem(R.id.Options1);
			assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
			String apk = PreferencesOper.GetPreferences(app, "DownloadApkUrl", "");
			assertEquals(screen.getClass().getSimpleName(), "https YiErSanLingLiuWangZhiDaQuan.apk", apk.replaceAll(":.*/", " "));
			shadowOf(screen).clickMenuItem(R.id.Options2);
			Intent page = started();
			assertEquals(UrlShow.class.getName(), page.getComponent().getClassName());
			assertEquals("tuijian.html", page.getStringExtra("Url").replaceAll(".*/", ""));
		}
	}
}
