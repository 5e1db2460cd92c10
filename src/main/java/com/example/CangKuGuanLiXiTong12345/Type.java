/*
 * Main menu screen whose buttons open the listing, search, statistics, password and authorization
 * screens, show web pages, or end the process. On create it compares a stored registration code
 * with one derived from the device id; when they differ, the age of the oldest tb_Doods record
 * decides whether the trial is over, which sets IfExpire and shows the authorization button.
 * IfExpire then makes the data screens show a message instead of opening. Each resume runs a
 * version check through UpdateManager and closes the screen if the login check fails.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class Type extends PublicClass2 {
	private RelativeLayout adView;
	private AdView adView2;
	private Button button1,Button01,Button02,Button03,Button04,Button05,Button06,Button07,Button08,Button09,Button10,Button11;// 演示按鈕
    int ig = 0;
    /**
     * Set only in onCreate when the registration code does not match and the trial has run out;
     * the gated click handlers read it.
     */
    private boolean IfExpire = false;
    
	protected void onResume() {
        super.onResume();
        // Runs on every resume; UpdateVersion itself limits downloads to a change of hour value
        // and prompts to a change of minute value.
        UpdateVersion();
        StatService.onResume(this);
    	if(!PublicClass.IfLogin2(this))//是否登陆
    		ActivityStack.DelSingle(this);    	
    }   
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    public void onBackPressed(){
    	// Back does not close the screen directly; it asks first, and only the dialog's second
    	// button removes this activity.
    	ShowAlertDialog();
    }

	@Override
	protected void onDestroy() {
		// Releases the ad view created in onCreate before the base class tears the activity down.
		adView2.destroy();
		super.onDestroy();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	    
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		BindingLayout(); // 綁定Layout,實例化各個组件
	    
		PublicClass.SetTable(this);
		
		// Hidden by default and shown only when the trial check below finds the trial over, so the
		// authorization screen is offered only in that case.
		Button07.setVisibility(View.GONE);
		String RegistrationCode = PreferencesOper.GetPreferences(this,"RegistrationCode","0"); 		
		// A matching registration code skips the trial check entirely, leaving IfExpire false.
		if(!StringOper.equals(RegistrationCode,PublicClass.GetRegistrationCode(this,PublicClass.GetDeviceId(this)))){//判斷注册码是否正确,不正确则检查时间
	    	SqliteOper SO = new SqliteOper(this,PublicClass.DatabaseFileDirectory ,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
	        // Ascending UpdateTime puts the oldest record first, and only that row is read as the
	        // trial start; with no rows the trial never expires.
	        Cursor cursor = SO.PublicSelect("UpdateTime","tb_Doods", "where id>0","order by UpdateTime asc");
	        if (cursor.moveToNext()) {
	            String CreateTime = cursor.getString(cursor.getColumnIndex("UpdateTime")); 
	            String NowDateTime = TimeOper.getNowDateTime();
	            // Both signs are tested, so a clock set before the oldest record also counts; a
	            // first element of 31 or of -30 expires the trial, while 29 does not.
	            if(TimeOper.GregorianCalendarTimeDifference(CreateTime, NowDateTime)[0]>=30||TimeOper.GregorianCalendarTimeDifference(CreateTime, NowDateTime)[0]<=-30){
	            	IfExpire = true;
	            	MessageOper.LocatableMessage(this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买本机永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
					Button07.setVisibility(View.VISIBLE);
	            }
	        }
	        SO.closeButDoNotDelete();
		}
		
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
        // 构造AdView
        adView2 = new AdView(this, "YOUR_AD_PLACE_ID");
        // 设置监听器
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
			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
			}
        });
        adView.addView(adView2);        
		
        setTitle("仓库管理系统");
		ActivityStack.Add(this);
		
		int NowDate = TimeOper.getNowIntDate();
		// Inside this two-day integer-date window the ad container is hidden.
		if(NowDate>=20170205&&NowDate<=20170206){
			adView.setVisibility(View.GONE);//此期間不顯示廣告
		}
		
    	// Each gated handler shows the same message instead of navigating while IfExpire is set;
    	// the exit, password, customer-service, authorization, instructions and statistics buttons
    	// are not gated.
    	button1.setOnClickListener(new View.OnClickListener(){//商品列表
            public void onClick(View v){   
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{
            		ToClassList(ClassList.class);
            	}
            }
    	});
    	Button01.setOnClickListener(new View.OnClickListener(){//入庫
            public void onClick(View v){   
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{
            		ToClassList(StorageList.class);
            	}		
            }
    	});
    	Button02.setOnClickListener(new View.OnClickListener(){//出庫
            public void onClick(View v){
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{
                	ToClassList(WithdrawList.class);
            	}        	
            }
    	});
    	Button03.setOnClickListener(new View.OnClickListener(){//退出
            public void onClick(View v){ 
            	// Clears the saved password preference before finishing and ending the process
            	// with System.exit.
            	PreferencesOper.SetPreferences(Type.this, "PasswordET", "");
    	        finish();
    	        System.exit(0);
            }
    	});
    	Button04.setOnClickListener(new View.OnClickListener(){//单据列表
            public void onClick(View v){
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{
                	ToClassList(DoodsList.class);
            	}
            }
    	});
    	Button05.setOnClickListener(new View.OnClickListener(){//密码重置
            public void onClick(View v){
            	ToClassList(PasswordEdit.class);
            }
    	});
    	Button06.setOnClickListener(new View.OnClickListener(){//客服
            public void onClick(View v){
            	ShowCustomerService();
            }
    	});
    	Button07.setOnClickListener(new View.OnClickListener(){//授权
            public void onClick(View v){
            	ToClassList(Authorization.class);
            }
    	}); 
    	Button08.setOnClickListener(new View.OnClickListener(){//搜索商品
            public void onClick(View v){
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{
                	// Search is opened with a SearchType extra of Storage here and Withdraw for
                	// the next button.
                	ActivityOper.Skip(Type.this,Search.class,"SearchType","Storage","",""); 
            	}
            }
    	}); 
    	Button09.setOnClickListener(new View.OnClickListener(){//搜索单据
            public void onClick(View v){
            	if(IfExpire){
            		MessageOper.LocatableMessage(Type.this,"\n"+"您已试用超过30天请联系客服"+"\n\n"+"QQ:123 4567 890购买永久使用权。"+"\n",Toast.LENGTH_SHORT,200,3);
            	}else{            	
	            	ActivityOper.Skip(Type.this,Search.class,"SearchType","Withdraw","","");           	
            	}
            }
    	}); 
    	Button10.setOnClickListener(new View.OnClickListener(){//说明
            public void onClick(View v){
            	ShowInstructions();
            }
    	}); 
    	Button11.setOnClickListener(new View.OnClickListener(){//统计
            public void onClick(View v){
            	ActivityOper.Skip(Type.this,Statistics.class,"","","",""); 
            }
    	}); 

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true, so the event counts as handled even for item ids not listed in the
		// switch.
		super.onOptionsItemSelected(item);
		switch(item.getItemId()) {
			case R.id.Options1:
				DownloadRecommendedApp();
				break;
			case R.id.Options2:
				ShowRecommendedPage();
				break;
		}
		return true;	
	}	
	
	/**
	 * 綁定Layout,實例化各個组件
	 */
	public void BindingLayout(){
        button1 = (Button)findViewById(R.id.button1);
        Button01 = (Button)findViewById(R.id.Button01);
        Button02 = (Button)findViewById(R.id.Button02);
        Button03 = (Button)findViewById(R.id.Button03);
        Button04 = (Button)findViewById(R.id.Button04);
        Button05 = (Button)findViewById(R.id.Button05);
        Button06 = (Button)findViewById(R.id.Button06);
        Button07 = (Button)findViewById(R.id.Button07);
        Button08 = (Button)findViewById(R.id.Button08);
        Button09 = (Button)findViewById(R.id.Button09);
        Button10 = (Button)findViewById(R.id.Button10);
        Button11 = (Button)findViewById(R.id.Button11);
        adView = (RelativeLayout) findViewById(R.id.adView);   
	}	
    
    /**
	 * 跳轉到列表
	 */
    public void ToClassList(Class<?> cls){
    	//利用Intent打開另一個ACTIVITY
        Intent intent = new Intent();  
        intent.setClass(this, cls);
        // CLEAR_TOP reuses an existing target in the task and drops the screens above it; every
        // target receives the same ClassId extra of 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        intent.putExtra("ClassId", "1");//向下一个页面传递数据  
        startActivity(intent);
    }
    /**
	 * 下載推薦應用
	 */
    public void DownloadRecommendedApp(){
		// The download URL goes into a preference before the service starts; the intent itself
		// carries no extra.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent5 = new Intent();
		intent5.setClass(this, DownloadService.class); 		
    	startService(intent5);
    }
    /**
	 * 打開推薦頁面
	 */
	public void ShowRecommendedPage(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.vendor.example/tuijian.html","",""); 
	}
	/**
	 * 打開客服頁面
	 */
	public void ShowCustomerService(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.vendor.example/2345/qt/kf.html","",""); 
	}
	/**
	 * 打開說明頁面
	 */
	public void ShowInstructions(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.vendor.example/CangKuGuanLiXiTong12345/Download/Hint.html","",""); 
	}
    private void ShowAlertDialog(){ 
        // show() runs before setContentView so the custom layout replaces the content the dialog
        // builds when it is shown.
        final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();  
        AlertDialog1.show();  
        Window window2 = AlertDialog1.getWindow();  
        window2.setContentView(R.layout.alert_dialog);          
        Button Continue = (Button) window2.findViewById(R.id.Button01);  
        Continue.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
                 AlertDialog1.cancel();    
             }  
        });  	         
        Button cancel = (Button) window2.findViewById(R.id.Button02);  
        cancel.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
            	// Records a Close action in preferences and removes this screen from the activity
            	// stack; the other button only dismisses the dialog.
            	PreferencesOper.SetPreferences(Type.this, "action", "Close");
        		ActivityStack.DelSingle(Type.this);
             }  	             
        });         
    }

	/**
	 * 从更新服务器更新版本信息
	 */
	protected void UpdateVersion() {
		try {
			// All update work is skipped when NetworkTest returns 0, and any exception is
			// swallowed so resume continues after a failed check.
			if(NetworkOper.NetworkTest(this)!=0){//判斷網絡是否連通
				Time t = new Time();
				t.setToNow(); // 取得系統时间。
				String  hour = "" + t.hour,   // 0-23
						Minute = "" + t.minute;
				String LastDownloadTime = PreferencesOper.GetPreferences(this,"CangKuGuanLiXiTong12345LastDownloadTime","9999");
				UpdateManager mUpdateManager = new UpdateManager(this);
				// Downloads version info only when the current hour differs from the one stored at
				// the last download; the default 9999 never matches, so the first run downloads,
				// while stored 14 with now 14 skips and now 15 downloads.
				if(StringOper.ToInt(LastDownloadTime)!=StringOper.ToInt(hour)){
					mUpdateManager.downloadTxt(); //下载版本信息
					PreferencesOper.SetPreferences(this,"CangKuGuanLiXiTong12345LastDownloadTime",hour);
				}

				double versionCode = StringOper.ToDouble(FileOper.dealFile(Environment.getExternalStorageDirectory().getPath()+"/CangKuGuanLiXiTong12345/versionCode.txt")); //服务器版本信息
				// A server version of 0 never prompts; otherwise it must exceed
				// UpdateManager.versionCode to prompt.
				if(versionCode!=0&&versionCode>UpdateManager.versionCode){//versionCode為0時不提示
					String LastPromptTime = PreferencesOper.GetPreferences(this,"CangKuGuanLiXiTong12345LastPromptTime","0");
					// The prompt repeats only when the minute value differs from the one stored at
					// the last prompt, so two resumes within the same minute prompt once.
					if(StringOper.ToInt(LastPromptTime)!=StringOper.ToInt(Minute)){
						mUpdateManager.checkUpdateInfo();
						PreferencesOper.SetPreferences(this,"CangKuGuanLiXiTong12345LastPromptTime",Minute);
					}
				}				
			}			
		} catch (Exception e) {
		}
	}	
}
