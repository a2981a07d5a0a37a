/*
 * Shows a full-screen video ad through the TT SDK and relays its show, click, close and failure
 * events to the SGAdsProxy event callback, with the app and position IDs attached. showAd
 * initialises the shared SDK through TTAdSdkInitHelper and keeps the activity by weak reference.
 * It starts a load only when mTTAdNative is null, meaning no load or show is running. The load
 * listener attaches the interaction listener and shows the ad in the remembered activity if that
 * activity still exists. initInApplication must run before showAd, because every path reads the
 * stored beans.
 */
package com.ixderia.sgads_jrtt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;

public class JRTTVideo2Inters implements IAdPlugins {
    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;
    /**
     * Weak, so a pending load does not keep a finished activity reachable. Each showAd call
     * overwrites it, so the ad appears in the most recent caller's activity.
     */
    private WeakReference<Activity> curShowActivity;


    @Override
    public void initInApplication(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    /**
     * Non-null while a load or show is in progress. The load-error and close callbacks, and a load
     * with no activity left to show in, reset it to null, so the next showAd starts a new load.
     */
    private volatile TTAdNative mTTAdNative;

    @Override
    public synchronized void showAd(@NonNull Activity activity, String targetActivity) {
        // After the first successful init, initSDK returns early, so calling it on every show
        // costs little.
        TTAdSdkInitHelper.initSDK(application, adParamBean.appId, true);
        TTAdSdkInitHelper.getTTAdManager().requestPermissionIfNecessary(application);
        curShowActivity = new WeakReference<Activity>(activity);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(activity);
            // The loaded ad is shown as soon as it arrives instead of being kept for later, which
            // is why loadAd is empty.
            mTTAdNative.loadFullScreenVideoAd(getAdSlot(activity), fullScreenVideoAdListener);
        }
    }

    private AdSlot getAdSlot(Activity activity) {
        // For example, a 1080 px wide display gives width 1070, which becomes a 1070 by 1070
        // accepted image size.
        int width = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        width = width - 10;
        return new AdSlot.Builder()
                .setCodeId(adParamBean != null ? "" + adParamBean.posId : "")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, width)
                .setOrientation(getOrientation(activity))
                .build();
    }

    // 2 = horizontal, 1 = vertical
    private int getOrientation(Activity activity) {
        // Any orientation other than landscape, such as an undefined one, falls back to 1, the
        // same as portrait.
        int ret = 1;
        int currentorientation = activity.getResources().getConfiguration().orientation;
        if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            ret = 2;
        } else if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
            ret = 1;
        } else {
            ret = 1;
        }
        return ret;
    }


    @Override
    public void closeAd(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Activity activity) {

    }

    private TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            mTTAdNative = null;
            // A failure is reported only when a callback is registered. Otherwise it is dropped
            // silently.
            ISGAdsADEventCallBack adEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("errCode", errCode);
                bundle.putString("errMsg", errMsg);
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // The listener is attached before the ad is shown, so the onAdShow event raised by
            // showing is delivered.
            ad.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
            // The activity may have been garbage-collected while the ad loaded. In that case the
            // load is reported as a failure with errCode 0, and the ad is never shown.
            Activity curActivity = curShowActivity.get();
            if (curActivity != null) {
                ad.showFullScreenVideoAd(curActivity);
            } else {
                mTTAdNative = null;
                ISGAdsADEventCallBack adEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
                if (adEventCallBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errCode", 0);
                    bundle.putString("errMsg", "当前无activity可供广告展示使用！");
                    bundle.putString("appId", adParamBean.appId);
                    bundle.putString("posId", adParamBean.posId);
                    adEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                }
            }
        }

        @Override
        public void onFullScreenVideoCached() {

        }
    };
    /**
     * Maps onAdShow to onSuccess, a bar click to onClick and close to onClose. Completion and skip
     * of the video are not reported.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            ISGAdsADEventCallBack adEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            ISGAdsADEventCallBack adEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }

        }

        @Override
        public void onAdClose() {
            // The field is cleared before onClose is sent, so a handler that calls showAd again
            // starts a fresh load instead of being ignored.
            mTTAdNative = null;
            ISGAdsADEventCallBack adEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adEventCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }

    };

    @Override
    public boolean isAdReady() {
        // showAd loads and shows on demand, so there is no preloaded state to check.
        return true;
    }
}
