// Stand-in for GDT's SplashADListener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
