/*
 * Hosts a payment web page inside a fragment. onCreate reads the URL, title, music, path-from and
 * help-link values from the fragment bundle, and onSaveInstanceState writes them back.
 * onViewCreated builds a WebView with a page client, a JavaScript bridge and a download handler,
 * then loads the page if the network is available. The page client drives the loading indicator,
 * and after each page finishes it hands the first h1's HTML to the bridge. The bridge calls back
 * through the window interface to set the title, show errors or hide loading, and those calls are
 * posted through MessageManager. Login and account-binding observers push the login state into the
 * page, and the back key walks the WebView history until the bridge reports the payment as
 * finished.
 */
package cn.zenrevik.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog.LogType;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog.PathFrom;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager.Runner;
import cn.zenrevik.core.observers.IBindAccountObserver;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.fragment.BaseKuwoFragment;
import cn.zenrevik.ui.fragment.FullScreenFragmentInterface;
import cn.zenrevik.ui.fragment.KwFragmentController;

import java.io.File;
import java.net.URISyntaxException;

@SuppressLint("NewApi")
public class WebPayFragment extends BaseKuwoFragment implements FullScreenFragmentInterface, KwWebWindowInterface, ShowLoadObserver {

    private static final String TAG = WebPayFragment.class.getSimpleName();

    private static final DownloadProxy.Quality[] QUALITYS = new DownloadProxy.Quality[]{DownloadProxy.Quality.Q_AUTO, DownloadProxy.Quality.Q_LOW, DownloadProxy.Quality.Q_HIGH, DownloadProxy.Quality.Q_PERFECT, DownloadProxy.Quality.Q_LOSSLESS};


    /**
     * Page address from the bundle. loadUrl() uses it only when the WebView has no current URL,
     * and loadUrl(String) overwrites it.
     */
    private String url = null;

    /**
     * Header title, replaced in onCreate by a non-empty "key_name" value and later by
     * setTitle_WebWindow.
     */
    private String title = "车载VIP";

    public static int fTagIndex = 0;

    /**
     * When true, onViewCreated makes the two help links visible and clickable.
     */
    private boolean showQuestions = false;

    private WebView webView = null;

    private View loadingView = null;

    /**
     * True only when onCreate got no saved state; onFragmentResume reloads the page only when it
     * is false.
     */
    private boolean isFirstOnCreated = true;

    TextView tvTitleView;

    private boolean feedWebView = true;

    /**
     * Bridge exposed to page scripts. It is created in onViewCreated and released and cleared in
     * onDestroy, so every observer and key handler null-checks it.
     */
    KwJavaScriptInterfaceEx jsInterface;

    /**
     * Path of the JPEG the camera intent is told to write; it is reset each time
     * createCameraIntent runs.
     */
    private String mCameraFilePath;

    /**
     * Reports login changes to the page as "1" or "0". The null check covers events that arrive
     * before onViewCreated or after onDestroy.
     */
    private UserInfoMgrObserver userInfoObserver = new UserInfoMgrObserver() {
        @Override
        public void IUserInfoMgrObserver_OnLogin(boolean isLogin, String loginSession, String password) {
            if (jsInterface != null) {
                jsInterface.refreshWebLoginMsg(isLogin ? "1" : "0");
            }
        }
    };

    /**
     * A successful bind is reported to the page as logged in ("1"), while a failed bind changes
     * nothing.
     */
    private IBindAccountObserver bindAccountObserver = new IBindAccountObserver() {

        @Override
        public void onBindSucc() {
            if (jsInterface != null) {
                jsInterface.refreshWebLoginMsg("1");
            }
        }

        @Override
        public void onBindFail() {
        }
    };

    /**
     * Passed to the bridge as its psrc value in onViewCreated.
     */
    private String pagePsrc;

    /**
     * Raw "key_name" value, kept apart from title so that onSaveInstanceState saves the bundle's
     * title rather than one the page set later.
     */
    private String titleStr;

