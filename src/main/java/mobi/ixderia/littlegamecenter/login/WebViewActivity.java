/*
 * Shows a web page in a full-screen activity with a back button and a title bar that follows the
 * page's own title. onCreate reads the address from the intent extra named by load_url, configures
 * the page view through initDetailsH5 and loads the page. onPause and onDestroy pass the
 * activity's lifecycle on to that view. The public address constants are values callers can place
 * in that extra.
 */
package mobi.ixderia.littlegamecenter.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import crossoverone.statuslib.StatusUtil;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Intent extra key that callers put the page address under; if the extra is missing, url stays
     * null.
     */
    public static final String load_url = "load_url";
    public static final String wallet_help = "http://portal.example/helpCenter.html?type=android";
    public static final String wallet_recharge = "http://page.portal.example/provisions/recharge.html";
    public static final String loin_service = "http://page.studio.example/service/services.html";
    public static final String honor_award_detail = "http://test.studio.example/web/index.html";
    public static final String cash_service = "http://page.portal.example/provisions/cashServer.html";
    public static final String PRIVATE_RIGHT_POLICY = "https://www.portal.example/protocol/tips2.html"; //隐私政策
    public static final String PRIVATE_RIGHT_SERVICE = "https://www.portal.example/protocol/tips1.html"; //用户协议

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    WebView mServiceWebview;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, true);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(load_url);
        mServiceWebview = (WebView) findViewById(R.id.service_webview);
        mServiceWebview.loadUrl(url);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LogUtils.i(s);
                mTvTitle.setText(s);
            }
        };
        mServiceWebview.setWebChromeClient(chromeClient);
        initDetailsH5();
        // This load runs after the settings and both clients are installed, so it has JavaScript
        // enabled and the link and SSL handling below in place.
        mServiceWebview.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        //设置js功能能够被使用
        mServiceWebview.getSettings().setJavaScriptEnabled(true);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // then zooms out to fit the screen.
        mServiceWebview.getSettings().setUseWideViewPort(true);
        mServiceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mServiceWebview.getSettings().setLoadWithOverviewMode(true);
        mServiceWebview.getSettings().setSupportZoom(true);
        //缩放工具
        mServiceWebview.getSettings().setBuiltInZoomControls(true);
        mServiceWebview.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        mServiceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mServiceWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mServiceWebview.getSettings().setDomStorageEnabled(true);
        mServiceWebview.getSettings().setDatabaseEnabled(true);
        mServiceWebview.getSettings().setAppCacheEnabled(true);
        mServiceWebview.getSettings().setAllowFileAccess(true);
        mServiceWebview.getSettings().setSavePassword(true);
        mServiceWebview.getSettings().setSupportZoom(true);

        mServiceWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            // Loads every link in this same view and returns true to report the navigation as
            // handled, so no link is passed to an outside browser.
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            // Cancelling stops loading any page whose certificate check fails, instead of
            // proceeding with it.
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });
    }


    @Override
    public void onPause() {
        // Lets the view pause its own work while the activity is hidden; the check limits the call
        // to API levels above 11 and skips it if the view was never found.
        if (Build.VERSION.SDK_INT > 11 && mServiceWebview != null) {
            mServiceWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the view before the activity finishes tearing down so that the view's resources
        // are released along with the screen.
        if (mServiceWebview != null) {
            mServiceWebview.destroy();
        }
        super.onDestroy();
    }
}
