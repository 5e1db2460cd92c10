/*
 * Form that adds a goods item to the category given by the ClassID extra. The count button checks
 * required fields in a fixed order. Only when all of them are filled does add() write the item to
 * tb_Doods and, for a positive stock, an opening entry to tb_Storage for the same user, after
 * which the activity finishes and the process exits. add() reads every value straight from the
 * EditTexts bound in BindingLayout, so binding must happen before any click. A button and the
 * options menu offer a recommended app download and a recommended page, and an ad banner lives
 * from onCreate to onDestroy.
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
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

public class DoodsAdd extends PublicClass2 {
	private EditText NameET;
	private EditText SequenceET;
	private EditText UnitET;
	private EditText StockET;
	private EditText StorageLocationET;
	private EditText PurchasePriceET;
	private EditText SellingPriceET;
	private EditText DescribeET;
	private Button SWGJButton;
	private Button CountButton;
	private Button Button01;
	private String UserID;
	private RelativeLayout adView;
	private AdView adView2;
	int ig = 0;
	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);// 统—onresume
		if(PublicClass.IfLogin2(this)==false)
		{
			ActivityStack.DelSingle(this);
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
			ActivityStack.DelSingle(this);

	}
	@Override
	protected void onDestroy() {
		// Releases the banner created in onCreate before the activity itself is torn down.
		adView2.destroy();
		super.onDestroy();
	}
	/**
	 * Set in onCreate from the ClassID extra with 0 passed as the fallback; add() stores it with
	 * the item and filters its follow-up query by it.
	 */
	private int ClassID=0;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // pick one of the two layouts at random
        int LayoutNumber=(int)(Math.random() * 2 + 1);
    	if(LayoutNumber==1)
        {
        	setContentView(R.layout.doods_add1);
        }
    	else
    	{
    		setContentView(R.layout.doods_add1b);
    	}
        // Must follow setContentView, since the ids it looks up come from whichever layout was
        // chosen.
        this.BindingLayout();
        PublicClass.SetTable(this);
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
        adView2 =new AdView(this,"3034880");
        adView2.setListener(new AdViewListener() {
		//onAdFailed(String reason)：请求广告失败，请求广告失败回调函数
		//onAdReady(AdView adView)：得到广告素材，广告准备完成回调函数
		//onAdShow(JSONObject info)：广告展示成功，广告展示成功回调函数
		//onAdSwitch()：广告切换前的回调函数，广告切换回调函数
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
        adView.addView(adView2);
        ActivityStack.Add(this);
        this.setTitle("添加物品-仓库管理系统");
        // Falls back to "0" when no UserID preference is stored; add() writes it quoted into both
        // inserts and unquoted into its query.
        UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
    	ClassID=StringOper.getActivityString(this,"ClassID",0);
    	int NowDate=TimeOper.getNowIntDate();
    	// ads and the extra button are hidden on these dates
    	if(NowDate>=20170205&&NowDate<=20170206)
    	{
    		adView.setVisibility(View.GONE);
    		SWGJButton.setVisibility(View.GONE);
    	}
    	// Button01 is bound but hidden, and no listener is set on it.
    	Button01.setVisibility(View.INVISIBLE);
    	SWGJButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v)
    		{
    			DownloadRecommendedApp();
    		}
    		});
    	CountButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v)
    		{
    			// Checks stop at the first empty field, so only one prompt shows; e.g. with both
    			// name and unit empty, only the name prompt appears. Storage location and
    			// description are not checked and may be saved empty.
    			if(NameET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输入物品名称！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else if(UnitET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输入物品单位！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else if(StockET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输入库存数量！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else if(PurchasePriceET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输入买入价格！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else if(SellingPriceET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输入卖出价格！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else if(SequenceET.getText().toString().length()<1)
    			{
    				MessageOper.LocatableMessage(DoodsAdd.this,"\n\n请输排序编号！\n\n", Toast.LENGTH_SHORT, 200, 1);
    			}
    			else
    			{
    				// add() completes both inserts and closes the database before the activity
    				// finishes and the process exits.
    				add();
    				finish();
        	    	System.exit(0);
    			}
    		}
    		});
    }
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids that match neither case.
        super.onOptionsItemSelected(item);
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
    public void BindingLayout()
    {
	        SWGJButton = (Button) findViewById(R.id.SWGJButton);
	        CountButton = (Button) findViewById(R.id.CountButton);
	        Button01 = (Button) findViewById(R.id.Button01);
	        NameET = (EditText) findViewById(R.id.NameET);
	        SequenceET = (EditText) findViewById(R.id.SequenceET);
	        UnitET = (EditText) findViewById(R.id.UnitET);
	        StockET = (EditText) findViewById(R.id.StockET);
	        StorageLocationET = (EditText) findViewById(R.id.StorageLocationET);
	        PurchasePriceET = (EditText) findViewById(R.id.PurchasePriceET);
	        SellingPriceET = (EditText) findViewById(R.id.SellingPriceET);
	        DescribeET = (EditText) findViewById(R.id.DescribeET);
	        adView = (RelativeLayout) findViewById(R.id.adView);
    }
    public void ToClassList(Class<?> cls)
    {
    	Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		// Sends the constant "1" under the key "ClassId".
		intent.putExtra("ClassId", "1");
		startActivity(intent);

    }
    public void DownloadRecommendedApp()
    {
    	String NewVersion = "https://www.appmaker.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk";
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", NewVersion);
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);

    }
    public void ShowRecommendedPage()
    {
    	ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appmaker.example/tuijian.html", "", "");

    }
    public void add()
    {
			Time t=new Time();
			t.setToNow(); // 取得系统时间。
			// Time.month is 0-based, so the month is shifted by one below, e.g. month 0 is stored
			// as 1.
			int year = t.year;
			int monthly = t.month+1;
			int Day = t.monthDay;
			int hour = t.hour; // 0-23
			int minute = t.minute;
			int second = t.second;
			// Parts are not zero-padded, so minute 5 appears as ":5" rather than ":05".
			String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
			int DateInt=TimeOper.getNowIntDate();
			// text values go into SQL literals, so single quotes are doubled
			String Name=NameET.getText().toString().replace("'", "''");
			// Sequence and the three amounts go through StringOper converters, while the text
			// fields keep the user's wording with quotes doubled.
			int Sequence=StringOper.ToInt(SequenceET.getText().toString());
			String Unit=UnitET.getText().toString().replace("'", "''");
			double Stock=StringOper.ToDouble(StockET.getText().toString());
			String StorageLocation=StorageLocationET.getText().toString().replace("'", "''");
			double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());
			double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());
			String Describe=DescribeET.getText().toString().replace("'", "''");
			// Value of the opening stock at purchase price, e.g. 4 units at 2.5 gives 10.0; it is
			// used only in the tb_Storage record.
			double TotalPrice=Stock*PurchasePrice;
			SqliteOper SO = new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
			// Every value, numbers included, is wrapped in single quotes; doubles are turned into
			// text by concatenation, so a stock of 4 is written as '4.0'.
			SO.PublicInsert("tb_Doods", "Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", "'"+Describe+"','"+SellingPrice+"','"+PurchasePrice+"','"+StorageLocation+"','"+Stock+"','"+Unit+"','"+ClassID+"','"+Name+"','"+UpdateTime+"','"+Sequence+"','"+UserID+"'");
			// Zero or negative stock adds only the item, with no tb_Storage record.
			if(Stock>0)
			{
				// Ordering by id descending makes the first row the highest id for this class and
				// user, and that id links the storage record to the item.
				Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods", "where ClassID="+ClassID+" and UserID="+UserID, "order by id desc");
				if (cursor.moveToNext()) 
				{
					String GoodsID=cursor.getString(cursor.getColumnIndex("id"));
					// Quantity is the opening stock, Price the purchase price, and Source is
					// written as an empty string.
					SO.PublicInsert("tb_Storage", "DateInt,TotalPrice,Unit,GoodsID,Describe,Source,Quantity,Name,UpdateTime,Price,UserID", "'"+DateInt+"','"+TotalPrice+"','"+Unit+"','"+GoodsID+"','"+Describe+"','"+""+"','"+Stock+"','"+Name+"','"+UpdateTime+"','"+PurchasePrice+"','"+UserID+"'");
				}
				cursor.close();
			}
			// Closed once, after both inserts and the query.
			SO.closeButDoNotDelete();
    }

}
