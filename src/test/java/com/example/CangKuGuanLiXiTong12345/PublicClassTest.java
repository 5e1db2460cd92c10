/*
 * Covers shared helpers in PublicClass: SetTable's schema upgrade, the ad WebView's loading, link
 * handling and error fallback, and the notification check that depends on another package being
 * installed.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class PublicClassTest extends AppCase {
	@Test
	public void setTableAddsTheSevenColumnsOnceAndDeleteRemovesARow() {
		// a database that has the first column already
		SqliteOper old = new SqliteOper(app, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);
		// IfHide already exists, so SetTable must skip a column that is present; the exact column
		// list below shows it was not added twice.
		old.PublicExecSQL("ALTER TABLE tb_Class ADD IfHide INTEGER default 0");
		// Closing without deleting leaves the altered file on disk for SetTable to open.
		old.closeButDoNotDelete();
		String user = login("wang", "secret");
		long tools = insert("tb_Class", "Name", "工具", "UserID", user);
		PublicClass.SetTable(app);
		assertEquals("id,Name,Sequence,UpdateTime,UserID,IfHide", columns("tb_Class"));
		assertTrue(columns("tb_Storage").endsWith(",UserID,TotalPrice,DateInt"));
		assertTrue(columns("tb_Withdraw").endsWith(",UserID,PurchasePrice,TotalPrice,Profit,DateInt"));
		// The row inserted before the upgrade reads the IfHide default 0.
		assertEquals("0", row("select IfHide from tb_Class")[0]);

		open(ClassList.class).Delete("tb_Class", "where id=" + tools);
		assertNull(row("select id from tb_Class"));
	}

	private String columns(String table) {
		return row("select group_concat(name) from pragma_table_info(?)", table)[0];
	}

	@Test
	public void adsLoadTheAdPageAndFallBackToTheErrorPage() {
		login("wang", "secret");
		ClassList screen = open(ClassList.class);
		WebView ads = new WebView(screen);
		PublicClass.AddAds(screen, ads);
		ShadowWebView web = shadowOf(ads);
		assertEquals("http://www.appmaker.example/2345/zdy2/?package=CangKuGuanLiXiTong12345", web.getLastLoadedUrl());
		// Returning true means the WebView does not load the link itself: http links go to a
		// screen through the Url extra, and other schemes such as tel go out as the intent's data.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(ads, "http://www.appmaker.example/a.html"));
		assertEquals("http://www.appmaker.example/a.html", started().getStringExtra("Url"));
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(ads, "tel:10086"));
		assertEquals("tel:10086", started().getDataString());

		// On a load error the ad view switches to the bundled Error.html and hides itself.
		web.getWebViewClient().onReceivedError(ads, -2, "", "http://www.appmaker.example/2345/zdy2/");
		assertEquals("file:///android_asset/Error.html", web.getLastLoadedUrl());
		assertEquals(View.GONE, ads.getVisibility());
	}

	@Test
	public void notificationOnlyWhileNoRecommendedAppIsInstalled() {
		// No package installed yet, so a notification is due; once the package manager reports the
		// recommended package, it is not.
		assertTrue(PublicClass.IfNotification(app));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.src.appmaker.WangZhiDaQuan12345";
		shadowOf(app.getPackageManager()).installPackage(installed);
		assertFalse(PublicClass.IfNotification(app));
	}
}
