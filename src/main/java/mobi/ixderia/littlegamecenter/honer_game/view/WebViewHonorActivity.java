/*
 * Hosts a WebView for the honor page, whose address comes from the load_url intent extra, along
 * with a back button, a header that follows the page title, and native share buttons. A
 * WebViewJsInterface is registered under the JavaScript name HonorShare. It serves both the page's
 * scripts and the native buttons, which call its share and save methods directly. A reported share
 * success closes the activity. initDetailsH5 configures the WebView, and the activity pauses and
 * destroys it along with its own lifecycle.
 */
package mobi.ixderia.littlegamecenter.honer_game.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import crossoverone.statuslib.StatusUtil;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.listener.IShareListener;
import mobi.ixderia.littlegamecenter.honer_game.listener.WebViewJsInterface;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class WebViewHonorActivity extends AppCompatActivity {
    /**
     * Intent extra key under which callers put the page address to open.
     */
    public static final String load_url = "load_url";
    private String url;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private WebViewJsInterface webViewJsInterface;
    WebView mServiceWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with a translucent black and sets the status flags before the
        // layout is inflated.
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, true);
        // enableSlowWholeDocumentDraw only takes effect if called before any WebView is created in
        // the process, so it comes before setContentView inflates one. It makes the WebView draw
        // the whole page, not only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_webview_honor);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(load_url);

        // Found directly rather than through ButterKnife, so the bindings never set or clear this
        // field.
        mServiceWebview = (WebView) findViewById(R.id.service_webview);
        mServiceWebview.loadUrl(url);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each title the page reports overwrites the header text; progress is only logged.
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i(title);
                mTvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.i("honor_", "honor,webview,onPageload progress=" + newProgress);

            }
        };
        mServiceWebview.setWebChromeClient(mWebChromeClient);
        initDetailsH5();
        // shareSucc closes the activity once a share reports success, while saveSucc leaves it
        // open.
        webViewJsInterface = new WebViewJsInterface(this, mServiceWebview, new IShareListener() {
            @Override
            public void shareSucc(String shareplat) {
                finish();
            }

            @Override
            public void saveSucc(String shareplat) {
            }
        });
        // Injected objects appear in pages loaded after this call, so the load on the next line
        // sees HonorShare.
        mServiceWebview.addJavascriptInterface(webViewJsInterface, "HonorShare");
        mServiceWebview.loadUrl(url);
    }

    /**
     * The native buttons call the same WebViewJsInterface methods the page can reach, so both
     * paths share one implementation.
     */
    @OnClick({R.id.invite_weixin_bg, R.id.invite_friend_bg, R.id.invite_qq_bg, R.id.invite_qq_circle_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_weixin_bg:
                webViewJsInterface.shareWeixin_(false);
                break;//微信好友
            case R.id.invite_friend_bg:
                webViewJsInterface.shareWeixin_(true);
                break;//微信朋友圈
            case R.id.invite_qq_bg:
                webViewJsInterface.shareQQ_();
                break;//qq
            case R.id.invite_qq_circle_bg:
                webViewJsInterface.save_();
                break;//保存相册
        }
    }

    /**
     * Turns on JavaScript, DOM storage, database and app cache, file access, and gesture zoom with
     * the zoom buttons hidden, and uses a wide-viewport overview layout. It then installs a client
     * that keeps every navigation inside this WebView and cancels any load that hits a certificate
     * error.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        mServiceWebview.getSettings().setJavaScriptEnabled(true);  //支持js
        mServiceWebview.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小
        mServiceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  // 排版适应屏幕
        mServiceWebview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mServiceWebview.getSettings().setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        mServiceWebview.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        mServiceWebview.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        mServiceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mServiceWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存(h5也会缓存)

        mServiceWebview.getSettings().setDomStorageEnabled(true);
        mServiceWebview.getSettings().setDatabaseEnabled(true);
        mServiceWebview.getSettings().setAppCacheEnabled(true);
        mServiceWebview.getSettings().setAllowFileAccess(true);
        mServiceWebview.getSettings().setSavePassword(true);
        mServiceWebview.getSettings().setSupportZoom(true);
        mServiceWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);//页面加载完成
                LogUtils.i("honor_", "honor,webview,onPageFinished=");
            }

            // Loading the URL here and returning true keeps links in this WebView instead of
            // handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // cancel() stops the request that hit the certificate error, so that page or resource
            // does not load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses what the WebView can pause, such as animations. JavaScript timers keep running
        // because pauseTimers is never called.
        if (Build.VERSION.SDK_INT > 11 && mServiceWebview != null) {
            mServiceWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes, releasing its internal resources; it must
        // not be touched after this.
        if (mServiceWebview != null) {
            mServiceWebview.destroy();
        }
        super.onDestroy();
    }
}