    /**
     * Music and origin path from the bundle, given to the bridge and to the page-view log sent by
     * loadUrl().
     */
    private Music music;

    private PathFrom pathFrom;

    /**
     * Both help controls open the same FAQ page, and both back controls pop this fragment through
     * the controller.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.kw_question:
                case R.id.kw_faq:
                    JumpUtils.JumpToCommonQuestions(("http://car-vip.example/" + "Car_Pay/faq.html"));
                    break;
                case R.id.global_back:
                case R.id.global_back_text:
                    KwFragmentController.getInstance().back();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Layout ids are set here so the base fragment can inflate content and header before
     * onViewCreated looks the views up by id.
     */
    public WebPayFragment() {
        this.setLayoutContentId(R.layout.kwplayer_web);
        this.setLayoutTopId(R.layout.kw_layout_header_web);
    }

    /**
     * Page client that keeps navigation inside the WebView and ties the loading indicator and the
     * error state to page events.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogMgr.logDebug(TAG, "onPageFinished:" + url);
            showLoading(false);
            // Only on API 16 is the URL first parsed as query parameters. An
            // IllegalArgumentException marks it invalid and skips super.onPageFinished, while a
            // URISyntaxException is only printed and the URL still counts as valid.
            boolean isValidUrl = true;
            if (Build.VERSION.SDK_INT == 16) {
                try {
                    org.apache.http.client.utils.URLEncodedUtils.parse((new java.net.URI(url)), (String) null);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    isValidUrl = false;
                }
            }

            if (isValidUrl) {
                super.onPageFinished(view, url);
            }

            if (view != null) {
                // Passes the innerHTML of the page's first h1 to the bridge's webSource; the
                // script's try/catch swallows the error when the page has no h1.
                String js = "javascript:try{window.KuwoInterface.webSource(document.getElementsByTagName('h1')[0].innerHTML);}catch(e){}";
                view.loadUrl(js);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogMgr.logDebug(TAG, "onPageStarted:" + url);
            showLoading(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showLoading(false);
            // A scheme the WebView can't load goes to the system as an ACTION_VIEW intent and
            // returns without logging. If no app handles it, the exception is printed and the
            // error is still logged. Any other error hides the page and the spinner.
            if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                try {
                    Uri uri = Uri.parse(failingUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                showError();
            }
            LogMgr.logDebug(TAG, "网页加载错误：错误码：" + errorCode + "错误描述：" + description + "错误网址：" + failingUrl);
        }
    }

    final void setTitleEx(String title) {
        this.title = title;
    }

    /**
     * The null check covers calls from the client or bridge before onViewCreated finds the view or
     * after onDestroy clears it.
     */
    final void showLoading(boolean show) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves the content area blank by hiding both views; loadUrl and webViewReload make the
     * WebView visible again.
     */
    final void showError() {
        if (webView != null)
            webView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    /**
     * Reloads only a page already loaded. It returns without acting when the fragment has no
     * activity, is detached, has no WebView, or the WebView has no URL yet.
     */
    private void webViewReload() {
        if (mActivity == null || isDetached() ||
                webView == null || TextUtils.isEmpty(webView.getUrl())) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        webView.reload();
        webView.requestFocus();
    }

    /**
     * Prefers the WebView's current URL over the field, so a page the user navigated to is
     * reloaded in place. For example, a fresh WebView has an empty URL, so the bundle's url is
     * loaded. Each load that reaches the WebView also sends a page-view log with pathFrom and
     * music.
     */
    private void loadUrl() {
        if (mActivity == null || isDetached()) {
            return;
        }
        String loadUrl = null;
        if (webView != null) {
            loadUrl = webView.getUrl();
        }
        if (TextUtils.isEmpty(loadUrl)) {
            loadUrl = url;
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(loadUrl);
            webView.requestFocus();

            ServiceLogUtils.sendMusicBagLog(LogType.PageFrom, pathFrom, music);
        }
    }

    /**
     * Stores the new address before loading, so later calls to loadUrl() and getUrl() use it.
     */
    private void loadUrl(String pageUrl) {
        if (mActivity == null || isDetached())
            return;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            url = pageUrl;
            webView.loadUrl(url);
            webView.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means a fresh start; this decides whether onFragmentResume reloads.
        isFirstOnCreated = savedInstanceState == null;

        // The keys read here are the ones onSaveInstanceState writes. A missing key gives null, or
        // false for the boolean.
        Bundle b = getKuwoBundle(savedInstanceState);
        if (b != null) {
            this.url = b.getString("key_url");
            titleStr = b.getString("key_name");
            if (!TextUtils.isEmpty(titleStr)) {
                title = titleStr;
            }
            pathFrom = (PathFrom) b.getSerializable("key_musicbag_path_from");
            music = (Music) b.getSerializable("key_musicbag_music");

            showQuestions = b.getBoolean("key_show_questions");
        }

        // These registrations pair with the unregister calls in onDestroy.
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, userInfoObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_BIND_ACCOUNT, bindAccountObserver);
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, userInfoObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_BIND_ACCOUNT, bindAccountObserver);

