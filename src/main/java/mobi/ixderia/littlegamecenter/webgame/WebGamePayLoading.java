/*
 * Dialog that loads a payment page in an X5 WebView and steers the payment flow by intercepting
 * every URL the page navigates to. A pay-gate URL is split into a WeChat pay page, which is loaded
 * with a Referer, and a return URL kept in load2Url. WeChat and Alipay app schemes are handed to
 * external apps, and close and result URLs dismiss the dialog with a toast. After the WeChat app
 * is opened, the next onResume swaps this dialog for WebGamePayReturnLoading pointed at load2Url;
 * reaching the Alipay cashier page does the same swap.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class WebGamePayLoading extends DialogFragment {
    private String payUrl;
    private WebView webviewGame;
    /**
     * Set only when the WeChat app is launched and cleared on the next resume, so the swap happens
     * once per launch.
     */
    private boolean intentPay = false;
    private String load2Url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments must contain payUrl; if no arguments were set, getArguments() is null and this
        // line throws.
        payUrl = getArguments().getString("payUrl");
        View view = inflater.inflate(R.layout.layout_web_game_pay_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewGame = view.findViewById(R.id.webview_game);
        webviewGame.loadUrl(payUrl);
        initDetailsH5();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView was hidden when WeChat opened; it is shown again before this dialog is
        // dismissed and the return dialog takes over with load2Url.
        if (intentPay) {
            webviewGame.setVisibility(View.VISIBLE);
            intentPay = false;
            dismissAllowingStateLoss();
            WebGamePayReturnLoading dialog = new WebGamePayReturnLoading();
            Bundle bundle = new Bundle();
            bundle.putSerializable("payUrl", load2Url);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webviewGame) {
            // Any exception from destroy is printed and swallowed, so fragment teardown continues.
            try {
                webviewGame.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initDetailsH5() {
        webviewGame.getSettings().setJavaScriptEnabled(true);
        webviewGame.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webviewGame.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webviewGame.getSettings().setSupportZoom(true); // 支持缩放
        webviewGame.getSettings().setBuiltInZoomControls(true);
        webviewGame.getSettings().setDisplayZoomControls(false);
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        // 开启DOM storage API 功能
        webviewGame.getSettings().setDomStorageEnabled(true);
        //开启database storage API功能
        webviewGame.getSettings().setDatabaseEnabled(true);
        // 开启Application Cache功能
        webviewGame.getSettings().setAppCacheEnabled(true);
        //设置是否支持访问file:协议
        webviewGame.getSettings().setAllowFileAccess(true);
        //保存表单数据
        webviewGame.getSettings().setSavePassword(true);
        webviewGame.getSettings().setSupportZoom(true);
        webviewGame.getSettings().setSupportMultipleWindows(true); // 支持多窗口
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The pay-gate URL must hold the WeChat pay address followed by the load2Url
                // marker and the pay-gate query address; if either is missing, indexOf gives -1
                // and substring throws.
                if (url.startsWith("http://uc.paygate.example/loadUrl=")) {
                    // wxpayUrl runs from the start of the WeChat pay address up to, but not
                    // including, the load2Url marker; load2Url keeps everything from the pay-gate
                    // query address to the end.
                    String wxpayUrl = url.substring(url.indexOf("https://wx.tenpay.com/"), url.indexOf("&load2Url="));
                    load2Url = url.substring(url.indexOf("http://uc.paygate.example/?"));
                    // On Android 4.4.3 and 4.4.4, the Referer goes in as the base URL of a stub
                    // page whose script redirects to the pay URL; other versions send it as an
                    // explicit header.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        view.loadDataWithBaseURL("http://www.referer-site.example", "<script>window.location.href=\"" + wxpayUrl + "\";</script>", "text/html", "utf-8", null);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://www.referer-site.example");
                        view.loadUrl(wxpayUrl, extraHeaders);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // Hidden so the page is not seen while the WeChat app is in front; onResume
                    // reveals it again.
                    webviewGame.setVisibility(View.GONE);
                    intentPay = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("alipays://platformapi/startApp?")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the component leaves target resolution to the system by action,
                        // data and the browsable category; a parse or start failure is only
                        // printed.
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http://uc.paygate.example/closeWindow")) {
                    dismissAllowingStateLoss();
                } else if (url.startsWith("testapp:closeWindow:")) {
                    // Only TRADE_SUCCESS counts as paid; TRADE_CLOSED and any other status toast
                    // failure.
                    if (url.startsWith("testapp:closeWindow:TRADE_SUCCESS")) {
                        GameApplication.showToast("支付成功");
                    } else if (url.startsWith("testapp:closeWindow:TRADE_CLOSED")) {
                        GameApplication.showToast("支付失败");
                    } else {
                        GameApplication.showToast("支付失败");
                    }
                    dismissAllowingStateLoss();
                } else if (url.startsWith("https://mclient.alipay.com/cashier/")) {
                    // Reaching the Alipay cashier closes this dialog and hands the cashier URL to
                    // WebGamePayReturnLoading.
                    dismissAllowingStateLoss();
                    WebGamePayReturnLoading dialog = new WebGamePayReturnLoading();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payUrl", url);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), "");
                }else {
                    // Any other URL is loaded in place; returning true at the end means the
                    // WebView never navigates on its own.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }


        });
    }
}
