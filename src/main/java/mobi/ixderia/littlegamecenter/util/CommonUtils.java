/*
 * Collects unrelated static helpers that share no state. They cover launching the Matisse image
 * picker and building GalleryFinal configs; styling the status bar and building layout params
 * pushed below it; canned private-chat phrases with matching emoji arrays; system queries
 * (foreground state, top activity, MAC address, connectivity); and formatting (file sizes, counts
 * in 万/亿, trimmed decimals, durations, age). The two picker methods return their results to the
 * calling Activity's onActivityResult under request codes 7 and 8, which is how callers tell them
 * apart.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.FunctionConfig;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.widget.CropImageView;
import com.zhihu.matisse.listener.OnSelectedListener;

import crossoverone.statuslib.AndroidBug5497Workaround;
import crossoverone.statuslib.StatusUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class CommonUtils {

    //获取头像
    public static void getHeadIsCropPhone(Activity activity, boolean isCamera) {
        // Opens a one-image picker with rectangle cropping; the chosen image reaches the
        // activity's onActivityResult under request code 7, and the listener only logs the first
        // selection.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)           //图片类型
                .showSingleMediaType(true)                  //是否只显示选择的类型的缩略
                .countable(true)                            //显示选择的顺序
                .capture(isCamera)                        //是否显示拍照控件
                .captureStrategy(new CaptureStrategy(true, "mobi.ixderia.littlegamecenter.fileprovider"))  //自定义provider
                .maxSelectable(1)                           //图片选择的最多数量
                /***********裁剪参数**************/
                .isCrop(true)
                .cropStyle(CropImageView.Style.RECTANGLE)
                .isCropSaveRectangle(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))    //列表中缩略图的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //方向
                .originalEnable(true)                      //显示原始按钮
                .maxOriginalSize(3)                        //原图最大大小
                .thumbnailScale(0.85f)                     //大略缩小比例
                .imageEngine(new GlideEngine())            //加载方式
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        // Both lists are checked for null and emptiness before get(0) is read for
                        // the log line.
                        if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() > 0) {
                            Log.d("Leo", uriList.size() + " " + uriList.get(0) + " " + pathList.size() + " " + pathList.get(0));
                        }
                    }
                })                                                   //监听选择图片
                .forResult(7);
    }

    //从相册选择图片（不裁剪）
    public static void getAlbumIsCropPhone(Activity activity,boolean isCamera, int maxSelectable) {
        // Same setup as getHeadIsCropPhone, except that cropping is off, the caller sets the
        // selection limit, and results come back under request code 8.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)           //图片类型
                .showSingleMediaType(true)                  //是否只显示选择的类型的缩略
                .countable(true)                            //显示选择的顺序
                .capture(isCamera)                        //是否显示拍照控件
                .isCrop(false)
                .captureStrategy(new CaptureStrategy(true, "mobi.ixderia.littlegamecenter.fileprovider"))  //自定义provider
                .maxSelectable(maxSelectable)                           //图片选择的最多数量
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))    //列表中缩略图的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //方向
                .originalEnable(true)                      //显示原始按钮
                .maxOriginalSize(3)                        //原图最大大小
                .thumbnailScale(0.85f)                     //大略缩小比例
                .imageEngine(new GlideEngine())            //加载方式
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() > 0) {
                            Log.d("Leo", uriList.size() + " " + uriList.get(0) + " " + pathList.size() + " " + pathList.get(0));
                        }
                    }
                })                                                   //监听选择图片
                .forResult(8);
    }

    /**
     * GalleryFinal options for taking one photo.
     */
    public static FunctionConfig getFunctionConfigNew() {
        // Delegates with a limit of 1, so both configs come from the same builder path.
        return getFunctionConfigMore(1);
    }

    /**
     * GalleryFinal options for picking up to maxSize photos.
     */
    public static FunctionConfig getFunctionConfigMore(int maxSize) {
        // Only the multi-select limit is set; every other option keeps the FunctionConfig.Builder
        // default.
        return new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize).build();
    }

    //设置黑色statusBar
    public static void setBarBlack(Activity context) {
        // Uses a translucent black bar color; apart from the color, this differs from setBarWhite
        // in the last setSystemStatus flag and in skipping AndroidBug5497Workaround.
        StatusUtil.setUseStatusBarColor(context, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(context, true, true);
    }

    //设置白色statusBar
    public static void setBarWhite(Activity context) {
        // The workaround is applied to the activity before the bar color and system flags are set.
        AndroidBug5497Workaround.assistActivity(context);
        StatusUtil.setUseStatusBarColor(context, 0, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(context, true, false);
    }

    /*
         * 根据年月日获取年龄
         */
    public static int getAge(Date birthDay) throws Exception {
        // The calendar starts at now; its year, month and day are read before setTime overwrites
        // it with the birthday, so this order of steps matters.
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Subtracts one year when this year's birthday has not arrived yet: when the current month
        // is earlier than the birth month, or the months match but the day is earlier. Example: a
        // year difference of 30, same month, today the 10th and birthday the 12th, gives 29.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth)
                    age--;
            } else {
                age--;
            }
        }
        return age;
    }

    //获取地址
    public static String getLocation() {
        String[] locationList = new String[]{"水星", "金星", "地球", "火星", "木星", "土星", "天王星", "海王星"};
        int secRandom = locationList.length;
        // A new Random is created on each call, and the returned name is drawn from the fixed
        // array.
        Random random = new Random();
        return locationList[random.nextInt(secRandom - 1)];
    }


    //私聊话术 第一条信息
    public static String[] getChatListFirst() {
        // Each of the three canned-phrase arrays (first, second, third message) holds six strings,
        // the same length as its emoji arrays.
        return new String[]{
                "你好呀",
                "有空一起游戏吗？",
                "我好喜欢你的头像~",
                "Hello你在吗~ ",
                "啊，终于找到你了",
                "我叫你一声你会应我吗？"
        };
    }

    //私聊话术 第一条 emoji
    public static String[] getChatEmojiFirst() {
        // Each entry is built from a Unicode code point with Character.toChars, which yields a
        // surrogate pair for values above 0xFFFF; entry i has the same code point as entry i of
        // getChatEmojiImgFirst.
        return new String[]{
                new String(Character.toChars(0x2764)),
                new String(Character.toChars(0x1F609)),
                new String(Character.toChars(0x1F618)),
                new String(Character.toChars(0x1F31F)),
                new String(Character.toChars(0x1F61A)),
                new String(Character.toChars(0x1F60F))
        };
    }

    //私聊话术 第一条 emoji Img
    public static String[] getChatEmojiImgFirst() {
        // Each name is "emoji_" followed by the lowercase hex code point, matching
        // getChatEmojiFirst index by index.
        return new String[]{
                "emoji_0x2764",
                "emoji_0x1f609",
                "emoji_0x1f618",
                "emoji_0x1f31f",
                "emoji_0x1f61a",
                "emoji_0x1f60f"
        };
    }

    //私聊话术 第二条
    public static String[] getChatListSecond() {
        return new String[]{
                "你好呀",
                "抓到一只高手！",
                "约一局吗？好久没遇到对手了",
                "你好厉害！",
                "本小白想和高手对战一场",
                "切磋一下吧，大神求轻虐 "
        };
    }

    //私聊话术 第二条 Emoji
    public static String[] getChatEmojiSecond() {
        // Index-aligned with getChatEmojiImgSecond: entry i carries the code point named in that
        // array's entry i.
        return new String[]{
                new String(Character.toChars(0x2764)),
                new String(Character.toChars(0x1f44f)),
                new String(Character.toChars(0x1F609)),
                new String(Character.toChars(0x1F631)),
                new String(Character.toChars(0x1F61D)),
                new String(Character.toChars(0x1F60A))
        };
    }

    //私聊话术 第二条 Emoji Img
    public static String[] getChatEmojiImgSecond() {
        return new String[]{
                "emoji_0x2764",
                "emoji_0x1f44f",
                "emoji_0x1f609",
                "emoji_0x1f631",
                "emoji_0x1f61d",
                "emoji_0x1f60a"
        };
    }


    //私聊话术 第三条
    public static String[] getChatListThird() {
        return new String[]{
                "别走呀，再来一局",
                "我们换个游戏吧",
                "加个好友呗，下次还找你玩",
                "玩得不错，关注了",
                "有事先走了哦，byebye~",
                "敢不敢再来一局"
        };
    }


    //私聊话术 第三条 emoji
    public static String[] getChatEmojiThird() {
        // Index-aligned with getChatEmojiImgThird in the same way as the first and second sets.
        return new String[]{
                new String(Character.toChars(0x1f47f)),
                new String(Character.toChars(0x1F60F)),
                new String(Character.toChars(0x1F618)),
                new String(Character.toChars(0x1F631)),
                new String(Character.toChars(0x270c)),
                new String(Character.toChars(0x1f44f))
        };
    }

    //私聊话术 第三条 emoji Img
    public static String[] getChatEmojiImgThird() {
        return new String[]{
                "emoji_0x1f47f",
                "emoji_0x1f60f",
                "emoji_0x1f618",
                "emoji_0x1f631",
                "emoji_0x270c",
                "emoji_0x1f44f"
        };
    }


    //获取statusBar高度
    public static int getBarHeight(Context context) {
        Resources myResources = context.getResources();
        // Resolves the platform's own status_bar_height dimension by name; if the resource is not
        // found the id is 0 and the method returns 0.
        int idStatusBarHeight = myResources.getIdentifier("status_bar_height",
                "dimen", "android");
        return idStatusBarHeight > 0 ? context.getResources().getDimensionPixelSize(idStatusBarHeight) : 0;
    }

    //top title linearLayout
    public static LinearLayout.LayoutParams initTopLl(Context context, int dpTop) {
        // The top margin is the status bar height plus dpTop; dpTop is added as-is, with no
        // density conversion.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llParams.setMargins(0, StatusUtil.getStatusBarHeight(context) + dpTop, 0, 0);
        return llParams;
    }

    //top title relativeLayout
    public static RelativeLayout.LayoutParams initTopRl(Context context, int dpTop) {
        // Same margin rule as initTopLl, but with wrap-content size for RelativeLayout parents.
        RelativeLayout.LayoutParams rlParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParms.setMargins(0,StatusUtil.getStatusBarHeight(context) + dpTop,0,0);
        return rlParms;
    }
    //top title relativeLayout
    public static RelativeLayout.LayoutParams initTopRl(Context context) {
        // The 48 height goes to LayoutParams as raw pixels; the top margin is just the status bar
        // height.
        RelativeLayout.LayoutParams rlParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48);
        rlParms.setMargins(0,StatusUtil.getStatusBarHeight(context),0,0);
        return rlParms;
    }


    /**
     * app是否在在前台运行
     */

    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) GameApplication.getsInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = GameApplication.getsInstance().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }

        // Returns true only for a process whose name equals the package name and whose importance
        // is IMPORTANCE_FOREGROUND; processes with other names are ignored.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    //audio share string
    public static String[] getVoiceShareTitle() {
        return new String[]{
                "做什么不重要，能陪你才是最重要的~",
                "原来声音好听的小哥哥小姐姐都在这里~",
                "聊心事、玩游戏、听音乐、撒狗粮，我等你~",
                "原来语音房可以这么玩啊~来陪我一起吧",
        };
    }

    //获取TopActivity
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for a single running task and returns the class name of its top activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        return (runningTaskInfos.get(0).topActivity.getClassName());


    }

    //获取当前手机的macAddress
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (null == wifi ? null : wifi.getConnectionInfo());
        if (!wifi.isWifiEnabled()) {
            //必须先打开，才能获取到MAC地址
            wifi.setWifiEnabled(true);
            wifi.setWifiEnabled(false);
        }
        // Returns null when the WifiManager gave no connection info.
        return (null == info ? null : info.getMacAddress());
    }

    /**
     * 判断是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {

        // Any exception while reading connectivity is swallowed and reported as no connection.
        try {
            ConnectivityManager nw = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = nw.getActiveNetworkInfo();
            // All four conditions must hold: the info exists, is available, is connected, and is
            // in the CONNECTED state.
            if (info != null && info.isAvailable() && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Picks the largest binary unit the size reaches, with one decimal via "###.0": 1536 gives
     * "1.5KB", 1048576 gives "1.0MB"; values under 1024 print as whole bytes, and zero or negative
     * values give "0B".
     */
    public static String getSize(long size) {
        StringBuffer bytes = new StringBuffer();

        DecimalFormat format = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        } else if (size < 1024) {
            if (size <= 0) {
                bytes.append("0B");
            } else {
                bytes.append((int) size).append("B");
            }
        }
        return bytes.toString();
    }

    public static void measureWidthAndHeight(View view) {
        // Measures with UNSPECIFIED in both dimensions, so getMeasuredWidth and getMeasuredHeight
        // then report the view's natural size before any layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 格式化数字：一万以下原样显示，以上以万/亿为单位，保留一位小数
     * @param num
     * @return
     */
    public static String formatNum(int num) {
        return formatNum(num, false);
    }

    public static String formatNum(int num, Boolean isLive) {
        StringBuffer showStr = new StringBuffer();
        // A null Boolean is treated as false, i.e. normal formatting.
        isLive = (isLive == null) ? false : isLive;
        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal tenK = new BigDecimal("10000");
        BigDecimal tenHK = new BigDecimal("100000000");
        BigDecimal numBig = new BigDecimal(num);
        String div = "";
        String unit = "";
        // In live mode, values up to 999 are returned as-is and anything from 1000 up returns
        // "999+".
        if (isLive) {
            if (numBig.compareTo(thousand) != 0 && numBig.compareTo(thousand) != 1) {
                return num + "";
            } else {
                return "999+";
            }

        }
        // Values below 10000, negatives included, are shown unchanged.
        if (numBig.compareTo(tenK) == -1) {
            showStr.append(numBig.toString());

        } else if (numBig.compareTo(tenK) == 0 && numBig.compareTo(tenK) == 1
                || numBig.compareTo(tenHK) == -1) {
            // Division by a power of ten always terminates, so the plain divide gives an exact
            // decimal string, e.g. 12345 gives "1.2345".
            div = numBig.divide(tenK).toString();
            unit = "万";
        } else if (numBig.compareTo(tenHK) == 0 || numBig.compareTo(tenHK) == 1) {
            div = numBig.divide(tenHK).toString();
            unit = "亿";
        }
        // Keeps one decimal by truncation and drops it when it is 0: 12345 gives "1.2万", 15999
        // gives "1.5万", 10500 gives "1万", 120000 gives "12万".
        if (!"".equals(div)) {
            int index = div.indexOf(".");
            if (index == -1) {
                showStr.append(div);
                showStr.append(unit);
            } else {
                if (!div.substring(index + 1, index + 1 + 1).equals("0")) {
                    showStr.append(div.substring(0, index + 1 + 1));
                    showStr.append(unit);
                } else {
                    showStr.append(div.substring(0, index + 1 - 1));
                    showStr.append(unit);
                }
            }
        }
        if (showStr.length() == 0) return "0";
        return showStr.toString();
    }

    /**
     * 提供（相对）精确的乘法运算
     *
     * @param d1
     * @param d2
     * @return
     */
    public static float multply(float d1, float d2) {
        // Going through Float.toString multiplies the short decimal forms rather than the binary
        // float values, and the product is rounded back to float only once.
        BigDecimal b1 = new BigDecimal(Float.toString(d1));
        BigDecimal b2 = new BigDecimal(Float.toString(d2));
        return b1.multiply(b2).floatValue();
    }

    public static String getShowNum(String priceEnd) {
        // Trims only when a dot appears after the first character, so integers such as "100" keep
        // their zeros: "12.500" becomes "12.5", and "12.000" becomes "12." and then "12".
        if (priceEnd.indexOf(".") > 0) {
            //正则表达
            priceEnd = priceEnd.replaceAll("0+?$", "");//去掉后面无用的零
            priceEnd = priceEnd.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点

        }
        return priceEnd;
    }

    //以时分秒的形式显示时间     比如12:32
    public static String formatTime(long l) {
        int i = (int) (l / 1000);//总秒数
        // Rounds milliseconds to seconds: a remainder above 500 rounds up, while exactly 500
        // rounds down.
        if (l % 1000 > 500) i = i + 1;
        int hours = i / 3600;//取整获取小时
        i -= 3600 * hours;
        int minute = i / 60;//取整获取分钟

        i -= 60 * minute;
        int seconds = i % 60;

        StringBuffer sb = new StringBuffer();
        // The hours part appears only when it is non-zero; every part is padded to two digits, so
        // 3725600 ms gives "01:02:06" and 65000 ms gives "01:05".
        if (hours > 0) {
            sb.append(hours > 9 ? hours + ":" : "0" + hours + ":");
        }
        sb.append(minute > 9 ? minute + ":" : ("0" + minute + ":"))
                .append(seconds > 9 ? seconds : ("0" + seconds));

        return sb.toString();
    }
}
