/*
 * Runs the login screen. onCreate inflates the layout, binds its views through BindingLayout, adds
 * an ad banner to the adView container, registers the activity with ActivityStack and wires the
 * register and login buttons. The login button checks that both fields are filled, then calls
 * Login, which asks PublicClass.IfLogin and opens Type through ToClassList on success. Each
 * onResume refills the user name from preferences and then either closes the screen if the
 * "action" preference holds "Close" or goes straight to Type when PublicClass.IfLogin2 reports
 * true. The back key opens a confirm dialog instead of leaving at once.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

public class MainActivity extends PublicClass2 
{
	private AdView adView2 ;
	private RelativeLayout adView ;
	private Button Button01 , button1 ;
	private EditText NameET , PasswordET ;
	
	int ig = 0 ;
	
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		NameET.setText( PreferencesOper.GetPreferences( this , "NameET" , "" ) );
		// The "Close" flag is cleared before the activity is removed, so it acts once and a later
		// resume does not close the screen again.
		if( StringOper.equals( PreferencesOper.GetPreferences( this , "action" , "" ) , "Close" ) ) 
		{
			PreferencesOper.SetPreferences( this , "action" , "" );
			ActivityStack.DelSingle( this );
		}
		else if( PublicClass.IfLogin2( this ) == true ) ToClassList( Type.class );
	}
	
	protected void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}
	
	public void onBackPressed()
	{
		// Overrides the default finish so the user must confirm through the dialog before the
		// activity is removed.
		MainActivity.this.ShowAlertDialog( );
	}
	
	protected void onDestroy() 
	{
		// adView2 is only created in onCreate, and its resources are released here before the
		// activity is torn down.
		adView2.destroy() ;
		super.onDestroy() ;
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The fullscreen flags are set before the content view is inflated, so the layout is built
		// for a window without a status bar.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.main_activity );
		
		// Must run straight after setContentView, because every later step uses the fields it
		// fills, and findViewById finds nothing before a layout is set.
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
		
		MessageOper.LocatableMessage( this , MessageOper.WelcomeSpeech( ) , Toast.LENGTH_SHORT , 200 , 1 ) ;
		
		FileOper.CreateShortcut( this , R.string.app_name , R.drawable.ic_launcher , MainActivity.class ) ;
		
		// Registers this screen with the same ActivityStack helper whose DelSingle closes it in
		// onResume and in the exit dialog.
		ActivityStack.Add( MainActivity.this ) ;

		int NowDate = TimeOper.getNowIntDate( ) ;
		// getNowIntDate returns the current date as one integer, so an inclusive range check on
		// two fixed values is enough to select the days on which the banner is hidden. GONE also
		// frees the space the banner uses.
		if( NowDate >= 20170205 && NowDate <= 20170206 ) adView.setVisibility( View.GONE ) ;
		
		
		Button01.setOnClickListener
		( new Button.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					MainActivity.this.ToClassList( Register.class ) ;
				}
			}
		);

		button1.setOnClickListener
		( new Button.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// The user name is checked before the password, so only one prompt shows per
					// tap. Only the length is checked, so text made of spaces passes.
					if( MainActivity.this.NameET.getText().toString().length() < 1 )
					{
						MessageOper.LocatableMessage( MainActivity.this , "\n\n请输入用户名！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
					}
					else if( MainActivity.this.PasswordET.getText().toString().length() < 1 )
					{
						MessageOper.LocatableMessage( MainActivity.this , "\n\n请输入密码！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
					}
					else
					{
						Login( MainActivity.this.NameET.getText().toString() , MainActivity.this.PasswordET.getText().toString() ) ;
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
	
	public void BindingLayout( )
	{
		this.Button01 = ( Button ) findViewById( R.id.Button01 ) ;
		this.button1 = ( Button ) findViewById( R.id.button1 ) ;
		this.NameET = ( EditText ) findViewById( R.id.NameET ) ;
		this.PasswordET = ( EditText ) findViewById( R.id.PasswordET ) ;
		this.adView = ( RelativeLayout ) findViewById( R.id.adView ) ;
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes the activities that sit above the target if it is already in
	 * the task. The extra "ClassId" is passed as the string "1", not an int.
	 */
	public void ToClassList( Class<?> cl )
	{
		Intent intent = new Intent( ) ;
		intent.setClass( this , cl ) ;
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
		intent.putExtra( "ClassId" , "1" ) ;
		startActivity( intent ) ;
	}
	
	/**
	 * Unlike ToClassList, this sets no flags and passes the extra "id" with the string value "6".
	 */
	public void ToClassList2( Class<?> cl )
	{
		Intent intent = new Intent( ) ;
		intent.setClass( this , cl ) ;
		intent.putExtra( "id" , "6" ) ;
		startActivity( intent ) ;
	}
	
	public void DownloadRecommendedApp() // 下载应用
	{
		// The download address is handed to DownloadService only through this preference, because
		// the intent below carries no extras, so it must be written before the service starts.
		PreferencesOper.SetPreferences( this , "DownloadApkUrl" , "https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk" ) ;
		Intent intent = new Intent( ) ;
		intent.setClass( MainActivity.this , DownloadService.class ) ;
		startService( intent ) ;
	}
	
	public void ShowRecommendedPage() // 推荐页面
	{
		// Opens UrlShow with the page address under the key "Url" and two empty trailing
		// arguments.
		ActivityOper.Skip( this , UrlShow.class , "Url" , "http://www.appsite.example/tuijian.html" , "" , "" ) ;
	}
	
	private void ShowAlertDialog() 
	{
		final AlertDialog AlertDialog1 = new AlertDialog.Builder( this ).create() ;
		// The dialog is shown before its window content is replaced, so the custom alert_dialog
		// layout overrides the default one that is installed when it is shown.
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow() ;

		window1.setContentView( R.layout.alert_dialog ) ;

		// These buttons are looked up in the dialog's window, not the activity, so R.id.Button01
		// here is the dialog's "continue" button, which only cancels the dialog, not the register
		// button.
		Button Continue = ( Button ) window1.findViewById( R.id.Button01 ) ;
		Continue.setOnClickListener( new Button.OnClickListener()
		{
			public void onClick( View v )
			{
				AlertDialog1.cancel();
			}
		} ) ;

		Button cancel = ( Button ) window1.findViewById( R.id.Button02 ) ;
		cancel.setOnClickListener( new Button.OnClickListener()
		{
			public void onClick( View v )
			{
				ActivityStack.DelSingle( MainActivity.this ) ;
			}
		} ) ;
	}
	
	public void Login( String Name , String Password )
	{
		// On failure the fields are left as typed and only an error toast is shown. On success the
		// toast comes first and then Type opens.
		if( PublicClass.IfLogin( this , Name , Password ) == true )
		{
			MessageOper.LocatableMessage( this , "\n\n登录成功！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
			ToClassList( Type.class ) ;
		}
		else
		{
			MessageOper.LocatableMessage( this , "\n\n用户名或密码错误！\n\n" , Toast.LENGTH_SHORT , 200 , 1 ) ;
		}
	}
}
