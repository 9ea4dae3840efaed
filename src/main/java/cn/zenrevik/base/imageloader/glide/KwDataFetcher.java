/*
 * Fetches the bytes behind a GlideUrl over HttpURLConnection for Glide and hands the response
 * stream to Glide's callback. loadData opens the connection and, for HTTPS, installs the socket
 * factory from KwSSLSocketFactory. It then connects and accepts only codes 200, 201 and 206; any
 * other code or exception goes to notifyLoadFailed. The stream and connection stay in fields so
 * that cleanup, which Glide calls after reading the data, can close and disconnect them. cancel
 * only sets a flag that is checked when a result is about to be delivered.
 */
package cn.zenrevik.base.imageloader.glide;

import android.support.annotation.NonNull;

import cn.zenrevik.base.http.KwSSLSocketFactory;
import cn.zenrevik.base.log.LogMgr;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class KwDataFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "KwDataFetcher";
    private GlideUrl url;
    private DataCallback callback;
    /**
     * Stays null if openConnection threw; cleanup checks for that.
     */
    private HttpURLConnection connection;
    private InputStream stream;
    /**
     * Read only by the notify methods, so a cancel arriving mid-request suppresses the callback
     * but does not stop the network work.
     */
    private boolean cancelled = false;

    public KwDataFetcher(GlideUrl url) {
        this.url = url;
    }

    /**
     * Delivery is dropped once cancel() has set cancelled, or when no callback was given.
     */
    private void notifyDataReady(InputStream stream) {
        LogMgr.logError(TAG, "onDataReady: " + url);
        if (!cancelled && callback != null) {
            callback.onDataReady(stream);
        }
    }

    private void notifyLoadFailed(Exception e) {
        LogMgr.logError(TAG, "onLoadFailed: " + url + e);
        if (!cancelled && callback != null) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // A close failure is swallowed so that disconnect below still runs.
        if (stream != null)
            try {
                stream.close();
            } catch (Exception e) {
            }
        if (connection != null)
            connection.disconnect();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback callback) {
        this.callback = callback;
        if (url == null) {
            LogMgr.logWarn(TAG, "url is null 直接返回，不做任何处理");
            return;
        }
        if (callback == null) {
            LogMgr.logWarn(TAG, "callback is null 直接返回，不做任何处理");
            return;
        }
        // The outcome of opening is carried in these two locals so that failure is reported once,
        // after whichever catch ran.
        boolean connected = true;
        Exception exception = null;
        try {
            connection = (HttpURLConnection) url.toURL().openConnection();
        } catch (MalformedURLException e) {
            LogMgr.logError(TAG, "url格式有误: " + e);
            exception = e;
            connected = false;
        } catch (IOException e) {
            LogMgr.logError(TAG, "IO异常: " + e);
            exception = e;
            connected = false;
        }catch (Throwable e) {
            LogMgr.logError(TAG, "未知错误: "+ e);
            // Non-Exception throwables such as Errors are wrapped because onLoadFailed accepts
            // only an Exception.
            exception = new RuntimeException("未知错误", e);
            connected = false;
        }
        if (!connected) {
            notifyLoadFailed(exception);
            return;
        }

        // openConnection yields an HttpsURLConnection for https URLs; if the factory comes back
        // null, the platform default socket factory stays in place.
        if (connection != null && connection instanceof HttpsURLConnection) {
            SSLSocketFactory factory = KwSSLSocketFactory.createSocketFactory();
            if (factory != null)
                ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
            else LogMgr.logVerbose(TAG, "设置SSLSocketFactory失败，null");
        }

        try {
            connection.connect();
            int code = connection.getResponseCode();
            // For example, a 304 or 404 is not accepted and becomes a RuntimeException with the
            // message "http code is 404".
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_PARTIAL) {
                stream = connection.getInputStream();
            } else {
                LogMgr.logError(TAG, "请求失败，请求码: " + code);
                notifyLoadFailed(new RuntimeException("http code is " + code));
            }
        }catch (IOException e) {
            LogMgr.logError(TAG, "IO异常: "+ e);
            notifyLoadFailed(e);
        }catch (Throwable e){
            LogMgr.logError(TAG, "未知错误2:"+e);
            notifyLoadFailed(new RuntimeException("未知错误2", e));
        }
        // stream is assigned only in the success branch, so a request that failed reports the
        // failure and not data.
        if (stream != null)
            notifyDataReady(stream);
    }

    @Override
    public void cancel() {
        cancelled = true;
        LogMgr.logWarn(TAG, "cancel");
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came from the network, which its disk cache strategy takes
        // into account.
        return DataSource.REMOTE;
    }
}
