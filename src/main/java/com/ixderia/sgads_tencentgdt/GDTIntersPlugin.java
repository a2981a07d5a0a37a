/*
 * Shows an interstitial ad through the SDK's UnifiedInterstitialAD and reports its lifecycle to
 * the proxy's event callback. initInApplication stores the application, scene and parameter beans,
 * and showAd later uses them to build an ad. showAd creates and loads an ad only when none is
 * held, and the listener displays it as soon as it is received. The listener clears the held ad on
 * no-ad and on close, so the next showAd builds a fresh one. It forwards exposure, click, close
 * and failure as onSuccess, onClick, onClose and onFaile, each with the scene name and SDK name.
 */
package com.ixderia.sgads_tencentgdt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;

public class GDTIntersPlugin implements IAdPlugins {
    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;

    /**
     * The ad being loaded or on screen. showAd sets it and the listener clears it on no-ad or
     * close; null means the next showAd may create a new one.
     */
    private volatile UnifiedInterstitialAD mInterstitialV2;

    @Override
    public void initInApplication(@NonNull Application application, @NonNull  ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Activity activity) {

    }

    /**
     * Keeps the activity from the latest showAd weakly, so holding it does not stop the activity
     * from being collected.
     */
    private volatile WeakReference<Activity> curShowActivity;
    @Override
    public synchronized void showAd(@NonNull Activity activity, String targetActivityClass) {
        this.curShowActivity = new WeakReference<>(activity);

        // Because a held ad blocks creation, a second showAd while one is loading or visible does
        // nothing. Without parameters from initInApplication, nothing is loaded.
        if (mInterstitialV2 == null && adParamBean != null) {
            mInterstitialV2 = new UnifiedInterstitialAD(activity, adParamBean.appId, adParamBean.posId, mTencentIntersListenerV2);
            mInterstitialV2.loadAD();
        }
    }

    /**
     * This one listener is passed to every ad built in showAd. It reads adSenceBean and
     * adParamBean, so initInApplication must have run before any callback fires.
     */
    private UnifiedInterstitialADListener mTencentIntersListenerV2 = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // Showing right on receipt makes one showAd call cover both loading and display.
            mInterstitialV2.show();
        }
        @Override
        public void onNoAD(AdError adError) {
            // Clearing the held ad before reporting lets a later showAd retry with a new instance.
            mInterstitialV2 = null;

            ISGAdsADEventCallBack adsADEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adsADEventCallBack != null)
            {
                Bundle bundle = new Bundle();
                // Failures carry the SDK error code and message, while the other events carry
                // appId and posId.
                bundle.putInt("errCode", adError.getErrorCode());
                bundle.putString("errMsg", adError.getErrorMsg());
                adsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onADClosed() {
            // Releasing the closed ad is what allows the next showAd to load again.
            mInterstitialV2 = null;

            ISGAdsADEventCallBack adsADEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adsADEventCallBack != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adsADEventCallBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onADClicked() {

            ISGAdsADEventCallBack adsADEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adsADEventCallBack != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                adsADEventCallBack.onClick( adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onADExposure() {

            ISGAdsADEventCallBack adsADEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (adsADEventCallBack != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                // Exposure, not receipt, is what the proxy sees as success.
                adsADEventCallBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {

        }

    };



    @Override
    public void closeAd(@NonNull Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        // Returns true whatever the state, because loading happens inside showAd.
        return true;
    }

}
