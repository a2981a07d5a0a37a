/*
 * Returns one application meta-data entry from the manifest as text, whatever type it was stored
 * as.
 */
package com.ixderia.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中application的meta-data；没有这个key时返回""
 */
public class MetaDataHelper {

	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null) {
				// String.valueOf turns non-text entries into text, so an integer 100 becomes
				// "100"; metaData itself is null when the manifest declares no entries.
				return String.valueOf(metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
