/*
 * Plays rewarded video through SGGdtRewardVideoAD, keeping one instance in a static field that
 * every plugin instance shares. loadAd builds and loads a new ad only when no ad is running and
 * the held one is missing, already shown, or within one second of expiry. The wrapped listener
 * resets hasAdRunning on close or error. showAd applies the same check, calls loadAd, replaces any
 * earlier countdown with a 30-second timer and hands it to the ad's listener. When the timer
 * finishes, it reports onFaile, cancels the ad and clears all state; both public methods are
 * synchronized on the plugin.
 */
package com.ixderia.sgads_tencentgdt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgads_tencentgdt.sgextend.SGGdtRewardVideoAD;
import com.ixderia.sgads_tencentgdt.sgextend.SGGdtRewardVideoADListener;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;

public class GDTMediaPlugin implements IAdPlugins {

    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;

    /**
     * Static, so an ad loaded through one plugin instance is seen, reused or replaced by all of
     * them.
     */
    private static volatile SGGdtRewardVideoAD rewardVideoAD;
    private WeakReference<Activity> curShowActivity;
    /**
     * Timer created by the latest showAd; it is passed into each new ad's listener.
     */
    private CountDownTimer countDownTimer;

    /**
     * True from the loadAD call until close, error or timer expiry, and blocks new loads in that
     * time.
     */
    private volatile boolean hasAdRunning = false;

    @Override
    public void initInApplication(Application application, ADSenceBean adSenceBean, AdParamBean adParamBean) {

        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(Activity activity) {
    }

    @Override
    public synchronized void loadAd(Activity activity) {
        curShowActivity = new WeakReference<Activity>(activity);

        if (hasAdRunning)
            return;

        // Example: with an expire timestamp of 100000 ms elapsed-realtime, any call at 99000 or
        // later treats the ad as expired and replaces it.
        if (rewardVideoAD == null || rewardVideoAD.hasShown()
                || (SystemClock.elapsedRealtime() >=  rewardVideoAD.getExpireTimestamp() - 1000)
                ) {

            rewardVideoAD = new SGGdtRewardVideoAD(activity, adParamBean.appId, adParamBean.posId,
                    new SGGdtRewardVideoADListener(this.adSenceBean, this.adParamBean) {
                        @Override
                        public void onADClose() {
                            super.onADClose();
                            hasAdRunning = false;
                        }

                        @Override
                        public void onError(AdError adError) {
                            super.onError(adError);
                            hasAdRunning = false;
                        }
                    });

            // At this point countDownTimer is whatever an earlier showAd left, possibly null.
            // showAd installs the new timer after loadAd returns.
            rewardVideoAD.getRewardVideoADListener().setCountDownTimer(countDownTimer);
            rewardVideoAD.loadAD();
            hasAdRunning = true;
        }
    }

    @Override
    public synchronized void showAd(Activity activity, String targetActivityClass) {

        if (rewardVideoAD == null || rewardVideoAD.hasShown()
                || (SystemClock.elapsedRealtime() >= rewardVideoAD.getExpireTimestamp() - 1000)
                ) {

            // loadAd returns early while hasAdRunning is set, so the timer below may watch an ad
            // loaded earlier. When the held ad is valid and unshown, showAd does nothing itself.
            loadAd(activity);

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            //这里要处理超时中断任务
            countDownTimer = new CountDownTimer(30000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    ISGAdsADEventCallBack adsADEventCallBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
                    if (adsADEventCallBack != null)
                    {
                        Bundle bundle = new Bundle();
                        // Code 0 with a fixed message separates this timeout from SDK errors.
                        bundle.putInt("errCode", 0);
                        bundle.putString("errMsg", "广告没反应，30秒倒计时时间到！");
                        adsADEventCallBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                    }
                    rewardVideoAD.cancelAd();
                    // Clearing the ad and the flag lets the next loadAd start from scratch.
                    rewardVideoAD = null;
                    countDownTimer = null;
                    hasAdRunning = false;
                }
            }.start();

            // The new timer replaces the one the listener got in loadAd.
            if (rewardVideoAD.getRewardVideoADListener() != null)
                rewardVideoAD.getRewardVideoADListener().setCountDownTimer(countDownTimer);
        }


    }

    @Override
    public void closeAd(Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        // Returns true regardless of state; showAd itself loads when needed.
        return true;
    }

}
