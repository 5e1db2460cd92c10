/*
 * Records one outbound withdrawal of a single goods item and lowers that item's stock. onCreate
 * reads the user ID from preferences and the goods ID from the launching intent. It then loads
 * that tb_Doods row into the name, unit, purchase-price and selling-price fields and keeps its
 * unit, stock and name in fields. CountButton validates the quantity and price, then add() checks
 * stock, inserts a tb_Withdraw row with total and profit, and subtracts the quantity from Stock.
 * The activity registers itself in ActivityStack and removes itself there on back or when the
 * login check in onResume fails.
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
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class WithdrawAdd extends PublicClass2 {

	private Button SWGJButton,CountButton;
	private TextView UnitTV;
	private EditText NameET,QuantityET,PriceET,DescribeET,PurchasePriceET,PlaceET;
	int ig = 0;
	private String[] RowIDs = new String[600];
	private ListView listView = null;
	/**
	 * Name and Unit start empty, so add() still has strings to insert when no goods row was found.
	 */
	private String UserID,Name="",Unit="";
	private int ClassID=0,GoodsID=0;
	/**
	 * Stock is read once in onCreate; add() compares the requested quantity against this value
	 * rather than rereading the table.
	 */
	double Stock = 0;
	private RelativeLayout adView;
	private AdView adView2;

	// 覆写activity中的onResume方法，并在其中实例化，在onPause方法中注销
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
		// The login is rechecked every time the activity comes back to the foreground, so a user
		// who logged out elsewhere is removed from the activity stack.
		if(!PublicClass.IfLogin2(WithdrawAdd.this))
		{
			ActivityStack.DelSingle(WithdrawAdd.this);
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
		ActivityStack.DelSingle(WithdrawAdd.this);
	}
	
	// 在activity销毁时，销毁广告实例
	@Override
	protected void onDestroy() {
	  adView2.destroy();
	  super.onDestroy();
	}	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Same coin flip as in UrlShow: 1 or 2, each about half the time.
		int LayoutNumber = (int) (Math.random() * 2 + 1);
		if (LayoutNumber == 1) {
			setContentView(R.layout.withdraw_add1);
		} else {
			setContentView(R.layout.withdraw_add1b);
		}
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


		setTitle("添加出库-仓库管理系统");
		
		UserID = PreferencesOper.GetPreferences(WithdrawAdd.this,"UserID","0");
		
		ClassID = StringOper.getActivityString(WithdrawAdd.this, "ClassID", 0);
		GoodsID = StringOper.getActivityString(WithdrawAdd.this, "id", 0);
		// Registration lets the DelSingle calls in onBackPressed and onResume remove this activity
		// again.
		ActivityStack.Add(WithdrawAdd.this);
		
	    // 获取当前日期
	    int NowDate = TimeOper.getNowIntDate();
	    // Within the same date window as UrlShow, this screen also hides the recommended-app
	    // button.
	    if (NowDate >= 20170205 && NowDate <= 20170206) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		
		// Each database open in this class is paired with closeButDoNotDelete after use, both here
		// and in add().
		SqliteOper SO = new SqliteOper(WithdrawAdd.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// 查询表中指定字段是数据。
		Cursor cursor = SO.PublicSelect("Name,Unit,Stock,PurchasePrice,SellingPrice","tb_Doods","where id=" + GoodsID,"order by id desc");
		// If no row matches, the fields keep their defaults; Stock stays 0, so any quantity of 1
		// or more later fails the stock check in add().
		if (cursor.moveToNext()) {
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Stock = StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
			PriceET.setText(cursor.getString(cursor.getColumnIndex("SellingPrice")));
		}
		cursor.close();
		SO.closeButDoNotDelete();
		
		SWGJButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadRecommendedApp();
			}

		});
		
		CountButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation order is quantity, then a non-empty price, and only then add(); a
				// false result from add() keeps the activity open so the quantity can be
				// corrected.
				if (StringOper.ToInt(QuantityET.getText().toString()) < 1) {
					MessageOper.LocatableMessage(WithdrawAdd.this,
							"\n\n请输入物品出库数量！\n\n", Toast.LENGTH_SHORT,
							200, 1);
				} else if (PriceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(WithdrawAdd.this,
							"\n\n请输入出货价格！\n\n", Toast.LENGTH_SHORT,
							200, 1);
				} else if(add())
				{
					finish();
					System.exit(0);
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Returns true for every item, whether or not it matched one of the two cases.
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId())
		{
			case R.id.Options1:			
				DownloadRecommendedApp();
				break;
			case R.id.Options2:			
				ShowRecommendedPage();
				break;
		}		
		return true;
	}
	
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		UnitTV = (TextView) findViewById(R.id.UnitTV);
		
		NameET = (EditText) findViewById(R.id.NameET);
		QuantityET = (EditText)findViewById(R.id.QuantityET);
		PurchasePriceET = (EditText)findViewById(R.id.PurchasePriceET);
		PriceET = (EditText) findViewById(R.id.PriceET);
		PlaceET = (EditText) findViewById(R.id.PlaceET);
		DescribeET = (EditText) findViewById(R.id.DescribeET);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	/**
	 * Starts the given class with CLEAR_TOP, so any copy already on the back stack is reused and
	 * the activities above it are closed; "ClassId" is passed as "1".
	 */
	public void ToClassList(Class<?> cl) {
		Intent intent = new Intent();
		intent.setClass(WithdrawAdd.this, cl);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	public void DownloadRecommendedApp() {
		// The URL is written to preferences under "DownloadApkUrl" before DownloadService starts;
		// the intent itself carries no URL.
		PreferencesOper.SetPreferences(WithdrawAdd.this,"DownloadApkUrl","https://www.apphub.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(WithdrawAdd.this, DownloadService.class);
		startService(intent);
	}

	public void ShowRecommendedPage() {
		// Passes no marker, so UrlShow defers images and uses its own link handling for this page.
		ActivityOper.Skip(WithdrawAdd.this, UrlShow.class, "Url", "http://www.apphub.example/tuijian.html","","");	
	}
	
	public boolean add() {
		// 获取当前系统时间
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
	
		int year = t.year; // 年
		int monthly = t.month + 1; // 月
		int Day = t.monthDay; // 日
		int hour = t.hour; // 0-23
		int minute = t.minute; // 当前时间的分钟数
		int second = t.second; // 当前时间的秒数
		// Time.month is 0-based, hence the +1, and nothing is zero-padded; hour 9, minute 5,
		// second 3 gives "9:5:3".
		String UpdateTime = year + "-" + monthly + "-" + Day + " "+ hour + ":" + minute + ":" + second;
		
		// 获取当前日期
		int DateInt = TimeOper.getNowIntDate();
		
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		// Only a quantity above stock is rejected; with Stock 10 and Quantity 10 the withdrawal
		// passes and the stock becomes 0.
		if(Stock < Quantity)
		{
			MessageOper.LocatableMessage(WithdrawAdd.this,"库存不足，库存少于"+Quantity+Unit, Toast.LENGTH_SHORT,
					200, 1);
			return false;
		}
		else
		{
			// Both prices pass through DoubleLengthLimit with the "#.00" pattern before any
			// arithmetic uses them.
			double Price  = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
			double PurchasePrice  = IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(),"#.00");
			double TotalPrice  = Price * Quantity;
			// Profit is the margin per unit times the quantity. With price 12.5, purchase 10 and
			// quantity 4, the total is 50.0 and the profit is 10.0; selling below the purchase
			// price gives a negative profit.
			double Profit  = (Price - PurchasePrice) * Quantity;
			String Place  = PlaceET.getText().toString();			
			String Describe  = DescribeET.getText().toString();    
			
			SqliteOper SO = new SqliteOper(WithdrawAdd.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
			// 文本值中的单引号需转义，避免破坏SQL语句
			SO.PublicInsert("tb_Withdraw","DateInt,Profit,TotalPrice,PurchasePrice,Unit,GoodsID,Describe,Place,Quantity,Name,UpdateTime,Price,UserID",
					"'"+DateInt+"','"+Profit+"','"+TotalPrice+"','"+PurchasePrice+"','"+String.valueOf(Unit).replace("'", "''")+"','"+GoodsID+"','"+Describe.replace("'", "''")+"','"+Place.replace("'", "''")+"','"+Quantity+"','"+String.valueOf(Name).replace("'", "''")+"','"+UpdateTime+"','"+Price+"','"+UserID+"'");
			
			// The subtraction is done in SQL against the column's current value, not against the
			// Stock field held in this activity.
			SO.PublicUpdate("tb_Doods"," set Stock = Stock-"+Quantity,"where id="+GoodsID);
			
			SO.closeButDoNotDelete();
			return true;
		}

	}
}
