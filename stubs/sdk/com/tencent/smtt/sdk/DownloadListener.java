// Stand-in for the X5 web view SDK (no package registry serves it): as android.webkit.DownloadListener.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
