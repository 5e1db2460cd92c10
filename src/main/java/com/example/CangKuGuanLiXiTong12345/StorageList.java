/*
 * Lists records from the local SQLite table tb_Storage, newest id first, filtered by the current
 * user, by a goods id or by a search key read from the launching intent. onCreate builds the
 * filter, fills a one-column SimpleAdapter and, in step with it, the RowIDs array, so a tapped
 * position maps back to a record id or to one of two extra entries. Tapping a record opens a
 * dialog that edits it in StorageEdit or deletes it and reloads this list. The extra entries open
 * a recommended page or start a download, and an ad view lives from onCreate to onDestroy.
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

// 繼承自ListActivity
public class StorageList extends PublicClass implements AdapterView.OnItemClickListener { 
	private ListView listView = null;	
	private Button button1,button2;// 演示按鈕
    private String UserID,Key;
    /**
     * 0 means no goods filter; a positive value replaces the user filter in the query instead of
     * narrowing it.
     */
    private int GoodsID = 0;
    /**
     * Record ids by list position, stored in the same order as the adapter rows; the query loop
     * stops early so two slots stay free for the extra entries.
     */
    private String[] RowIDs = new String[500];
    private RelativeLayout adView;
    private AdView adView2;
	
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    	// Runs on every resume, so returning to this screen after the login check starts failing
    	// closes it through the activity stack.
    	if(!PublicClass.IfLogin2(this))//是否登陆
    		ActivityStack.DelSingle(this);    	
    }   
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    public void onBackPressed(){
		ActivityStack.DelSingle(this);
    }

	@Override
	protected void onDestroy() {
		// Releases the ad view created in onCreate before the base class tears the activity down.
		adView2.destroy();
		super.onDestroy();
	}	    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {	    
        // Window features must be requested before any content view is set, which is why this
        // comes ahead of the layout choice below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		super.onCreate(savedInstanceState);
		
		UserID = PreferencesOper.GetPreferences(this,"UserID","0");  
    	GoodsID = StringOper.getListActivityString(this,"GoodsID",0);	
    	Key = StringOper.getListActivityString(this,"Key","");	
    	
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 with about equal chance; both
		// layouts must provide the button1, button2 and adView ids that BindingLayout looks up.
		if((int)(Math.random()*2+1)==1){
			setContentView(R.layout.list3);
		}else{
			setContentView(R.layout.list3b);
		}			
		// Must follow setContentView, since findViewById searches the layout that was just set.
		BindingLayout(); // 綁定Layout,實例化各個组件
		
		PublicClass.SetTable(this);
	    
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
        
		ActivityStack.Add(this);
    	// Default filter is the current user; a positive GoodsID replaces it entirely, and only
    	// without a goods id does a non-empty Key add a LIKE match over seven columns.
    	String where = "where UserID="+UserID;
    	if(GoodsID>0){
    		where = "where GoodsID="+GoodsID;
    	}else if(!StringOper.equals(Key,"")){
    		// Doubling single quotes keeps the key inside the SQL string literal; for example O'K
    		// becomes O''K.
    		String KeySql = String.valueOf(Key).replace("'", "''");// 轉義單引號
    		where += " and (UpdateTime like '%"+KeySql+"%'" +
    				" or Name like '%"+KeySql+"%'" +
    				" or Quantity like '%"+KeySql+"%'" +
    				" or Source like '%"+KeySql+"%'" +
    				" or Price like '%"+KeySql+"%'" +
    				" or Describe like '%"+KeySql+"%'" +
    				" or Unit like '%"+KeySql+"%')";
    	}

        SqliteOper SO = new SqliteOper(this,PublicClass.DatabaseFileDirectory ,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
        Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID","tb_Storage", where,"order by id desc"); 
        
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>(); 
		int rowIndex = 0;
		while(cursor.moveToNext()){ 
			RowIDs[rowIndex] = cursor.getString(cursor.getColumnIndex("id"));
	        Map<String, Object> map2 = new HashMap<String, Object>();
	        // Row text joins the part of UpdateTime before its first space, the name, a fixed
	        // label, the quantity and the unit, with no separators between them.
	        map2.put("TextView01", cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0] + cursor.getString(cursor.getColumnIndex("Name")) + "入库" + cursor.getString(cursor.getColumnIndex("Quantity")) + cursor.getString(cursor.getColumnIndex("Unit")));
	        lists.add(map2);
			rowIndex++;
			// With 500 slots the loop breaks once rowIndex exceeds 497, so at most 498 records are
			// shown and slots 498 and 499 stay free for AD1 and AD2.
			if(rowIndex>RowIDs.length-3){break;}//防止數組越界
        }
		
		int NowDate = TimeOper.getNowIntDate();
		// Inside this two-day integer-date window the ad container and button2 are hidden and no
		// extra entries are appended.
		if(NowDate>=20170205&&NowDate<=20170206){
			adView.setVisibility(View.GONE);//此期間不顯示廣告
			button2.setVisibility(View.GONE);
		}else{//添加廣告欄目
			// Extra entries are appended only after at least one record, so an empty result stays
			// empty; their AD1 and AD2 markers are what onItemClick tests.
			if(rowIndex>0){
				RowIDs[rowIndex] = "AD1";
		        Map<String, Object> map3 = new HashMap<String, Object>();
		        map3.put("TextView01", "                  其他功能");
		        lists.add(map3);
		        rowIndex++;
		        
				RowIDs[rowIndex] = "AD2";
		        Map<String, Object> map4 = new HashMap<String, Object>();
		        map4.put("TextView01", "                  我的浏览器");
		        lists.add(map4);  
		        rowIndex++;
			}			
		}
        
		SimpleAdapter adapter = new SimpleAdapter(this,lists,R.layout.list_row2,new String[]{"TextView01",}, new int[]{R.id.TextView01,});

		setListAdapter(adapter); // 綁定数據源
		
		listView = getListView();
		listView.setOnItemClickListener(this);
		
		//關閉遊標
		cursor.close();
		//關閉數據庫
        SO.closeButDoNotDelete();
        
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        
        // rowIndex is still 0 only when the query returned no rows, because the extra entries
        // require at least one record.
        if(rowIndex==0)
        	MessageOper.LocatableMessage(this,"\n\n"+"暂时没有入库记录!"+"\n\n",Toast.LENGTH_SHORT,200,1);
        
    	button1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){   
            	ToClassList(StorageAdd.class,"","");
            }
    	});  
    	button2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){   
            	DownloadRecommendedApp();
            }
    	});  
	}
	
	/**
	 * 跳轉到列表
	 */
    public void ToClassList(Class<?> cls,String GoodsIDXC,String StorageIDXC){
    	//利用Intent打開另一個ACTIVITY
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in this task to the
        // front and finishes the activities above it rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);         
        intent.setClass(this, cls);
        intent.putExtra("GoodsID", GoodsIDXC);//向下一个页面传递数据
        intent.putExtra("StorageID", StorageIDXC);//向下一个页面传递数据
        startActivity(intent);
    }
    /**
	 * 下載推薦應用
	 */
    public void DownloadRecommendedApp(){
		// The download URL goes into a preference before the service starts; the intent itself
		// carries no extra.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class); 		
    	startService(intent);
    }
    /**
	 * 打開推薦頁面
	 */
	public void ShowRecommendedPage(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.vendor.example/tuijian.html","",""); 
	}
    /**
     * 填充菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

	/**
	 * 當點擊到其中一個Layout時觸發
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes RowIDs directly because records and extra entries were added to both
		// lists in the same order; the marker strings are checked before the value is treated as a
		// record id.
		if(StringOper.equals(RowIDs[position],"AD1")){//获取子身位置进行比较
			ShowRecommendedPage();
		}else if(StringOper.equals(RowIDs[position],"AD2")){//获取子身位置进行比较
			DownloadRecommendedApp();
		}else if(!StringOper.equals(RowIDs[position],"title")){//获取子身位置进行比较
			ShowAlertDialog(RowIDs[position]);
		}
		
	}
	
	/**
	 * 綁定Layout,實例化各個组件
	 */
	public void BindingLayout(){
        button1 = (Button)findViewById(R.id.button1);
        button2 = (Button)findViewById(R.id.button2);
        adView = (RelativeLayout) findViewById(R.id.adView);
	}	 
    
    /**
     * show() runs before setContentView so the custom layout replaces the content the dialog
     * builds when it is shown.
     */
    private void ShowAlertDialog(final String StorageIDXC){ 
        final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();  
        AlertDialog1.show();  
        Window window1 = AlertDialog1.getWindow();  
        window1.setContentView(R.layout.alert_dialog4);          
        Button Button01 = (Button) window1.findViewById(R.id.Button01);  
        Button01.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
                 AlertDialog1.cancel();  
                 //打開StorageEdit,這時要傳遞GoodsID 到他的頁面,让他知道點擊那件商品  
                 ToClassList(StorageEdit.class,""+GoodsID+"",StorageIDXC);
             }  
        });  	  
        Button Button02 = (Button) window1.findViewById(R.id.Button02);  
        Button02.setOnClickListener(new View.OnClickListener() {  
             public void onClick(View v) {  
            	AlertDialog1.cancel();
            	// The list is built only in onCreate, so after the row is deleted the screen is
            	// started again with CLEAR_TOP, which finishes this instance and queries the table
            	// afresh.
            	Delete("tb_Storage","where id="+StorageIDXC);
                ToClassList(StorageList.class,""+GoodsID+"",StorageIDXC);
             }  
        });  	         
    }   
}
