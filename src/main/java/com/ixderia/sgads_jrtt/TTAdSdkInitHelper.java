/*
 * Initialises the TT ad SDK at most once per process and hands out its TTAdManager. initSDK is
 * synchronized and guarded by alreadInit. The first call configures the SDK with the given appId
 * and records it. Later calls only log an error when they pass a different appId, then return.
 * getTTAdManager returns the cached manager, fetching it from TTAdSdk while it is still null.
 */
package com.ixderia.sgads_jrtt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixderia.android.tools.AppInfoHelper;

/**
 * 头条广告的SDK初始化工具类
 *
 */
public final class TTAdSdkInitHelper {
    public static final String TAG = TTAdSdkInitHelper.class.getSimpleName();

    private static volatile boolean alreadInit = false;
    private static volatile TTAdManager ttAdManager = null;
    private static volatile String useAppId = null;


    public static synchronized void initSDK(@NonNull Context context, @NonNull String appId, boolean supportMultiProcess) {
        // This check runs before the alreadInit guard, so a second, different appId is still
        // logged after init. The first appId stays in effect.
        if (!TextUtils.isEmpty(useAppId) && !useAppId.equals(appId)) {
            Log.e(TAG, "配置了2个appId，一个是：" + useAppId + ";另一个是：" + appId + "请检查一下配置！！！");
        }

        if (alreadInit) {
            return;
        }

        TTAdSdk.init(
                context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false)
                        .appName(AppInfoHelper.getAppName(context))
                        .titleBarTheme(1)
                        .allowShowNotify(false)
                        .allowShowPageWhenScreenLock(false)
                        .debug(false)
                        .directDownloadNetworkType(4, 5)
                        .supportMultiProcess(supportMultiProcess)
                        .build());
        Log.i("<=ActivityLifecycle=>", "TTAdSdk.init()");
        ttAdManager = TTAdSdk.getAdManager();
        useAppId = appId;
        // The flag is set last, so if TTAdSdk.init throws, alreadInit stays false and the next
        // call tries again.
        alreadInit = true;
    }

    /**
     * Not synchronized. If called before initSDK, it fetches the manager from TTAdSdk directly and
     * caches whatever it returns.
     */
    public static TTAdManager getTTAdManager() {
        if (null == ttAdManager) {
            ttAdManager = TTAdSdk.getAdManager();
        }
        return ttAdManager;
    }
}
