// Stand-in for GDT's UnifiedInterstitialAD (ads): loads no ad; loadAD answers with the no-fill error.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener l) {
        listener = l;
    }

    /**
     * Always answers onNoAD with NO_FILL here; the SDK requests a real ad.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(AdError.NO_FILL, "no ad fill"));
            }
        });
    }

    public void show() {
    }
}
