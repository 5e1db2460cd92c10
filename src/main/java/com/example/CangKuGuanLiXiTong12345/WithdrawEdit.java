/*
 * Shows one outbound stock record, chosen by the "WithdrawID" extra, in an editable form, and
 * saves the user's changes back to the local SQLite database. onCreate picks one of two layouts at
 * random, binds the views, attaches an ad view and fills the fields from the tb_Withdraw row. The
 * save button validates quantity and price, then calls Edit. Edit recomputes total price and
 * profit and corrects the goods stock in tb_Doods by the change in quantity. Afterwards the
 * activity finishes and the process exits.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class WithdrawEdit extends PublicClass2 {
	private EditText NameET,QuantityET,PlaceET,DescribeET,UpdateTimeET,PurchasePriceET;
	private TextView UnitTV;
	private EditText PriceET,TotalPriceET,ProfitET;
	private Button CountButton,SWGJButton;
	int ig=0;
	private RelativeLayout adView;
	private AdView adView2;
	
	private String UserID;
	private String[] RowIDs = new String[600];
	private ListView listView = null; 	    //建立ListView对象
	private String Name="",Unit="";
	private int ClassID=0,WithdrawID=0;
	
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//统计
        // Runs each time the screen returns to the foreground: if the IfLogin2 check fails, the
        // activity is removed through ActivityStack.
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
    	// Back is routed through ActivityStack.DelSingle instead of the default handling, so the
    	// stack that onCreate added this activity to stays in step.
    	ActivityStack.DelSingle(this);
    	
    } 
    @Override
    protected void onDestroy() { 
        // adView2 is created in onCreate; it is destroyed here before the superclass tears the
        // activity down.
        adView2.destroy(); 
        super.onDestroy();
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The fullscreen flag is set before super.onCreate and setContentView, so the window is
    	// laid out without the status bar from the start.
    	this.getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN, WindowManager.LayoutParams. FLAG_FULLSCREEN);//实现全屏
		
		super.onCreate(savedInstanceState);
		
		// Math.random() lies in [0,1), so the expression lies in [1,3) and the cast yields 1 or 2,
		// each about half the time; both layouts must contain every id that BindingLayout looks
		// up.
		int LayoutNumber=(int)(Math.random()*2.0+1.0);
		if(LayoutNumber==1)setContentView(R.layout.withdraw_edit1); 
		else setContentView(R.layout.withdraw_edit1b); 

		// Must run straight after setContentView, because adView, SWGJButton and CountButton are
		// used further down in this method.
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
		
		this.setTitle("查看出库-仓库管理系统");
		UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		ClassID=StringOper.getActivityString(this, "ClassID", 0);
		// A missing extra leaves WithdrawID at 0. The query below then looks up id 0, and if no
		// row is found the fields keep their layout text.
		WithdrawID=StringOper.getActivityString(this, "WithdrawID", 0);
		
		ActivityStack.Add(this);
		
        //指定日期内隐藏广告
        int NowDate=TimeOper.getNowIntDate();
        // Inside a fixed date range the ad container and the recommendation button are hidden.
        if(NowDate>=20170205&&NowDate<=20170206){
        	adView.setVisibility(View.GONE);
        	SWGJButton.setVisibility(View.GONE);
        }
		
        SqliteOper SO=new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);//打开或创建数据库
		// Only the first row the cursor returns fills the form; Unit and Name are also kept in
		// fields.
		Cursor cursor=SO.PublicSelect("Profit,TotalPrice,PurchasePrice,Name,Unit,UpdateTime,Quantity,Place,Describe,Price","tb_Withdraw","where id="+WithdrawID,"order by id desc");
		if(cursor.moveToNext()){
			Unit=cursor.getString(cursor.getColumnIndex("Unit"));Name=cursor.getString(cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));PlaceET.setText(cursor.getString(cursor.getColumnIndex("Place")));
			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
			PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));TotalPriceET.setText(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			ProfitET.setText(cursor.getString(cursor.getColumnIndex("Profit")));UpdateTimeET.setText(cursor.getString(cursor.getColumnIndex("UpdateTime")));
		}

		// The cursor is closed before the database helper, because it reads through that
		// connection.
		cursor.close();
        SO.closeButDoNotDelete();
		// The layout's count button is relabelled and reused as the save button.
		CountButton.setText("保存修改");
		
		SWGJButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DownloadRecommendedApp();
			}
		});
		
		CountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Checks run in order. A quantity whose ToInt value is below 1, such as "0", is
				// rejected first, then an empty price. Edit runs only when both checks pass.
				if(StringOper.ToInt(QuantityET.getText().toString())<1)
					MessageOper.LocatableMessage(WithdrawEdit.this,"\n\n请输入物品入库数量！\n\n", Toast.LENGTH_SHORT, 200, 1);
				else if(PriceET.getText().toString().length()<1)
					MessageOper.LocatableMessage(WithdrawEdit.this,"\n\n请输入进货价格！\n\n", Toast.LENGTH_SHORT, 200, 1);
				else{
					Edit();
					// After saving, the activity finishes and System.exit(0) ends the whole
					// process, not just this screen.
					WithdrawEdit.this.finish();System.exit(0);
				}
			}
		});
    }
    
    @Override										//建立菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
    @Override										//菜单绑定方法
	public boolean onOptionsItemSelected(MenuItem item) {
    	super.onOptionsItemSelected(item);
    	// Both known menu items and any other item return true, so every selection is reported as
    	// handled.
    	switch (item.getItemId()) {
			case R.id.Options1:
				DownloadRecommendedApp();
				break;
			case R.id.Options2:
				ShowRecommendedPage();
				break;
			default:
				break;
		}
    	return true;
    }
    
	 										//绑定ID
	public void BindingLayout(){
		// Each id here must exist in both withdraw_edit1 and withdraw_edit1b, since either one may
		// be the content view.
		SWGJButton=(Button)findViewById(R.id.SWGJButton);CountButton=(Button)findViewById(R.id.CountButton);
		UnitTV=(TextView)findViewById(R.id.UnitTV);
		NameET=(EditText)findViewById(R.id.NameET);QuantityET=(EditText)findViewById(R.id.QuantityET);
		PriceET=(EditText)findViewById(R.id.PriceET);
		PurchasePriceET=(EditText)findViewById(R.id.PurchasePriceET);
		TotalPriceET=(EditText)findViewById(R.id.TotalPriceET);
		ProfitET=(EditText)findViewById(R.id.ProfitET);PlaceET=(EditText)findViewById(R.id.PlaceET);
		DescribeET=(EditText)findViewById(R.id.DescribeET);UpdateTimeET=(EditText)findViewById(R.id.UpdateTimeET);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	 										//创建Intent并跳转
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this,cls);
		// Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance lower in the task is
		// brought forward and the activities above it are closed; the extra "ClassId" is always
		// "1".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
        startActivity(intent);
	}
	 										//下载推荐安装包
	public void DownloadRecommendedApp(){
		// The download address is written to preferences before DownloadService is started.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent(); 
		intent.setClass(this, DownloadService.class);
		startService(intent);// 开启服务 
	}
	 										//打开推荐网页
	public void ShowRecommendedPage(){
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html","","");
	}
	 										//修改数据
	public void Edit(){
		// Single quotes are doubled because Describe and Place are concatenated into the quoted
		// SQL text passed to PublicUpdate.
		String Describe=DescribeET.getText().toString().replace("'", "''");
		double Quantity=StringOper.ToDouble(QuantityET.getText().toString()),Price=IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00"),
				PurchasePrice=IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(),"#.00");
		//计算物品总价、利润
		double TotalPrice=Price*Quantity,Profit=(Price-PurchasePrice)*Quantity;
		String Place=PlaceET.getText().toString().replace("'", "''");
		SqliteOper SO=new SqliteOper(this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);//打开或创建数据库
		// New stock equals old stock minus the new quantity plus the previously stored quantity.
		// For example, stock 20, old quantity 5 and new quantity 8 give 20-8+5 = 17. This
		// statement must run before the next one, because its subquery reads the old Quantity.
		SO.PublicExecSQL("update tb_Doods set Stock = Stock - ? + (select Quantity from tb_Withdraw where id = ?) where id = (select GoodsID from tb_Withdraw where id = ?)", new Object[] { Quantity, WithdrawID, WithdrawID });
		SO.PublicExecSQL("update tb_Withdraw set Quantity = ? where id = ?", new Object[] { Quantity, WithdrawID });
		// Writes the remaining fields for the same row; numbers are stored as quoted text built
		// from the computed doubles.
		SO.PublicUpdate("tb_Withdraw", "set Profit = '"+Profit+"',TotalPrice = '"+TotalPrice+"',PurchasePrice = '"+PurchasePrice+"',Describe = '"+Describe+"',Price = '"+Price+"',Place = '"+Place+"'", "where id="+WithdrawID);
        SO.closeButDoNotDelete();
	}
}
