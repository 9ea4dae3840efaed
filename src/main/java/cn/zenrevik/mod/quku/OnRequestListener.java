package cn.zenrevik.mod.quku;

/**
 * Receives OnlineTask's results on the main thread. data is the decoded body on SUCCESS and null
 * otherwise; url is the request URL, the cache key of the result.
 */
public interface OnRequestListener {
    void onRequest(QukuRequestState state, byte[] data, OnlineType type, String url);
}
