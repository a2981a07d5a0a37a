/*
 * Forwards the ad SDK's close and error events to the ad framework's event callback. Each event is
 * tagged with the scene and SDK names and carries a Bundle with appId and posId, plus errCode and
 * errMsg on error. Both events go through report, which first cancels the timer given by
 * setCountDownTimer. It then drops the event if the ad was canceled or no callback is registered.
 */
package com.ixderia.sgads_tencentgdt.sgextend;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 把广点通激励视频的关闭、失败事件上报给广告框架的回调，并停掉超时倒计时
 */
public class SGGdtRewardVideoADListener implements RewardVideoADListener {

    private final ADSenceBean adSenceBean;
    private final AdParamBean adParamBean;
    private CountDownTimer countDownTimer;
    /**
     * volatile so a flag set by SGGdtRewardVideoAD.cancelAd on one thread is seen by the thread
     * that delivers SDK events.
     */
    volatile boolean canceled = false;

    public SGGdtRewardVideoADListener(ADSenceBean adSenceBean, AdParamBean adParamBean) {
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public void onADClose() {
        report(false, null);
    }

    @Override
    public void onError(AdError adError) {
        report(true, adError);
    }

    private void report(boolean error, AdError adError) {
        // The timer is cancelled even when the event is dropped afterwards, so a canceled ad never
        // fires its countdown later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
        if (canceled || callBack == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("appId", adParamBean.appId);
        bundle.putString("posId", adParamBean.posId);
        if (error) {
            // adError is read only on this path; onADClose passes null with error false.
            bundle.putInt("errCode", adError.getErrorCode());
            bundle.putString("errMsg", adError.getErrorMsg());
            callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        } else {
            callBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
        }
    }
}
