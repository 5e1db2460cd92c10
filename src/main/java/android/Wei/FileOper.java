/*
 * Reads and downloads files through one shared Copy loop, and asks the launcher to add a
 * home-screen shortcut. Download and ReadString close the streams they open or receive even when
 * copying fails, while Copy itself closes nothing.
 */
package android.Wei;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

//						文件操作
public class FileOper {
	//						创建桌面快捷方式（不重复创建）
	public static void CreateShortcut(Activity activity, int NameRes, int IconRes, Class<?> cls) {
		Intent launch = new Intent(activity, cls);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(NameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, IconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// Setting "duplicate" to false asks the launcher not to add a second shortcut with the
		// same name.
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
	}

	//						文件内容，文件不存在时为""
	public static String dealFile(String Path) {
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// yields "".
			return ReadString(new FileInputStream(Path));
		} catch (IOException e) {
			return "";
		}
	}

	//						下载网址的文件
	public static void Download(String Url, File file) throws IOException {
		// Parent directories are made first because FileOutputStream fails when they do not exist.
		file.getParentFile().mkdirs();
		InputStream in = new URL(Url).openStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				Copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	//						读完输入流的UTF-8文字，然后关闭它
	static String ReadString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Copy(in, out);
			// Bytes are decoded only after the whole stream is buffered, so a UTF-8 character
			// split across two reads stays whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void Copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// read returns -1 at end of stream and may fill less than the buffer, so only the first n
		// bytes are written.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}
}
