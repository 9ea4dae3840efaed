package cn.zenrevik.base.http;

import org.json.JSONObject;

/** Hands the network's RetCode 0 body to onSuccess, as RequestUtils$1$1 does for the cache's. */
final class RequestUtils$1$3 extends RequestUtils$1$1 {

    RequestUtils$1$3(RequestUtils$1 owner, JSONObject data) {
        super(owner, data);
    }
}
