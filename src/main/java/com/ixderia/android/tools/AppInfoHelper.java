/*
 * Reads the app's label and version name from the package manager. Any exception is printed and
 * turned into an empty string.
 */
package com.ixderia.android.tools;

import android.content.Context;

/**
 * 获取应用名称、版本名；取不到时返回""
 */
public class AppInfoHelper {

	public static String getAppName(Context context) {
		try {
			return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAppVersionName(Context context) {
		try {
			// versionName is returned as it stands, so a package declaring none gives null rather
			// than an empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
