// Stand-in for the X5 web view SDK (no package registry serves it): page callbacks, fed by android.webkit.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onLoadResource(WebView view, String url) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
