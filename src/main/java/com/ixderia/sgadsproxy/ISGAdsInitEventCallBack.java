/*
 * Reports whether the ad framework started; only onError carries data.
 */
package com.ixderia.sgadsproxy;

import android.os.Bundle;

/**
 * 广告框架初始化的状态事件；onError的bundle中errCode、errMsg都是字符串
 */
public interface ISGAdsInitEventCallBack {

    void onSuccess();

    void onError(Bundle bundle);
}
