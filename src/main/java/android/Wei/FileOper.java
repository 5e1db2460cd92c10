package android.Wei;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
	}

	//						文件内容，文件不存在时为""
	public static String dealFile(String Path) {
		try {
			return new String(Files.readAllBytes(new File(Path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	//						下载网址的文件
	public static void Download(String Url, File file) throws IOException {
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(Url).openStream(); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
	}
}
