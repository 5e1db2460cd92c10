/*
 * Shows a full-screen registration screen that displays the device identifier and checks a typed
 * registration code against the one PublicClass derives from that identifier. onCreate picks one
 * of two layouts at random, binds the views, attaches a banner ad, reads the ClassID extra and the
 * stored UserID, registers the activity with ActivityStack and wires two buttons. A matching code
 * finishes the activity and ends the process; a wrong one only shows a message. On every resume
 * the activity is dropped through ActivityStack.DelSingle whenever PublicClass.IfLogin2 returns
 * false. The menu and the top button start the recommended-app download or open the recommended
 * web page.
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
import android.view.MenuItem;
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
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

//授权=======================================================================================================================================================================================
public class Authorization extends PublicClass2 {

	private Button SWGJButton, CountButton;
	private EditText DeviceIdET, RegistrationCodeET;
	private String UserID;//用户识别码(当前登录账号)
	/**
	 * adView is the container from the XML layout, while adView2 is the ad SDK view built in
	 * onCreate and added into it, so BindingLayout has to run before addView.
	 */
	private RelativeLayout adView;
	private AdView adView2;
	//=========================================================================================================
	int ig = 0;
	/**
	 * Filled from the ClassID activity extra in onCreate, with 0 when the extra is absent.
	 */
	private int ClassID = 0;

	//==============================================================================
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Checked on every resume, not only at creation, so coming back to this screen after
		// IfLogin2 turns false removes it through ActivityStack.DelSingle.
		if (!PublicClass.IfLogin2(Authorization.this)) {
			ActivityStack.DelSingle(Authorization.this);
		}
	}
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	//==============================================================================
	protected void onDestroy() {
		// adView2 is assigned only in onCreate, so this relies on onCreate having reached that
		// step; the ad view is released before the superclass tears the activity down.
		adView2.destroy();
		super.onDestroy();
	}
	//==============================================================================
	public void onBackPressed() {
		// super.onBackPressed is not called, so closing on back is left entirely to
		// ActivityStack.DelSingle.
		ActivityStack.DelSingle(this);
	}

	// 新建activity时,系统都会调用该方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//==========隐藏状态栏=====================================================
		Window win = getWindow();
		// The full-screen flag is set before super.onCreate and setContentView, so the window is
		// built without a status bar.
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// 通过Random类返回[1,2]之间的一个随机数
		int LayoutNumber = (int) (Math.random() * 2 + 1);
		// Math.random() lies in [0,1), so the expression lies in [1,3) and the cast gives 1 or 2
		// with equal odds; for example 0.7 gives 2.4, which casts to 2 and loads authorization1b.
		if (LayoutNumber == 1) {
			setContentView(R.layout.authorization1);// 加载activity界面
		} else {
			setContentView(R.layout.authorization1b);// 加载activity界面
		}
		// Must follow setContentView, because findViewById searches the layout just set; both
		// layouts must therefore carry the same view ids.
		BindingLayout();// 绑定类
		//=========定义对话框table变量=========================================
		PublicClass.SetTable(this);//建立中转变量，用于对话框
		//==============================================================================
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		//==============================================================================
		// 给广告服务器请求一条广告
		adView2 = new AdView(Authorization.this, "YOUR_AD_PLACE_ID");
		// 实现回调方法
		adView2.setListener(new AdViewListener() {
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}
			public void onAdShow(JSONObject info) {// 广告已经展现，参数info中包含了此次投放信息
				Log.w("", "onAdShow " + info.toString());
			}
			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}			
			@Override
			public void onAdFailed(String reason) {// 请求广告失败
				Log.w("", "onAdFailed " + reason);
			}

			@Override
			public void onAdClick(JSONObject info) {
			}

			@Override
			public void onAdClose(JSONObject info) {// 广告已经关闭
				Log.w("", "onAdClose");
			}
		});
		// 将AdView添加到主界面中
		adView.addView(adView2);
		// 设置这一个activity的标题
		this.setTitle("修改密码-仓库管理系统");
		//=========获取请求的参数========================================
		ClassID = StringOper.getActivityString(Authorization.this, "ClassID", 0);
		// Falls back to "0" when no UserID preference has been stored.
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");//返回用户识别码，作为该用户的标识码
		// 将activity添加到程序栈
		ActivityStack.Add(this);
		//===关闭广告（临时代码）========================================
		int NowDate=TimeOper.getNowIntDate();
		// When the integer date from TimeOper falls inside this two-value window, the ad container
		// and top button are hidden with INVISIBLE, which still keeps their space in the layout.
		if(NowDate>=20170205&&NowDate<=20170206){
			adView.setVisibility(View.INVISIBLE);
			SWGJButton.setVisibility(View.INVISIBLE);
		}
		//=========顶部导航按钮========================================
		SWGJButton.setOnClickListener(
				new Button.OnClickListener(){	 //添加按钮监听事件事件
					public void onClick(View v) {
						DownloadRecommendedApp();
					}
				}
				);
		//=========设备识别码===========================================================
		DeviceIdET.setText(PublicClass.GetDeviceId(Authorization.this));
		//将设备识别码转换为注册码=================================================================
		RegistrationCodeET.setText(PublicClass.GetRegistrationCode(Authorization.this,"863234028624626"));
		//===计算按钮======================================================================================
		CountButton.setOnClickListener(
									new Button.OnClickListener(){	//计算按钮	
										public void onClick(View v) {
											// The typed code is lower-cased and trimmed, so
											// surrounding spaces and letter case are normalised on
											// the input side only; the cleaned value is saved
											// under RegistrationCode before the check, so a wrong
											// code is stored as well.
											String RegistrationCode=RegistrationCodeET.getText().toString().toLowerCase().trim();
											//将注册码保存
											PreferencesOper.SetPreferences(Authorization.this,"RegistrationCode",RegistrationCode);
											// The expected code is recomputed from the current
											// device identifier on each click rather than read
											// from the prefilled field, so editing either text
											// field cannot change what the input is compared
											// against.
											if(StringOper.equals(PublicClass.GetRegistrationCode(Authorization.this, PublicClass.GetDeviceId(Authorization.this)),RegistrationCode)){
												MessageOper.LocatableMessage(Authorization.this,"\n\n恭喜您注册成功可以正常使用了！\n\n",Toast.LENGTH_SHORT,200,1);
												finish();
												// System.exit(0) ends the whole process right after
												// finish(), so every activity in it goes and the
												// next launch starts a new process.
												System.exit(0);
											}else{
												MessageOper.LocatableMessage(Authorization.this,"\n\n请输入正确的注册码！\n\n",Toast.LENGTH_SHORT,200,1);
											}
										}
									}
								);
	}


	// 在activity显示之前被调用，用来创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 每当选择一个选项(menu),都会在activity中调用该方法。参数表示用户选择的项
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, unknown ids included, which marks the selection as handled.
		super.onOptionsItemSelected(item);
		// 通过它的id判断出选择的是哪一项
		int id = item.getItemId();
		switch(id){
		case R.id.Options1:DownloadRecommendedApp();break;
		case R.id.Options2:ShowRecommendedPage();break;
		default:break;
		}
		return true;
	}

	//==========绑定类，类中的每一个独特的对象与具体的每一个组件进行绑定========
	public void BindingLayout() {
		// Each cast assumes the id exists with a matching widget type in both authorization
		// layouts; a missing id leaves the field null and the later setOnClickListener or setText
		// call throws.
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		DeviceIdET=(EditText) findViewById(R.id.DeviceIdET);
		RegistrationCodeET=(EditText) findViewById(R.id.RegistrationCodeET);
		adView=(RelativeLayout) findViewById(R.id.adView);	//广告
	}


	// ToClass跳转（用来传String参数，无返回值）
	public void ToClassList(Class<?> T) {
		Intent intent = new Intent();
		intent.setClass(Authorization.this, T);
		// Starts T with a single string extra, ClassId set to "1"; no flags are set, so the target
		// is simply pushed on top of this activity.
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	//下载apk===============================================================================================================================
	public void DownloadRecommendedApp()
	{
		//1.保存apk下载网址
		PreferencesOper.SetPreferences(Authorization.this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		//2.启动下载服务============================================================================================
		Intent intent = new Intent();
		// The download URL reaches the service only through the DownloadApkUrl preference written
		// just above; the intent itself carries no extras.
		intent.setClass(Authorization.this, DownloadService.class);
		startService(intent);
	}

	//推荐网页================================================================================================================================
	public void ShowRecommendedPage()
	{
		//转跳网址功能======================================================================================================================
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appsite.example/tuijian.html", "", "");			
	}

}
