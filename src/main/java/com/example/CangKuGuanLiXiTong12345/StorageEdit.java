/*
 * Shows an existing stock entry and saves changes to it. onCreate picks one of two layouts, loads
 * the tb_Storage row chosen by the StorageID extra into the form, and relabels the count button as
 * a save button. When the button's checks pass, Edit() first corrects the goods' Stock by the
 * difference between the new and the stored quantity. It then rewrites the entry's quantity,
 * total, price, source and description, and the screen closes. Name, unit and update time are only
 * displayed and are never written back.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.IntOper;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class StorageEdit extends PublicClass2 {
	private Button SWGJButton,CountButton;
	private TextView UnitTV;
	private EditText NameET,QuantityET,PriceET,TotalPriceET,SourceET,DescribeET,UpdateTimeET;
	private AdView adView2;
	private RelativeLayout adView;
	int ig=0; 
	/**
	 * Filled from the loaded row but not read again by Edit().
	 */
	private String Name="",Unit="";
	
	/**
	 * Storage row id from the launching intent's "StorageID" extra, 0 when absent; every read and
	 * write in this screen targets this row.
	 */
	private int  StorageID=0;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The login check runs on every resume, so a screen returned to after logout is handed to
		// ActivityStack.DelSingle.
		if (!PublicClass.IfLogin2(StorageEdit.this)) {
			ActivityStack.DelSingle(StorageEdit.this);
		}
	}

    @Override  
    protected void onPause() {  
        super.onPause();    
        StatService.onPause(this);  
    }
	
	@Override
	public void onBackPressed()
	{
		ActivityStack.DelSingle(StorageEdit.this);
	}
	
	
	@Override
	protected void onDestroy() {
		// The ad view created in onCreate is released before the base class tears the activity
		// down.
		adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
		super.onCreate(savedInstanceState);  
		
		// The cast of a value in [1,3) gives layout 1 or 2 with about equal odds; both layouts
		// must contain every id bound in BindingLayout, including TotalPriceET and UpdateTimeET.
		int LayoutNumber=(int) (Math.random() *  2+1);
		if (LayoutNumber==1) {
			setContentView(R.layout.storage_edit1);
		} else
		{
			setContentView(R.layout.storage_edit1b);
		}
		// Must follow setContentView so findViewById can see the inflated views, and must come
		// before adView and the buttons are used.
		BindingLayout(); 
		PublicClass.SetTable(StorageEdit.this);
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		
		adView2 = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
		
		// 设置监听器
		adView2.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				// 广告已经渲染出来
				Log.w("", "onAdShow " + info.toString());
			}

			@Override
			public void onAdReady(AdView adView) {
				// 资源已经缓存完毕，还没有渲染出来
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
		adView.addView(adView2);
		
		setTitle("查看入库-仓库管理系统");
		
		StorageID=StringOper.getActivityString(StorageEdit.this,"StorageID",0);  
		
		ActivityStack.Add(StorageEdit.this);  
		
		
		// 在指定日期内隐藏广告和推荐按钮
		int NowDate=TimeOper.getNowIntDate();
		
		if(NowDate>=20170205&&NowDate<=20170206)
			{
				adView.setVisibility(View.GONE);
				SWGJButton.setVisibility(View.GONE);
			}

		
		SqliteOper SO=new SqliteOper(StorageEdit.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// Only the first row is read; with no match every field stays blank.
		Cursor cursor=SO.PublicSelect("TotalPrice,Name,Unit,UpdateTime,Quantity,Source,Describe,Price", "tb_Storage", "where id="+StorageID, "order by id desc");
		if(cursor.moveToNext())
		{
			Unit=cursor.getString(cursor.getColumnIndex("Unit"));
			Name=cursor.getString(cursor.getColumnIndex("Name"));
			  
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));   
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));
			SourceET.setText(cursor.getString(cursor.getColumnIndex("Source")));
			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
			PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
			TotalPriceET.setText(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			// The stored total and update time are shown as they are; Edit() recomputes the total
			// but leaves UpdateTime unchanged.
			UpdateTimeET.setText(cursor.getString(cursor.getColumnIndex("UpdateTime")));
		}
		cursor.close();
		SO.closeButDoNotDelete(); 
		
		// The same button now saves instead of adding, so its label is replaced once the layout is
		// bound.
		CountButton.setText("保存修改");
		
		SWGJButton.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {
            	DownloadRecommendedApp();
            } 
          });
		
		CountButton.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {
            	// A quantity below 1 or an empty price shows a message and keeps the form open;
            	// only input that passes both checks reaches Edit().
            	if(StringOper.ToInt(QuantityET.getText().toString())<1)
        		{
        			MessageOper.LocatableMessage(StorageEdit.this, "\n\n请输入物品入库数量！\n\n", Toast.LENGTH_SHORT, 200, 1);   
        		} else 
        			if(PriceET.getText().toString().length()<1)
        			{
        				MessageOper.LocatableMessage(StorageEdit.this, "\n\n请输入进货价格！\n\n", Toast.LENGTH_SHORT, 200, 1);   
        			} else 
        			{
        				Edit();
        		    	finish();
        		    	System.exit(0);
        			}
            } 
          });
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Both items reuse the page's recommendation actions; other items are ignored and true is
		// returned in every case.
		switch (item.getItemId()) {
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
	 * 绑定布局
	 */
	public void BindingLayout() {
		SWGJButton=(Button)findViewById(R.id.SWGJButton);  
		CountButton=(Button)findViewById(R.id.CountButton); 
		UnitTV=(TextView)findViewById(R.id.UnitTV);   
		NameET=(EditText)findViewById(R.id.NameET);   
		QuantityET=(EditText)findViewById(R.id.QuantityET);  
		PriceET=(EditText)findViewById(R.id.PriceET);  
		TotalPriceET=(EditText)findViewById(R.id.TotalPriceET);  
		SourceET=(EditText)findViewById(R.id.SourceET);  
		DescribeET=(EditText)findViewById(R.id.DescribeET);  
		UpdateTimeET=(EditText)findViewById(R.id.UpdateTimeET);  
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing instance of cls in the task,
	 * and the target receives ClassId "1".
	 */
	public void ToClassList(Class<?> cls)
	 {
		Intent intent = new Intent();
		intent.setClass(StorageEdit.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("ClassId","1");
	    startActivity(intent);
	 }
	
	public void DownloadRecommendedApp()
	 {
		// The URL is stored under DownloadApkUrl before DownloadService starts, so it is already
		// in preferences when the service runs.
		PreferencesOper.SetPreferences(StorageEdit.this, "DownloadApkUrl", "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");//链接
		
		Intent intent = new Intent();
		intent.setClass(StorageEdit.this, DownloadService.class);
	    startService(intent);
	 }
	
	public void ShowRecommendedPage()
	 {
		ActivityOper.Skip(StorageEdit.this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html", "", "");
	 }
	
	public void Edit()
	{
		// 单引号转义，避免破坏SQL语句
		String Describe=DescribeET.getText().toString().replace("'", "''");
		
		double Quantity=StringOper.ToDouble(QuantityET.getText().toString());
		// Price goes through the #.00 pattern first; for example, quantity 15 at 2.00 gives
		// TotalPrice 30.0.
		double Price=IntOper.DoubleLengthLimit(PriceET.getText().toString(), "#.00");
		double TotalPrice=Price*Quantity;
		// Quotes are doubled for the same reason as in Describe, since Source is also written as a
		// quoted literal.
		String Source=SourceET.getText().toString().replace("'", "''");
		
		SqliteOper SO=new SqliteOper(StorageEdit.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// This runs while the entry still holds its old Quantity, which the subquery subtracts
		// before the new value is added. With stock 50, old 10 and new 15, stock becomes
		// 50+15-10=55. Running it after the next statement would subtract the new value and leave
		// stock at 50.
		SO.PublicExecSQL("update tb_Doods set Stock = Stock + ? - (select Quantity from tb_Storage where id = ?) where id = (select GoodsID from tb_Storage where id = ?)", new Object[] { Quantity, StorageID, StorageID });
		// Quantity and id are bound as parameters here, so they need no quoting.
		SO.PublicExecSQL("update tb_Storage set Quantity = ? where id = ?", new Object[] { Quantity, StorageID });
		// The remaining fields are written as quoted literals; GoodsID is left unchanged, so the
		// stock correction above applies to the goods this entry belongs to.
		SO.PublicUpdate("tb_Storage", "set TotalPrice = '"+TotalPrice+"',Describe = '"+Describe+"',Price = '"+Price+"',Source = '"+Source+"'", "where id="+StorageID);
		SO.closeButDoNotDelete();
		
	}
	
	
}
