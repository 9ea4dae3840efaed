// Stand-in for the X5 web view SDK (no package registry serves it): a frame around the platform android.webkit.WebView, which loads the pages.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class WebView extends FrameLayout {

    /** What was under the last touch; null when the platform view reports none. */
    public static class HitTestResult {
        private HitTestResult() {
        }
    }

    private final android.webkit.WebView web;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        addView(web, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        settings = new WebSettings(web.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getTitle() {
        return web.getTitle();
    }

    /**
     * Only whether the platform view has a hit result is passed on: the returned object carries no
     * type or extra in this stub, unlike the X5 SDK's HitTestResult, whose getType and getExtra
     * tell what was touched.
     */
    public HitTestResult getHitTestResult() {
        return web.getHitTestResult() == null ? null : new HitTestResult();
    }

    public void addJavascriptInterface(Object object, String name) {
        web.addJavascriptInterface(object, name);
    }

    public void setDownloadListener(DownloadListener listener) {
        web.setDownloadListener(listener::onDownloadStart);
    }

    public void setWebViewClient(final WebViewClient client) {
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                    String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                client.onReceivedIcon(WebView.this, icon);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog,
                    boolean isUserGesture, Message resultMsg) {
                return client.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onRequestFocus(android.webkit.WebView view) {
                client.onRequestFocus(WebView.this);
            }

            @Override
            public void onCloseWindow(android.webkit.WebView window) {
                client.onCloseWindow(WebView.this);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                    android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new Result(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
                    android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, new Result(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message,
                    String defaultValue, android.webkit.JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new Result(result));
            }

            @Override
            public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message,
                    android.webkit.JsResult result) {
                return client.onJsBeforeUnload(WebView.this, url, message, new Result(result));
            }
        });
    }

    /** Hands a dialog's answer on to the platform's JsResult (a JsPromptResult for prompts). */
    private static class Result implements JsPromptResult {
        private final android.webkit.JsResult result;

        Result(android.webkit.JsResult result) {
            this.result = result;
        }

        @Override
        public void confirm() {
            result.confirm();
        }

        @Override
        public void cancel() {
            result.cancel();
        }

        @Override
        public void confirm(String value) {
            ((android.webkit.JsPromptResult) result).confirm(value);
        }
    }
}
