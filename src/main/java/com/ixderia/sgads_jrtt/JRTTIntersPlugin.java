/*
 * Shows an interstitial ad through the ad SDK and relays its outcome to the ad proxy's event
 * callback. initInApplication must run first to store the application and both config beans,
 * because showAd and every listener read them. showAd starts the SDK, keeps the activity weakly
 * and begins a load only when none is pending. The load listener shows the ad on that activity,
 * and the interaction listener maps click, show and dismiss to onClick, onSuccess and onClose.
 * mTTAdNative doubles as the pending marker: it is cleared on load error, on a vanished activity
 * and on dismissal, which lets the next showAd load again.
 */
package com.ixderia.sgads_jrtt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;

public class JRTTIntersPlugin implements IAdPlugins {

    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;
    private volatile TTAdNative mTTAdNative = null;
    /**
     * Held weakly so a pending load does not keep a finished activity alive.
     */
    private WeakReference<Activity> curShowActivity;

    private TTAdNative.InteractionAdListener interactionAdListener = new TTAdNative.InteractionAdListener() {

        @Override
        public void onError(int i, String s) {
            // Clearing the marker before reporting lets the next showAd start a fresh load.
            mTTAdNative = null;
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putInt("errCode", i);
                bundle.putString("errMsg", s);
                // Each event bundle carries appId and posId from adParamBean, so these listeners
                // rely on initInApplication having run.
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
            ttInteractionAd.setAdInteractionListener(adInteractionListener);
            // The activity may be gone by the time the load finishes; then nothing is shown and a
            // failure with errCode 0 is reported instead.
            Activity activity = curShowActivity.get();
            if (null != activity) {
                ttInteractionAd.showInteractionAd(activity);
            } else {
                mTTAdNative = null;
                ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
                if (null != callBack) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errCode", 0);
                    bundle.putString("errMsg", "当前无activity可供广告展示使用！");
                    bundle.putString("appId", adParamBean.appId);
                    bundle.putString("posId", adParamBean.posId);
                    callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                }
            }
        }

    };

    private TTInteractionAd.AdInteractionListener adInteractionListener = new TTInteractionAd.AdInteractionListener() {

        @Override
        public void onAdClicked() {
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onAdShow() {
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onAdDismiss() {
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            // Cleared after onClose so the next showAd creates a new ad native; a click alone
            // leaves it set.
            mTTAdNative = null;
        }

    };

    @Override
    public void initInApplication(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        // Only stores references; SDK setup waits until showAd.
        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    /**
     * Does nothing: loading happens inside showAd.
     */
    @Override
    public void loadAd(@NonNull Activity activity) {

    }

    @Override
    public synchronized void showAd(@NonNull Activity activity, String label) {
        //初始化穿山甲
        TTAdSdkInitHelper.initSDK(application, adParamBean.appId, true);
        // SDK setup and the permission request run on every showAd call, before any ad native is
        // created, and dereference adParamBean, so showAd before initInApplication fails here.
        TTAdSdkInitHelper.getTTAdManager().requestPermissionIfNecessary(application);

        curShowActivity = new WeakReference<>(activity);
        // While a request is pending, a repeated showAd only swaps the target activity, so the
        // loaded ad appears on the latest activity passed in; synchronized keeps two callers from
        // both seeing null and loading twice.
        if (null == mTTAdNative) {
            mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(activity);
            mTTAdNative.loadInteractionAd(getAdSlot(activity), interactionAdListener);
        }
    }

    @Override
    public void closeAd(@NonNull Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        // Always true; whether an ad can actually be shown is known only once the load started by
        // showAd finishes.
        return true;
    }

    // 按屏幕宽度构建插屏广告请求
    private AdSlot getAdSlot(Activity ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId((adParamBean != null) ? ("" + adParamBean.posId) : "")
                .setSupportDeepLink(true);
        // The requested image is square and 10 px narrower than the display; a 1080 px wide
        // display asks for 1070 x 1070.
        int ww = width - 10;
        return builder.setImageAcceptedSize(ww, ww).build();

    }

}
