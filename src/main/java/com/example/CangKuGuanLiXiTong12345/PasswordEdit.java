/*
 * Lets the logged-in user change their password. onCreate picks one of two layouts at random,
 * binds the views, embeds an ad banner, reads the user id from preferences and wires the buttons.
 * The save button checks, in order, that the old password is filled in and matches the stored one
 * from GetPassword, that the new password and its confirmation are both filled in, and that they
 * are equal. Only then does Edit write the new password and the screen move on to Type. Each
 * resume closes the screen unless PublicClass.IfLogin2 reports true, and both database methods
 * open the bundled SQLite database, run one statement and close it.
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

public class PasswordEdit extends PublicClass2 
{
	private AdView adView2 ;
	private RelativeLayout adView ;
	private Button SWGJButton , CountButton ;
	private EditText PasswordET , NewPasswordET , PasswordConfirmationET ;
	
	int ig = 0 ;
	/**
	 * Filled in onCreate from the intent extra "ClassID" through StringOper.getActivityString,
	 * with 0 as the default.
	 */
	private int ClassID = 0 ;
	/**
	 * Read from the "UserID" preference with "0" as the default, and joined as text into the where
	 * clause of both the select and the update, so it must hold a plain numeric id.
	 */
	private String UserID ;
	
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		// Any resume that finds no login removes this screen, which keeps the password form out of
		// reach after a logout.
		if( PublicClass.IfLogin2( this ) != true ) ActivityStack.DelSingle( this );
	}
	
	protected void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}
	
	public void onBackPressed()
	{
		// Back removes this screen through ActivityStack directly, with no confirm dialog as on
		// the login screen.
		ActivityStack.DelSingle( this );
	}
	
	protected void onDestroy() 
	{
		adView2.destroy() ;
		super.onDestroy() ;
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		super.onCreate( savedInstanceState );
		// Math.random() * 2 + 1 lies in [1, 3), so the cast gives 1 or 2 with about equal odds.
		// For example, 0.4 gives 1.8, which becomes 1 and selects password_edit1, while 0.7 gives
		// 2.4, which becomes 2 and selects password_edit1b. Both layouts must define every id that
		// BindingLayout looks up.
		if( ( int ) ( Math.random( ) * 2 + 1 ) == 1 ) setContentView( R.layout.password_edit1 );
		else setContentView( R.layout.password_edit1b );
		
		BindingLayout( ) ;
		
		PublicClass.SetTable( this ) ;
		AppActivity.setActionBarColorTheme( AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME ) ;

		// 创建广告视图
		 adView2 = new AdView( this , "YOUR_AD_PLACE_ID" ) ;
		// 设置监听器
		adView2.setListener( new AdViewListener()
			{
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

				@SuppressWarnings("static-access")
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
				}});
		adView.addView( adView2 ) ;
		
		setTitle( "修改密码-仓库管理系统" ) ;
		
		ClassID = StringOper.getActivityString( this , "ClassID" , 0 ) ;
		UserID = PreferencesOper.GetPreferences( this , "UserID" , "0" ) ;
		
		ActivityStack.Add( PasswordEdit.this ) ;

		int NowDate = TimeOper.getNowIntDate( ) ;
		// INVISIBLE hides the banner and the download button but keeps their space, so the rest of
		// the form does not shift.
		if( NowDate >= 20170205 && NowDate <= 20170206 )
		{
			adView.setVisibility( View.INVISIBLE ) ;
			SWGJButton.setVisibility( View.INVISIBLE ) ;
		}
		
		// The label is set in code, so both layouts show the same text on the save button.
		CountButton.setText( "保存修改" ) ;
		
		SWGJButton.setOnClickListener
		( new Button.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					DownloadRecommendedApp( ) ;
				}
			}
		);

		CountButton.setOnClickListener
		( new Button.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if( PasswordEdit.this.PasswordET.getText().toString().length() < 1 )
					{
						MessageOper.LocatableMessage( PasswordEdit.this , "\n\n请输入原始密码（旧密码）！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
					}
					else
					{
						// The typed old password is lowercased before the comparison, and Edit
						// also stores passwords in lowercase, so "AbC" matches a stored "abc". If
						// no row matches, GetPassword returns "", and an entry that is not empty
						// never equals it.
						if( StringOper.equals( PasswordEdit.this.PasswordET.getText().toString().toLowerCase() , GetPassword( ) ) == false )
						{
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n原始密码输入错误！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
						}
						else if( PasswordEdit.this.NewPasswordET.getText().toString().length() < 1 )
						{
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n请输入新的密码！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
						}
						else if( PasswordEdit.this.PasswordConfirmationET.getText().toString().length() < 1 )
						{
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n请输入新密码确认！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
						}
						else if( StringOper.equals( PasswordEdit.this.NewPasswordET.getText().toString() , PasswordEdit.this.PasswordConfirmationET.getText().toString() ) == false )
						{
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n新密码确认   输入错误！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
						}
						else
						{
							Edit( ) ;
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n密码修改成功！\n\n请记住您的新密码！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
							MessageOper.LocatableMessage( PasswordEdit.this , "\n\n密码修改成功！\n\n请记住您的新密码！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
							// Unlike MainActivity's version, this ToClassList sets no CLEAR_TOP
							// flag, so Type opens on top of this screen.
							ToClassList( Type.class ) ;
						}
					}
				}
			}
		);
		
	}
	
	public boolean onCreateOptionsMenu( Menu menu ) 
	{
		getMenuInflater().inflate( R.menu.main , menu ) ;
		return true ;
	}

	public boolean onOptionsItemSelected( MenuItem item )
	{
		super.onOptionsItemSelected( item ) ;
		
		switch ( item.getItemId() )
		{
	        case R.id.Options1:
	        {
	        	DownloadRecommendedApp( ) ;
	            break ;
	        }
	        case R.id.Options2:
	        {
	        	ShowRecommendedPage( ) ;
	            break ;
	        }
	        default:
	        {
	            break ;
	        }
		}
		return true ;
	}
	
	public void BindingLayout()
	{
		this.SWGJButton = ( Button ) findViewById( R.id.SWGJButton ) ;
		this.CountButton = ( Button ) findViewById( R.id.CountButton ) ;
		this.PasswordET = ( EditText ) findViewById( R.id.PasswordET ) ;
		this.NewPasswordET = ( EditText ) findViewById( R.id.NewPasswordET ) ;
		this.PasswordConfirmationET = ( EditText ) findViewById( R.id.PasswordConfirmationET ) ;
		
		this.adView = ( RelativeLayout ) findViewById( R.id.adView ) ;
	}
	
	public void ToClassList( Class<?> cl )
	{
		Intent intent = new Intent( ) ;
		intent.setClass( this , cl ) ;
		intent.putExtra( "ClassId" , "1" ) ;
		startActivity( intent ) ;
	}
	
	public void DownloadRecommendedApp() // 下载应用
	{
		PreferencesOper.SetPreferences( this , "DownloadApkUrl" , "https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk" ) ;
		Intent intent = new Intent( ) ;
		intent.setClass( PasswordEdit.this , DownloadService.class ) ;
		startService( intent ) ;
	}
	
	public void ShowRecommendedPage() // 推荐页面
	{
		ActivityOper.Skip( this , UrlShow.class , "Url" , "http://www.appsite.example/tuijian.html" , "" , "" ) ;
	}
	
	/**
	 * Lowercases the new password and doubles each single quote, so o'k is written as 'o''k'. It
	 * then updates the Password column of the tb_User row whose id equals UserID and closes the
	 * database without deleting its file.
	 */
	public void Edit( )
	{
		// 打开或创建默认数据库
		SqliteOper SO = new SqliteOper( this , PublicClass.DatabaseFileDirectory , PublicClass.DatabaseFileName , R.raw.cangkuguanlixitong12345 ) ;
		
		// 单引号转义，防止SQL注入
		SO.PublicUpdate( "tb_User" , " set Password = '" + NewPasswordET.getText().toString().toLowerCase().replace( "'" , "''" ) + "'" , "where id=" + UserID ) ;
		
		// 关闭数据库（不删除）
		SO.closeButDoNotDelete( ) ;
	}
	
	/**
	 * Reads the Password column for UserID and returns it from the first row the cursor yields. It
	 * returns "" when no row matches, and closes the cursor before the database.
	 */
	public String GetPassword( )
	{
		String Str = "" ;
		
		// 打开或创建默认数据库
		SqliteOper SO = new SqliteOper( this , PublicClass.DatabaseFileDirectory , PublicClass.DatabaseFileName , R.raw.cangkuguanlixitong12345 ) ;
		
		// 获取查询结果（游标对象）
		Cursor cursor = SO.PublicSelect( "Password" , "tb_User" , "where id=" + UserID , "order by id desc" ) ;
		
		// 读取第一条记录
		if( cursor.moveToNext( ) )
		{
			// 通过游标对象获取表中字段所对应的的内容
			Str = cursor.getString( cursor.getColumnIndex( "Password" ) ) ;
		}
        
    	//关闭游标对象
        cursor.close( ) ;
		
		// 关闭数据库（不删除）
		SO.closeButDoNotDelete( ) ;
		
		return Str ;
	}
}
