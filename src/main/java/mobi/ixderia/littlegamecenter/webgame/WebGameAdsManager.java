/*
 * Launches an opening splash ad for web games. showAds does nothing unless the ad proxy has
 * initialised and its config holds the splash scene and a parameter set for the jrtt SDK. It then
 * initialises that SDK with the scene's app id, builds an ad loader and starts JRTTSplashActivity,
 * passing it the scene and SDK names.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgads_jrtt.TTAdSdkInitHelper;
import com.ixderia.sgads_jrtt.activitys.JRTTSplashActivity;
import com.ixderia.sgadsproxy.SGAdsProxy;

import mobi.ixderia.littlegamecenter.util.LogUtils;

public class WebGameAdsManager {
    private static WebGameAdsManager instance=new WebGameAdsManager();
    private TTAdNative mTTAdNative;
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;


    private WebGameAdsManager(){
    }

    public static WebGameAdsManager getInstance(){
        return instance;
    }


    public  void  showAds(Activity activity){
        if(SGAdsProxy.getSGAdsProxy().initSuccess()){
            AdConfigResponseBean adresponsebean= SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean();
            if(adresponsebean==null){
                 return;
            }

            // Each call overwrites the scene, params and loader fields with freshly read values.
            adSenceBean = adresponsebean.SencesMap.get("kaiping001");
            if (adSenceBean == null) {
                return;
            }
            adParamBean = adSenceBean.adParamsMap.get("jrtt");
            if(adParamBean==null){
                // A missing jrtt entry is logged; the other missing-config exits are silent.
                LogUtils.i("-----------kaiping");
                return;
            }

            TTAdSdkInitHelper.initSDK(activity,adParamBean.appId,true);
            //创建TTAdNative对象，用于调用广告请求接口
            mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(activity);
            Intent intent   = new Intent(activity, JRTTSplashActivity.class);
            // The splash is opened in a new task, with an empty targetActivity extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sencesName", adSenceBean.sencesName);
            intent.putExtra("sdk", adParamBean.adSdk.getSdkName());
            intent.putExtra("targetActivity", "");
            activity.startActivity(intent);
        }
    }
}
