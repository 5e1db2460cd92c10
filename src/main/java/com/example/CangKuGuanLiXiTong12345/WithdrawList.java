/*
 * Lists outbound stock records from tb_Withdraw, newest first, and lets the user open one for
 * editing or delete it. The filter is GoodsID when that extra is positive; otherwise it is UserID,
 * narrowed by the "Key" search text when one is given. RowIDs runs parallel to the adapter rows
 * and holds each record id, or the markers "AD1" and "AD2" for two trailing promotional rows.
 * Tapping a record opens a dialog that either launches WithdrawEdit with that id or deletes the
 * row and relaunches this list.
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
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawList extends PublicClass implements AdapterView.OnItemClickListener{
	private String UserID;
	private ListView listView = null; 	    //建立ListView对象
	private Button button1,button2;
	private int GoodsID=0;
	/**
	 * Has room for 500 entries. The read loop stops after 498 records, leaving indexes 498 and 499
	 * for the AD1 and AD2 markers.
	 */
	private String[] RowIDs = new String[500];
	private String Key;
	private RelativeLayout adView;
	private AdView adView2;
	
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//统计
        if(!PublicClass.IfLogin2(this)){
			ActivityStack.DelSingle(this);
		}
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//统计
    }
    
    @Override 
    public void onBackPressed()
    { 
    	ActivityStack.DelSingle(this);
    	
    } 
    @Override
    protected void onDestroy() { 
        adView2.destroy(); 
        super.onDestroy();
    }
    
    @Override					        //创建时回调此方法，进行布局、数据等准备
    protected void onCreate(Bundle savedInstanceState) { 
        // The title feature must be requested before super.onCreate and setContentView, otherwise
        // the window can no longer drop its title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN, WindowManager.LayoutParams. FLAG_FULLSCREEN);//实现全屏
        
        super.onCreate(savedInstanceState);  					      	        
        
        UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
        GoodsID=StringOper.getListActivityString(this, "GoodsID", 0);
        Key=StringOper.getListActivityString(this, "Key", "");
        
        int LayoutNumber=(int)(Math.random()*2.0+1.0);
		if(LayoutNumber==1)setContentView(R.layout.list3); 
		else setContentView(R.layout.list3b); 
		
		BindingLayout();
		PublicClass.SetTable(this);
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);//百度广告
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
			public void onAdClose(JSONObject info) {Log.w("", "onAdClose");} 
        });
        adView.addView(adView2);
		
		ActivityStack.Add(this);
		
        String where="where UserID="+UserID;
        // A positive GoodsID replaces the user filter entirely and the Key is ignored; for
        // example, GoodsID 7 gives "where GoodsID=7". Otherwise a non-empty Key adds a LIKE match
        // across seven columns.
        if(GoodsID>0)where="where GoodsID="+GoodsID;
        else if(!StringOper.equals(Key, "")){
        	// Single quotes in the search text are doubled because it is placed inside quoted LIKE
        	// patterns in the SQL string.
        	String SafeKey=String.valueOf(Key).replace("'", "''");
        	where+=" and (UpdateTime like '%"+SafeKey+"%' or Name like '%"+SafeKey+"%' or Quantity like '%"+SafeKey+"%' or Place like '%"+SafeKey+"%' or Price like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%' or Unit like '%"+SafeKey+"%')";
        }
		//读取本地数据
        SqliteOper SO=new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);//打开或创建数据库
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID","tb_Withdraw",where,"order by id desc");
		int rowIndex=0;
		List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>(); 
		while(cursor.moveToNext()){//逐条取出放到的map再组成的List中
			RowIDs[rowIndex]=cursor.getString(cursor.getColumnIndex("id"));
				Map<String, Object> items = new HashMap<String, Object>();
				// Row text is the part of UpdateTime before its first space, then Name, the
				// outbound label, Quantity and Unit, joined with no separators.
				items.put("TextView01", cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0]+cursor.getString(cursor.getColumnIndex("Name"))+"出库"+cursor.getString(cursor.getColumnIndex("Quantity"))+cursor.getString(cursor.getColumnIndex("Unit")));
				lists.add(items);
			// Breaks once rowIndex exceeds length-3, i.e. reaches 498, so the two marker slots
			// after it always fit.
			rowIndex=rowIndex+1;if(rowIndex>RowIDs.length-3)break;
		}
		//读取广告数据，指定日期内隐藏广告
        int NowDate=TimeOper.getNowIntDate();
        // Inside a fixed date range the ad view is hidden and no marker rows are added; otherwise
        // they are appended only when at least one record was read.
        if(NowDate>=20170205&&NowDate<=20170206){
        	adView.setVisibility(View.GONE);
        	button2.setVisibility(View.GONE);
        }else if(rowIndex>0){
			RowIDs[rowIndex]="AD1";
			Map<String, Object> items = new HashMap<String, Object>();
			items.put("TextView01", ("                  其他功能"));
			lists.add(items);
			rowIndex=rowIndex+1;
			RowIDs[rowIndex]="AD2";
			Map<String, Object> items2 = new HashMap<String, Object>();
			items2.put("TextView01", ("                  上网必备"));
			lists.add(items2);
			rowIndex=rowIndex+1;
		}
		// Each map's "TextView01" value is bound to the TextView01 view in list_row2; list
		// positions match RowIDs indexes because both grow together.
		SimpleAdapter adapter = new SimpleAdapter(this, lists,
				R.layout.list_row2, new String[] { "TextView01" }, 
				new int[] {R.id.TextView01});
		//加载进ListView中  
		setListAdapter(adapter);								//将SimpleAdapter加入ListView中
		listView = getListView();			    				//建立列表对象实例
		listView.setOnItemClickListener(this);					//建立列表监听
		
		cursor.close();
		SO.closeButDoNotDelete();
		// Both buttons are hidden whichever branch the date check took.
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
        // A zero count also means no marker rows were added, since that branch requires rowIndex
        // above 0.
        if(rowIndex==0){
			MessageOper.LocatableMessage(this,"\n\n暂时没有出库记录!\n\n", Toast.LENGTH_SHORT, 200, 1);
		}
        button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ToClassList(WithdrawAdd.class,"","");
			}
		});
        button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DownloadRecommendedApp();
			}
		});
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
    @Override									//ListView列表项目单击监听方法
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The tapped position indexes RowIDs directly. Marker rows open the recommended page or
		// start the download. Any other entry except "title" is treated as a record id.
		if(StringOper.equals(RowIDs[position], "AD1")){
			ShowRecommendedPage();
		}else if(StringOper.equals(RowIDs[position], "AD2")){
			DownloadRecommendedApp();
		}else if(!StringOper.equals(RowIDs[position], "title")){
			ShowAlertDialog(RowIDs[position]);
		}

	}
    
    public void BindingLayout(){
		button1=(Button)findViewById(R.id.button1);button2=(Button)findViewById(R.id.button2);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
     										//跳转到其他主要功能类别
	public void ToClassList(Class<?> cls,String GoodsIDXC,String WithdrawIDXC) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this,cls);
		
		// Both ids travel as string extras; WithdrawEdit reads "WithdrawID" through
		// getActivityString with a default of 0.
		intent.putExtra("GoodsID", GoodsIDXC);
		intent.putExtra("WithdrawID", WithdrawIDXC);
		startActivity(intent);
	}
	 										//下载推荐安装包
	public void DownloadRecommendedApp(){
		// The download address is stored in preferences before DownloadService is started.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent(); 
		intent.setClass(this, DownloadService.class);
		startService(intent);// 开启服务 
	}
	 										//打开推荐网页
	public void ShowRecommendedPage(){
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html","","");
	}
	private void ShowAlertDialog(final String WithdrawIDXC){
		// The custom layout is set on the dialog's window only after show(), because the window
		// builds its default content when first shown.
		final AlertDialog dialog=new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_dialog4);
				
		Button Button01=(Button)window.findViewById(R.id.Button01);
    	Button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.cancel();
				// Hands the current GoodsID and the tapped record's id to WithdrawEdit.
				ToClassList(WithdrawEdit.class,GoodsID+"",WithdrawIDXC);
			}
		});
        Button Button02=(Button)window.findViewById(R.id.Button02);
    	Button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.cancel();
				// After deleting, the list is relaunched with CLEAR_TOP and the same GoodsID, so
				// it rebuilds its rows from the database. The Key extra is not passed, so a
				// keyword filter is not carried over.
				Delete("tb_Withdraw","where id="+WithdrawIDXC);
				ToClassList(WithdrawList.class,GoodsID+"",WithdrawIDXC);
			}
		});
	}
}
