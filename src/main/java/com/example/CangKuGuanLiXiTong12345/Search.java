/*
 * Lets the user type a search keyword, pre-filled from the "Key" preference, and opens StorageList
 * or WithdrawList with it under the extra "Key", depending on the "SearchType" value read through
 * StringOper.getActivityString. The screen also holds a banner ad and two buttons, one for a
 * recommendations page and one for an app download. onCreate binds the views, attaches the ad and
 * registers the activity with ActivityStack; Back removes it through ActivityStack.DelSingle.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import org.json.JSONObject;

public class Search extends PublicClass2 {

	private Button Button01;
	private Button Button02;
	private Button Button03;
	private EditText EditText01;
	/**
	 * Container from the layout that the AdView built in onCreate is added to; hiding it also
	 * hides the ad.
	 */
	private RelativeLayout adView;// 百度
	
	//广告
	private AdView adView2;		
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(this);
	}
	
	@Override
	protected void onDestroy(){
		// Releases the AdView created in onCreate before the activity is torn down.
		adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Must run before the ad is attached and the listeners are set, because those steps use
		// the fields it assigns.
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);

		// 加载广告对象
		adView2 = new AdView(this, "YOUR_AD_PLACE_ID");

		adView2.setListener(new AdViewListener() {
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClick(JSONObject info) {
			}

			@Override
			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");

			}
		});
		// 添加至容器
		adView.addView(adView2);		
		ActivityStack.Add(this);
		
		int NowDate=TimeOper.getNowIntDate();
		// The date is compared as a yyyyMMdd integer, so inside this inclusive window both
		// recommendation buttons and the ad container are hidden.
		if(NowDate>=20161201&&NowDate<=20161202){
			Button02.setVisibility(View.INVISIBLE);
			Button03.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.GONE);			
		}
		
		EditText01.setText(PreferencesOper.GetPreferences(this, "Key",""));
		Button01.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				String Key=EditText01.getText().toString();
				// An empty keyword only shows a message: nothing is opened and nothing is saved.
				if(StringOper.equals(Key, "")){
					MessageOper.LocatableMessage(Search.this,"\n\n请输入搜索关键词！\n\n",Toast.LENGTH_SHORT,200,1) ;
				}
				else{
					// With the default "0", or any value other than "Storage" or "Withdraw", no
					// screen is opened, but the keyword is still saved below.
					String SearchType=StringOper.getActivityString(Search.this, "SearchType", "0");
					if(StringOper.equals(SearchType, "Storage")){
						ActivityOper.Skip(Search.this, StorageList.class, "Key", Key, "","");
					}
					else if(StringOper.equals(SearchType, "Withdraw")){
						ActivityOper.Skip(Search.this, WithdrawList.class, "Key", Key, "","");
					}
					PreferencesOper.SetPreferences(Search.this, "Key", Key);
				}
			}
		});
		Button02.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ShowRecommendedPage();
			}
		});
		Button03.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				DownloadRecommendedApp();
			}
		});
		
	 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public void BindingLayout(){
		Button01=(Button) findViewById(R.id.Button01);
		Button02=(Button) findViewById(R.id.Button02);
		Button03=(Button) findViewById(R.id.Button03);
		EditText01=(EditText) findViewById(R.id.EditText01); 
		adView=(RelativeLayout) findViewById(R.id.adView);
	}

	/**
	 * Opens cls with a plain explicit intent that carries no extras or flags.
	 */
	public void ToClassList(Class<?> cls){
		Intent intent=new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}
	
	public void DownloadRecommendedApp(){
		// The download address travels only through the "DownloadApkUrl" preference, since the
		// service intent carries no extras, so the preference must be written before startService.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl","https://www.downloads.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent=new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	
	public void ShowRecommendedPage(){
		ActivityOper.Skip(Search.this, UrlShow.class, "Url", "http://www.downloads.example/tuijian.html", "","");
	}

}
