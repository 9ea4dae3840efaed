package cn.zenrevik.base.http;

import cn.zenrevik.base.util.KwThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON requests run by RequestUtils$1 on a NET thread: a body with RetCode 0 goes to onSuccess,
 * anything else to onFail; the callbacks come through MessageManager.
 */
public class RequestUtils {

    public interface ITSNetworkCallBack {
        void onStart();

        void onSuccess(JSONObject data) throws JSONException;

        void onFail(String errMessage);
    }

    public abstract static class TSNetworkCallBack implements ITSNetworkCallBack {
        @Override
        public void onStart() {
        }
    }

    /** POST when data is non-empty, GET otherwise; the cache answers only when offline. */
    public static void post(String url, byte[] data, TSNetworkCallBack callBack) {
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new RequestUtils$1(false, url, callBack, false, data));
    }
}
