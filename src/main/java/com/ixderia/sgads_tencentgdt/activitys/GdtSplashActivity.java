/*
 * A full-screen splash ad screen. onCreate shows the app icon and label, looks up the scene's ad
 * parameters from the proxy config using the intent extras, and creates a SplashAD in the
 * container. The listener reports present, click, dismiss and no-ad to the proxy callback as
 * onSuccess, onClick, onClose and onFaile. Leaving goes through next() and StartGameActivity,
 * which open the target activity named in the extras and finish this one. canJump coordinates
 * dismissal with pause and resume so that returning from a clicked landing page still leads on.
 * Back and Home key events are consumed.
 */
package com.ixderia.sgads_tencentgdt.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import mobi.ixderia.littlegamecenter.R;
import com.ixderia.sgadsproxy.SGAdsProxy;

public class GdtSplashActivity extends Activity {

    // 开屏容器
    private View splashContainer;
    // 可跳转标志
    public boolean canJump = false;
    // 开屏对象
    private SplashAD mSplashAD;

    private TextView tvAppName;
    private ImageView ivAppIcon;

    /**
     * Filled by initData from the scene config. They stay null if any lookup fails, and SplashAD
     * is still created with them.
     */
    private String  mTencentGdtAppId;
    private String  mTencentGdtSplashPosId;

    private String sences;
    private String sdk;
    private ADSenceBean adSenceBean = null;
    private AdParamBean adParamBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gdt_splash);

        // 初始化视图
        initView();
        // 初始化数据
        initData();
        // 初始化广告位
        initSplashAD();
    }

    // 初始化视图
    private void initView() {
        this.splashContainer = findViewById(R.id.splash_container);
        this.ivAppIcon = (ImageView) findViewById(R.id.appIcon);
        this.tvAppName = (TextView) findViewById(R.id.appName);




        // The icon and label come from the package's own metadata. Any exception is printed and
        // the layout's defaults stay.
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
            Drawable applicationIcon = pm.getApplicationIcon(applicationInfo);
    
            ivAppIcon.setImageDrawable(applicationIcon);
    
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            ApplicationInfo applicationInfo1 = packageInfo.applicationInfo;
            // labelRes is 0 when the label is a plain string, and getString then throws; the catch
            // below handles that.
            int labelRes = applicationInfo1.labelRes;
            String appName = getResources().getString(labelRes);
    
            tvAppName.setText(appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化数据
    private void initData() {
        // Assumes extras exist; GDTSplashPlugin always sets all three.
        sences = getIntent().getExtras().getString("sences");
        sdk = getIntent().getExtras().getString("sdk");
        // Each early return leaves adParamBean null. onNoAD is the only callback that checks it
        // for null.
        if (TextUtils.isEmpty(sences) || TextUtils.isEmpty(sdk)) {
            return;
        }

        // Two-step lookup: first the scene by name in SencesMap, then its parameters by SDK name
        // in adParamsMap.
        adSenceBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get(sences);
        if (adSenceBean == null) return;

        adParamBean = adSenceBean.adParamsMap.get(sdk);
        if (adParamBean == null) return;

        mTencentGdtAppId = adParamBean.appId;
        mTencentGdtSplashPosId = adParamBean.posId;

    }

    // 初始化广告位
    private void initSplashAD() {
        // The guard keeps one SplashAD per activity instance.
        if (mSplashAD == null) {
            // 创建开屏对象
            this.mSplashAD = new SplashAD(this, (ViewGroup) this.splashContainer, this.mTencentGdtAppId, this.mTencentGdtSplashPosId, this.splashADListener);
        }
    }

    // 开屏监听
    SplashADListener splashADListener = new SplashADListener() {

        @Override
        public void onADPresent() {

            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            // The proxy callback is used here without a null check, unlike in the plugins.
            SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack().onSuccess(sences, sdk, bundle);
        }

        @Override
        public void onADDismissed() {

            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack().onClose(sences, sdk, bundle);

            // Dismissal goes through next so that the jump waits on canJump.
            next();
        }

        @Override
        public void onNoAD(AdError adError) {

            Bundle bundle = new Bundle();
            bundle.putInt("errCode", adError.getErrorCode());
            bundle.putString("errMsg", adError.getErrorMsg());
            bundle.putString("appId", adParamBean != null ? adParamBean.appId : null);
            bundle.putString("posId", adParamBean != null ? adParamBean.posId : null);
            SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack().onFaile(sences, sdk, bundle);

            // With no ad, the activity jumps at once and bypasses canJump.
            StartGameActivity();
        }

        @Override
        public void onADClicked() {

            Bundle bundle = new Bundle();
            bundle.putString("appId", adParamBean.appId);
            bundle.putString("posId", adParamBean.posId);
            SGAdsProxy.getSGAdsProxy().getAdsADEventCallBack().onClick(sences, sdk, bundle);
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onADExposure() {
        }
    };

    // 用变量控制当前开屏页面是否可以跳转：点击广告打开落地页时还不能跳转，从落地页返回以后才跳转到目标页面。
    private void next() {
        // Trace: after onCreate, onResume sets canJump, so a plain dismiss jumps at once. After a
        // click, the landing page pauses this activity and clears canJump; a dismiss then only
        // sets it, and the return to onResume calls next again and jumps.
        if (canJump) {
            StartGameActivity();
        } else {
            canJump = true;
        }
    }

    private void StartGameActivity() {
        try {
            // Example: the string "null" is not empty, and Class.forName throws, so only finish
            // runs.
            String targetActivityClass = getIntent().getExtras().getString("targetActivityClass");
            if (!TextUtils.isEmpty(targetActivityClass)) {
                Class mClass = null;
                mClass = Class.forName(targetActivityClass);// 根据类名得到类对象
                Intent intent = new Intent(this, mClass);
                startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Finishes in every case, even when the target is empty or not found.
        GdtSplashActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A landing page opening pauses this activity, and this blocks the jump until it returns.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, canJump is false, so it is only set to true.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so the user cannot leave the splash this way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
