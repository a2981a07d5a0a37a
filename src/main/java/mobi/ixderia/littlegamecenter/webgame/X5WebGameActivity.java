/*
 * Hosts an HTML5 game in a full-screen X5 WebView and acts as the game's native bridge. onCreate
 * reads the launch extras, shows a loading dialog, clears the web cache when the stored game
 * version differs, builds the user JSON and then loads the page. The page must call hideLodingView
 * within 15 seconds, or the screen closes itself. Through the ClientNative object the page pulls
 * user data, reports scores (answered by calling its updateRankTtf function), opens a rank dialog,
 * and shows, hides or checks ads, while the loadingFlag and loadingFlagRank fields coordinate
 * these callbacks.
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

import com.ixderia.sgadsproxy.SGAdsProxy;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankLoading;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import org.json.JSONObject;

public class X5WebGameActivity extends AppCompatActivity {
    /**
     * Intent extra keys the launcher must use; GAME_SHOW_AD is compared against "1", and
     * SCREEN_ORIENTATION against "landscape".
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
    private int gameHistoryScore = 0;
    private String content = "";
    /**
     * Time of the first back press in the exit window, in milliseconds; 0 means no pending press.
     */
    private long mLastPressBackTime;
    private WebView webviewGame;

    /**
     * Stays true until the page calls hideLodingView; while true, both the 15-second timer and the
     * loading dialog's success callback finish the activity.
     */
    private boolean loadingFlag = true;
    /**
     * Set while a rank dialog is showing, so repeated getGameRank calls open only one dialog.
     */
    private boolean loadingFlagRank = false;
    private String gameShowAd = "";
    private WebGameRankLoading mWebGameRankLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so the layout is built
        // full-screen.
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

        // The intent must carry SCREEN_ORIENTATION; any value other than "landscape" gives
        // portrait.
        if (screenOrientation.equals("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setLiuhai();
        if ("1".equals(gameShowAd)) {
            WebGameAdsManager.getInstance().showAds(this);
        }
        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the dialog reports success before the page has called hideLodingView, the game never
        // signalled readiness, so the screen is closed.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    finish();
                }
            }
        });

        webviewGame = (WebView) findViewById(R.id.webview_game);

        // The best score is the larger of the intent value and the one saved by getGameScore under
        // login uid + gameId, e.g. extra 120 and saved 300 give 300; this must run before
        // initDataWeb, which copies it into the JSON.
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0),
                SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));

        // Holds the game version recorded by the last hideLodingView call; an empty or different
        // value forces a full cache clear so a new game version is not served from old files.
        String mac = SpApi.getStringByKey(this, "mac" + gameId, "");    //缓存的key
        String newVersionMac = gameVersion;

        // 游戏版本变化时清除缓存
        if (TextUtils.isEmpty(mac) || !mac.equals(newVersionMac)) {
            webviewGame.clearCache(true);
        }

        initDataWeb();
        initDetailsH5();

        // The timer below is armed only after the load starts; the delayed message finishes the
        // activity after 15 000 ms unless hideLodingView has cleared loadingFlag.
        webviewGame.loadUrl(url);
        //读取数据超时15秒，自动finish
        loadingFlag = true;
        Handler.Callback iAutoFinish = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (loadingFlag) {
                    finish();
                }
                return false;
            }
        };

        Handler mAutoFinish = new Handler(iAutoFinish);
        //发送
        mAutoFinish.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    /**
     * 适配刘海屏
     */
    public void setLiuhai() {

        // Below API 28 only the system UI visibility bits are extended; from API 28 the status bar
        // is made translucent and content may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT < 28) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
        } else {
            // Android 9.0 版本,以下适配刘海屏代码
            //状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * User JSON handed to the page by sendUserData; null until initDataWeb runs in onCreate.
     */
    JSONObject objectAll = null;

    /**
     * 给游戏传用户信息、游戏id
     */
    private void initDataWeb() {
        // Collects uid, nickname, access token, best score and avatar URLs into objectAll; JSON
        // errors are only printed, leaving whatever keys were already put.
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        try {
            objectAll = new JSONObject();
            objectAll.put("uid", userInfo.getUid());
            objectAll.put("gameId", gameId);
            objectAll.put("name", userInfo.getNickname());
            objectAll.put("token", SpApi.getAccessToken());
            objectAll.put("gameHistoryScore", gameHistoryScore);

            if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            } else {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            }
            objectAll.put("headImgNative", SpApi.getStringByKey(this, "webImage", ""));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        webviewGame.getSettings().setJavaScriptEnabled(true);//支持js
        webviewGame.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webviewGame.getSettings().setLoadWithOverviewMode(true);
        webviewGame.getSettings().setSupportZoom(true);// 支持缩放
        webviewGame.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webviewGame.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webviewGame.getSettings().setDomStorageEnabled(true);
        webviewGame.getSettings().setDatabaseEnabled(true);
        webviewGame.getSettings().setAppCacheEnabled(true);
        webviewGame.getSettings().setAllowFileAccess(true);
        webviewGame.getSettings().setSavePassword(true);
        webviewGame.getSettings().setSupportZoom(true);
        // Exposes every public @JavascriptInterface method of this activity to page scripts as
        // window.ClientNative.
        webviewGame.addJavascriptInterface(this, "ClientNative");//添加js监听 这样html就能调用客户端

        webviewGame.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true keeps the WebView from loading the link itself; GameLinks.follow
                // decides what happens, given the original game URL.
                GameLinks.follow(X5WebGameActivity.this, webView, s, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public void onBackPressed() {
        // Browser history is walked first; only with no history left does the two-press exit
        // apply, e.g. presses 2 s apart exit, while presses 4 s apart just restart the window with
        // a new toast.
        if (webviewGame != null && webviewGame.canGoBack()) {
            webviewGame.goBack();
        } else {
            long current = System.currentTimeMillis();

            if (mLastPressBackTime != 0 && current - mLastPressBackTime <= 3000) {
                super.onBackPressed();
                finish();
            } else {
                mLastPressBackTime = current;
                GameApplication.showToast("再按一次退出游戏");
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (webviewGame != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released while
            // the activity is still intact.
            webviewGame.destroy();
        }
        super.onDestroy();
    }

    // js传上榜数据，然后调原生的弹框
    @JavascriptInterface
    public void getGameRank(final String gameId, String gameScoore) {
        // Fetches the rank list for gameId and shows it in a native dialog; results arriving after
        // the activity is finishing are dropped.
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb t) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Check-and-set guard: a second successful response while a dialog is open is
                // ignored until the dialog's listener clears the flag.
                if (loadingFlagRank) {
                    return;
                } else {
                    loadingFlagRank = true;
                }
                WebGameRankDialog webGameRankDialog = new WebGameRankDialog();

                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", t);
                bundle.putSerializable("gameId", gameId);
                bundle.putSerializable("fromGo", "1");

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
            public void onRequestError(int code, String msg) {
                GameApplication.showToast("网络连接失败，请重试");
            }
        });
    }


    //用户数据
    @JavascriptInterface
    public String sendUserData() {
        // Returns the JSON built in onCreate, including the access token, as a string the page can
        // parse.
        return objectAll.toString();
    }

    @JavascriptInterface
    public void finishGame() {
        finish();
    }

    // 上报游戏分数，并刷新排行提示
    @JavascriptInterface
    public String getGameScore(String gameScoore) {
        // Sends the score to the server; on success the rank text is pushed into the page's
        // updateRankTtf function and the score is saved as the local best for this user and game,
        // which onCreate reads next launch.
        GameManager.newInstance().sendGameScoore(gameId, gameScoore, "1",
                new IBaseRequestCallback<SingleGameRank>() {
                    @Override
                    public void onRequestSuccess(SingleGameRank t) {
                        content = getContentRank(t);
                        // The text is inlined inside single quotes in a javascript: URL, so it
                        // must not contain a quote; getContentRank yields only fixed phrases and
                        // numbers.
                        webviewGame.loadUrl("javaScript:updateRankTtf" + "('" + content + "')");
                        SpApi.putIntByKey(X5WebGameActivity.this,
                                AccountManager.newInstance().getLoginUid() + gameId,
                                Integer.valueOf(gameScoore));
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                    }
                });

        return content;
    }

    //关闭页面上的loading
    @JavascriptInterface
    public void hideLodingView() {
        // Clearing loadingFlag disarms the timeout and the loading dialog's close path; saving the
        // version under "mac" + gameId lets the next launch of the same version keep its cache.
        loadingFlag = false;
        SpApi.putStringByKey(this, "mac" + gameId, gameVersion);
        if (mWebGameRankLoading != null) {
            mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
        }
    }

    /**
     * Overall-rank state takes priority; only when it is 0 is the weekly state used. E.g. all_top
     * state 3 with rank 5 gives "喜提总榜第5"; all_top 0 with week_top state 3 and rank 2 gives
     * "喜提周第2"; states 0, 1 or unknown give "".
     */
    private String getContentRank(SingleGameRank t) {

        String contentRank = "";

        // 总排行
        if (t.getAll_top().getState() == 0) {

            // 周排行
            switch (t.getWeek_top().getState()) {
                case 0:
                    contentRank = "";
                    break;
                case 1:
                    contentRank = "";
                    break;

                case 2:
                    contentRank = "恭喜上榜";
                    break;
                case 3:
                    contentRank = "喜提周第" + t.getWeek_top().getMy_rank();
                    break;
                default:
                    break;
            }
        } else {
            switch (t.getAll_top().getState()) {
                case 1:
                    contentRank = "";
                    break;

                case 2:
                    contentRank = "恭喜上榜";
                    break;
                case 3:
                    contentRank = "喜提总榜第" + t.getAll_top().getMy_rank();
                    break;
                default:
                    break;
            }
        }

        return contentRank;
    }

    // 广告相关
    @JavascriptInterface
    public void showAdsWithScene(final String sceneId) {

        LogUtils.i("**** showAdsWithScene1 ***- " + sceneId);
        // The ad SDK call is posted to the UI thread because the bridge method is invoked from the
        // page's script call.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 弹出广告
                SGAdsProxy.getSGAdsProxy().showAd(sceneId, null);
            }
        });
    }

    @JavascriptInterface
    public void hideWithScene(final String sceneId) {
        LogUtils.i("**** showAdsWithScene1 *** " + sceneId);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes whichever ad was shown for the same scene id passed to showAdsWithScene.
                SGAdsProxy.getSGAdsProxy().closeAd(sceneId);
            }
        });

    }

    @JavascriptInterface
    public boolean canShowAds(final String sceneId) {
        // The readiness answer is both returned to the caller and pushed to the page's canShowAds
        // function as the string 'true' or 'false', so scripts can use either path.
        boolean adReady = SGAdsProxy.getSGAdsProxy().isAdReady(sceneId);
        if (adReady) {
            loadJsOnUiThread("javaScript:canShowAds" + "('true')");
            return true;
        } else {
            loadJsOnUiThread("javaScript:canShowAds" + "('false')");
            return false;
        }
    }

    /**
     * WebView.loadUrl must run on the UI thread, so bridge methods route script calls through
     * here.
     */
    private void loadJsOnUiThread(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webviewGame.loadUrl(js);
            }
        });
    }


    // 是否开启广告SDK，1表示开启
    @JavascriptInterface
    public int getAdsConfig() {
        // Fixed at 1, so the page always treats the ad SDK as enabled.
        return 1;
    }

}
