/*
 * Hosts a web game in a full-screen web view set up from intent extras, and exposes this activity
 * to the page's script as "ClientNative" so the game can read user data, submit scores, open
 * rankings, validate a login, show ads, pay and close itself. onCreate reads the extras, fixes the
 * orientation, shows a loading dialog, clears the web cache when the stored version for this game
 * differs, builds the user JSON, configures the view and loads the URL. The loadingFlag field ties
 * these steps together: it stays true until the first page finishes, and while it is true both the
 * 15-second timer and the loading dialog's success callback close the activity. Ad results arrive
 * through EventBus and are passed back to the page as callbackAdsWithScene calls, and single-play
 * logging starts in onCreate and ends in onDestroy.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.sgadsproxy.SGAdsProxy;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.AloneGameInviteDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankLoading;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class X5WebOutsideGameJsActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; callers must use these exact strings for the values to
     * arrive.
     */
    public static final String URL = "URL";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_VERSION = "GAME_VERSION";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    private WebView webviewGame;
    private String url;
    private String gameId = "";
    private String gameVersion = "";
    private String screenOrientation = "";
    private int gameHistoryScore = 0;
    private String gameShowAd = "";
    /**
     * Set while a rank dialog is open so a second gainGameRank result does not stack another
     * dialog; the dialog's listener clears it again.
     */
    private boolean loadingFlagRank = false;
    /**
     * True from onCreate until the first onPageFinished; while it is true, the timeout and the
     * loading dialog's callback end the activity.
     */
    private boolean loadingFlag = true;
    private WebGameRankLoading mWebGameRankLoading;
    /**
     * Filled by initDataWeb before the page loads and returned as text by gainUserData.
     */
    JSONObject objectAll = null;
    private String content = "";
    /**
     * Zero means back has not been pressed yet on the last web page, so the first press only shows
     * the toast.
     */
    private long mLastPressBackTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before setContentView so the window is already full screen when the layout is first
        // laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(URL);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameVersion = getIntent().getStringExtra(GAME_VERSION);
        screenOrientation = getIntent().getStringExtra(SCREEN_ORIENTATION);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        // Only the exact value "landscape" selects landscape; any other value gives portrait.
        if (screenOrientation.equals("landscape")) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registers this activity with the ad proxy so ads shown later from the page are attached
        // to it.
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        // Only the string "1" turns on ads; a missing extra or any other value skips them.
        if ("1".equals(gameShowAd)) { //显示广告
            WebGameAdsManager.getInstance().showAds(X5WebOutsideGameJsActivity.this);
        }
        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the loading dialog reports onSuccess while the first page has still not finished, the
        // activity is closed instead of showing an unloaded game.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    X5WebOutsideGameJsActivity.this.finish();
                }
            }
        });
        webviewGame = (WebView) findViewById(R.id.webview_game);
        // The best score is the larger of the intent value and the per-user stored value under the
        // key login uid plus gameId; for uid "42" and game "7" the key is "427". The same key is
        // written by sendGameScore.
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0)
                , SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        //请求网络缓存版本相同，不相同，清理缓存
        String oldVersion = SpApi.getStringByKey(this, "mac" + gameId, "");
        String newVersion = gameVersion;
        // An empty stored version means the game has never finished loading before, so nothing is
        // cleared; for example, stored "1.2" against new "1.3" clears the cache, while "1.3"
        // against "1.3" keeps it.
        if (!TextUtils.isEmpty(oldVersion)) {
            if (!oldVersion.equals(newVersion)) {
                webviewGame.clearCache(true);
            }
        }
        // The user JSON must exist before loadUrl, because the page can call gainUserData as soon
        // as its script runs.
        initDataWeb();
        // Settings, the script interface and the client are installed before loadUrl so the very
        // first page gets them.
        initDetailsH5();
        webviewGame.loadUrl(url);
        // Needed for the ad result events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadingFlag = true;
        //超时关闭
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingFlag) {
                    finish();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 15000);
        // Type 0 starts the single-play log for this game; onDestroy passes 1 to end it.
        setSingle(0);
    }

     /**
      * Below Android P this ORs a fixed flag into the decor view's system UI visibility; on P and
      * later it makes the status bar translucent and lets the window lay out into the display
      * cutout on the short edges.
      */
     public void setLiuhai() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int option = 0x80;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * 控制
     *
     * @param type
     */
    public void setSingle(int type) {
        // Zero begins the log; any other value ends it with the fixed arguments "0", "0", "1".
        if (type == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        webviewGame.getSettings().setJavaScriptEnabled(true);
        // 启用webview对viewport的支持
        webviewGame.getSettings().setUseWideViewPort(true);
        // 设置可以对webView中通过<meta name="viewport">设置的进行缩小,但前提是支持DomStorage也就是支持javascript
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 缩放至屏幕大小
        webviewGame.getSettings().setLoadWithOverviewMode(true);
        // 是否支持缩放
        webviewGame.getSettings().setSupportZoom(true);
        // 设置是否使用内置的缩放机制
        webviewGame.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        webviewGame.getSettings().setDisplayZoomControls(false);
        // 是否支持javascript自动打开窗口
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Default caching is relied on together with the clearCache call in onCreate, which drops
        // cached files only when the game version changes.
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 是否支持dom储存
         */
        webviewGame.getSettings().setDomStorageEnabled(true);
        // 开启会缓存数据
        webviewGame.getSettings().setDatabaseEnabled(true);
        webviewGame.getSettings().setAppCacheEnabled(true);
        webviewGame.getSettings().setAllowFileAccess(true);
        webviewGame.getSettings().setSavePassword(true);
        // 是否支持缩放
        webviewGame.getSettings().setSupportZoom(true);
        // Every method marked @JavascriptInterface becomes callable from the page as
        // ClientNative.methodName.
        webviewGame.addJavascriptInterface(this, "ClientNative");
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only the first finished page clears the flag and schedules the hide, so later
                // page loads do not re-save the version or dismiss the dialog again.
                if (loadingFlag) {
                    loadingFlag = false;
                    //延时隐藏加载状态
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            hideLodingView();
                            return false;
                        }
                    })
                            .sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to GameLinks.follow together with the original game
                // URL, and returning true stops the web view from loading it itself.
                GameLinks.follow(X5WebOutsideGameJsActivity.this, view, url, X5WebOutsideGameJsActivity.this.url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than continuing to the page.
                sslErrorHandler.cancel();
            }
        });
    }


    public void hideLodingView() {
        // Saving the version only after a successful first load means onCreate's comparison is
        // always against the last version that actually finished loading.
        SpApi.putStringByKey(this, "mac" + gameId, gameVersion);
        if (mWebGameRankLoading != null) {
            mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
        }
    }

    /**
     * 初始化webg用户信息
     */
    private void initDataWeb() {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        try {
            objectAll = new JSONObject();
            objectAll.put("uid", userInfo.getUid());
            objectAll.put("name", userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            } else {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            }
            LogUtils.i(objectAll.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String gainUserData() {
        // Returns the JSON text with uid, name and headImg built in initDataWeb.
        return objectAll.toString();
    }

    @JavascriptInterface
    public void sendShareGame() {
        AloneGameInviteDialog aloneGameShareDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        aloneGameShareDialog.setArguments(bundle);
        aloneGameShareDialog.show(getFragmentManager());
    }

    @JavascriptInterface
    public void sendGameScore(final String gameScore) {
        // The "2" here matches the "2" used for getGameRank and the rank dialog's fromGo argument.
        GameManager.newInstance().sendGameScoore(gameId, gameScore, "2", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank object) {
                // Stores the submitted score under the same uid plus gameId key that onCreate
                // reads when it picks the best score.
                SpApi.putIntByKey(X5WebOutsideGameJsActivity.this, AccountManager.newInstance().getLoginUid() + gameId, Integer.valueOf(gameScore));
            }

            @Override
            public void onRequestError(int code, String error) {
            }
        });
    }

    @JavascriptInterface
    public void validateLogon(final String ssoid, String logonInfo) {
        // Both values are required; an empty one ends the call without sending any request or page
        // callback.
        if (TextUtils.isEmpty(ssoid)) return;
        if (TextUtils.isEmpty(logonInfo)) return;
        // logonInfo 形如 "xxx_token"，取下划线后的部分
        String[] split = logonInfo.split("_");
        // Takes the part after the first underscore when there is one: "abc_tok" gives "tok",
        // "a_b_c" gives "b", and "tok" with no underscore stays "tok".
        String token = split.length > 1 ? split[1] : split[0];

        GameManager.newInstance().validateLogon(ssoid, token, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String object) {
                LogUtils.i("----" + object);
                // The page learns the outcome only through its callbackValidate function,
                // receiving "SUCCESS" or "FAIL".
                webviewGame.loadUrl("javaScript:callbackValidate('" + "SUCCESS" + "')");
            }

            @Override
            public void onRequestError(int code, String error) {
                LogUtils.i(code + "--g--" + error);
                webviewGame.loadUrl("javaScript:callbackValidate('" + "FAIL" + "')");
            }
        });
    }

    @JavascriptInterface
    public void gainGameRank() {
        GameManager.newInstance().getGameRank(gameId, "2", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb gameRankWeb) {
                // The request can return after the activity has started closing, when a dialog can
                // no longer be shown.
                if (X5WebOutsideGameJsActivity.this.isDestroyed() || isFinishing()) {
                    return;
                }
                if (loadingFlagRank) return;
                loadingFlagRank = true;
                WebGameRankDialog webGameRankDialog = new WebGameRankDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", gameRankWeb);
                bundle.putSerializable("gameId", gameId);
                bundle.putSerializable("fromGo", "2");
                webGameRankDialog.setArguments(bundle);
                webGameRankDialog.show(getSupportFragmentManager(), "");
                webGameRankDialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                    @Override
                    public void onSuccess() {
                        loadingFlagRank = false;
                    }
                });
            }

            @Override
            public void onRequestError(int code, String error) {
                // On failure only a toast is shown; loadingFlagRank is untouched because no dialog
                // was opened.
                GameApplication.showToast("网络连接失败，请重试");
            }
        });
    }


    @JavascriptInterface
    public boolean canShowAds(String adToken) {
        LogUtils.i(adToken + "--------0");
        // The page gets the ad proxy's readiness for this token, so it can decide whether to offer
        // the ad.
        if (SGAdsProxy.getSGAdsProxy().isAdReady(adToken)) {
            LogUtils.i("true--------00");
            return true;
        }
        LogUtils.i("true--------000");
        return false;
    }

    @JavascriptInterface
    public void showAdsWithScene(final String adToken) {
        LogUtils.i(adToken + "--------1----" + X5WebOutsideGameJsActivity.class.getSimpleName());
        LogUtils.i("**** showAdsWithScene1 ***- " + adToken);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The requesting screen's name is recorded before the ad is shown, on the UI
                // thread, while the method itself returns at once.
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameJsActivity.class.getSimpleName());
                SGAdsProxy.getSGAdsProxy().showAd(adToken, null);
            }
        });
        // The analytics event is sent only for this one token, and it is sent even if the ad does
        // not show.
        if ("ywzq001".equals(adToken)) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_ads_request_ywzq001);
        }
    }

    @JavascriptInterface
    public void hideAdsWithScene(final String adToken) {
        LogUtils.i(adToken + "--------2");
        LogUtils.i("**** showAdsWithScene1 *** " + adToken);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closing also runs on the UI thread, like showing.
                SGAdsProxy.getSGAdsProxy().closeAd(adToken);

            }
        });
    }

    @JavascriptInterface
    public void finishGame() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only on the first page does the exit check
        // apply. A press at 10 s shows the toast, a press at 12 s exits, but one at 14 s (4 s
        // later) shows the toast again.
        if (webviewGame != null && webviewGame.canGoBack()) {
            webviewGame.goBack();
        } else {
            long nowTime = System.currentTimeMillis();
            if (mLastPressBackTime == 0 || nowTime - mLastPressBackTime > 1000 * 3) {
                //两次点击返回键的时间超过3秒则提示
                mLastPressBackTime = nowTime;
                GameApplication.showToast("再按一次退出游戏");
            } else {
                //两次点击返回键的时间不超过3秒才退出
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webviewGame != null) {
            // The web view is destroyed before the event bus is unregistered and before the
            // single-play log is ended.
            webviewGame.destroy();
        }
        //解绑事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setSingle(1);
        super.onDestroy();
    }

    /**
     * 广告监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {
        // 300: 有奖励, 100: 成功, 200: 失败
        if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_REWARD) {
            // Each handled result type calls the page's callbackAdsWithScene with "REWARD",
            // "SUCCESS" or "FAIL"; any other type is ignored and the page gets no callback.
            content = "REWARD";
            webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
            LogUtils.i("---广告播放完有奖励--sdbfdhb");
        } else if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_SUCCESS) {
            content = "SUCCESS";
            webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
            LogUtils.i("---广告播放完有奖励--0");
        } else if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_FAIL) {
            content = "FAIL";
            webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
            LogUtils.i("---广告播放完有奖励--1");
        }
    }

    @JavascriptInterface
    public void thirdPay(String gameId, String productId, String amount, String gameName) {
        // The gameId parameter shadows the field, so the payment dialog receives the id sent by
        // the page, not the one from the intent.
        WebPayDialog webPayDialog = new WebPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_props_id", productId);
        bundle.putString("amount", amount);
        bundle.putString("goodsName", gameName);
        webPayDialog.setArguments(bundle);
        webPayDialog.show(getFragmentManager(), "");
    }

    @OnClick({R.id.iv_game_close, R.id.iv_game_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_game_close:
                // The close button ends the game at once, without the double-back check.
                finish();
                break;
            case R.id.iv_game_share:
                // Opens the same invite dialog that the page can open through sendShareGame, for
                // this activity's game.
                shareAloneGame(gameId);
                break;
        }
    }

    /**
     * 分享游戏
     *
     * @param id
     */
    public void shareAloneGame(String id) {
        // The dialog reads the game id from its "gameId" argument.
        AloneGameInviteDialog aloneGameShareDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", id);
        aloneGameShareDialog.setArguments(bundle);
        aloneGameShareDialog.show(getFragmentManager());
    }

}
