/*
 * Gates all logging behind the static sDebug switch: each method writes only when sDebug is true,
 * and since the field starts false, nothing is logged until some code sets it. println writes to
 * standard output or prints a stack trace, while v, d, i, w and e forward to the matching
 * android.util.Log level, using the fixed LogUtils tag unless a tag is passed.
 */
package mobi.ixderia.littlegamecenter.util;

import android.util.Log;

public class LogUtils {

    /**
     * log开关
     */
    public static boolean sDebug;

    /**
     * Tag used by the overloads that take no tag argument.
     */
    private static final String TAG = "LogUtils";

    /**
     * This is a simple log println
     */
    public static void println(Object object) {
        // The flag is read on every call, so changing sDebug takes effect at once.
        if (LogUtils.sDebug) {
            System.out.println(object);
        }
    }

    public static void println(Throwable throwable) {
        if (LogUtils.sDebug) {
            // printStackTrace writes to the standard error stream, not through android.util.Log.
            throwable.printStackTrace();
        }
    }

    public static void v(String msg) {
        if (LogUtils.sDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void v(Throwable t) {
        if (LogUtils.sDebug) {
            // Throwable-only overloads log a fixed marker such as "[v]" as the message with the
            // stack trace attached; d, i, w and e follow the same pattern with their own marker.
            Log.v(TAG, "[v]", t);
        }
    }

    public static void v(String tag, String msg) {
        if (LogUtils.sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable t) {
        if (LogUtils.sDebug) {
            Log.v(tag, msg, t);
        }
    }

    public static void d(String msg) {
        if (LogUtils.sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(Throwable t) {
        if (LogUtils.sDebug) {
            Log.d(TAG, "[d]", t);
        }
    }

    public static void d(String tag, String msg) {
        if (LogUtils.sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (LogUtils.sDebug) {
            Log.d(tag, msg, t);
        }
    }

    public static void i(String msg) {
        if (LogUtils.sDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void i(Throwable t) {
        if (LogUtils.sDebug) {
            Log.i(TAG, "[i]", t);
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtils.sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (LogUtils.sDebug) {
            Log.i(tag, msg, t);
        }
    }

    public static void w(String msg) {
        if (LogUtils.sDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void w(Throwable t) {
        if (LogUtils.sDebug) {
            Log.w(TAG, "[w]", t);
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtils.sDebug) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (LogUtils.sDebug) {
            Log.w(tag, msg, t);
        }
    }

    public static void e(String msg) {
        if (LogUtils.sDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable t) {
        if (LogUtils.sDebug) {
            Log.e(TAG, "[e]", t);
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtils.sDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (LogUtils.sDebug) {
            Log.e(tag, msg, t);
        }
    }

}
