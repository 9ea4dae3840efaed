/*
 * Receives asyncGet events: after a 2xx status, Start once, then one Progress for each chunk read;
 * then Finish or Failed last. A non-2xx status goes straight to Failed.
 */
package cn.zenrevik.base.http;

/** Callbacks of HttpSession.asyncGet, all on the main thread. */
public interface IHttpNotify {

    void IHttpNotifyStart(HttpSession session, int size, HttpResult result);

    void IHttpNotifyProgress(HttpSession session, int max, int progress, byte[] curData, int start);

    void IHttpNotifyFinish(HttpSession session, HttpResult result);

    void IHttpNotifyFailed(HttpSession session, HttpResult result);
}
