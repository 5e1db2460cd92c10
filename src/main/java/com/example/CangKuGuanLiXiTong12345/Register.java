/*
 * Registration screen that checks the name, password and confirmation fields, then inserts a new
 * tb_User row unless the lowercased name is already taken. onCreate binds the views, adds missing
 * table columns through PublicClass.SetTable, places a banner ad view inside the adView container
 * and registers the screen with ActivityStack. The other buttons and menu items end the process,
 * start a background download of a recommended app or open a recommendation page in UrlShow.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class Register extends PublicClass2 {
	
	private Button button1;
	
	private Button Button01;
	private Button Button02;
	private Button Button03;
	
	private EditText NameET;
	private EditText PasswordET;
	private EditText ConfirmPasswordET;
	
	
	private RelativeLayout adView;
	/**
	 * Banner created in onCreate and destroyed in onDestroy; adView is the layout that holds it.
	 */
	private AdView adView2;

	int counter = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		//百度统计相关
		StatService.onResume(this);
		
		// Each resume sets the "PhoneSoundRecordingService" preference back to "false".
		PreferencesOper.SetPreferences(this, "PhoneSoundRecordingService", "false");
	}
	@Override
	protected void onPause() {
		super.onPause();
		//百度统计相关
		StatService.onPause(this);
	}
	
	
	
	@Override
	public void onBackPressed() {
		// super is not called; ActivityStack.DelSingle takes care of leaving this screen.
		ActivityStack.DelSingle(this);
	}


	
	@Override
	protected void onDestroy() {
		// Releases the banner built in onCreate before the activity is torn down.
		adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//全屏代码
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The fullscreen flags are set before super.onCreate and setContentView so the window is
		// created without the status bar.
		super.onCreate(savedInstanceState);
		//布局设计
		setContentView(R.layout.register); 
		
		// Must run before the listeners and adView.addView below, since those fields stay null
		// until bound.
		BindingLayout();
		
		//补充表字段
		PublicClass.SetTable(Register.this);
		
		//广告栏颜色区域
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		
		// The ad place id is shared from PublicClass.
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			
			}

			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);	
			
			}

			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);

			}

			@Override
			public void onAdClick(JSONObject info) {
			}

			@Override
			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");

			}
		});
		// The banner goes into the RelativeLayout found by BindingLayout.
		adView.addView(adView2);

    	//设置标题
    	setTitle("注册用户-仓库管理系统");
    	
    	
		//Activity栈管理		
		ActivityStack.Add(this);
		
		//用代码结束广告栏
		int NowDate = TimeOper.getNowIntDate();
		// Hides the ad container when today's integer date falls in a fixed two-day window; the
		// banner is still created and attached.
		if (NowDate >= 20170205 && NowDate <= 20170206) {
			adView.setVisibility(View.GONE);
		}
		
		
		//按钮1监听事件
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failure is shown, e.g. an empty name
				// with mismatched passwords reports only the name.
				if (NameET.getText().toString().length() <1) {
					MessageOper.LocatableMessage(Register.this, "\n\n请输入用户名！\n\n", Toast.LENGTH_SHORT, 200,1);
				}
				else if (PasswordET.getText().toString().length() <1) {
					MessageOper.LocatableMessage(Register.this, "\n\n请输入密码！\n\n", Toast.LENGTH_SHORT, 200,1);
				}
				else if (ConfirmPasswordET.getText().toString().length() <1) {
					MessageOper.LocatableMessage(Register.this, "\n\n请输入确认密码！\n\n", Toast.LENGTH_SHORT, 200,1);
				}
				else if (!StringOper.equals(PasswordET.getText().toString(), ConfirmPasswordET.getText().toString())) {
					MessageOper.LocatableMessage(Register.this, "\n\n确认密码输入错误！\n\n", Toast.LENGTH_SHORT, 200,1);
				}
				else {
					// Reached only when all three fields are non-empty and the two passwords are
					// equal.
					add();
				}
			}
		});
		
		//Button01监听事件
		Button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//系统退出
				finish();   
				// finish alone would close just this screen; System.exit ends the whole process.
				System.exit(0);
			}
		});
		
		//Button02监听事件
		Button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadRecommendedApp();
			}
		});
		
		//Button03监听事件
		Button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowRecommendedPage();
			}
		});
	}
	
	//下载推荐应用
	public void DownloadRecommendedApp() {
		// The intent carries no extras; the download URL is left in the DownloadApkUrl preference,
		// written before the service starts.
		PreferencesOper.SetPreferences(Register.this, "DownloadApkUrl", "https://www.appmaker.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(Register.this, DownloadService.class);
		startService(intent);
   	 	}
	//跳转Activity00b
	public void ShowRecommendedPage() {
		ActivityOper.Skip(Register.this, UrlShow.class, "Url", "http://www.appmaker.example/tuijian.html", "", "");
	}
	
	
	
	
	
	
	//创建启动菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	//启动菜单点击监听设计
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
		case R.id.Options1:
			DownloadRecommendedApp();
			break;
		case R.id.Options2:
			ShowRecommendedPage();
			break;
			
		default:
			break;
		}
		
		// Returns true for every item, including ids not listed.
		return true;
	}
	
	//布局控件定义
	public void BindingLayout(){
		this.button1 = (Button) findViewById(R.id.button1);
		
		this.Button01 = (Button) findViewById(R.id.Button01);
		this.Button02 = (Button) findViewById(R.id.Button02);
		this.Button03 = (Button) findViewById(R.id.Button03);
		
		this.NameET = (EditText) findViewById(R.id.NameET);
		this.PasswordET = (EditText) findViewById(R.id.PasswordET);
		this.ConfirmPasswordET = (EditText) findViewById(R.id.ConfirmPasswordET);
		
		this.adView = (RelativeLayout) findViewById(R.id.adView);
	}
	
	
	public void add() {
		// Lowercased so that names differing only in case count as the same user and match
		// IfLogin's lookup.
		String Name = NameET.getText().toString().toLowerCase();
		String Password = PasswordET.getText().toString().toLowerCase();
		
		//判断是否注册过
		SqliteOper SO = new SqliteOper(Register.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// Exact name match with quotes escaped; any returned row means the name is taken.
		Cursor cursor = SO.PublicSelect("id", "tb_User", "where Name='"+PublicClass.EscapeSql(Name)+"'" ,"order by id desc");
		if (cursor.moveToNext()) {
			MessageOper.LocatableMessage(Register.this, "\n\n这个用户名已经被注册，请更换用户名！\n\n", Toast.LENGTH_SHORT, 200, 1);
		}//没注册过
		else {
			SO.PublicInsert("tb_User", "Name,Password", "'"+PublicClass.EscapeSql(Name)+"','"+PublicClass.EscapeSql(Password)+"'");
			MessageOper.LocatableMessage(Register.this, "\n\n用户注册成功！\n\n", Toast.LENGTH_SHORT, 200, 1);
		}
		// The cursor and then the connection are closed on both the taken and inserted paths.
		cursor.close();
		SO.closeButDoNotDelete();
	}
}
