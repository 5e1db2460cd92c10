/*
 * Reports whether a package is installed by asking the package manager for its info, which throws
 * NameNotFoundException when the package is absent.
 */
package android.Wei;

import android.content.Context;
import android.content.pm.PackageManager;

//						安装包操作
public class ApkOper {
	//						判断应用是否已安装
	public static boolean isAvilible(Context context, String PackageName) {
		try {
			context.getPackageManager().getPackageInfo(PackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
