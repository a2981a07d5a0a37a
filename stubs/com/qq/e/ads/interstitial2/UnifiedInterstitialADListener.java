// Stand-in for GDT's UnifiedInterstitialADListener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClosed();

    void onADClicked();

    void onADExposure();

    void onADLeftApplication();

    void onADOpened();
}
