/*
 * Shows a splash ad by starting GdtSplashActivity in a new task. It passes the scene name, the SDK
 * name and the name of the activity to open afterward as string extras. initInApplication only
 * stores the beans, and all loading happens inside the activity. So loadAd, initInActivity and
 * closeAd do nothing, and isAdReady is always true.
 */
package com.ixderia.sgads_tencentgdt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgads_tencentgdt.activitys.GdtSplashActivity;

public class GDTSplashPlugin implements IAdPlugins {

    private Application application;

    private ADSenceBean adSenceBean;
    private AdParamBean adParamBean;

    @Override
    public void initInApplication(final Application application, ADSenceBean adSenceBean, AdParamBean adParamBean) {
        this.application = application;
        this.adSenceBean = adSenceBean;
        this.adParamBean = adParamBean;
    }

    @Override
    public void initInActivity(Activity activity) {

    }

    @Override
    public void loadAd(Activity activity) {

    }

    @Override
    public void showAd(Activity activity, String targetActivityClass) {
        Intent intent = new Intent(activity, GdtSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Missing beans give empty strings, which initData treats as having no config.
        // Concatenating with "" turns a null name into "null", as with targetActivityClass: a null
        // target becomes "null", Class.forName fails, and the splash just finishes.
        intent.putExtra("sences", (adSenceBean != null ? "" + adSenceBean.sencesName : ""));
        intent.putExtra("sdk", (adParamBean != null ? "" + adParamBean.adSdk.getSdkName() : ""));
        intent.putExtra("targetActivityClass", "" + targetActivityClass);
        activity.startActivity(intent);
    }

    @Override
    public void closeAd(Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        return true;
    }
}
