/*
 * A reward video ad that keeps a reference to its own listener so the owner can reach it later.
 * cancelAd only sets the listener's canceled flag, after which the listener stops forwarding close
 * and error events.
 */
package com.ixderia.sgads_tencentgdt.sgextend;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 广点通激励视频：带上自己的监听器，cancelAd()之后监听器不再上报事件
 */
public class SGGdtRewardVideoAD extends RewardVideoAD {

    private final SGGdtRewardVideoADListener rewardVideoADListener;

    public SGGdtRewardVideoAD(Activity activity, String appId, String posId, SGGdtRewardVideoADListener listener) {
        super(activity, appId, posId, listener);
        this.rewardVideoADListener = listener;
    }

    public SGGdtRewardVideoADListener getRewardVideoADListener() {
        return rewardVideoADListener;
    }

    public void cancelAd() {
        rewardVideoADListener.canceled = true;
    }
}
