/*
 * Opens a web page in an in-app WebView with a title bar, or hands it to an external browser when
 * asked. Callers use jumpActivity, which puts the title, URL and browser flag into the intent that
 * onCreate reads. initView wires a chrome client that mirrors the page title and hides the loading
 * dialog, plus a client that keeps same-host links inside the view and sends the rest outside. It
 * also sets an access-token cookie and extends the user agent. The activity itself is exposed to
 * page scripts as "JsJump", so pages can call the @JavascriptInterface methods to share, open a
 * chat or jump to a game or screen, with a login prompt if needed.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jiguang.imui.utils.StatusUtil;

import java.io.File;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.DownGameDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.dialog.ShareWebDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpUtils;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

public class WebViewCommonActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by jumpActivity and read back in onCreate.
     */
    public static final String KEY_NEED_OPEN_BROWSER = "KEY_NEED_OPEN_BROWSER";
    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    WebView mServiceWebview;
    private String title;
    private String url;
    private TextView tvTitle;
    private TextView tvBack;

    /**
     * Same as the four-argument form with the browser flag false, so the page opens in the in-app
     * WebView.
     */
    public static void jumpActivity(Context context, String title, String url) {
        jumpActivity(context, title, url, false);
    }

    /**
     * When needOpenBrowser is true, onCreate forwards the URL to an external viewer and finishes
     * without building the WebView.
     */
    public static void jumpActivity(Context context, String title, String url, boolean needOpenBrowser) {
        Intent intent = new Intent(context, WebViewCommonActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra(KEY_NEED_OPEN_BROWSER, needOpenBrowser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_chat_webview);
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, true);

        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        // A missing or empty URL closes the activity at once; the return keeps initView from
        // running, so mServiceWebview stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Browser mode starts an ACTION_VIEW intent and finishes, again leaving mServiceWebview
        // null.
        if (getIntent().getBooleanExtra(KEY_NEED_OPEN_BROWSER, false)) {
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url)));
            finish();
            return;
        }
        // The loading dialog stays up until onProgressChanged sees progress reach 100.
        LoadingDialogManager.getDefault().showLoadingDialog(this, "", true);
        initView();
    }

    private void initView() {
        mServiceWebview = findViewById(R.id.chat_webview);
        tvBack = findViewById(R.id.tvBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setSingleLine(true);
        tvTitle.setMaxLines(1);
        tvTitle.setMaxEms(8);//设置每行显示的字符数
        // valueOf("END") resolves to TextUtils.TruncateAt.END, so a long page title is cut off
        // with a trailing ellipsis.
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.valueOf("END"));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String _title) {
                super.onReceivedTitle(view, _title);
                // Each page title the WebView reports replaces the title bar text.
                tvTitle.setText(_title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can reach 100 on every page load; each time, dismissal is posted 400 ms
                // later through the WebView's own message queue.
                if (newProgress == 100)
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.getDefault().dismissDialog();
                        }
                    }, 400);
            }
        };
        mServiceWebview.setWebChromeClient(wvcc);

        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(WebViewCommonActivity.this.url).getHost())) {
                    mServiceWebview.loadUrl(url);
                    return true;
                }
                try {
                    // A link to another host or scheme goes to whatever app handles ACTION_VIEW;
                    // if none exists, the tap is silently ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app can open this link
                }
                // Returning true in both paths means the WebView never follows a link by itself.
                return true;
            }
        };

        mServiceWebview.setWebViewClient(wvc);

        mServiceWebview.loadUrl(url);
        syncCookie(url);
        mServiceWebview.getSettings().setJavaScriptEnabled(true);
        //设置代理值
        String userAgentString = mServiceWebview.getSettings().getUserAgentString();
        // Pages can detect the app from the user agent; with version code 42 it ends in "
        // IMGameAPP/42".
        mServiceWebview.getSettings().setUserAgentString(userAgentString + " IMGameAPP/" + VersionUtil.getIntVersionCode(this));

        // 允许android与网页js交互
        mServiceWebview.addJavascriptInterface(this, "JsJump");


        WebSettings settings = mServiceWebview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 同步cookie到对应的url地址
     */
    private void syncCookie(String url) {
        // Before API 21, CookieSyncManager must exist before CookieManager is used. All existing
        // cookies are then removed, leaving only the access_token cookie set for this URL with a
        // domain and lifetime attribute.
        String access_token = SpApi.getAccessToken();
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "access_token=" + access_token + ";domain=.webhost.example;expire=2592000;");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null checks cover the early-finish paths in onCreate, where initView never ran.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (mServiceWebview != null) mServiceWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity's own onPause so page activity stops while the
        // screen is hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (mServiceWebview != null) mServiceWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early.
        if (mServiceWebview != null) {
            mServiceWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is nothing to go back to
        // does it reach the default handler and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && null != mServiceWebview) {
            if (mServiceWebview.canGoBack()) {
                mServiceWebview.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享下载dialog
     */
    @JavascriptInterface
    public void setShareDiglog() {
        // A logged-in user's uid is copied to the clipboard as plain text before ShareWebDialog
        // opens; a null clipboard service skips the copy but the dialog still opens. A user who is
        // not logged in gets the login dialog instead.
        if (AccountManager.newInstance().isLogin()) {
            ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText("text", AccountManager.newInstance().getLoginUid());
            if (cbm != null) {
                cbm.setPrimaryClip(textCd);
            }
            ShareWebDialog mShareWebDialog = new ShareWebDialog();
            mShareWebDialog.show(getFragmentManager(), "");
        } else {
            gainLoginDialog();
        }
    }

    /**
     * 跳转到指定类
     */
    @JavascriptInterface
    public void GoTo(final int jumpIdNew, final String eventIdNew) {
        // Every jump requires login; without it the login dialog is shown and nothing else
        // happens.
        if (!AccountManager.newInstance().isLogin()) {
            gainLoginDialog();
            return;
        }

        if (jumpIdNew == 9) {//判断是否是游戏
            // eventIdNew is looked up as a game; an unknown id does nothing.
            GameList mGameList = GameContentIfElse.gainGameList(String.valueOf(eventIdNew));
            if (mGameList == null) {
                return;
            }
            // The local game directory path is resolved first so it can be deleted before a fresh
            // download.
            final String gameFile = GameContentIfElse.gainGameFile(this, mGameList.getGame_id());
            String hot_update_version = mGameList.getHot_update_version();
            // When GameContentIfElse says the game must be downloaded for this hot update version,
            // a DownGameDialog runs first and the jump waits for its success callback; otherwise
            // the jump happens right away.
            if (GameContentIfElse.ifElseDownGame(this, mGameList.getGame_id(), hot_update_version)) {
                //判断文件是否存在
                if (GameContentIfElse.ifElseDeleteGameFile(this, mGameList.getGame_id())) {
                    // The existing game directory is removed so the download starts from an empty
                    // location.
                    DownNewFile.deleteDir(new File(gameFile));
                }
                final DownGameDialog mDownGameDialog = new DownGameDialog();
                Bundle bundle = new Bundle();
                // DownGameDialog receives the game id and jump id as serializable arguments.
                bundle.putSerializable("gameId", mGameList.getGame_id());
                bundle.putSerializable("jumpId", jumpIdNew);
                mDownGameDialog.setArguments(bundle);
                mDownGameDialog.show(getSupportFragmentManager(), "");
                mDownGameDialog.setDownChangeListener(new DownGameDialog.DownChangeListener() {
                    @Override
                    public void onSuccess(String message, boolean flag) {
                        // After a successful download the same jump runs and the download dialog
                        // is dismissed, even if state was already saved.
                        JumpUtils.toActivityByAID(WebViewCommonActivity.this, jumpIdNew, eventIdNew, false);
                        mDownGameDialog.dismissAllowingStateLoss();
                    }
                });
            } else {
                JumpUtils.toActivityByAID(this, jumpIdNew, eventIdNew, false);
            }
        } else {
            // Any jump id other than 9 goes straight to JumpUtils without a game check.
            JumpUtils.toActivityByAID(this, jumpIdNew, eventIdNew, false);
        }
    }

    @JavascriptInterface
    public void GoToChat(String uid, String nickname, String avatarLarge) {
        // The chat opens with the uid, nickname and avatar exactly as the page passed them; a user
        // who is not logged in gets the login dialog instead.
        if (AccountManager.newInstance().isLogin()) {
            ChatListNewActivity.startChatActivity(this, uid, nickname, avatarLarge, "0", "");
        } else {
            gainLoginDialog();
        }
    }

    @JavascriptInterface
    public void gotoOfficial() {
        System.out.println(Thread.currentThread().getName());
        // Page scripts call bridge methods on a background thread, so the dialog and request are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogManager.getDefault().showLoadingDialog(WebViewCommonActivity.this, "", true);
                // The profile for the fixed uid "10000" is fetched first so the chat screen gets
                // its nickname and avatar; on failure the loading dialog closes and no chat opens.
                AccountManager.newInstance().callUserInfoDetail("10000", new IUserInfoCallback() {
                    @Override
                    public void getUserInfoSuccess(UserInfo info) {
                        LoadingDialogManager.getDefault().dismissDialog();
                        ChatListNewActivity.startChatActivity(WebViewCommonActivity.this, "10000", info.getNickname(), info.getAvatarLarge(), "0", "");
                    }

                    @Override
                    public void getUserInfoFailed(String error) {
                        LoadingDialogManager.getDefault().dismissDialog();
                    }
                });
            }
        });

    }

    private void gainLoginDialog() {
        // Shared fallback for bridge methods that need a logged-in user; its success listener
        // takes no further action.
        LoginDialog dialog = new LoginDialog();
        dialog.show(getFragmentManager(), "");
        dialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
