// Stand-in for GDT's RewardVideoADListener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    /**
     * The SDK's listener also has load, show and reward callbacks.
     */
    void onError(AdError error);
}
