// Stand-in for Pangle's TTAdNative: the ad loaders and their listeners.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    void loadInteractionAd(AdSlot adSlot, InteractionAdListener l);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener l);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener l);

    void loadSplashAd(AdSlot adSlot, SplashAdListener l, int timeout);

    interface ErrorListener {
        void onError(int code, String message);
    }

    interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
