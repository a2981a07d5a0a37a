/*
 * Returns the pixel height to reserve for a screen notch or cutout on the current device, or 0
 * when none is found. hasNotchInScreenHeight picks a vendor branch from Build.MANUFACTURER. Each
 * vendor getter first runs a vendor probe to see whether a notch exists, and only then measures
 * it. The probes use reflection on hidden system classes, a package-manager feature or a global
 * setting. Several branches return getStatusBarHeight as the notch height, and getNotchSizeAtAll
 * handles an empty or unlisted manufacturer. The class keeps no state, so every call probes the
 * device again.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.jiguang.imui.utils.DisplayUtil;

public class NotchScreenHeight {
    // 是否有凹槽或刘海
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;// 是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;// 是否有圆角

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, which is why only a positive id is read and the height
        // otherwise stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        } else {
            height = 0;
        }
        return height;
    }

    /**
     * 获取刘海屏高度
     *
     * @param activity
     * @return
     */
    public static int hasNotchInScreenHeight(Activity activity) {
        int notchInScreenHeight = 0;
        // Matching is case-insensitive, so "Huawei" and "HUAWEI" take the same branch; a null or
        // empty value and any unlisted vendor both end in getNotchSizeAtAll.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) //厂商为空
            notchInScreenHeight = getNotchSizeAtAll(activity);
        else if (manufacturer.equalsIgnoreCase("HUAWEI"))
            notchInScreenHeight = getNotchSizeAtHuawei(activity);
        else if (manufacturer.equalsIgnoreCase("xiaomi"))
            notchInScreenHeight = getNotchSizeAtXiaoMi(activity);
        else if (manufacturer.equalsIgnoreCase("oppo"))
            notchInScreenHeight = getNotchSizeAtOppo(activity);
        else if (manufacturer.equalsIgnoreCase("vivo"))
            notchInScreenHeight = getNotchSizeAtVivo(activity);
        else if (manufacturer.equalsIgnoreCase("Meizu"))
            notchInScreenHeight = getNotchSizeAtMeizu(activity);
        else notchInScreenHeight = getNotchSizeAtAll(activity);
        return notchInScreenHeight;
    }

    /**
     * Android P刘海屏全面屏适配方案
     * 
     * @param activity
     */
    public static int getNotchSizeAtAll(Activity activity) {
        // getDisplayCutout exists only from API 28, so older releases report 0. The decor view
        // must already be attached to a window, since getRootWindowInsets returns null before
        // that.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            // The cutout's bounds are not read; when a cutout exists, the status-bar height is
            // returned as the notch height.
            if (cutout != null)
                return getStatusBarHeight(activity);//状态栏的高度
            else
                return 0;
        }
        return 0;
    }

    /**
     * 判断vivo是否有凹槽
     * 
     * @param activity
     * @return
     */
    private static boolean hasNotchVIVO(Activity activity) {
        try {
            // Loads FtFeature by name and calls its static isFeatureSupport(int) reflectively, so
            // the receiver argument is ignored. Any failure, such as the class being absent, is
            // printed and reported as no notch.
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            boolean bool = (boolean) method.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            return bool;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取Vivo凹槽的高度
     * 
     * @param activity
     * @return
     */
    public static int getNotchSizeAtVivo(Activity activity) {
        // A detected notch is reported as a fixed 32 dp, converted through DisplayUtil.dp2px.
        boolean hasNotch = hasNotchVIVO(activity);
        if (!hasNotch)
            return 0;
        else
            return DisplayUtil.dp2px(activity, 32f);
    }

    /**
     * 判断Oppo是否有刘海
     * 
     * @param activity
     * @return
     */
    private static boolean hasNotchOPPO(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取Oppo刘海的高度
     * 
     * @param activity
     * @return
     */
    public static int getNotchSizeAtOppo(Activity activity) {
        // When the feature is present, a fixed 80 is returned as is, with no density conversion.
        boolean hasNotch = hasNotchOPPO(activity);
        if (!hasNotch)
            return 0;
        else
            return 80;
    }

    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            // Reads the system property ro.miui.notch through the hidden SystemProperties.getInt
            // via reflection, with 1 as the default. An unset property therefore yields 1 and
            // counts as a notch, while a reflection failure leaves ret false.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);

            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 1);
            if (result == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取小米凹槽的高度
     * 
     * @param activity
     * @return
     */
    public static int getNotchSizeAtXiaoMi(Activity activity) {
        // Once the property check passes, the status-bar height is returned as the notch height.
        boolean hasNotch = hasNotchXiaoMi(activity);
        if (!hasNotch)
            return 0;
        else
            return getStatusBarHeight(activity);
    }

    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            // Loads the class through the activity's class loader. Any exception leaves ret false,
            // and because the return sits in finally the method always yields ret.
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    public static int getNotchSizeAtHuawei(Activity activity) {
        boolean hasNotch = hasNotchHw(activity);
        if (!hasNotch)
            return 0;
        // Defaults to {0, 0}, so a failed reflective call still yields 0 from ret[1].
        int[] ret = new int[] { 0, 0 };
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Element 1 of the returned array is taken as the height. Because the return is in
            // finally, each catch below only logs, and ret[1] is still returned.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        } finally {
            return ret[1];
        }
    }

    /**
     * 是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchMeizu(Activity activity) {
        boolean ret = false;
        try {
            // Reads the static boolean IS_FRINGE_DEVICE from the vendor class; get(null) is valid
            // only because the field is static.
            Class<?> ftFeature = Class.forName("flyme.config.FlymeFeature");
            Field isFringeDevice = ftFeature.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) isFringeDevice.get(null);

            // 在 FRINGE DEVICE 上面判断是否隐藏
            if (ret == true) {
                // A global setting of 1 reports the notch as absent; a missing setting defaults to
                // 0 and keeps it.
                int result = Settings.Global.getInt(activity.getContentResolver(), "mz_fringe_hide", 0);
                if (result == 1)// 如果返回1，那么是隐藏状态
                    ret = false;
                else
                    ret = true;// 否则还是保持之前的样式
            }
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    /**
     * 获取魅族刘海的高度
     * 
     * @param activity
     * @return
     */
    public static int getNotchSizeAtMeizu(Activity activity) {
        boolean hasNotch = hasNotchMeizu(activity);
        if (!hasNotch)
            return 0;
        int result = 0;
        Resources res = activity.getResources();
        // Height comes from the framework dimension fringe_height; if that resource is absent, 0
        // is returned even though a notch was detected.
        int resourceId = res.getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0)
            result = res.getDimensionPixelSize(resourceId);
        return result;
    }
}
