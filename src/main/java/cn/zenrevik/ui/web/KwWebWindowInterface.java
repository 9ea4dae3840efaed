/*
 * A contract of seven methods: two getters give the host Activity and WebView. The other five act
 * on the window: a dialog, an error, the title, a reload-on-resume flag and a command.
 */
package cn.zenrevik.ui.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 承载网页的窗口：JS 桥（KwJavaScriptInterface）经它取网页、报错、改标题和执行网页的命令。
 */
public interface KwWebWindowInterface {
    Activity getActivity_WebWindow();

    WebView getWebView_WebWindow();

    void showDialogEx(String title, String msg);

    void onWebError_WebWindow();

    void setTitle_WebWindow(String title);

    void setResume_Reload(boolean refresh);

    void webCommand_WebWindow(String cmd);
}
