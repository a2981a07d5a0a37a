/*
 * Callback the ad layer calls for each ad event. Every method receives the scene name, the ad SDK
 * name and a Bundle of event data.
 */
package com.ixderia.sgadsproxy;

import android.os.Bundle;

/**
 * 插屏、横幅、视频广告的加载和显示事件：场景名、广告SDK名和事件数据(appId、posId，失败时还有errCode、errMsg)
 */
public interface ISGAdsADEventCallBack {

    void onSuccess(String sencesName, String sdk, Bundle bundle);

    void onFaile(String sencesName, String sdk, Bundle bundle);

    void onClick(String sencesName, String sdk, Bundle bundle);

    void onClose(String sencesName, String sdk, Bundle bundle);

    void onReward(String sencesName, String sdk, Bundle bundle);
}
