/*
 * Edits or deletes one goods record in the local SQLite table tb_Doods. The record is picked by
 * the "id" intent extra. onCreate loads that row into the text fields and wires three buttons. The
 * save button checks the required fields, calls Edit to write an UPDATE, then finishes and exits
 * the process. The delete button confirms through AlertDialog, then del removes the goods row and
 * its storage and withdraw rows. Each database step opens its own SqliteOper and closes it when
 * done, so no connection stays open between steps.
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
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class DoodsEdit extends PublicClass2 {
	private Button SWGJButton, CountButton, Button01;
	private EditText NameET, SequenceET, UnitET, StockET,
			StorageLocationET, PurchasePriceET, SellingPriceET,
			DescribeET;
	private RelativeLayout adView;
	private AdView adView2;
	int ig = 0;
	private int id = 0;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (!PublicClass.IfLogin2(DoodsEdit.this)) {
			ActivityStack.DelSingle(DoodsEdit.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(DoodsEdit.this);
	}

	@Override
	protected void onDestroy() {
		// adView2 is created in onCreate, so it is released here before the activity is torn down.
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 and picks one of two layouts
		// with equal chance; both must contain every view id BindingLayout looks up.
		int LayoutNumber = (int) (Math.random() * 2 + 1);
		if (LayoutNumber == 1) {
			setContentView(R.layout.doods_add1);
		} else {
			setContentView(R.layout.doods_add1b);
		}
		// BindingLayout must run before the ad view is attached and the fields are filled, because
		// those steps use the bound fields.
		BindingLayout();
		PublicClass.SetTable(DoodsEdit.this);
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(DoodsEdit.this, "YOUR_AD_PLACE_ID");
		adView2.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject infoObject) {
				Log.w("", "onAdShow " + infoObject.toString());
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
		ActivityStack.Add(DoodsEdit.this);
		DoodsEdit.this.setTitle("编辑物品-仓库管理系统");
		// If no "id" extra is present the default 0 is used, the query below finds no row and the
		// fields stay empty.
		id = StringOper.getActivityString(DoodsEdit.this, "id", 0);

		int NowDate = TimeOper.getNowIntDate();
		// Within this fixed two-day window of the integer date, the ad container and the
		// recommendation button are hidden.
		if (NowDate >= 20170205 && NowDate <= 20170206) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}

		SqliteOper SO = new SqliteOper(DoodsEdit.this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName,
				R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO.PublicSelect(
				"Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,"
						+ "Name,UpdateTime,Sequence,UserID", "tb_Doods",
				"where id=" + id, "order by id desc");
		// At most the first row is read; if the id has no match, nothing is filled in and saving
		// still updates no row.
		if (cursor.moveToNext()) {
			DescribeET.setText(cursor.getString(cursor
					.getColumnIndex("Describe")));
			SellingPriceET.setText(cursor.getString(cursor
					.getColumnIndex("SellingPrice")));
			PurchasePriceET.setText(cursor.getString(cursor
					.getColumnIndex("PurchasePrice")));
			StorageLocationET.setText(cursor.getString(cursor
					.getColumnIndex("StorageLocation")));
			StockET.setText(cursor.getString(cursor.getColumnIndex("Stock")));
			UnitET.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			SequenceET.setText(cursor.getString(cursor.getColumnIndex("Sequence")));
		}
		cursor.close();
		SO.closeButDoNotDelete();
		CountButton.setText("保存修改");
		SWGJButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowRecommendedPage();
			}
		});
		CountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first empty required field is reported; storage
				// location and description may be left blank.
				if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入物品名称！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else if (UnitET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入物品单位！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else if (StockET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入库存数量！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else if (PurchasePriceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入买入价格！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else if (SellingPriceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入卖出价格！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输排序编号！\n\n",
							Toast.LENGTH_SHORT, 200, 1);
				} else {
					Edit();
					DoodsEdit.this.finish();
					// The process is ended right after the update, so the next screen starts fresh
					// instead of resuming a stale list.
					System.exit(0);
				}
			}
		});
		Button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record id is passed as text because del splices it straight into the WHERE
				// clauses.
				AlertDialog(String.valueOf(id));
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
		// Handle item selection
		super.onOptionsItemSelected(item);
		// Options1 starts the download service for the recommended APK and Options2 opens the
		// recommendation page; any other item is still reported as handled.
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

	public void BindingLayout() {
		SWGJButton = (Button) DoodsEdit.this.findViewById(R.id.SWGJButton);
		CountButton = (Button) DoodsEdit.this.findViewById(R.id.CountButton);
		Button01 = (Button) DoodsEdit.this.findViewById(R.id.Button01);
		NameET = (EditText) DoodsEdit.this.findViewById(R.id.NameET);
		SequenceET = (EditText) DoodsEdit.this.findViewById(R.id.SequenceET);
		UnitET = (EditText) DoodsEdit.this.findViewById(R.id.UnitET);
		StockET = (EditText) DoodsEdit.this.findViewById(R.id.StockET);
		StorageLocationET = (EditText) DoodsEdit.this
				.findViewById(R.id.StorageLocationET);
		PurchasePriceET = (EditText) DoodsEdit.this
				.findViewById(R.id.PurchasePriceET);
		SellingPriceET = (EditText) DoodsEdit.this
				.findViewById(R.id.SellingPriceET);
		DescribeET = (EditText) DoodsEdit.this.findViewById(R.id.DescribeET);
		adView = (RelativeLayout) DoodsEdit.this.findViewById(R.id.adView);
	}

	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	public void DownloadRecommendedApp() {
		// DownloadService is started with no extras, so the APK URL is passed to it through the
		// "DownloadApkUrl" preference written first.
		PreferencesOper.SetPreferences(DoodsEdit.this, "DownloadApkUrl",
				"https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void ShowRecommendedPage() {
		ActivityOper.Skip(DoodsEdit.this, UrlShow.class, "Url",
				"http://www.vendor.example/tuijian.html", "", "");
	}

	public void Edit() {
		// Time.month counts from 0, so 1 is added. Fields are not zero-padded, so 9:05:03 on month
		// index 0 gives a string such as "…-1-… 9:5:3".
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int monthly = t.month + 1;
		int Day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":"
				+ minute + ":" + second;
		// Text values are embedded in SQL literals, so single quotes are doubled
		String Name = NameET.getText().toString().replace("'", "''");
		// Numbers are converted before being quoted, so a stock of "5" is written as the Java
		// double text '5.0'.
		int Sequence = StringOper.ToInt(SequenceET.getText().toString());
		String Unit = UnitET.getText().toString().replace("'", "''");
		double Stock = StringOper.ToDouble(StockET.getText().toString());
		String StorageLocation = StorageLocationET.getText().toString().replace("'", "''");
		double PurchasePrice = StringOper.ToDouble(PurchasePriceET.getText()
				.toString());
		double SellingPrice = StringOper.ToDouble(SellingPriceET.getText()
				.toString());
		String Describe = DescribeET.getText().toString().replace("'", "''");
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName,
				R.raw.cangkuguanlixitong12345);
		// Every column is overwritten, including those the user left blank, and UpdateTime is
		// refreshed to the moment of saving.
		SO.PublicUpdate("tb_Doods", " set Describe = '" + Describe
				+ "',SellingPrice = '" + SellingPrice + "',PurchasePrice = '"
				+ PurchasePrice + "',StorageLocation = '" + StorageLocation
				+ "',Stock = '" + Stock + "',Unit = '" + Unit + "',Name = '"
				+ Name + "',Sequence = '" + Sequence + "',UpdateTime = '" + UpdateTime + "'", "where id="
				+ id);
		SO.closeButDoNotDelete();
	}

	protected void AlertDialog(final String id) {
		new AlertDialog.Builder(this).setTitle("是否删除这条记录？")
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog's id parameter shadows the field, so the value captured when
						// the dialog was opened is the one deleted.
						del(id);
						DoodsEdit.this.finish();
						System.exit(0);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	protected void del(final String id) {
		try {
			SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName,
					R.raw.cangkuguanlixitong12345);
			// Rows in tb_Storage and tb_Withdraw that reference the goods through GoodsID are
			// removed along with it, so neither list keeps entries for a missing item.
			SO.PublicDelete("tb_Doods", "where id=" + id);
			SO.PublicDelete("tb_Storage", "where GoodsID=" + id);
			SO.PublicDelete("tb_Withdraw", "where GoodsID=" + id);
			SO.closeButDoNotDelete();
		} catch (Exception e) {
		}
	}
}
