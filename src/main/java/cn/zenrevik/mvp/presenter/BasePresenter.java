/*
 * Holds the one view a presenter talks to; subclasses cast getView() to their own view interface
 * before calling it.
 */
package cn.zenrevik.mvp.presenter;

import cn.zenrevik.mvp.iview.IView;

/**
 * Presenter基类：detachView之后getView()返回null，异步回调据此放弃更新界面
 */
public class BasePresenter {

    private IView view;

    public void attachView(IView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public IView getView() {
        return view;
    }
}
