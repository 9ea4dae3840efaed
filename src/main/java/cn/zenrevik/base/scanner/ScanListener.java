/*
 * Callbacks for a scan's start, each file found, and its end.
 */
package cn.zenrevik.base.scanner;

/**
 * 扫描监听：开始在调用start的线程上，找到文件和结束在扫描线程上
 */
public interface ScanListener {

    void onScanStart();

    void onScanFileFound(String path);

    void onScanFinish(boolean userCancel);
}
