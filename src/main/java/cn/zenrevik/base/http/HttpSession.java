/*
 * Runs HTTP requests over HttpURLConnection, using one connect and read timeout for the whole
 * session. Each URL is first rewritten by resolveUrl when the kwmusiccar.server system property is
 * set. get and post both go through request, which reads the whole body into an HttpResult along
 * with its timings. asyncGet runs request on a new thread and posts the progress and result
 * callbacks to one shared main-thread Handler. download streams a response straight into a file
 * and can resume it with a Range header.
 */
package cn.zenrevik.base.http;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.kwmusiccar.ad.TSNetFileCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;

/**
 * HTTP requests over HttpURLConnection: sync get/post, asyncGet with IHttpNotify callbacks on the
 * main thread, and resumable file downloads. Every request URL goes through resolveUrl.
 */
public class HttpSession {
    /** Points the code's hosts at one server, e.g. "http://127.0.0.1:8090". */
    public static final String SERVER_PROPERTY = "kwmusiccar.server";
    /**
     * Used by the static getString for both the connect timeout and the read timeout.
     */
    private static final long DEFAULT_TIMEOUT = 10000L;
    /**
     * Shared by every session, so every callback posted from any session runs in order on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int timeout;

    public HttpSession(long timeout) {
        // HttpURLConnection takes int milliseconds, so the long is narrowed once here.
        this.timeout = (int) timeout;
    }

    /**
     * With the server setting, "scheme://host[:port]/path?query" becomes
     * "<setting>/host/path?query"; without it the URL is used as it is.
     */
    public static String resolveUrl(String url) {
        // Read on every call, so a property set at runtime applies to the next request.
        String server = System.getProperty(SERVER_PROPERTY);
        int hostStart = url.indexOf("://");
        // A URL without "://" is returned unchanged, even when a server is set.
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        // The host part ends at the first '/', '?' or '#', or at the end of the string.
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        host = host.substring(host.lastIndexOf('@') + 1).replaceFirst(":\\d*$", "");
        String rest = url.substring(hostEnd);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        // Trailing slashes of the setting are removed, so exactly one slash joins it to the host.
        return server.replaceFirst("/+$", "") + "/" + host + rest;
    }

    public static String getString(String url) {
        return new HttpSession(DEFAULT_TIMEOUT).getString(url, "UTF-8");
    }

    /** The body in the given charset, or null when the request fails. */
    public String getString(String url, String charset) {
        // Non-2xx, a missing body and an unknown charset name all give null, so callers cannot
        // tell these cases apart.
        HttpResult result = get(url);
        if (!result.isOk() || result.data == null) {
            return null;
        }
        try {
            return new String(result.data, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public HttpResult get(String url) {
        return request(url, null, null);
    }

    public HttpResult post(String url, byte[] body) {
        return request(url, body, null);
    }

    /** Runs the GET on its own thread; the callbacks come on the main thread. */
    public void asyncGet(final String url, final IHttpNotify notify) {
        // Each call starts a fresh thread; nothing limits how many run at once.
        new Thread(() -> {
            HttpResult result = request(url, null, notify);
            // This is posted after request returns, so Finish or Failed is queued behind every
            // Start and Progress that request already posted.
            mainHandler.post(() -> {
                // Only a 2xx status goes to Finish; code 0 (no response) and every other status go
                // to Failed.
                if (result.isOk()) {
                    notify.IHttpNotifyFinish(this, result);
                } else {
                    notify.IHttpNotifyFailed(this, result);
                }
            });
        }, "HttpSession").start();
    }

    /**
     * Downloads on its own thread into tmpPath, going on from byte resumePos when the server
     * answers the range request with 206; the callback comes on that thread.
     */
    public void download(final String url, final int resumePos, final String tmpPath, final TSNetFileCallBack callBack) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(url);
                // The Range header is sent only for a positive resume position.
                if (resumePos > 0) {
                    conn.setRequestProperty("Range", "bytes=" + resumePos + "-");
                }
                int code = conn.getResponseCode();
                // Any other status reaches onFail with the number as text, e.g. "416".
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    callBack.onFail(String.valueOf(code));
                    return;
                }
                File file = new File(tmpPath);
                try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // A 200 means the server ignored the range and is sending the whole file, so
                    // writing restarts at 0. setLength cuts the file back to the kept prefix
                    // before the new bytes are written.
                    long pos = code == HttpURLConnection.HTTP_PARTIAL ? resumePos : 0;
                    out.setLength(pos);
                    out.seek(pos);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                callBack.onSuccess(file);
            } catch (IOException e) {
                // The exception's toString is the fail text; any bytes already written stay in
                // tmpPath for a later resume.
                callBack.onFail(e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "HttpSession").start();
    }

    private HttpURLConnection open(String url) throws IOException {
        // resolveUrl is applied here, so get, post and download all follow the server setting.
        HttpURLConnection conn = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    /** Never returns null: a failed request gives code 0 (no response) or the status, and errorDescription. */
    private HttpResult request(String url, byte[] body, IHttpNotify notify) {
        HttpResult result = new HttpResult();
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // The host of the rewritten URL as written; serverIp is looked up from it after the
            // response.
            result.targetIp = conn.getURL().getHost();
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            result.code = conn.getResponseCode();
            result.duration = System.currentTimeMillis() - start;
            result.proxy = conn.usingProxy();
            result.serverIp = InetAddress.getByName(result.targetIp).getHostAddress();
            // A non-2xx status returns with the reason phrase and without reading the body, so
            // data stays null.
            if (!result.isOk()) {
                result.errorDescription = conn.getResponseMessage();
                return result;
            }
            // getContentLength is -1 when the server sends no length, and that -1 is the size
            // Start and Progress receive.
            int size = conn.getContentLength();
            if (notify != null) {
                mainHandler.post(() -> notify.IHttpNotifyStart(this, size, result));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (notify != null) {
                        // The buffer is reused by the next read, so each Progress gets its own
                        // copy of the chunk. at is the body offset before this chunk: chunks of
                        // 8192 and 100 bytes give (start 0, progress 8192) and then (start 8192,
                        // progress 8292).
                        byte[] cur = Arrays.copyOf(buf, n);
                        int at = bytes.size();
                        mainHandler.post(() -> notify.IHttpNotifyProgress(this, size, at + cur.length, cur, at));
                    }
                    bytes.write(buf, 0, n);
                }
            }
            result.data = bytes.toByteArray();
        } catch (IOException e) {
            // Code 0 marks that no usable response came, even when a status had already been read.
            result.code = 0;
            result.errorDescription = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Set in finally so that failed requests also report the time they took.
            result.totalDuration = System.currentTimeMillis() - start;
        }
        return result;
    }
}
