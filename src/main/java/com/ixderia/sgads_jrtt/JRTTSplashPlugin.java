/*
 * Launches a splash-ad activity in its own task, but only when the requested target is one of
 * three web-game activity class names. initInApplication stores the application, scene config and
 * ad params, and showAd reads the scene name and SDK name from them. It passes these names and the
 * target as intent extras, which JRTTSplashActivity reads back to find its config. Activity init,
 * load and close do nothing, and isAdReady always reports true.
 */
package com.ixderia.sgads_jrtt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgads_jrtt.activitys.JRTTSplashActivity;

public class JRTTSplashPlugin implements IAdPlugins {

    private volatile Application application = null;
    private volatile ADSenceBean adSenceBean = null;
    private volatile AdParamBean adParamBean = null;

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
    public void showAd(@NonNull Activity activity, String targetActivity) {
        // Only these three exact names launch the splash. Any other value, including null, does
        // nothing, because equals is called on the literal.
        if ("mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity".equals(targetActivity) ||
                "mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity".equals(targetActivity) ||
                "mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity".equals(targetActivity)) {
            Intent intent = new Intent(activity, JRTTSplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // adSenceBean and adParamBean must already be set by initInApplication, or these reads
            // throw a NullPointerException.
            intent.putExtra("sencesName", adSenceBean.sencesName);
            intent.putExtra("sdk", adParamBean.adSdk.getSdkName());
            intent.putExtra("targetActivity", targetActivity);
            activity.startActivity(intent);
        }

    }

    @Override
    public void closeAd(@NonNull Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        // Readiness is not tracked here, so callers always get true.
        return true;
    }

    @Override
    public void loadAd(@NonNull Activity activity) {

    }
}
