/*
 * Activity that builds a WebView in code, keeps navigation inside it through a plain
 * WebViewClient, enables JavaScript and loads the URL extra.
 */
package cn.jiguang.imui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page given in the "URL" extra. */
public class WebViewTxtActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("URL");
        // Without the extra the page stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
