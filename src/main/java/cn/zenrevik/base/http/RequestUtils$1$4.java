/*
 * Holds the owning request and the failure message until MessageManager runs call;
 * RequestUtils$1$5 and $1$6 add nothing but a class of their own.
 */
package cn.zenrevik.base.http;

import cn.zenrevik.core.messagemgr.MessageManager;

/** Hands the failure text to the request's onFail. */
class RequestUtils$1$4 extends MessageManager.Runner {
    final RequestUtils$1 owner;
    final String message;

    RequestUtils$1$4(RequestUtils$1 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void call() {
        owner.callback.onFail(message);
    }
}
