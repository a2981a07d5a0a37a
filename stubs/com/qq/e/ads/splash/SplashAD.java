// Stand-in for GDT's SplashAD (ads): loads no ad and answers with the no-fill error.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /**
     * Only posts onNoAD here; the SDK would fetch and show an ad.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onNoAD(new AdError(AdError.NO_FILL, "no ad fill"));
            }
        });
    }
}
