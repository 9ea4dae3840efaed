package cn.zenrevik.base.http;

import cn.zenrevik.core.messagemgr.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands a cached RetCode 0 body to the request's onSuccess; a JSONException there becomes onFail. */
class RequestUtils$1$1 extends MessageManager.Runner {
    final RequestUtils$1 owner;
    final JSONObject data;

    RequestUtils$1$1(RequestUtils$1 owner, JSONObject data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void call() {
        try {
            owner.callback.onSuccess(data);
        } catch (JSONException e) {
            owner.callback.onFail(e.getMessage());
        }
    }
}
