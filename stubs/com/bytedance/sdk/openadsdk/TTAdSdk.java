// Stand-in for Pangle's TTAdSdk (ads): the manager it gives loads no ad; every load answers no-fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    static final int NO_FILL = 20001;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                private void noFill(final ErrorListener l) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            l.onError(NO_FILL, "no ad fill");
                        }
                    });
                }

                @Override
                public void loadInteractionAd(AdSlot adSlot, InteractionAdListener l) {
                    noFill(l);
                }

                @Override
                public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener l) {
                    noFill(l);
                }

                @Override
                public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener l) {
                    noFill(l);
                }

                // The timeout is ignored and onTimeout never fires; Pangle calls onTimeout when a
                // splash ad takes longer than the timeout, but here every load ends in the no-fill
                // error.
                @Override
                public void loadSplashAd(AdSlot adSlot, SplashAdListener l, int timeout) {
                    noFill(l);
                }
            };
        }
    };

    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
