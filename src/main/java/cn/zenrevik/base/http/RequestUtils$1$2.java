package cn.zenrevik.base.http;

import cn.zenrevik.core.messagemgr.MessageManager;

/** Tells the request's callback that the network request starts. */
final class RequestUtils$1$2 extends MessageManager.Runner {
    final RequestUtils$1 owner;

    RequestUtils$1$2(RequestUtils$1 owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.callback.onStart();
    }
}
