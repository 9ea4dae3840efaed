/*
 * The bridge holds an instance through KwJavaScriptInterfaceEx.setLoadObserver.
 */
package cn.zenrevik.ui.web;

/**
 * 网页要求显示或收起加载中（start_load_dialog / cancel_load_dialog）。
 */
public interface ShowLoadObserver {
    void showLoad();

    void cancelLoad();
}
