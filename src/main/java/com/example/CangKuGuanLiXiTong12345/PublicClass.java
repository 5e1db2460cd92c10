/*
 * Helpers shared by the app's screens: user login checks against tb_User, row deletion, adding
 * missing columns to an older database, an in-app web ad panel, link forwarding to the UrlShow
 * screen and a code derived from the device ID. Each database helper opens its own SqliteOper on
 * the same directory and file, seeded from the raw resource, and closes it before returning. A
 * successful login stores the name, password and row id in preferences, and IfLogin2 later reads
 * those saved values back to check them again.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.Base;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//						拓展Activity
public class PublicClass extends ListActivity{
	//							数据库相关属性设置
	public static final String DatabaseFileDirectory = "/CangKuGuanLiXiTong12345/";
	/**
	 * Every SqliteOper in the app is built from this file name and the directory above, so
	 * changing either points all screens at a different database.
	 */
	public static final String DatabaseFileName = "cangkuguanlixitong12345.db";
	
	//							广告位ID
	public static final String adPlaceId = "3034880";
	
	//						判断推荐应用是否都未安装。true：都未安装；false：至少装有一个；
	public static boolean IfNotification(Context context) {
		// Starts false, so an exception from any check also yields false, the same result as
		// finding an app installed.
		boolean NotificationTick = false;
		try {
			String Url2Name = "com.src.appmaker.YiErSanLingLiuWangZhiDaQuan";
			// The three packages are checked in turn and the search stops at the first one
			// installed; only when none is found does the result become true.
			if(!ApkOper.isAvilible(context, Url2Name)){
				Url2Name = "com.src.appmaker.WangZhiDaQuan12345";
				if(!ApkOper.isAvilible(context, Url2Name)){
					Url2Name = "com.src.appmaker.ShouJiWangZhiDaQuan007";
					if(!ApkOper.isAvilible(context, Url2Name)){
						NotificationTick = true;
					}
				}
			}
		} catch (Exception e) {}
		
		return NotificationTick;
	}

	
	
	//						判断是否登录过
	public static boolean IfLogin(Context context,String Name,String Password) {
		// Both inputs are lowercased, as Register.add does before storing, so "Admin" and "admin"
		// log in alike; a null argument throws here.
		Name = Name.toLowerCase();
		Password = Password.toLowerCase();
		boolean LoginTick = false;
		SqliteOper SO = new SqliteOper(context,DatabaseFileDirectory,DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// The LIKE '%…%' filter only narrows the candidates, e.g. the name "ab" also returns a row
		// named "cab", so the loop below checks for equality; rows come newest first.
		Cursor cursor = SO.PublicSelect("id,Name,Password","tb_User", "where Name like '%"+EscapeSql(Name)+"%' and Password like '%"+EscapeSql(Password)+"%'" , "order by id desc");
		
		// The first equal row wins and saves NameET, PasswordET and UserID; with no match the
		// preferences stay untouched and false is returned.
		while (cursor.moveToNext()){
			//判断条件
			if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")), Name) && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")), Password)) {
				
				//存入数据
				PreferencesOper.SetPreferences(context, "NameET", Name);
				PreferencesOper.SetPreferences(context, "PasswordET", Password);
				PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));
				LoginTick = true;
				break;//有就登录，跳出循环
			}
		}//一次也没有匹配说明没登录过
		// The cursor is closed before the connection, on both the match and no-match paths.
		cursor.close();
		SO.closeButDoNotDelete();
		return LoginTick;
	}
	
	//						判断是否登录过（新）
	public static boolean IfLogin2(Context context) {
		// With nothing saved both values default to empty, so the LIKE filter matches every row
		// and only the equality check below decides.
		String Name = PreferencesOper.GetPreferences(context, "NameET", "");
		String Password = PreferencesOper.GetPreferences(context, "PasswordET", "");
		
		// No lowercasing here: values that IfLogin saved are already lowercase.
		boolean LoginTick = false;
		SqliteOper SO = new SqliteOper(context,DatabaseFileDirectory,DatabaseFileName,R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO.PublicSelect("id,Name,Password","tb_User", "where Name like '%"+EscapeSql(Name)+"%' and Password like '%"+EscapeSql(Password)+"%'" , "order by id desc");
		
		while (cursor.moveToNext()){
			//判断条件
			if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")), Name) && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")), Password)) {
				
				//存入数据
				PreferencesOper.SetPreferences(context, "NameET", Name);
				PreferencesOper.SetPreferences(context, "PasswordET", Password);
				PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));
				LoginTick = true;
				break;//有就登录，跳出循环
			}
		}//一次也没有匹配说明没登录过
		cursor.close();
		SO.closeButDoNotDelete();
		return LoginTick;
	}
	
	
	
	//						删除对应ID的内容
	public void Delete(String from,String where){
		// Uses the activity itself as the context, so it needs a live instance; both arguments go
		// straight to PublicDelete.
		SqliteOper SO = new SqliteOper(this,DatabaseFileDirectory,DatabaseFileName,R.raw.cangkuguanlixitong12345);
		SO.PublicDelete(from, where);
		SO.closeButDoNotDelete();
	}
	
	

	//						添加app内置广告
	public static  void AddAds(final Context context,final WebView ADContainer) {
		//网页广告地址
		final String Url = "http://www.appmaker.example/2345/zdy2/"+"?package=CangKuGuanLiXiTong12345";
		
		// Wide viewport plus overview mode scale the page to fit the panel's width.
		WebSettings settings = ADContainer.getSettings();    
        settings.setUseWideViewPort(true);  
        settings.setLoadWithOverviewMode(true);     
			ADContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//加载模式：加载不用缓存
			ADContainer.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//优先级：高
			// Images stay blocked until onPageFinished turns them back on, so the text renders
			// first.
			ADContainer.getSettings().setBlockNetworkImage(true);//加载优化：图片后加载
			ADContainer.getSettings().setJavaScriptEnabled(true);//允许javascript
		
		// The URL has no such marker, so replace leaves it unchanged and this client is installed;
		// with the marker present it would be stripped and the page would load without this
		// client.
		if (StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url)) {
			//网站启动方法
			ADContainer.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					try {
					super.onPageFinished(view, url);
					
					// If turning images back on throws, the panel falls back to the bundled error
					// page and hides itself.
					ADContainer.getSettings().setBlockNetworkImage(false);
					} catch (Exception e) {
						//web页面加载错误
						view.loadUrl("file:///android_asset/Error.html");
						
						view.setVisibility(View.GONE);
					}
				}
				
				//web页面加载错误
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any load error swaps in the bundled error page and hides the panel, so a
					// broken ad takes no space.
					view.loadUrl("file:///android_asset/Error.html");
					
					view.setVisibility(View.GONE);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					//处理电话短信
					if (url.startsWith("tel:") || url.startsWith("sms:")) { 
						// tel: and sms: links go to the system through ACTION_VIEW; returning true
						// keeps the WebView from loading them.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));   
						context.startActivity(intent);
						return true;
					}
					//不处理安装包
					if (url.endsWith(".apk")) {
						// Returning false lets the WebView load the .apk itself, which reaches the
						// download listener set below.
						return false;
					}
					//重定向应用跳转
					ShowUrl(context, url);
			     	// Every other link opens in the UrlShow screen instead of inside the panel,
			     	// and true keeps the panel on its current page.
			     	return true; 
				}
			});
		}
		//支持多种对话框
		ADContainer.setWebChromeClient(new WebChromeClient()  
        {  
		@Override
            public void onShowCustomView(View view, CustomViewCallback callback) {  
                super.onShowCustomView(view, callback);  
            }
        });  
		
		//支持下载
		ADContainer.setDownloadListener(new WebViewDownLoadListener(context));
  
		// Loads the URL with the same marker stripped as in the check above.
		ADContainer.loadUrl(Url.replace("*NotPracticalWebView", ""));
	}//添加app内置广告结束
	
	

	//						跳转方法
	public static void ShowUrl (Context context,String Url) {
		// The URL travels to UrlShow under the extra key "Url".
		ActivityOper.Skip(context, UrlShow.class,"Url", Url, "", "");
	}
	
	//						生成注册码
	public static String GetRegistrationCode(Context context,String DeviceId) {
		
		// Only the sum of the per-character values matters, so IDs with the same characters in any
		// order, e.g. "12" and "21", give the same code.
		char[] nameChar = DeviceId.toCharArray();
		int nameValue = 0;
		for (int i = 0; i < nameChar.length; i++) {
			nameValue += StringOper.ToInt(nameChar[i]+"");
		}
		// The sum is joined to a fixed suffix, encoded by Base.encode, then lowercased and
		// trimmed.
		String RegistrationCode = Base.encode(nameValue+"仓库管理").toLowerCase().trim();
		return RegistrationCode;
	}
	
	//						获得设备号
	public static String GetDeviceId(Context context) {
		// Asks the telephony service for the device identifier; that call needs the phone-state
		// permission.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		return tm.getDeviceId();
	}
	
	//						补充表字段
	public static void SetTable (Context context) {
		
		// Each ALTER has its own try, so a column that already exists only skips that one
		// statement; this makes the call safe to repeat at every start, and the outer try also
		// swallows a failure to open the database.
		try {
			SqliteOper SO = new SqliteOper(context,DatabaseFileDirectory,DatabaseFileName,R.raw.cangkuguanlixitong12345);
			try { SO.PublicExecSQL("ALTER TABLE tb_Class ADD IfHide INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Storage ADD TotalPrice INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Storage ADD DateInt INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD PurchasePrice INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD TotalPrice INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD Profit INTEGER default 0"); } catch (Exception e) {}
			try { SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD DateInt INTEGER default 0"); } catch (Exception e) {}
			SO.closeButDoNotDelete();
		} catch (Exception e) {}
	}
	
	//						转义SQL字符串中的单引号
	static String EscapeSql(String Value) {
		// Doubling each single quote keeps it inside an SQL string literal, e.g. it's becomes
		// it''s; null passes through as null.
		return Value == null ? null : Value.replace("'", "''");
	}
	
}
