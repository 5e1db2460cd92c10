/*
 * Handles app updates against a server. downloadTxt fetches the version text file to external
 * storage on a worker thread, and checkUpdateInfo asks the user whether to update. A yes stores
 * ApkUrl under the DownloadApkUrl preference, which DownloadService reads when it starts, so the
 * preference must be written before startService. The URL fields are public and not final, so they
 * can be changed at run time.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.PreferencesOper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

//						版本更新
public class UpdateManager {
	//						本版本号，与AndroidManifest.xml的versionCode相同
	public static int versionCode = 1;
	//						更新服务器上的版本信息和新版本安装包
	public static String VersionUrl = "http://www.vendor.example/CangKuGuanLiXiTong12345/Download/versionCode.txt";
	public static String ApkUrl = "https://www.vendor.example/CangKuGuanLiXiTong12345/Download/CangKuGuanLiXiTong12345.apk";

	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	//						下载版本信息到外部存储/CangKuGuanLiXiTong12345/versionCode.txt
	public void downloadTxt() {
		final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/CangKuGuanLiXiTong12345/versionCode.txt");
		new Thread() {
			public void run() {
				try {
					// Any IOException is caught and dropped, so a failed fetch gives no sign.
					FileOper.Download(VersionUrl, file);
				} catch (IOException e) {
				}
			}
		}.start();
	}

	//						询问是否更新，是则下载新版本
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
		.setTitle("软件版本更新")
		.setMessage("有新的版本，是否现在更新？")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PreferencesOper.SetPreferences(mContext, "DownloadApkUrl", ApkUrl);
				Intent intent = new Intent();
				intent.setClass(mContext, DownloadService.class);
				mContext.startService(intent);
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
}
