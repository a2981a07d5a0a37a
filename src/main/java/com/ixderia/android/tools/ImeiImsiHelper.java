/*
 * Reads the device id or the subscriber id through TelephonyManager, both by way of one read
 * method switched by a flag. A missing permission, a null value or any exception all yield an
 * empty string.
 */
package com.ixderia.android.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

/**
 * 获取IMEI、IMSI，需要READ_PHONE_STATE权限；取不到时返回""
 */
public class ImeiImsiHelper {

	public static String getIMEI(Context context) {
		return read(context, false);
	}

	public static String getIMSI(Context context) {
		return read(context, true);
	}

	private static String read(Context context, boolean imsi) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The permission is checked on every call, so a grant made later is honoured on the
			// next call; the catch still covers other failures.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				String value = imsi ? tm.getSubscriberId() : tm.getDeviceId();
				if (value != null) {
					return value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
