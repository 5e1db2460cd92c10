/*
 * Shows a web page, passed in the "Url" intent extra, in a full-screen WebView with back, forward,
 * reload and fixed-search buttons, plus an ad banner added to a container from the layout.
 * onCreate picks one of two layouts at random, binds the views, builds the ad view, then
 * configures and loads the WebView. onResume and onPause forward to the stats service and the
 * WebView, and onDestroy releases the ad view made in onCreate. A "*NotPracticalWebView" marker in
 * the extra is removed before loading, and it turns off both delayed image loading and the custom
 * page client.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.Wei.WebViewDownLoadListener;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class UrlShow extends PublicClass2 {

	private WebView webView1;
	private String Url = "";
	private Button button1,button2,button3,button4;
	private RelativeLayout adView;
	private AdView adView2;
	
	// 覆写activity中的onResume方法，并在其中实例化，在onPause方法中注销
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // webView1 is bound in onCreate, which the activity lifecycle runs before the first
        // onResume.
        webView1.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        webView1.onPause();
    }
    
	@Override
	public void onBackPressed()
	{
		finish();
		System.exit(0);
	}
	
	// 在activity销毁时，销毁广告实例
	@Override
	protected void onDestroy() {
	  adView2.destroy();
	  super.onDestroy();
	}

	@SuppressLint({ "ResourceAsColor", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set, or Android
		// throws, so it comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Math.random() is in [0,1), so the value is in [1,3) and the cast truncates it to 1 or 2,
		// each about half the time; for example 0.7 gives 2.4, then 2, which picks url_show1b.
		int LayoutNumber = (int) (Math.random() * 2 + 1);
		if (LayoutNumber == 1) {
			setContentView(R.layout.url_show1);
		} else {
			setContentView(R.layout.url_show1b);
		}
		// Must run after setContentView, because findViewById searches whichever layout was
		// chosen; both layouts need the same ids.
		BindingLayout();
		PublicClass.SetTable(this);

		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// 创建广告View
		adView2 = new AdView(this, "YOUR_AD_PLACE_ID");
		// 设置监听器
		adView2.setListener(new AdViewListener() {
		    public void onAdSwitch() {
		        Log.w("", "onAdSwitch");
		    }
		    // 广告展示成功时调用
		    public void onAdShow(JSONObject info) {
		        Log.w("", "onAdShow " + info.toString());
		    }
		    // 广告已准备好，随时可以展示
		    public void onAdReady(AdView adView) {
		        Log.w("", "onAdReady " + adView);
		    }
		    // 广告请求失败时调用
		    public void onAdFailed(String reason) {
		        Log.w("", "onAdFailed " + reason);
		    }
		    // 广告点击时调用
		    public void onAdClick(JSONObject info) {
		    }

	        @Override
	        public void onAdClose(JSONObject info) {
	            Log.w("", "onAdClose");
	            
	        }

		});
		// 将广告加入布局
		adView.addView(adView2);


		// 指导用户安装应用
		NetworkOper.GuideTheUser(UrlShow.this,1,0,200);
		
		// getExtras() is null when the intent has no extras, so this activity has to be started
		// with a "Url" extra.
		Url = this.getIntent().getExtras().getString("Url");	
		
	    int NowDate = TimeOper.getNowIntDate();
	    // Dates are compared as yyyyMMdd integers, so the ad container is hidden only on these two
	    // days inclusive.
	    if (NowDate >= 20170205 && NowDate <= 20170206) {
			adView.setVisibility(View.GONE);
		}
		
		webView1.getSettings().setSupportZoom(true); // 支持缩放
		webView1.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
		webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
		// 设置渲染的优先级
		webView1.getSettings().setRenderPriority(RenderPriority.HIGH);
		// 不加载图片，页面加载完成之后才显示（没有下面的WebViewClient时照常加载）
		webView1.getSettings().setBlockNetworkImage(StringOper.equals(Url.replace("*NotPracticalWebView", ""),Url));
		webView1.getSettings().setJavaScriptEnabled(true);
		
		// Marked URLs keep the default client, and nothing would ever unblock images for them,
		// which is why the image-block flag above uses this same condition.
		if(StringOper.equals(Url.replace("*NotPracticalWebView", ""),Url))
		{
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					super.onPageFinished(view, url);
					// Stores the URL of the page that just finished, which can differ from Url
					// after redirects or clicked links.
					PreferencesOper.SetPreferences(UrlShow.this, "CurrentURL", webView1.getUrl());
					// 页面加载完成之后，显示图片
					webView1.getSettings().setBlockNetworkImage(false);
				} catch (Exception e) {
					MessageOper.LocatableMessage(UrlShow.this,
							"手机网络不给力！请更换网络。。。", Toast.LENGTH_SHORT, 200, 1);
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView loading tel: and sms: links and hands them to
				// the system; false lets the WebView load every other link itself.
				if (url.startsWith("tel:") || url.startsWith("sms:")) {	
					Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return false;
			}
		});
		}
		
		webView1.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}
		});
		
		webView1.setDownloadListener(new WebViewDownLoadListener(this));
		
		// The marker is only a flag, so it is removed here before the address is loaded.
		webView1.loadUrl(Url.replace("*NotPracticalWebView", ""));

		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webView1.goBack();
			}
		});
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webView1.goForward();
			}
		});
		button3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webView1.reload();
			}
		});
		button4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loads a fixed search page in place of the current one; it enters history, so
				// button1 can go back.
				webView1.loadUrl("http://m.baidu.com/s?word=怀孕");
			}
		});
	}
	
	public void BindingLayout() {
		webView1 = (WebView) findViewById(R.id.webView1);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}
}
