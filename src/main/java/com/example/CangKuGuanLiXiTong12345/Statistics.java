/*
 * Totals the user's outbound records (tb_Withdraw) and inbound records (tb_Storage) whose DateInt
 * falls inside a chosen date range, and shows the results in two text views. onCreate picks one of
 * two layouts at random, sets the range to the first of the current month through today and runs
 * count() straight away. Both date labels open one shared date picker, and the Type field records
 * which label the chosen date goes to. count() rebuilds the range from the label text rather than
 * from the year/month/day fields, so those labels must keep the 年/月/日 format.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.Calendar;

import org.json.JSONObject;

public class Statistics extends PublicClass2 {
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;

	private Button SWGJButton;
	private Button CountButton;
	private Button Button10;
	private TextView StartDateTV;
	private TextView EndDateTV;
	private TextView TextView04;
	private TextView TextView05;
	/**
	 * Read from the "UserID" preference in onCreate and put straight into the SQL filters in
	 * count().
	 */
	private String UserID;
	private RelativeLayout adView;// 百度
	
	//广告
	private AdView adView2;		

	int ig = 0;
	/**
	 * year2/month2/day2 mirror the start date and year3/month3/day3 the end date, with months
	 * counted from 1; count() does not read them.
	 */
	int year2 = 0;
	int month2 = 0;
	int day2 = 0;
	int year3 = 0;
	int month3 = 0;
	int day3 = 0;
	/**
	 * 1 sends the next picked date to the start label, 2 sends it to the end label.
	 */
	private int Type = 1;
	private Calendar c = null;
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.onResume(this);
		// Checked on every resume, so the screen removes itself through ActivityStack.DelSingle
		// when PublicClass.IfLogin2 reports no login.
		if(!PublicClass.IfLogin2(this)){//没有登录
			ActivityStack.DelSingle(this);
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(this);
	}
	
	@Override
	protected void onDestroy(){
		adView2.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2, giving each layout an even
		// chance; both layouts must contain every id that BindingLayout looks up.
		int LayoutNumber=(int)(Math.random()*2+1);
		if(LayoutNumber==1){
			setContentView(R.layout.statistics1);	
		}
		else{
			setContentView(R.layout.statistics1b);		
		}
		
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

		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		setTitle("统计财务-财务管理");//可以自定义标题栏标题
		// The result views stay hidden until count() fills them and makes them visible.
		TextView04.setVisibility(View.GONE);		
		TextView05.setVisibility(View.GONE);	

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month counts from 0, so for example a month value of 2 becomes 3 on the label.
		int monthly = t.month + 1;
		int Day = t.monthDay;
		StartDateTV.setText(year + "年" + monthly + "月1日");
		year2 = year;
		month2 = monthly;
		day2 = 1;
		EndDateTV.setText(year + "年" + monthly + "月" + Day + "日");
		year3 = year;
		month3 = monthly;
		day3 = Day;
		// Runs with the default range, so totals appear without any tap.
		count();

		int NowDate=TimeOper.getNowIntDate();
		// Inside this inclusive yyyyMMdd window the recommendation buttons and the ad container
		// are made invisible.
		if(NowDate>=20170205&&NowDate<=20170206){
			Button10.setVisibility(View.INVISIBLE);
			SWGJButton.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.INVISIBLE);			
		}

		SWGJButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadRecommendedApp();
			}
		});
		Button10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowRecommendedPage();
			}
		});
		
		StartDateTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting Type after showDialog still works, because the listener reads Type only
				// later, when a date is confirmed. showDialog builds the dialog through
				// onCreateDialog only the first time, and later taps reuse that dialog with its
				// last picked date.
				showDialog(DATE_DIALOG);
				Type = 1;
			}
		});

		EndDateTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
				Type = 2;
			}
		});

		CountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Guards against a label that still shows the placeholder text instead of a date.
				if (StringOper.equals(StartDateTV.getText().toString(),
						"点我选择")) {
					MessageOper.LocatableMessage(Statistics.this,
							"\n\n请选择开始日期！\n\n", Toast.LENGTH_SHORT, 200, 1);
				} else if (StringOper.equals(EndDateTV.getText().toString(),
						"点我选择")) {
					MessageOper.LocatableMessage(Statistics.this,
							"\n\n请选择结束日期！\n\n", Toast.LENGTH_SHORT, 200, 1);
				} else {
					count();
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
	
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
            case R.id.Options1:
            	DownloadRecommendedApp();
                break;
            case R.id.Options2:
            	ShowRecommendedPage();
                break;
		}
		
		// Returns true for every item, including ids that neither case matches.
		return true;
	}	
	
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button10 = (Button) findViewById(R.id.Button10);
		StartDateTV = (TextView) findViewById(R.id.StartDateTV);
		EndDateTV = (TextView) findViewById(R.id.EndDateTV);
		TextView04 = (TextView) findViewById(R.id.TextView04);
		TextView05 = (TextView) findViewById(R.id.TextView05);
		adView=(RelativeLayout) findViewById(R.id.adView);
	}

	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// CLEAR_TOP brings back an existing instance of cls and closes the activities above it;
		// the "ClassId" extra is always "1".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	public void DownloadRecommendedApp() {
		// The service intent carries no extras, so the download address reaches it only through
		// the "DownloadApkUrl" preference written first.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl","https://www.downloads.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void ShowRecommendedPage() {
		ActivityOper.Skip(Statistics.this, UrlShow.class, "Url",
				"http://www.downloads.example/tuijian.html", "", "");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			// The picker starts on today's date; DatePicker months count from 0, hence month + 1
			// below.
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							if (Type == 1) {
								StartDateTV.setText(year + "年" + (month + 1)
										+ "月" + dayOfMonth + "日");
								year2 = year;
								month2 = month + 1;
								day2 = dayOfMonth;
							} else {
								EndDateTV.setText(year + "年" + (month + 1)
										+ "月" + dayOfMonth + "日");
								year3 = year;
								month3 = month + 1;
								day3 = dayOfMonth;
							}
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
							.get(Calendar.DAY_OF_MONTH));
			break;

		case TIME_DIALOG:
			c = Calendar.getInstance();
			dialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {

						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);
			break;
		}
		return dialog;
	}

	/**
	 * The dates are rebuilt from the displayed text, not from year2/day3. For example, "2017年3月5日"
	 * becomes "2017-3-5", which splits and pads to 20170305. This relies on the 年/月/日 format
	 * that onCreate and the date picker write.
	 */
	public void count() {
		String[] StartDateSZ = StartDateTV.getText().toString()
				.replace("年", "-").replace("月", "-").replace("日", "").split("-");
		String[] EndDateSZ = EndDateTV.getText().toString().replace("年", "-")
				.replace("月", "-").replace("日", "").split("-");
		String StartDate = StartDateSZ[0] + EnsureLength(StartDateSZ[1]) + EnsureLength(StartDateSZ[2]);
		String EndDate = EndDateSZ[0] + EnsureLength(EndDateSZ[1]) + EnsureLength(EndDateSZ[2]);
		double TotalQuantity = 0;
		double TotalProfit = 0;
		double TotalTotalPrice = 0;
		int RecordCount = 0;
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,
				PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);
		// The filter is built by joining strings, so the DateInt bounds compare as plain integers
		// and both ends are inclusive, for example 20170301 through 20170305.
		Cursor cursor = SO.PublicSelect("Quantity,Price,TotalPrice,Profit,PurchasePrice", "tb_Withdraw",
				"where UserID=" + UserID + " and DateInt>=" + StartDate
						+ " and DateInt<=" + EndDate, "order by id desc");
		while (cursor.moveToNext()) {
			RecordCount++;
			double Quantity = StringOper.ToDouble(cursor.getString(cursor
					.getColumnIndex("Quantity")));
			TotalQuantity = TotalQuantity + Quantity;
			double Profit = StringOper.ToDouble(cursor.getString(cursor
					.getColumnIndex("Profit")));
			TotalProfit = TotalProfit + Profit;
			double TotalPrice = StringOper.ToDouble(cursor.getString(cursor
					.getColumnIndex("TotalPrice")));
			TotalTotalPrice = TotalTotalPrice + TotalPrice;
		}	
		cursor.close();
		// 买入总价 = 卖出总价 - 利润总额
		double PurchaseTotalPrice = IntOper.DoubleLengthLimit(TotalTotalPrice-TotalProfit+"", "#.00");

		TextView04.setText("利润总额: " + TotalProfit + "元  \n卖出总价: "
				+ TotalTotalPrice + "元\n买入总价: " + PurchaseTotalPrice + "元\n出库数量："
				+ TotalQuantity + "    " + RecordCount + "条出库记录");
		TextView04.setVisibility(View.VISIBLE);

		// The totals are reset so the inbound pass does not add onto the outbound figures;
		// TotalProfit is not used again.
		TotalQuantity = 0;
		TotalTotalPrice = 0;
		RecordCount = 0;
		// Reuses the same SqliteOper with the same user and date filter, this time over
		// tb_Storage.
		cursor = SO.PublicSelect("Quantity,Price,TotalPrice",
				"tb_Storage", "where UserID=" + UserID
						+ " and DateInt>=" + StartDate + " and DateInt<="
						+ EndDate, "order by id desc");
		while (cursor.moveToNext()) {
			RecordCount++;
			double Quantity = StringOper.ToDouble(cursor.getString(cursor
					.getColumnIndex("Quantity")));
			TotalQuantity = TotalQuantity + Quantity;
			double TotalPrice = StringOper.ToDouble(cursor.getString(cursor
					.getColumnIndex("TotalPrice")));
			TotalTotalPrice = TotalTotalPrice + TotalPrice;
		}
		TextView05.setText(RecordCount + "条入库记录    入库数量: " + TotalQuantity
				+ "\n买入总价: " + TotalTotalPrice + "元");
		TextView05.setVisibility(View.VISIBLE);

		cursor.close();
		// Closes the database only after both cursors are closed.
		SO.closeButDoNotDelete();
	}

	/**
	 * Pads a one-digit month or day to two digits, "3" becoming "03", so the joined date keeps the
	 * yyyyMMdd shape; "12" is returned unchanged, and an empty string becomes "0".
	 */
	private String EnsureLength(String Number) {
		if (Number.length() < 2) {
			return "0" + Number;
		} else {
			return Number;
		}
	}

}
