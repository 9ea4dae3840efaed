/*
 * Builds a paged online-library request URL, then on a pool thread either fetches it over HTTP or
 * falls back to the "QUKU_CACHE" store. Each outcome is reported as a QukuRequestState, posted
 * through MessageManager to an OnRequestListener. The branch taken depends on network
 * availability, the Wi-Fi-only check and whether the cached entry for the URL has expired.
 * Cacheable types are unpacked by decodeResponse, which skips a "sig=" header line, inflates a
 * length-prefixed compressed block and cuts everything before the first "<?".
 */
package cn.zenrevik.mod.quku;

import cn.zenrevik.base.cache.CacheMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.IOUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

public class OnlineTask {
    /**
     * Returns at once; state and data reach the listener later through the callbacks posted by
     * OnlineThread.
     */
    public static void get(int pageIndex, int pageSize, OnlineExtra extra, OnRequestListener listener) {
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new OnlineThread( pageIndex, pageSize, extra, listener));
    }

    /**
     * 将返回的结果处理成正常的xml文件
     *
     */
    static byte[] decodeResponse(HttpResult result) {
        byte[] rawBytes = result.data;
        if (rawBytes == null || rawBytes.length <= 6) {
            LogMgr.logError("lanmu", "rawBytes is null or length <= 6");
            return null;
        }

        // 取出头
        String head = null;
        result.getDataString();
        // The header is the first CRLF-separated line of the body, decoded as text and trimmed;
        // the byte offsets below are measured from its encoded length.
        head = result.getDataString().split("\r\n")[0].trim();

        String prefix = "sig=";
        int headLength = head.getBytes().length;

        if (head.startsWith(prefix) == false) {
            LogMgr.logError("lanmu", "firstLine not starsWith sig" );
            return null;
        }

        head = head.substring(prefix.length());
        head = head.trim();
        // 取出压缩后的长度和压缩前的长度
        int compressLength = 0;
        int decompressLength = 0;
        // Adds the two CRLF bytes so headLength points just past the header line. For example, a
        // 7-byte header "sig=abc" gives headLength 9: the compressed length is at bytes 9–12, the
        // original length at 13–16, and the data starts at 17.
        headLength += "\r\n".getBytes().length;
        // Both 4-byte length fields must fit in the body; a 16-byte body with headLength 9 fails
        // here because 9 + 8 = 17.
        if (headLength < 0 || headLength + 8 > rawBytes.length) {
            return null;
        }

        byte[] clen = new byte[4];
        clen[0] = rawBytes[headLength + 0];
        clen[1] = rawBytes[headLength + 1];
        clen[2] = rawBytes[headLength + 2];
        clen[3] = rawBytes[headLength + 3];

        compressLength = IOUtils.parseInteger(clen, false);
        // The compressed block may not run past the end of the body.
        if (compressLength < 0 || compressLength > rawBytes.length - headLength - 8) {
            return null;
        }

        clen[0] = rawBytes[headLength + 4];
        clen[1] = rawBytes[headLength + 5];
        clen[2] = rawBytes[headLength + 6];
        clen[3] = rawBytes[headLength + 7];

        decompressLength = IOUtils.parseInteger(clen, false);
        if (decompressLength < 0) {
            return null;
        }

        // Inflater reads exactly compressLength bytes after the two length fields into a buffer
        // sized by decompressLength; end() frees its native memory on each exit below.
        Inflater decompresser = new Inflater();
        decompresser.setInput(rawBytes, 8 + headLength, compressLength);
        byte[] result2 = null;

        try {
            result2 = new byte[decompressLength];
        } catch (OutOfMemoryError e) {
            LogMgr.logError("lanmu", "ys:handleQukuResult|oom");
            decompresser.end();
            return null;
        }

        try {
            decompresser.inflate(result2);
        } catch (Exception e) {
            LogMgr.logError("lanmu", "ys:handleQukuResult|数据解压失败");
            return null;
        } finally {
            decompresser.end();
        }

        String t = null;
        try {
            t = new String(result2);
            // Line breaks are removed before the XML search; the bytes are decoded and re-encoded
            // with the platform default charset.
            t = t.replaceAll("\r", "");
            t = t.replaceAll("\n", "");
        } catch (OutOfMemoryError e) {
            LogMgr.logError("lanmu", "ys:handleQukuResult|replace oom");
            return null;
        }
        try {
            result2 = t.getBytes();
        } catch (OutOfMemoryError e) {

        }

        // 去除 "<?" 之前的内容
        String finder = "<?";
        byte[] xmlBytes = finder.getBytes();
        // Drops anything before the first "<?": a marker at index 3 of 100 bytes returns a 97-byte
        // copy, a marker at 0 returns the buffer itself, and no marker gives null.
        int xmlPosition = IOUtils.indexOf(result2, 0, xmlBytes);

        if (xmlPosition != -1) {
            if (xmlPosition != 0) {
                int n = result2.length - xmlPosition;
                byte[] trimmed = null;
                try {
                    trimmed = new byte[n];
                } catch (OutOfMemoryError e) {
                    LogMgr.logError("lanmu", "ys:handleQukuResult|oom");
                    return null;
                }
                System.arraycopy(result2, xmlPosition, trimmed, 0, n);
                return trimmed;
            }
            return result2;
        }
        LogMgr.logError("lanmu", "ys:handleQukuResult|数据格式错误");
        return null;
    }

    /**
     * 该类是请求曲库的线程
     */
    public static final class OnlineThread implements Runnable {
        /**
         * Supplies the type that selects the URL form and decode path and is passed on to the
         * listener.
         */
        OnlineExtra extra;
        OnRequestListener listener;
        /**
         * True from construction; cancel clears it, and run calls cancel on the Wi-Fi-only exit
         * and at its end.
         */
        private final AtomicBoolean active;
        private int pageIndex;
        private int pageSize;

        public OnlineThread(int pageIndex, int pageSize, OnlineExtra extra,
                               OnRequestListener listener) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.extra = extra;
            this.listener = listener;
            active = new AtomicBoolean();
            active.set(true);
        }

        private void notifyState(final QukuRequestState state, final String url) {
            notifyResult(state, null, url);
        }

        private void notifyResult(final QukuRequestState state, final byte[] data,
                final String url) {
            // The listener is not called on the worker thread; each notification is posted as a
            // MessageManager.Runner that captures state, data and url.
            MessageManager.getInstance().post(
                    new MessageManager.Runner() {
                        @Override
                        public void call() {
                            listener.onRequest(state, data, extra.getType(), url);
                        }
                    });
        }

        /**
         * Makes cached bytes produce the same LOADING then SUCCESS pair as a network fetch; a null
         * or zero-length array yields only the fallback state.
         */
        private void notifyCachedOrState(final byte[] data, final QukuRequestState state, final String url) {
            if (data == null || data.length == 0) {
                notifyState(state, url);
            } else {
                notifyState(QukuRequestState.LOADING, url);
                notifyResult(QukuRequestState.SUCCESS, data, url);
            }
        }

        public void cancel() {
            active.set(false);
        }

        @Override
        public void run() {
            String url = OnlineUrlUtils.buildUrl(extra, pageIndex, pageSize);
            boolean outOfTime = CacheMgr.getInstance().isOutOfTime("QUKU_CACHE", url);
            if ( NetworkStateUtil.isAvaliable()) {
                // When this holds, neither network nor cache is touched and the listener gets only
                // ONLY_WIFI.
                if(NetworkStateUtil.isOnlyWifiConnect()){
                    notifyState(QukuRequestState.ONLY_WIFI, url);
                    cancel();
                    return;
                }

                if(outOfTime){
                    // 已经过了超时时间
                    notifyState(QukuRequestState.LOADING, url);
                    // The cache timestamp is refreshed before the request is sent, so it moves
                    // forward even if the fetch fails.
                    CacheMgr.getInstance().updateTime("QUKU_CACHE",
                            url);

                    HttpSession httpSession = new HttpSession(10000L);
                    HttpResult result = httpSession.get(url);
                    // A response counts only if it exists, reports OK and has text; otherwise the
                    // code, or the null result, is logged and FAILURE is reported.
                    if (result != null && result.isOk()
                            && result.getDataString() != null ) {
                        // 解析xml
                        if ( this.extra.getType().isCacheable() ) {
                            // Cacheable types expect the "sig=" compressed format; a null from
                            // decodeResponse becomes FAILURE.
                            byte[] data = OnlineTask.decodeResponse(result);
                            if (data == null) {
                                LogMgr.logError("OnlineTask",
                                        "OnlineThread [run] decode xml error");
                                notifyState(QukuRequestState.FAILURE, url);
                            } else {
                                notifyResult(QukuRequestState.SUCCESS, data, url);
                            }
                        } else {
                            if ( this.extra.getType().isSearch() ) {
                                byte[] data = result.data;
                                notifyResult(QukuRequestState.SUCCESS, data, url);
                            } else {
                                byte[] data = result.data;
                                // Other types pass the raw body through notifyCachedOrState, so an
                                // empty body yields FAILURE.
                                notifyCachedOrState(data, QukuRequestState.FAILURE, url);
                            }
                        }
                    } else {
                        if (result != null) {
                            LogMgr.logError("OnlineTask",
                                    "OnlineThread [run] code:" + result.code);
                        } else {
                            LogMgr.logError("OnlineTask",
                                    "OnlineThread [run] result is null");
                        }
                        notifyState(QukuRequestState.FAILURE, url);
                    }
                } else {
                    // The entry has not expired, so the stored bytes are served without a request;
                    // an empty entry reports FAILURE.
                    byte[] localData = CacheMgr.getInstance().readBytes("QUKU_CACHE", url);
                    notifyCachedOrState(localData, QukuRequestState.FAILURE, url);
                }
            } else {
                byte[] localData = CacheMgr.getInstance().readBytes(
                        "QUKU_CACHE", url);
                // Offline, cached bytes still yield SUCCESS; only an empty cache reports
                // NET_UNAVAILABLE.
                notifyCachedOrState(localData, QukuRequestState.NET_UNAVAILABLE, url);
            }

            cancel();
        }
    }
}
