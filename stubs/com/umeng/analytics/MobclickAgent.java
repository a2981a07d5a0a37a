// Stand-in for Umeng analytics' MobclickAgent: accepts the calls and logs the events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Logs only; no event is recorded or uploaded.
     */
    public static void onEvent(Context context, String event) {
        Log.d("MobclickAgent", event);
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
