/*
 * Covers UrlShow, the in-app browser: it loads the Url extra, and its buttons search, go back, go
 * forward and reload. tel and sms links and downloads go to other apps with ACTION_VIEW. A Url
 * ending in *NotPracticalWebView is loaded without that suffix.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class UrlShowTest extends AppCase {
	@Test
	public void loadsThePageAndNavigates() {
		UrlShow screen = open(UrlShow.class, "Url", "http://www.vendor.example/tuijian.html");
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView1));
		assertEquals("http://www.vendor.example/tuijian.html", web.getLastLoadedUrl());
		// button4 loads an m.baidu.com search.
		click(screen, R.id.button4);
		assertTrue(web.getLastLoadedUrl().startsWith("http://m.baidu.com/s?word="));
		WebView view = screen.findViewById(R.id.webView1);
		// Two history entries let back and forward each move one step, so back shows a.html and
		// forward b.html.
		web.pushEntryToHistory("http://www.vendor.example/a.html");
		web.pushEntryToHistory("http://www.vendor.example/b.html");
		click(screen, R.id.button1);
		assertEquals(1, web.getGoBackInvocations());
		assertEquals("http://www.vendor.example/a.html", view.getUrl());
		click(screen, R.id.button2);
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals("http://www.vendor.example/b.html", view.getUrl());
		click(screen, R.id.button3);
		// button3 reloads the current page once.
		assertEquals(1, web.getReloadInvocations());

		// The text from the asterisk on is dropped before loading, and on that page network images
		// are not blocked.
		UrlShow plain = open(UrlShow.class, "Url", "http://www.vendor.example/a.html*NotPracticalWebView");
		WebView plainView = plain.findViewById(R.id.webView1);
		assertEquals("http://www.vendor.example/a.html", shadowOf(plainView).getLastLoadedUrl());
		assertFalse(plainView.getSettings().getBlockNetworkImage());
	}

	@Test
	public void phoneAndMessageLinksAndDownloadsLeaveTheBrowser() {
		UrlShow screen = open(UrlShow.class, "Url", "http://www.vendor.example/tuijian.html");
		WebView view = screen.findViewById(R.id.webView1);
		ShadowWebView web = shadowOf(view);
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
		Intent call = started();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		// Each true return means the WebView leaves the link to the intent started for it.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086"));
		assertEquals("sms:10086", started().getDataString());
		// Ordinary http links return false, so the WebView loads them itself and no intent starts.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.vendor.example/b.html"));
		assertNull(started());

		// A download is passed to the system as a view intent on its URL.
		web.getDownloadListener().onDownloadStart("http://www.vendor.example/app.apk", "", "", "application/vnd.android.package-archive", 3);
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.vendor.example/app.apk", download.getDataString());
	}
}
