/*
 * Shows a TT splash ad over an "entering game" loading overlay, then finishes itself. onCreate
 * reads the scene and SDK names from the intent and resolves them through SGAdsProxy's ad config
 * into app and position IDs. It then initialises the SDK and requests a splash ad with a 3000
 * timeout. When the ad loads, the overlay is removed, the ad view is placed in the splash
 * container, and a timer drives the progress bar. The activity finishes on load error, timeout,
 * skip, 500 ms after the ad's time runs out, or when the progress reaches 500 ticks.
 */
package com.ixderia.sgads_jrtt.activitys;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import mobi.ixderia.littlegamecenter.R;
import com.ixderia.sgads_jrtt.TTAdSdkInitHelper;
import crossoverone.statuslib.StatusUtil;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class JRTTSplashActivity extends Activity {
    public static final String TAG = "JRTTSplashActivity";
    private static JRTTSplashActivity appCocos;
    /**
     * Static, so setGameName can set it without an instance. It is read on every animator update,
     * so a change shows on the next frame.
     */
    private static String gameNameAds = "";

    private String sencesName;
    private String sdk;
    private String targetActivity;
    private ADSenceBean adSenceBean;
    private AdParamBean adParamBean;

    /**
     * Passed to loadSplashAd as its load timeout. When it expires, the listener's onTimeout
     * finishes the activity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;

    private ViewGroup content;
    private View view = null;
    private TextView tvName;
    private TextView tvNameLoading;
    private ProgressBar mProgressBar;
    private ValueAnimator valueAnimator;
    /**
     * Counts timer ticks and doubles as the progress bar value. When it reaches 500, the activity
     * finishes.
     */
    private int recLen = 0;

    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);

        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, true);

        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        tvName = (TextView) findViewById(R.id.tv_game);
        tvNameLoading = (TextView) findViewById(R.id.tv_game_loading);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        appCocos = this;

        // The launching intent must carry these extras, as JRTTSplashPlugin.showAd adds them.
        // Without extras, getExtras returns null and these calls throw.
        sencesName = getIntent().getExtras().getString("sencesName");
        sdk = getIntent().getExtras().getString("sdk");
        this.targetActivity = getIntent().getExtras().getString("targetActivity");
        Log.d("---hg", sdk + "");
        // The scene must exist in SencesMap and the SDK name in its adParamsMap. Otherwise the
        // next line or the initSDK call throws a NullPointerException.
        adSenceBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean().SencesMap.get(sencesName);
        adParamBean = adSenceBean.adParamsMap.get(sdk);

        // The SDK must be initialised before the manager is asked for an ad-native object on the
        // next line.
        TTAdSdkInitHelper.initSDK(this, adParamBean.appId, true);

        mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(this);

        // The overlay is added before the request starts, so it covers the screen until the ad
        // arrives or the activity finishes.
        initData();
        playAnimator();
        loadSplashAd();
    }

    public void initData() {
        content = (ViewGroup) findViewById(android.R.id.content);
        // Inflated with no parent and added to the window's content root, so it draws on top of
        // the splash container.
        view = LayoutInflater.from(this).inflate(R.layout.layout_game_loading, null);
        content.addView(view);
    }

    //游戏加载中
    private void playAnimator() {
        // Runs from 0 to 3 every 2000 ms and repeats until cancelled in onDestroy. The value 3
        // appears only at the end of a cycle, hence the range check below. For example, value 1
        // shows "..".
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        String[] scoreText = new String[]{".", "..", "..."};

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                tvName.setText(String.format(Locale.getDefault(), "正在进入%s", gameNameAds));
                if (value >= 0 && value < 3) {
                    tvNameLoading.setText(scoreText[value]);
                }
            }
        });
        valueAnimator.start();
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParamBean.posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // On error the activity only finishes. Nothing is reported to the SGAdsProxy
                // callback.
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // Removes the loading overlay. The local view declared below shadows the field, so
                // the field still refers to the overlay.
                content.removeView(view);
                // The first tick comes 1000 ms after load, then one every 10 ms. So 500 ticks end
                // the activity about 1000 + 500 × 10 = 6000 ms after load, unless skip or
                // time-over comes first.
                timer.schedule(task, 1000, 10);
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        // Waits 500 ms after the ad's countdown ends before finishing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                                Log.d("----8---", recLen + "");
                            }
                        }, 500);
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Only finishes this activity; nothing else is started.
     */
    private void goToMainActivity() {
        finish();
    }

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the counter and progress bar are
            // updated on the UI thread.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    // An equality test, so finish is called once at exactly 500. Later ticks keep
                    // counting until onDestroy cancels the timer.
                    if (recLen == 500) {
                        finish();
                    }
                }
            });
        }
    };

    public static void setGameName(String gameName) {
        Log.d("----p", gameName);
        gameNameAds = gameName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and the endlessly repeating animator, which would otherwise keep
        // updating views after destruction.
        timer.cancel();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
