/*
 * Shows a full-screen dialog that loads a payment page in a com.tencent.smtt WebView and closes
 * itself when that page signals the result. The caller supplies the page address as the "payUrl"
 * argument; onCreateView reads it and adjusts the window, and onViewCreated loads it and installs
 * the settings and client. The client's shouldOverrideUrlLoading routes every navigation: Alipay
 * links go to an external app, close-window addresses show a result toast and dismiss, and
 * anything else reloads inside the same view.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class WebGamePayReturnLoading extends DialogFragment {
    /**
     * Read from the arguments in onCreateView and loaded once in onViewCreated.
     */
    private String payUrl;
    private WebView webviewGame;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog gets content, so this belongs here;
        // DialogFragment builds the dialog before onCreateView, so getDialog() is not null yet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragment must be created with an arguments Bundle, or getArguments() is null here; a
        // missing key leaves payUrl null.
        payUrl = getArguments().getString("payUrl");
        setLiuhai();
        return inflater.inflate(R.layout.layout_web_game_pay_return_loading, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super.onActivityCreated, which attaches the inflated view to the dialog,
        // so the window now covers the whole screen on white with no dimming behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setDimAmount(0);
    }

    public void setLiuhai() {
        // Before Android P the existing system UI visibility bits are kept and one more flag is
        // OR-ed in; from P on, the window uses a translucent status bar and the cutout mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getDialog().getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility() | 0x80;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Short-edges mode lets the page draw into the display cutout; the edited attributes
            // copy only takes effect once it is passed back through setAttributes.
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewGame = view.findViewById(R.id.webview_game);
        webviewGame.loadUrl(payUrl);
        initDetailsH5();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the view was never created, so destroy is skipped in that case.
        if (webviewGame != null) {
            try {
                webviewGame.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        WebSettings settings = webviewGame.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            //截取支付宝唤起
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The alipays URI is parsed as an intent, marked BROWSABLE, and its explicit
                // component is cleared so the system picks a handler by intent filter. A bad URI
                // or a missing app throws, and the error is only printed, so the page stays open.
                if (url.startsWith("alipays://platformapi/startApp?")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http://uc.payreturn.example/closeWindow")) {
                    // dismissAllowingStateLoss still closes the dialog even if the activity has
                    // already saved its state.
                    dismissAllowingStateLoss();
                } else if (url.startsWith("testapp:closeWindow:")) {
                    // For example, "testapp:closeWindow:TRADE_SUCCESS" shows the success toast,
                    // while "testapp:closeWindow:TRADE_CLOSED" or any other suffix shows the
                    // failure toast. Every testapp:closeWindow: address then dismisses the dialog.
                    if (url.startsWith("testapp:closeWindow:TRADE_SUCCESS")) {
                        GameApplication.showToast("支付成功");
                    } else if (url.startsWith("testapp:closeWindow:TRADE_CLOSED")) {
                        GameApplication.showToast("支付失败");
                    } else {
                        GameApplication.showToast("支付失败");
                    }
                    dismissAllowingStateLoss();
                } else {
                    // Any other address is loaded into the same view rather than opened elsewhere.
                    view.loadUrl(url);
                }
                // Returning true in every branch means the WebView never navigates by itself; each
                // branch above decides what happens.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page that has a certificate error.
                handler.cancel();
            }

        });
    }
}
