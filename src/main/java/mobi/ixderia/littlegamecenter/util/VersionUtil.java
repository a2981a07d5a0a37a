/*
 * Gathers static helpers: app info lookups, timestamp formatting, request parameter helpers (key
 * sorting, query building, URL decoding, Base64), DownloadManager requests for the app package and
 * game archives, installer launch and device id lookup. The class keeps no state of its own;
 * getIndexTime reads two saved preference values. Most lookup failures are caught and turned into
 * empty or zero defaults instead of exceptions.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.view.MapKeyComparator;

public class VersionUtil {
    /**
     * Returns an empty string if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionNo = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionNo = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionNo;
    }

    /**
     * Returns 0 on lookup failure, which getVersionCode turns into "0".
     */
    public static int getIntVersionCode(Context context) {
        int versionNo = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionNo = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionNo;
    }

    /**
     * 获取渠道名称
     * @return
     */
    public static String getChannel() {
        // Reads a channel key from manifest meta-data; a missing or empty value leaves the empty
        // default.
        String channel = "";
        try {
            ApplicationInfo appInfo = GameApplication.getsInstance().getPackageManager()
                    .getApplicationInfo(GameApplication.getsInstance().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String channelTmp = appInfo.metaData.getString("UMENG_CHANNEL");
                if (channelTmp != null && !channelTmp.isEmpty()) {
                    channel = channelTmp;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(getIntVersionCode(context));
    }

    //时间戳转时间字符串
    public static String timeStampToStr(long stamp) {
        // Stamps are in seconds; multiplying by 1000 gives the milliseconds Date expects,
        // formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(stamp * 1000);
        return format.format(date);
    }

    public static String formatDate(long stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(stamp * 1000);
        return format.format(date);
    }

    public static String getTime(long stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(stamp * 1000);
        // Splits on the space and keeps the HH:mm:ss half.
        String[] times = format.format(date).split("\\s");
        if (times.length > 1) {
            return times[1];
        }
        return null;
    }

    public static String getStampTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getRandomNum() {
        // Math.random() lies in [0, 1), so 9x+1 lies in [1, 10) and the result is a six-digit
        // number from 100000 to 999999.
        return String.valueOf((int) ((9 * Math.random() + 1) * 100000));
    }

    public static String getIndexTime() {
        int timeIndex = SpApi.getIntByKey(GameApplication.getsInstance(), "timeIndex", 0);
        int timeNow = SpApi.getIntByKey(GameApplication.getsInstance(), "timeNow", 0);
        long now = System.currentTimeMillis() / 1000;
        // With no stored timeIndex the local clock is used. Otherwise the seconds elapsed since
        // the stored timeNow are added to timeIndex, so timeIndex 5000, timeNow 1000 and now 1300
        // give 5300.
        return timeIndex == 0 ? String.valueOf(now) : String.valueOf((int) (now - timeNow + timeIndex));
    }

    /**
     * Map 根据key排序
     *
     * @param map
     * @return
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Null or empty input returns null, not an empty map; otherwise a TreeMap copies the
        // entries in the order MapKeyComparator defines.
        if (map == null || map.isEmpty()) {
            return null;
        } else {
            Map<String, String> treeMap = new TreeMap<>(new MapKeyComparator());
            treeMap.putAll(map);
            return treeMap;
        }
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by &, so a sorted
     * map gives a stable order. The whole string is URL-encoded, then %3D and %26 become = and &
     * again; for example, {a: "x y", b: "1"} gives a=x+y&b=1. An = or & inside a value is restored
     * too. An empty map reaches substring(0, -1), which throws StringIndexOutOfBoundsException.
     */
    public static String http_build_query(Map<String, String> map) {
        String temp = "";
        for (Map.Entry<String, String> item : map.entrySet()) {
            temp += item.getKey() + "=" + item.getValue() + "&";
        }
        // 去掉末尾的&，编码后再还原=和&
        temp = temp.substring(0, temp.length() - 1);
        try {
            temp = URLEncoder.encode(temp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        temp = temp.replace("%3D", "=");
        temp = temp.replace("%26", "&");
        return temp.trim();
    }

    public static String urldecode(String src) {
        String ret = "";
        try {
            // Any decoding failure, such as a malformed % escape, leaves the empty string.
            ret = URLDecoder.decode(src, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.trim();
    }

    /**
     * base64编码
     *
     * @param input
     * @return
     */
    public static String getBase64(String input) {
        String output = "";
        try {
            if (input != null) {
                // Uses the platform default charset. Base64.DEFAULT adds line breaks, including a
                // trailing newline. Null input gives an empty string.
                output = Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static void downLoadApk(String path, Context context) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Saves to a download folder in the app's external files directory, named with today's
        // date as yyyy_MM_dd_littleGame.apk.
        request.setDestinationInExternalFilesDir(context, "download",
                new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date()) + "_littleGame.apk");
        request.setTitle("魔力小游戏App下载");
        downloadManager.enqueue(request);
    }

    /**
     * From Android 7.0 (API 24), file URIs shared with another app are rejected, so a FileProvider
     * content URI is used and the installer gets temporary read permission; older versions pass
     * the file URI directly. The authority string must match the provider declared in the
     * manifest. NEW_TASK lets a non-activity context start the installer.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // "mobi.ixderia.littlegamecenter.fileprovider"即是在清单文件中配置的authorities
            data = FileProvider.getUriForFile(context, "mobi.ixderia.littlegamecenter.fileprovider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 下载游戏
     *
     * @param path
     * @param fileName
     * @param context
     */
    public static void downGame(String path, String fileName, Context context) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Stored as fileName.zip in a littleGame folder of the app's external files, fetched over
        // Wi-Fi only.
        request.setDestinationInExternalFilesDir(context, "littleGame", fileName + ".zip");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        downloadManager.enqueue(request);
    }

    /**
     * 获得手机IMEI码
     *
     * @param context
     * @return
     */
    public static final String getIMEI(Context context) {
        // A null id or a SecurityException, thrown when phone-state permission is missing, both
        // end as an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei == null) {
                imei = "";
            }
            return imei;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }
}
