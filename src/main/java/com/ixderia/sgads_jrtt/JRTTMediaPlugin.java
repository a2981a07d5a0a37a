/*
 * Shows a rewarded video ad through the ad SDK and reports load, show, click, reward, error and
 * close events to the ad proxy's event callback. initInApplication must store the beans before
 * showAd, which starts the SDK, keeps the activity weakly and, when no request is pending, resets
 * the two outcome flags and loads one ad. isAdError and isReward record whether a failure or a
 * completed video has already been seen for the current ad; onAdClose reads them to report a
 * failure when the ad closes with neither. mTTAdNative marks a pending request and is cleared on
 * error, on a missing activity and on close, which allows the next load.
 */
package com.ixderia.sgads_jrtt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.lang.ref.WeakReference;

public class JRTTMediaPlugin implements IAdPlugins {

    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;
    private TTAdNative mTTAdNative;

    private WeakReference<Activity> curShowActivity;

    /**
     * Set by a load error or a playback error; reset only in showAd when a new load begins.
     */
    private boolean isAdError = false;
    /**
     * Set once the video plays to the end and the reward has been reported.
     */
    private boolean isReward = false;

    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int i, String s) {
            // Setting the flag first makes onVideoError and onAdClose treat this ad as already
            // failed, so no second failure is sent.
            isAdError = true;
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putInt("errCode", i);
                bundle.putString("errMsg", s);
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            mTTAdNative = null;
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            // Shows only while the weakly held activity is still alive. Otherwise a failure is
            // reported.
            Activity activity = curShowActivity.get();
            if (null != activity) {
                ttRewardVideoAd.showRewardVideoAd(activity);
            } else {
                mTTAdNative = null;
                ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
                if (null != callBack) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errCode", 0);
                    bundle.putString("errMsg", "当前无activity可供广告展示使用！");
                    bundle.putString("appId", adParamBean.appId);
                    bundle.putString("posId", adParamBean.posId);
                    callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                }
            }
        }

        @Override
        public void onRewardVideoCached() {

        }

    };

    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onSuccess(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onClick(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onAdClose() {
            // Closing with neither flag set sends onFaile before onClose; a video closed halfway
            // without an error callback leaves both false, so the caller gets a failure and then
            // the close.
            if (isAdError == false && isReward == false) {
                ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
                if (null != callBack) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errCode", 0);
                    bundle.putString("errMsg", "解决广告过程中断网，无报错回调的问题！");
                    bundle.putString("appId", adParamBean.appId);
                    bundle.putString("posId", adParamBean.posId);
                    callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
                }
            }

            // onClose is sent in every case, after any failure report above.
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onClose(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            mTTAdNative = null;
        }

        @Override
        public void onVideoComplete() {
            // Set before onReward so the later onAdClose skips the failure report.
            isReward = true;
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                callBack.onReward(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
        }

        @Override
        public void onVideoError() {
            // Only the first error for an ad is reported; a playback error following a load error,
            // or a repeated one, stops here.
            if (isAdError == true) {
                return;
            }
            isAdError = true;
            ISGAdsADEventCallBack callBack = SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack();
            if (null != callBack) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", adParamBean.appId);
                bundle.putString("posId", adParamBean.posId);
                bundle.putInt("errCode", 0);
                bundle.putString("errMsg", "广告播放过程出错！");
                callBack.onFaile(adSenceBean.sencesName, adParamBean.adSdk.getSdkName(), bundle);
            }
            // Cleared so the next showAd can start a new load.
            mTTAdNative = null;
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s) {

        }

        @Override
        public void onSkippedVideo() {

        }

    };

    @Override
    public void initInApplication(@NonNull Application application, @NonNull ADSenceBean adSenceBean, @NonNull AdParamBean adParamBean) {
        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(@NonNull Activity activity) {

    }

    @Override
    public void loadAd(@NonNull Activity activity) {

    }

    @Override
    public synchronized void showAd(@NonNull Activity activity, String label) {
        //初始化穿山甲
        TTAdSdkInitHelper.initSDK(application, adParamBean.appId, true);
        TTAdSdkInitHelper.getTTAdManager().requestPermissionIfNecessary(application);

        // 创建TTAdNative对象，用于调用广告请求接口
        curShowActivity = new WeakReference<>(activity);
        if (null == mTTAdNative) {
            // Flags are reset only together with a new load, so a repeated showAd while a request
            // is pending keeps the current ad's outcome.
            isAdError = false;
            isReward = false;
            mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(activity);
            mTTAdNative.loadRewardVideoAd(getAdSlot(activity), rewardVideoAdListener);
        }
    }

    @Override
    public void closeAd(@NonNull Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        return true;
    }

    private AdSlot getAdSlot(Activity ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId((adParamBean != null) ? ("" + adParamBean.posId) : "")
                .setSupportDeepLink(true)
                .setAdCount(1); // 请求广告数量为1条

        // Square image size 10 px under the display width; a 1080 px wide display requests 1070 x
        // 1070.
        int ww = width - 10;
        return builder.setImageAcceptedSize(ww, ww)
                .setRewardName("") // 奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("")   // 用户id
                .setOrientation(getOrientation(ctx)) // 设置希望视频播放的方向
                .setMediaExtra("")   // 媒体扩展字段信息
                .build();
    }

    // 根据activity的方向得到当前需要请求视频的方向：2横屏，1竖屏
    private int getOrientation(Activity act) {
        // Landscape maps to 2 and portrait to 1; any other value also maps to 1.
        int orientation = act.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        }
        return 1;
    }

}
