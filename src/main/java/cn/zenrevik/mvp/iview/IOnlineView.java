package cn.zenrevik.mvp.iview;

import cn.zenrevik.base.bean.online.OnlineRootInfo;

/**
 * An online page as OnlinePresenter drives it. fail codes: 2 no network, 3 empty, 4 request
 * failed, 5 only Wi-Fi allowed.
 */
public interface IOnlineView extends IView {
    void success(OnlineRootInfo info);

    void fail(int code);

    void loading();
}
