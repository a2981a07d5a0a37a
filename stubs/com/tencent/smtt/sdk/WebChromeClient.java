// Stand-in for X5's WebChromeClient; the X5 WebView stand-in calls it from android.webkit's client.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
