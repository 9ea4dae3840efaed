/*
 * optString gives "" for a missing url, so nothing opens. Otherwise pathFrom and music are read
 * from the bridge when this runs, not when the page sent the action.
 */
package cn.zenrevik.ui.web;

import android.text.TextUtils;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.ui.JumpUtils;

/**
 * control_inapp_url：在应用内另开一页网页打开网页给的 url。
 */
class KwJavaScriptInterfaceEx$1$1 extends MessageManager.Runner {
    final KwJavaScriptInterfaceEx$1 outer;

    KwJavaScriptInterfaceEx$1$1(KwJavaScriptInterfaceEx$1 outer) {
        this.outer = outer;
    }

    @Override
    public void call() {
        String url = outer.objson.optString("url");
        if (!TextUtils.isEmpty(url)) {
            JumpUtils.JumpToWebViewPayFragmentBase(url, null, false, outer.owner.pathFrom, outer.owner.music);
        }
    }
}