        // The bridge is released and detached from this fragment before the WebView is destroyed,
        // so later script calls find no window.
        loadingView = null;
        if (jsInterface != null) {
            jsInterface.Releace();
            jsInterface.setLoadObserver(null);
            jsInterface.setWebWindow(null);
            jsInterface = null;
        }

        if (webView != null) {
            // Any Throwable from resetting the layer type is ignored so that removal and destroy
            // still run.
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Throwable e) {
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A WebView kept from an earlier view is torn down before the new one is looked up.
        if (webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Throwable e) {
            }
            webView.removeAllViews();
            webView.destroy();
            webView.destroy();
            webView = null;
        }
        tv_back_name = (TextView) view.findViewById(R.id.global_back_text);
        tv_back_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color_font));
        tv_back_name.setOnClickListener(mOnClickListener);
        tv_back = (TextView) view.findViewById(R.id.global_back);
        tv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color_font));
        tv_back.setOnClickListener(mOnClickListener);
        tvTitleView = (TextView) view.findViewById(R.id.global_title);
        tvTitleView.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color_font));

        tvTitleView.setText(title);

        if (showQuestions) {
            TextView q = (TextView) view.findViewById(R.id.kw_question);
            TextView f = (TextView) view.findViewById(R.id.kw_faq);
            q.setVisibility(View.VISIBLE);
            q.setOnClickListener(mOnClickListener);
            q.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color_font));
            f.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color_font));
            f.setVisibility(View.VISIBLE);
            f.setOnClickListener(mOnClickListener);
        }
        webView = (WebView) view.findViewById(R.id.web_content);
        // A background colour of 0 is fully transparent, so the skin behind the page shows
        // through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new MyWebViewClient());
        // Consuming long clicks suppresses the WebView's default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Appends a marker to the stock user agent so the server can tell which pages are opened
        // here.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent += ("/ kuwopage");

        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        // Text zoom is fixed at 100 percent so system font scaling does not change the page
        // layout.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Downloads are not saved by this code; the URL is handed to another app through
        // ACTION_VIEW, and a failure is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogMgr.logDebug(TAG, "onDownloadStart:" + url);
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The bridge gets this fragment as its window and load observer, and it is registered
        // under the name that the finished-page script calls.
        jsInterface = new KwJavaScriptInterfaceEx(this);
        jsInterface.setPsrc(pagePsrc);
        jsInterface.setPathFrom(pathFrom);
        jsInterface.setMusic(music);
        //JS 调用事件监听
        jsInterface.setLoadObserver(this);
        webView.addJavascriptInterface(jsInterface, "KuwoInterface");
        // Until this lookup, showLoading calls are skipped by its null check.
        loadingView = view.findViewById(R.id.web_loading);
        // When the fragment starts offline, it shows the blank state and does not try to load.
        if (!NetworkStateUtil.isAvaliable()) {
            showError();
        } else {
            loadUrl();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves titleStr rather than title, so a restored fragment starts with the bundle's title.
        outState.putString("key_url", url);
        outState.putString("key_name", titleStr);
        outState.putSerializable("key_musicbag_path_from", pathFrom);
        outState.putSerializable("key_musicbag_music", music);
        outState.putBoolean("key_show_questions", showQuestions);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // WebView.onResume and onPause are called by reflection. Any Exception, including a
            // NullPointerException when webView is null, is printed and ignored.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates DCIM/browser-photos and points EXTRA_OUTPUT at a file named from the current
     * milliseconds, such as "browser-photos/<millis>.jpg".
     */
    @SuppressLint("NewApi")
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(
                externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    /**
     * Video capture with no output extra.
     */
    private Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Creates a chooser Intent that offers the given initial Intents
     * for selecting a file to upload.
     *
     * @param initialIntents Intents to offer to the user as options.
     * @return the chooser Intent
     */
    private Intent createChooserIntent(Intent... initialIntents) {
        // The initial intents appear as extra choices next to the chooser's main EXTRA_INTENT.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");
        return chooser;
    }

    /**
     * Creates a chooser for any openable content, also offering
     * the camera and the camcorder.
     */
    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // actions including the camera and camcorder.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(),
                createCamcorderIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * The menu key is consumed. The back key goes back one WebView page and is consumed only while
     * the bridge exists, the payment is not finished and there is history; otherwise it returns
     * false so the caller handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:

                if (jsInterface != null && !jsInterface.isVipPayFinished() && webView != null) {
                    if (webView.canGoBack()) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            webView.goBack(); // goBack()表示返回webView的上一页面

                            return true;
                        }
                    }
                }
                return false;
            default:
                return false;
        }
    }


    /**
     * Only a fragment rebuilt from saved state reloads on resume, and it uses loadUrl(), which
     * keeps the current page.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        if (!isFirstOnCreated) {
            loadUrl();
        }

    }

    /**
     * Checks the network first; when offline, it shows a toast and leaves the page unchanged.
     */
    private void doRefresh() {
        if (NetworkStateUtil.isAvaliable()) {
            loadUrl();
        } else {
            ToastUtil.show(getString(R.string.connect_valid));
        }
    }

    /**
     * Public variant that replaces the stored url before loading, under the same network check.
     */
    public void doRefresh(String url) {
        if (NetworkStateUtil.isAvaliable()) {
            loadUrl(url);
        } else {
            ToastUtil.show(getString(R.string.connect_valid));
        }
    }

    private TextView tv_back;
    private TextView tv_back_name;

    public String getUrl() {
        return url;
    }

    @Override
    public Activity getActivity_WebWindow() {
        return getActivity();
    }

    @Override
    public WebView getWebView_WebWindow() {
        return webView;
    }

    @Override
    public void showDialogEx(String title, String msg) {
    }

    @Override
    public void showLoad() {
        showLoading(true);
    }

    @Override
    public void cancelLoad() {
        showLoading(false);
    }

    @Override
    public void onWebError_WebWindow() {
        MessageManager.getInstance().post(new Runner() {
            @Override
            public void call() {
                showError();
            }
        });
    }

    @Override
    public void setTitle_WebWindow(final String title) {
        MessageManager.getInstance().post(new Runner() {
            @Override
            public void call() {
                WebPayFragment.this.setTitleEx(title);
                WebPayFragment.this.tvTitleView.setText(title);
            }
        });
    }

    @Override
    public void setResume_Reload(boolean refresh) {
    }

    @Override
    public void webCommand_WebWindow(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        if ("hideloading".equals(cmd)) {
            MessageManager.getInstance().post(new Runner() {
                @Override
                public void call() {
                    showLoading(false);
                }
            });
        }
    }
}
