/*
 * Lists goods from the local SQLite table tb_Doods and routes a tapped row to actions for that
 * item. When the "ClassID" extra is positive, onCreate shows the goods of that class. Otherwise it
 * shows the goods of the stored UserID. Rows are sorted by ascending stock. RowIDs is filled in
 * step with the adapter rows, so a click position maps to a record id or to a marker: "title" for
 * the header and "AD1" for the recommendation row. A tap on a goods row opens a dialog whose five
 * buttons start the edit, storage or withdraw screens, passing the class and goods id as extras.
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

public class DoodsList extends PublicClass implements AdapterView.OnItemClickListener {
	private String UserID;
	private RelativeLayout adView;
	private AdView adView2;
	private ListView listView = null;
	private Button button1, button2;
	private int ClassID = 0;
	/**
	 * Indexed by list position: index 0 holds "title", then one goods id per row, then possibly
	 * "AD1". The fixed length caps how many rows can be shown.
	 */
	private String[] RowIDs = new String[600];

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (!PublicClass.IfLogin2(DoodsList.this)) {
			ActivityStack.DelSingle(DoodsList.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(DoodsList.this);
	}

	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// "0" is the default when no user id has been saved.
		UserID = PreferencesOper.GetPreferences(DoodsList.this, "UserID", "0");
		ClassID = StringOper
				.getListActivityString(DoodsList.this, "ClassID", 0);
		int LayoutNumber = (int) (Math.random() * 2 + 1);
		if (LayoutNumber == 1) {
			setContentView(R.layout.list3);
		} else {
			setContentView(R.layout.list3b);
		}
		BindingLayout();
		PublicClass.SetTable(DoodsList.this);
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(DoodsList.this, "YOUR_AD_PLACE_ID");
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
		ActivityStack.Add(DoodsList.this);
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName,
				R.raw.cangkuguanlixitong12345);
		String where = "where UserID=" + UserID;
		// A positive ClassID replaces the user filter entirely. Without a class, the add and
		// download buttons are hidden, since adding goods needs a target class.
		if (ClassID > 0) {
			where = "where ClassID=" + ClassID;
		} else {
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods",
				where, "order by Stock asc");
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		int rowIndex = 0;
		// The header row takes position 0, so goods rows start at position 1 and their displayed
		// number equals their RowIDs index.
		RowIDs[rowIndex] = "title";
		Map<String, Object> showItem = new HashMap<String, Object>();
		showItem.put("TextView01", "");
		showItem.put("TextView02", "物品名称");
		showItem.put("TextView03", "库存");
		listItems.add(showItem);
		while (cursor.moveToNext()) {
			rowIndex++;
			RowIDs[rowIndex] = cursor.getString(cursor.getColumnIndex("id"));
			showItem = new HashMap<String, Object>();
			showItem.put("TextView01", rowIndex + "");
			showItem.put("TextView02", cursor.getString(cursor
					.getColumnIndex("Name")));
			showItem.put("TextView03", cursor.getString(cursor
					.getColumnIndex("Stock"))
					+ "");
			listItems.add(showItem);
			// With 600 slots, the loop stops once rowIndex reaches 598. That leaves index 599 free
			// for the "AD1" row added below.
			if (rowIndex > RowIDs.length - 3) {
				break;
			}
		}

		int NowDate = TimeOper.getNowIntDate();
		// Within this fixed two-day window of the integer date, ads and the download button are
		// hidden. Otherwise the recommendation row is appended, but only when at least one goods
		// row exists.
		if (NowDate >= 20170205 && NowDate <= 20170206) {
			adView.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		} else if (rowIndex > 0) {
			rowIndex++;
			RowIDs[rowIndex] = "AD1";
			showItem = new HashMap<String, Object>();
			showItem.put("TextView01", "");
			showItem.put("TextView02", "其他功能");
			showItem.put("TextView03", "");
			listItems.add(showItem);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listItems, // 需要绑定的数据
				R.layout.list_row, // 每一行的布局//动态数组中的数据源的键对应到定义布局的View中
				new String[] { "TextView01", "TextView02", "TextView03" },
				new int[] { R.id.TextView01, R.id.TextView02, R.id.TextView03 });
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
		cursor.close();
		SO.closeButDoNotDelete();
		button1.setText("添加物品");
		// The prompt appears only for an empty class; an empty all-goods view gets no prompt
		// because its add button is hidden.
		if (rowIndex == 0 && ClassID > 0) {
			MessageOper.LocatableMessage(DoodsList.this, "\n\n请点击添加物品!\n\n",
					Toast.LENGTH_SHORT, 200, 1);
		}
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList(DoodsAdd.class, ClassID + "", "");
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadRecommendedApp();
			}
		});
	}

	public void ToClassList(Class<?> cls, String ClassIDXC, String idXC) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task and closes
		// the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);
		intent.putExtra("ClassID", ClassIDXC);
		intent.putExtra("id", idXC);
		// The goods id is sent under both "id" and "GoodsID", so targets reading either key
		// receive it.
		intent.putExtra("GoodsID", idXC);
		startActivity(intent);
	}

	public void DownloadRecommendedApp() {
		PreferencesOper.SetPreferences(DoodsList.this, "DownloadApkUrl",
				"https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void ShowRecommendedPage() {
		ActivityOper.Skip(DoodsList.this, UrlShow.class, "Url",
				"http://www.vendor.example/tuijian.html", "", "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves this screen's options menu with no
		// items.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (StringOper.equals(RowIDs[position], "AD1")) {
			ShowRecommendedPage();
		} else if (!StringOper.equals(RowIDs[position], "title")) {
			// Only the text before the first comma is used as the goods id. The ids stored above
			// contain no comma, so the whole id is passed.
			String[] SZ = RowIDs[position].split(",");
			ShowAlertDialog(ClassID + "", SZ[0]);
		}
	}

	public void BindingLayout() {
		button1 = (Button) DoodsList.this.findViewById(R.id.button1);
		button2 = (Button) DoodsList.this.findViewById(R.id.button2);
		adView = (RelativeLayout) DoodsList.this.findViewById(R.id.adView);
	}

	private void ShowAlertDialog(final String ClassIDXC, final String idXC) {
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		// The dialog is shown before its content view is set, so the custom layout replaces the
		// default content of a live window.
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog3);

		Button Button01 = (Button) window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed before starting the next screen, so it is still
				// showing if the user comes back to this list.
				ToClassList(DoodsEdit.class, ClassIDXC, idXC);
			}
		});

		Button Button02 = (Button) window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList(StorageAdd.class, ClassIDXC, idXC);
			}
		});

		Button Button03 = (Button) window1.findViewById(R.id.Button03);
		Button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList(WithdrawAdd.class, ClassIDXC, idXC);
			}
		});

		Button Button04 = (Button) window1.findViewById(R.id.Button04);
		Button04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList(WithdrawList.class, ClassIDXC, idXC);
			}
		});

		Button Button05 = (Button) window1.findViewById(R.id.Button05);
		Button05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList(StorageList.class, ClassIDXC, idXC);
			}
		});
	}

}
