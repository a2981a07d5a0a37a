/*
 * Hosts a full-screen HTML5 game in a WebView. It reads the URL, game id, version, orientation,
 * best score and ad switch from the launching intent, and exposes itself to page script as
 * "ClientNative" so the game can fetch user data, upload scores, and open rank, share, ad and
 * payment dialogs. A loading dialog covers the page until the first onPageFinished clears
 * loadingFlag and dismisses it a second later. If the flag is still set when the 15-second timer
 * fires, or when the loading dialog reports success, the activity finishes. Ad results arrive
 * through EventBus, registered in onCreate and unregistered in onDestroy, and are sent back to the
 * page by calling callbackAdsWithScene.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import mobi.ixderia.littlegamecenter.util.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class X5WebOutsideGameActivity extends AppCompatActivity {

    /**
     * Intent extra keys used by the launcher; onCreate reads each of them once.
     */
    public static final String URL = "URL";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_VERSION = "GAME_VERSION";
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    private String url;
    private String gameId = "";
    private String gameVersion = "";
    private String screenOrientation = "";

    private WebView webviewGame;
    private WebGameRankLoading mWebGameRankLoading;
    //历史最高成绩
    private int gameHistoryScore = 0;
    //加载完成标识
    private boolean loadingFlag = true;
    /**
     * Cleared once a pay link is intercepted; after that, Back skips WebView history and goes
     * straight to the double-press exit check.
     */
    private boolean payFlag = true;
    /**
     * Keeps gainGameRank to one open rank dialog: set when the dialog is shown, cleared by the
     * dialog's listener.
     */
    private boolean loadingFlagRank = false;
    /**
     * Time of the last Back press that showed the exit toast; zero until the first press.
     */
    private long mLastPressBackTime;
    private String gameShowAd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The full-screen flag is set before super.onCreate and setContentView, so the window
        // already has it when the layout is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game_outside);

        ButterKnife.bind(this);
        url = getIntent().getStringExtra(URL);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameVersion = getIntent().getStringExtra(GAME_VERSION);
        screenOrientation = getIntent().getStringExtra(SCREEN_ORIENTATION);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);

        // The orientation extra is dereferenced directly, so the launcher must supply it. Only the
        // exact string "landscape" selects landscape; any other value gives portrait.
        if (screenOrientation.equals("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        // Registers this activity as the ad proxy's current host. The startup ads run only when
        // GAME_SHOW_AD is exactly "1".
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        if (("1".equals(gameShowAd))) {
            WebGameAdsManager.getInstance().showAds(this);
        }

        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the loading dialog reports success while loadingFlag is still true, meaning the page
        // has not finished loading, the game is closed.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    finish();
                }
            }
        });

        webviewGame = (WebView) findViewById(R.id.webview_game);
        //获取当前游戏的历史最高成绩
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        //当前保存本地的最大信息
        int currentGain = SpApi.getIntByKey(X5WebOutsideGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0);
        // Best score is the larger of the intent value and the value saved under the key
        // uid+gameId; for example, intent 120 and saved 150 give 150.
        gameHistoryScore = Math.max(gameHistoryScore, currentGain);
        //本地保存的游戏版本
        String currentGameVeision = SpApi.getStringByKey(X5WebOutsideGameActivity.this, "mac" + gameId, "");
        //当前游戏的版本
        String todayGameVeision = gameVersion;
        // The cache is cleared when no version is saved for this game or the saved version differs
        // from the intent's (saved "3", intent "4" → cleared). hideLodingView saves the new
        // version after the first load, so a later launch with the same version keeps the cache.
        if (TextUtils.isEmpty(currentGameVeision) || !currentGameVeision.equals(todayGameVeision)) {
            webviewGame.clearCache(true);
        }
        // Settings, the JS bridge and objectAll are prepared before loadUrl, so gainUserData
        // already has data when the page first calls it.
        initDetailsH5();
        initDataWeb();
        webviewGame.loadUrl(url);

        EventBus.getDefault().register(this);
        // Arms the 15-second watchdog. Only the first onPageFinished clears this flag, so the
        // posted message finishes the activity if the page has not loaded by then.
        loadingFlag = true;
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingFlag) {
                    finish();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 15 * 1000);

        // Starts the play-time log; onDestroy ends it with setSingle(1).
        setSingle(0);
    }

    /**
     * gameTime 需要收集数据
     *
     * @param status
     */
    public void setSingle(int status) {
        // 0 begins the session log; any other value ends it with fixed arguments.
        if (status == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");
        }
    }

    public void setLiuhai() {
        // 让布局向上移来。避免被遮挡
        if (Build.VERSION.SDK_INT < 28) {
            //没有刘海的屏幕
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
        } else {
            //适配刘海屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //设置页面延伸进刘海区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        //声明WebSettings子类
        WebSettings webSettings = webviewGame.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //使用默认缓存策略
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);

        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setSavePassword(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setSupportMultipleWindows(true);

        // Only methods marked @JavascriptInterface are callable from page script through this
        // name.
        webviewGame.addJavascriptInterface(this, "ClientNative");
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (loadingFlag) {
                    loadingFlag = false;
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            hideLodingView();
                            return false;
                        }
                    }).sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                LogUtils.i(url);
                // Pay links are intercepted and their query values copied into a payment URL, each
                // passed through Uri.encode. Some are renamed: goodID becomes goodsID, srvName
                // becomes serverName, body becomes subject. The login uid and device IMEI are
                // added, and the URL is shown in WebGamePayLoading.
                if (url.startsWith("lingyoucq://pay?")) {
                    payFlag = false;
                    //跳转支付（跳转到原生支付界面）
                    Uri uri = Uri.parse(url);
                    String goods = uri.getQueryParameter("goods");
                    String price = uri.getQueryParameter("price");
                    String order = uri.getQueryParameter("order");
                    String goodId = uri.getQueryParameter("goodID");//道具id
                    String srvName = uri.getQueryParameter("srvName");
                    String body = uri.getQueryParameter("body");
                    String appkey = uri.getQueryParameter("appkey");
                    String payUrl = "http://uc.example/index.php?s=moli/payment&appkey=" + Uri.encode(appkey)
                            + "&subject=" + Uri.encode(body)
                            + "&uid=" + Uri.encode(AccountManager.newInstance().getLoginUid())
                            + "&price=" + Uri.encode(price)
                            + "&goodsID=" + Uri.encode(goodId)
                            + "&serverName=" + Uri.encode(srvName)
                            + "&order=" + Uri.encode(order) + "&imei=" + Uri.encode(VersionUtil.getIMEI(X5WebOutsideGameActivity.this));

                    WebGamePayLoading mWebGameRankLoading = new WebGamePayLoading();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payUrl", payUrl);
                    mWebGameRankLoading.setArguments(bundle);
                    mWebGameRankLoading.show(getFragmentManager(), "");

                } else {
                    // Any other URL is passed to GameLinks.follow together with the game's
                    // starting URL. Both branches return true, so the WebView never follows a
                    // navigation by itself.
                    GameLinks.follow(X5WebOutsideGameActivity.this, webview, url, X5WebOutsideGameActivity.this.url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书错误时不加载页面
                handler.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Before any payment, Back walks the WebView history and only tries to exit at its start.
        // After a pay link, Back always goes to the exit check.
        if (payFlag) {
            if (webviewGame != null && webviewGame.canGoBack()) {
                webviewGame.goBack();
            } else {
                exitGame();
            }
        } else {
            exitGame();
        }
    }

    private void exitGame() {
        long currentPressTime = System.currentTimeMillis();
        // The first press, or a press more than 3000 ms after the recorded one, records the time
        // and shows a toast. Example: presses at 10000 and 12500 differ by 2500, so the activity
        // exits; a press at 14000 instead (4000 later) shows the toast again.
        if (mLastPressBackTime == 0 || currentPressTime - mLastPressBackTime > 3 * 1000) {
            mLastPressBackTime = currentPressTime;
            GameApplication.showToast("再按一次退出游戏");
        } else {
            //用户再次点击返回退出则退出当前activity即可
            super.onBackPressed();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in onCreate. Exceptions from destroy are
        // swallowed so the session log still ends.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webviewGame != null) {
            try {
                webviewGame.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //退出gameTime 需要收集数据
        setSingle(1);
    }


    /**
     * The game version is stored here, after the first page load, rather than in onCreate. A
     * launch that never finishes loading therefore clears the cache again next time.
     */
    public void hideLodingView() {
        //保存当前的游戏版本号
        SpApi.putStringByKey(X5WebOutsideGameActivity.this, "mac" + gameId, gameVersion);

        if (mWebGameRankLoading != null) {
            mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
        }
    }

    @OnClick({R.id.iv_game_close, R.id.iv_game_share})
    public void onViewClicked(View view) {
        // Close finishes at once, bypassing the double-press check; share opens the invite dialog
        // for the current game.
        switch (view.getId()) {
            case R.id.iv_game_close:
                finish();
                break;
            case R.id.iv_game_share:
                shareAloneGame(gameId);
                break;

        }
    }


    public void shareAloneGame(String gameId) {
        // Builds the invite dialog with the game id as its only argument; sendShareGame does the
        // same from script.
        AloneGameInviteDialog mAloneGameInviteDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        mAloneGameInviteDialog.setArguments(bundle);
        mAloneGameInviteDialog.show(getFragmentManager());
    }

    /**
     * h5使用的data
     */
    JSONObject objectAll = null;
    private String content = "";

    private void initDataWeb() {
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        try {
            // objectAll is created before the user fields are read. If getLoginUser returns null,
            // the caught exception leaves an empty object. headImg is set from the profile image
            // URL in both branches.
            objectAll = new JSONObject();
            objectAll.put("uid", loginUser.getUid());
            objectAll.put("name", loginUser.getNickname());
            if (!TextUtils.isEmpty(loginUser.getProfileImageUrl())) {
                objectAll.put("headImg", loginUser.getProfileImageUrl());
            } else {
                objectAll.put("headImg", loginUser.getProfileImageUrl());
            }
            LogUtils.i(objectAll.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户相关
     */
    @JavascriptInterface
    public String gainUserData() {
        // Returns the JSON text built by initDataWeb with uid, name and headImg; the null check
        // only affects logging.
        if (objectAll != null) {
            LogUtils.e("gainUserData" + objectAll.toString());
        } else {
            LogUtils.e("gainUserData objectAll = null");
        }
        return objectAll.toString();
    }

    /**
     * 分享游戏
     */
    @JavascriptInterface
    public void sendShareGame() {
        //分享当前游戏
        AloneGameInviteDialog mAloneGameInviteDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        mAloneGameInviteDialog.setArguments(bundle);
        mAloneGameInviteDialog.show(getFragmentManager());
    }


    /**
     * 上传结果
     *
     * @param result 游戏成绩
     */
    @JavascriptInterface
    public void sendGameScore(final String result) {
        // Uploads the score with source "2". On success, result is parsed with Integer.valueOf and
        // saved under uid+gameId, so it must be a decimal integer string such as "250". onCreate
        // reads this value back as the saved best.
        GameManager.newInstance().sendGameScoore(gameId, result, "2", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank data) {
                //保存本地
                SpApi.putIntByKey(X5WebOutsideGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, Integer.valueOf(result));
            }

            @Override
            public void onRequestError(int error, String msg) {
            }
        });
    }

    /**
     * 获取游戏的排行榜并展示
     */
    @JavascriptInterface
    public void gainGameRank() {
        // Requests the rank with source "2". On success, a dialog opens only if the activity is
        // still alive and no rank dialog is already open; it receives the rank data, game id and
        // "2" as fromGo. On failure, a toast is shown.
        GameManager.newInstance().getGameRank(gameId, "2", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb data) {
                if (!isDestroyed() && !isFinishing()) {
                    if (loadingFlagRank) {
                        return;
                    }
                    loadingFlagRank = true;
                    WebGameRankDialog mWebGameRankDialog = new WebGameRankDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gameData", data);
                    bundle.putSerializable("gameId", gameId);
                    bundle.putSerializable("fromGo", "2");
                    mWebGameRankDialog.setArguments(bundle);
                    mWebGameRankDialog.show(getSupportFragmentManager(), "");
                    mWebGameRankDialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            loadingFlagRank = false;
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int error, String msg) {
                GameApplication.showToast("网络连接失败，请重试");
            }
        });
    }

    /**
     * 查询是否可以展示广告
     *
     * @param adName 广告场景名
     * @return 广告是否已加载完成
     */
    @JavascriptInterface
    public boolean canShowAds(String adName) {
        LogUtils.i(adName + "--------0");
        // Returns whether the ad proxy reports the named scene as loaded, without loading
        // anything.
        if (SGAdsProxy.getSGAdsProxy().isAdReady(adName)) {
            LogUtils.i("true--------00");
            return true;
        } else {
            LogUtils.i("true--------000");
            return false;
        }
    }

    /**
     * 展示指定场景的广告，结果通过 callbackAdsWithScene 回调给h5
     *
     * @param adName 广告场景名
     */
    @JavascriptInterface
    public void showAdsWithScene(final String adName) {
        LogUtils.i(adName + "--------1----" + X5WebOutsideGameJsActivity.class.getSimpleName());
        LogUtils.i("**** showAdsWithScene1 ***- " + adName);
        // Showing the ad is posted to the UI thread with runOnUiThread instead of running on the
        // calling thread. The result comes back later as an AdsResultEvent handled by
        // onConnectStateChangeEvent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameJsActivity.class.getSimpleName());
                SGAdsProxy.getSGAdsProxy().showAd(adName, null);
            }
        });

        //统计
        if ("ywzq001".equals(adName)) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_ads_request_ywzq001);
        }
    }

    @JavascriptInterface
    public void hideAdsWithScene(final String adName) {
        LogUtils.i(adName + "--------2");
        LogUtils.i("**** showAdsWithScene1 *** " + adName);
        // Closing is posted to the UI thread in the same way as showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGAdsProxy.getSGAdsProxy().closeAd(adName);
            }
        });
    }

    /**
     * 游戏结束
     */
    @JavascriptInterface
    public void finishGame() {
        // Finishes directly, without the double-press check in exitGame.
        finish();
    }


    /**
     * 广告播放结果的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {
        //SUCCESS 展示完成 FAIL 展示失败 REWARD 激励视频奖励逻辑
        if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_REWARD) {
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

    /**
     * 验证登录
     * uid	用户的id
     * token	用户登录的token
     */
    @JavascriptInterface
    public void validateLogon(String uid, String token) {
        // Nothing is sent back, and the page gets no callback, when uid or token is empty.
        // Otherwise the token is split on "_" and the second part is used if there is one:
        // "abc_def" gives "def", "a_b_c" gives "b", and "abc" stays "abc".
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {

            //进行验证，验证成功，给h5返回成功回调。
            String[] tokens = token.split("_");
            if (tokens.length > 1) {
                token = tokens[1];
            } else {
                token = tokens[0];
            }
            // The server's answer is reported to the page's callbackValidate as "SUCCESS" or
            // "FAIL"; the server's reply text is only logged.
            GameManager.newInstance().validateLogon(uid, token, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String result) {
                    LogUtils.i("----" + result);
                    String content = "SUCCESS";
                    webviewGame.loadUrl("javaScript:" + "callbackValidate" + "('" + content + "')");
                }

                @Override
                public void onRequestError(int error, String msg) {
                    LogUtils.i(error + "--g--" + msg);
                    String content = "FAIL";
                    webviewGame.loadUrl("javaScript:" + "callbackValidate" + "('" + content + "')");
                }
            });

        }
    }

    //参数：当前游戏id，游戏道具id，商品价格，商品名称
    @JavascriptInterface
    public void thirdPay(String gameId, String gamePropsId, String amount, String goodsName) {
        // The script's values, including its own gameId, which hides the field, are passed
        // unchanged as dialog arguments under the keys game_id, game_props_id, amount and
        // goodsName.
        WebPayDialog mAloneGameInviteDialog = new WebPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_props_id", gamePropsId);
        bundle.putString("amount", amount);
        bundle.putString("goodsName", goodsName);
        mAloneGameInviteDialog.setArguments(bundle);
        mAloneGameInviteDialog.show(getFragmentManager(), "");

    }


}
