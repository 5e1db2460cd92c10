/*
 * Shows the signed-in user's visible categories from tb_Class as a list, highest Sequence first,
 * under a header row. Outside a fixed date window, it also adds a trailing row that opens a
 * recommended page. onCreate fills the adapter rows and the parallel RowIDs array together, so a
 * tapped row's list position indexes its entry in RowIDs. onItemClick reads that entry to tell the
 * header, the trailing row and a category apart. Tapping a category opens a two-button dialog that
 * starts either the goods list or the category editor, passing the category id as the ClassID
 * extra.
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

public class ClassList extends PublicClass implements AdapterView.OnItemClickListener {
	private RelativeLayout adView;
	private AdView adView2;
	private ListView listView=null;
	private Button button1;
	private Button button2;
	private String UserID;
	/**
	 * Maps each list position to what that row stands for: "title" at 0, category ids from 1 on,
	 * and "AD1" for the trailing row. With 600 slots, the read loop stops at index 598, which
	 * leaves 599 free for "AD1".
	 */
	private String RowIDs[]= new String[600];
	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		// Runs on every resume, so an activity left in the background is handed to
		// ActivityStack.DelSingle once the login check fails.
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
			// Back is routed through ActivityStack.DelSingle instead of calling
			// super.onBackPressed.
			ActivityStack.DelSingle(this);

	}
	@Override
	protected void onDestroy() {
		// Releases the banner created in onCreate before the activity itself is torn down.
		adView2.destroy();
		super.onDestroy();
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Falls back to "0" when no UserID preference is stored; the value is concatenated
        // unquoted into the WHERE clause below.
        UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
        // pick one of the two layouts at random
        int LayoutNumber=(int)(Math.random() * 2 + 1);
    	if(LayoutNumber==1)
        {
        	setContentView(R.layout.list3);
        }
    	else
    	{
    		setContentView(R.layout.list3b);
    	}
        // Must follow setContentView, since the ids it looks up come from whichever layout was
        // chosen, and must precede the uses of adView and both buttons below.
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
    	SqliteOper SO = new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
    	Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Sequence", "tb_Class", "where IfHide=0 and UserID="+UserID, "order by Sequence desc");
    	List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    	// Counts category rows after the header, so after the loop it equals the number of
    	// categories read.
    	int rowIndex=0;
    	// The header takes position 0 in both RowIDs and lists, keeping the two aligned.
    	RowIDs[rowIndex]="title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01","");
		map.put("TextView02","分类名称");
		map.put("TextView03","排序");
		lists.add(map);
        while (cursor.moveToNext()) {
        	rowIndex=rowIndex+1;
        	RowIDs[rowIndex]=cursor.getString(cursor.getColumnIndex("id"));
			map = new HashMap<String, Object>();
			// Shows the 1-based row number, e.g. the third category read shows "3".
			map.put("TextView01",rowIndex+"");
			map.put("TextView02",cursor.getString(cursor.getColumnIndex("Name")));
			map.put("TextView03",cursor.getString(cursor.getColumnIndex("Sequence"))+"");
			lists.add(map);
			// With length 600, this breaks once rowIndex reaches 598.
			if(rowIndex>RowIDs.length-3)
			{
				break;
			}
		}
    	int NowDate=TimeOper.getNowIntDate();
    	// ads and the extra button are hidden on these dates
    	if(NowDate>=20170205&&NowDate<=20170206)
    	{
    		adView.setVisibility(View.GONE);
    		button2.setVisibility(View.GONE);
    	}
    	else
    	{
    		// The trailing row is added only when at least one category was read, so an empty list
    		// stays header-only and rowIndex stays 0 for the prompt below.
    		if(rowIndex>0)
        	{
    			rowIndex=rowIndex+1;
    			RowIDs[rowIndex]="AD1";
        		map = new HashMap<String, Object>();
    			map.put("TextView01","");
    			map.put("TextView02","其他功能");
    			map.put("TextView03","");
    			lists.add(map);
        	}
    	}
    	SimpleAdapter adapter = new SimpleAdapter(this, lists,
    			R.layout.list_row, new String[] { "TextView01","TextView02","TextView03"},
    			new int[] { R.id.TextView01,R.id.TextView02,R.id.TextView03});
    	this.setListAdapter(adapter);
    	listView = getListView();
    	listView.setOnItemClickListener(this);
    	// Cursor and database are closed only after every row has been copied into lists and
    	// RowIDs.
    	cursor.close();
    	SO.closeButDoNotDelete();
    	if(rowIndex==0)
    	{
    	MessageOper.LocatableMessage(this,"\n\n请点击添加分类!\n\n", Toast.LENGTH_SHORT, 200, 1);
    	}
    	button1.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
	    	{
	    		// An empty ClassID extra is passed, since adding a category needs no existing id.
	    		ToClassList(ClassAdd.class,"");
	    	}
	    	});
    	button2.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
	    	{
	    		DownloadRecommendedApp();
	    	}
	    	});
    }
	public void ToClassList(Class<?> cls,String ClassIDXC) {
		Intent intent = new Intent();
		// If the target activity is already in the task, the activities above it are closed and it
		// is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.setClass(this, cls);
		intent.putExtra("ClassID", ClassIDXC);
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
     }
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is the list position, which matches the RowIDs index because both were filled
		// in the same order.
		if(StringOper.equals(RowIDs[position],"AD1"))
		{
			ShowRecommendedPage();
		}else
		{
			if(StringOper.equals(RowIDs[position],"title")==false)
			{
				// Only the text before the first comma is passed; a plain id without a comma
				// passes unchanged.
				this.ShowAlertDialog(RowIDs[position].split(",")[0]);
			}
		}
	}
	
    public void BindingLayout()
    {
	        button1 = (Button) findViewById(R.id.button1);
	        button2 = (Button) findViewById(R.id.button2);
	        adView = (RelativeLayout) findViewById(R.id.adView);
    }
    private void ShowAlertDialog(final String ClassIDXC2) {
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(), replacing the content AlertDialog
		// installs when it is shown.
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog2);
		Button Continue = (Button) window1.findViewById(R.id.Button01);
		Continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Button01 opens the goods of this category, while Button02 below opens its
				// editor; both cancel the dialog first.
				AlertDialog1.cancel();
				ToClassList(DoodsList.class,ClassIDXC2);
			}
		});
		Button cancel = (Button) window1.findViewById(R.id.Button02);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();
				ToClassList(ClassEdit.class,ClassIDXC2);
			}
		});
	}
}
