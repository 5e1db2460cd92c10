/*
 * Shows a full-screen form for adding one category row to tb_Class from a name and a sort number,
 * tagging the row with the stored UserID. onCreate does the same setup as the registration screen:
 * a random choice of two layouts, view binding, a banner ad, ActivityStack registration and
 * reading UserID. The add button rejects an empty name or sort number with a message; otherwise
 * add() builds an update-time string, inserts the row through SqliteOper and closes the database,
 * after which the activity finishes and the process exits. Menu items and the top button start the
 * recommended-app download or open the recommended page.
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
import android.os.Bundle;
import android.text.format.Time;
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

public class ClassAdd extends PublicClass2 {
	
	private Button SWGJButton,CountButton;
	private EditText NameET,SequenceET;
	private String UserID;//用户识别码(当前登录账号)
	private RelativeLayout adView;
	private AdView adView2;
	//=========================================================================================================
	int ig=0;
	//==============================================================================
	protected void onResume(){
		super.onResume();
		StatService.onResume(this);
		// Whenever PublicClass.IfLogin2 returns false on resume, the form is removed through
		// ActivityStack.DelSingle, so it does not stay open across a failed check.
		if(!PublicClass.IfLogin2(ClassAdd.this)){
			ActivityStack.DelSingle(ClassAdd.this);
		}
	}
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	//==============================================================================
	protected void onDestroy(){
		// adView2 is assigned only in onCreate, so this depends on onCreate having completed that
		// step.
		adView2.destroy();
		super.onDestroy();
	}	
	//==============================================================================
	public void onBackPressed()
	{
		ActivityStack.DelSingle(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//==========隐藏状态栏=====================================================
		Window win = getWindow();
		// The flag is applied before super.onCreate and setContentView, so the form opens without
		// a status bar.
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		//====================================================================================================================
		super.onCreate(savedInstanceState);
		//通过Random类返回[1,2]之间的一个随机数
		int LayoutNumber=(int) (Math.random()*2+1);
		// LayoutNumber is 1 or 2 with equal odds (Math.random in [0,1) scaled to [1,3) and
		// truncated); both layouts must contain every id BindingLayout looks up.
		if(LayoutNumber==1){
			setContentView(R.layout.class_add1);//加载activity界面
		}else{
			setContentView(R.layout.class_add1b);//加载activity界面
		}
		BindingLayout();//绑定类
		//=========定义对话框table变量=========================================
		PublicClass.SetTable(this);//建立中转变量，用于对话框
		//==============================================================================
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		//==============================================================================		
        // 给广告服务器请求一条广告
    	adView2 = new AdView(ClassAdd.this, "YOUR_AD_PLACE_ID");
        // 实现回调方法
    	adView2.setListener(new AdViewListener() { 
    		  public void onAdSwitch() {
    		    Log.w("", "onAdSwitch");
    		  }
              @Override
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
              public void onAdClick(JSONObject info) {// 点击广告时触发
              }

    		  @Override
    		  public void onAdClose(JSONObject info) {// 广告已经关闭
    			  Log.w("", "onAdClose");
    		  }
    		});
        // 将AdView添加到主界面中
    	adView.addView(adView2);
		//将activity添加到程序栈
		ActivityStack.Add(this);	
		this.setTitle("添加物品分类-仓库管理系统");
		// Read once at creation and later written into the UserID column of the inserted row;
		// defaults to "0" when the preference is missing.
		UserID=PreferencesOper.GetPreferences(ClassAdd.this,"UserID","0");//返回用户识别码，作为该用户的标识码
		//===关闭广告（临时代码）========================================
		int NowDate=TimeOper.getNowIntDate();
		// Inside this two-value window of TimeOper's integer date, the ad container and top button
		// are set GONE, which also frees their layout space, unlike INVISIBLE.
		if(NowDate>=20170205&&NowDate<=20170206){
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		//=========导航按钮========================================
		SWGJButton.setOnClickListener(
							    	new Button.OnClickListener(){	 //添加按钮监听事件事件
							    		public void onClick(View v) {
							    			DownloadRecommendedApp();
							    		}
							    	}
								);
		//=========添加按钮===========================================================
		CountButton.setOnClickListener(
									new Button.OnClickListener(){	//添加按钮	
										public void onClick(View v) {
											// length()<1 only catches an empty field; a name made
											// only of spaces passes and is stored as typed.
											if(NameET.getText().toString().length()<1){
												MessageOper.LocatableMessage(ClassAdd.this,"\n\n请输入分类名称！\n\n",Toast.LENGTH_SHORT,200,1);
											}else if(SequenceET.getText().toString().length()<1){
												MessageOper.LocatableMessage(ClassAdd.this,"\n\n请输入排序编号！\n\n",Toast.LENGTH_SHORT,200,1);
											}else{
												//=========新增数据到记录表====================
												add();
												// add() runs synchronously and closes the database
												// before finish(); System.exit(0) then ends the
												// process, so the insert must already be complete at
												// this point.
												finish();
												System.exit(0);
											}
										}
									}
								);			
	}

	//在activity显示之前被调用，用来创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main,menu);
		return true;
	}


	// 每当选择一个选项(menu),都会在activity中调用该方法。参数表示用户选择的项
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, unknown ids included, so the selection always counts as
		// handled.
		super.onOptionsItemSelected(item);
		//通过它的id判断出选择的是哪一项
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
		// Every lookup must succeed in both class_add layouts, because onCreate calls methods on
		// these fields without null checks.
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		NameET=(EditText)findViewById(R.id.NameET);
		SequenceET=(EditText)findViewById(R.id.SequenceET);
		adView=(RelativeLayout) findViewById(R.id.adView);	//广告
		
	}


	
	
	//ToClass跳转（用来传String参数，无返回值）
	public void ToClassList(Class<?> T)
	{
		Intent intent = new Intent();
		intent.setClass(ClassAdd.this, T);
		// With FLAG_ACTIVITY_CLEAR_TOP, if T is already running in this task, the activities above
		// it are closed and it is brought forward instead of being stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The only extra is the string ClassId set to "1", fixed whatever T is.
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
		
	//下载apk===============================================================================================================================
	public void DownloadRecommendedApp()
	{
		//1.保存apk下载网址
		PreferencesOper.SetPreferences(ClassAdd.this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		//2.启动下载服务============================================================================================
		Intent intent = new Intent();
		// The APK URL is passed only through the DownloadApkUrl preference set just above; the
		// service intent itself carries no extras.
		intent.setClass(ClassAdd.this, DownloadService.class);
		startService(intent);
	}
	
	//推荐网页================================================================================================================================
	public void ShowRecommendedPage()
	{
		//转跳网址功能======================================================================================================================
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appsite.example/tuijian.html", "", "");			
	}	
	
	/**-------- 新增数据到记录表-------------------------------------*/
	public void add()
	{
	   //==添加更新时间===============================================================================
		Time t=new Time(); 
		// Builds the row from the current form values: the name with each single quote doubled so
		// it stays inside its SQL string literal (a'b becomes a''b), the sort number after
		// StringOper.ToInt, the time string below and UserID; SqliteOper is opened on the database
		// named in PublicClass with R.raw.cangkuguanlixitong12345 supplied, and
		// closeButDoNotDelete closes it after the insert.
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month is zero-based, with January as 0, hence the +1.
		int month = t.month+1;
		int Day = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		// The parts are joined without zero padding, so minute 5 appears as 5 rather than 05, and
		// as text "9:5:3" sorts after "10:0:0"; string order of UpdateTime does not follow time
		// order.
		int second = t.second;
		//=年、月、日拼凑成时间字符串==========================================
		String UpdateTime=year+"-"+month+"-"+Day+" "+hour+":"+minute+":"+second;//定义数据库更新和查询时间
	    //===新增插入数据==============================================================================================================
	    //第一步，实例化数据库类===============================================================================================
		SqliteOper SO=new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		//第二步，数据库插入操作（单引号转义）
		SO.PublicInsert("tb_Class","Name,UpdateTime,Sequence,UserID","'"+NameET.getText().toString().replace("'", "''")+"','"+UpdateTime+"','"+StringOper.ToInt(SequenceET.getText().toString())+"','"+UserID+"'");//插入一条记录  
		//第三步，关闭数据库===================================================================================================
		SO.closeButDoNotDelete();
	}
	
}
