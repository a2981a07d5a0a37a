package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AndroidMarketUtil {
    public static final String MARKET_HUAWEI = "com.huawei.appmarket";
    public static final String MARKET_QQ = "com.tencent.android.qqdownloader";

    /**
     * Returns true as soon as the market is found installed, even if the launch that follows
     * throws and the exception is swallowed.
     */
    public static boolean gotoMarket(Context mContext, String markPackageName) {
        boolean available = isAvailable(mContext, markPackageName);
        if (available) {
            launchAppDetail(mContext, "mobi.ixderia.littlegamecenter", markPackageName);
            return true;
        } else {
            return false;
        }
    }

    private static void launchAppDetail(Context mContext, String appName, String markPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(markPackageName))
                intent.setPackage(markPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a list of every installed package name and checks whether it contains the name asked
     * for. A null list gives false.
     */
    private static boolean isAvailable(Context mContext, String packageName) {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
