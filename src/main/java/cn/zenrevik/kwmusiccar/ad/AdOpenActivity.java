/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, inside a skinned
 * screen with a title bar and a back button. onCreate reads the address, initView binds the views
 * and takes the web view's settings, and initWebView configures them, installs the page and chrome
 * clients and then loads the page, so initView must run first. A page can end the screen through
 * the closeWindow bridge method, which hands a result to the caller before finishing.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.zenrevik.base.uilib.KwWebView;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import android.graphics.Bitmap;

public class AdOpenActivity extends FragmentActivity {

    private KwWebView wv;
    /**
     * Set only when initView finds the web view; if it stays null, initWebView skips all setup and
     * nothing is loaded.
     */
    private WebSettings mWebSettings = null;

    TextView titleTv;
    /**
     * Replaced by the intent's extra, which may be null; loadData uses TextUtils.isEmpty, so a
     * null or empty address loads nothing.
     */
    private String url = "";

    private void initView(){

        titleTv = findViewById(R.id.title_text);
        titleTv.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_title_btn_color));


        TextView tvClose = findViewById(R.id.back_text);
        tvClose.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.main_title_btn_color));
        tvClose.setOnClickListener(v -> finish());
        wv = (KwWebView) this.findViewById(R.id.webview_notice);

        if(wv != null)
            mWebSettings = wv.getSettings();
    }

    private void initWebView() {
        if(mWebSettings == null){
            return;
        }

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        mWebSettings.setNeedInitialFocus(false);
        mWebSettings.setSupportMultipleWindows(false);

        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setDatabaseEnabled(false);
        mWebSettings.setDomStorageEnabled(false);

        mWebSettings.setGeolocationEnabled(false);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts must be enabled for the page to reach the bridge registered next, where
        // closeWindow is callable as jsObj.closeWindow().
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface(this, "jsObj");
        setWebViewLoadListener(wv);

        wv.setWebChromeClient(new AdWebChromeClient(this));

        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            }
        });

        // Loading comes last so every setting and client above is in place before the first
        // request.
        loadData();

    }
    private void loadData() {
        if (!TextUtils.isEmpty(url)) {
            wv.loadUrl(url);
        }
    }

    private void setWebViewLoadListener(KwWebView mWebView){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Shows the page's own title after each load, which relies on titleTv having been
                // bound in initView.
                titleTv.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // When the view reports no hit-test result, the address is loaded in this same
                // view and true marks the load as handled; otherwise the default decision applies.
                if (!TextUtils.isEmpty(url)&&hitTestResult==null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with an empty HTML document so the error content is not
                // left on screen.
                view.loadDataWithBaseURL(null,"", "text/html", "utf-8", null);
            }
        });

    }

    @JavascriptInterface
    public void closeWindow(){
        // The caller receives result code 10068 with the "sa_result" extra; finish() then hides
        // the keyboard before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("sa_result", "提交成功");
        AdOpenActivity.this.setResult(10068, intent);
        AdOpenActivity.this.finish();
    }

    @Override
    public void finish() {
        // The keyboard is hidden using the web view's window token, so this step is skipped when
        // there is no web view.
        if (wv != null)
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(wv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ad);

        if(this.getIntent() != null){
            url = this.getIntent().getStringExtra("url");
        }
        initView();
        initWebView();



    }
}
