/*
 * Performs one JSON request: it may answer from the cache first, then fetches over HTTP and caches
 * successful bodies under the URL. A body counts as a success only when optInt reads its RetCode
 * as 0, and a missing RetCode also reads as 0. Each outcome travels back to the callback in a
 * separate RequestUtils$1$N runnable posted to MessageManager.
 */
package cn.zenrevik.base.http;

import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.messagemgr.MessageManager;

import org.json.JSONObject;

/**
 * Worker for one request. Results reach the callback through MessageManager.postNow, except the
 * offline failure, which calls onFail directly on this thread.
 */
final class RequestUtils$1 implements Runnable {
    
    final String url;
    final byte[] postData;
    final RequestUtils.ITSNetworkCallBack callback;
    final boolean useCache;
    final boolean returnOnCacheHit;
    
    RequestUtils$1(boolean useCache, String url, RequestUtils.ITSNetworkCallBack callback, boolean returnOnCacheHit, byte[] postData) {
        this.useCache = useCache;
        this.url = url;
        this.callback = callback;
        this.returnOnCacheHit = returnOnCacheHit;
        this.postData = postData;
    }

    @Override
    public void run() {
        try {
            boolean isNetworkOff = !NetworkStateUtil.isAvaliable();
            // The cache is consulted when the caller asks for it or when offline. Offline,
            // staleness is ignored, so an expired entry is still used.
            if (this.useCache || isNetworkOff) {
                if (isNetworkOff || !CacheMgr.getInstance().isOutOfTime("RequestUtils", this.url)) {
                    byte[] data = CacheMgr.getInstance().readBytes("RequestUtils", this.url);
                    if (data != null) {
                        String ret = new String(data);
                        JSONObject jsonObject = new JSONObject(ret);
                        // A cached body with a nonzero RetCode is skipped, and the run falls
                        // through to the network or to the offline failure.
                        if (jsonObject.optInt("RetCode") == 0) {
                            MessageManager.getInstance().postNow(new RequestUtils$1$1(this, jsonObject));
                            // When returnOnCacheHit is true, the run continues past a cache hit,
                            // so the callback may get the cached result and later the network one.
                            if (!this.returnOnCacheHit) {
                                return;
                            }
                        }
                    }
                }
            }
            if (isNetworkOff) {
                this.callback.onFail("没有网络");
                return;
            }
            HttpResult result;
            HttpSession session = new HttpSession(15000L);
            // RequestUtils$1$2 is posted before the request is sent.
            MessageManager.getInstance().postNow(new RequestUtils$1$2(this));
            // A null or empty body selects GET; any bytes select POST.
            if (this.postData == null || this.postData.length <= 0) {
                result = session.get(this.url);
            } else {
                result = session.post(this.url, this.postData);
            }
            if (result != null && result.isOk()) {
                String ret = result.getDataString();
                if (ret != null) {
                    JSONObject jsonObject = new JSONObject(ret);
                    if (jsonObject.optInt("RetCode") == 0) {
                        MessageManager.getInstance().postNow(new RequestUtils$1$3(this, jsonObject));
                        // Only RetCode-0 bodies are cached, under the same category and key that
                        // the reads above use. A later cache read therefore sees only successful
                        // responses.
                        CacheMgr.getInstance().cache("RequestUtils", 3600, 1, this.url, ret.getBytes());
                        return;
                    }
                    // A nonzero RetCode passes the raw body text to RequestUtils$1$4.
                    MessageManager.getInstance().postNow(new RequestUtils$1$4(this, ret));
                    return;
                }
            }
            // Reached on a null result, a result that is not ok, or a null body. The message is
            // "result==null" or the result's code as text.
            MessageManager.getInstance().postNow(new RequestUtils$1$5(this, result == null ? "result==null" : result.code + ""));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reaches here, including a JSON parse error from either body. The
            // message passed on may be null.
            MessageManager.getInstance().postNow(new RequestUtils$1$6(this, e.getMessage()));
        }
    }
}
