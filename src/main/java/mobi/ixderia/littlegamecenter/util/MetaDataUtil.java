/*
 * Reads a named meta-data value from the application's manifest entry through GameApplication's
 * package manager and returns it as a String.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;

public class MetaDataUtil {

    public static String getMetaData(String metaName) {
        String metaDataStr = "";
        try {
            ApplicationInfo appInfo = GameApplication.getsInstance().getPackageManager()
                    .getApplicationInfo(GameApplication.getsInstance().getPackageName(), PackageManager.GET_META_DATA);
            metaDataStr = appInfo.metaData.getString(metaName);
            // 非字符串的值按整数读取
            if(TextUtils.isEmpty(metaDataStr)){
               // A missing name yields "-1" from the default; if the metaData bundle itself is
               // absent, the caught exception leaves "".
               metaDataStr = String.valueOf(appInfo.metaData.getInt(metaName,-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataStr;
    }
}
