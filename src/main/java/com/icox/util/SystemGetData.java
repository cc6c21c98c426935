/*
 * Reports whether the package manager knows a package, treating NameNotFoundException as not
 * installed.
 */
package com.icox.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemGetData {

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
