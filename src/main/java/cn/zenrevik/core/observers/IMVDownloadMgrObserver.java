package cn.zenrevik.core.observers;

/**
 * MV下载消息（OBSERVER_MVDOWNLOAD），回调与歌曲下载相同
 */
public interface IMVDownloadMgrObserver extends IDownloadMgrObserver {
}
