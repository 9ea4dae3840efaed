/*
 * Three download callbacks: the task list changed, giving its new count, or one task's progress or
 * state changed.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.core.messagemgr.IObserverBase;

/**
 * 歌曲下载消息（OBSERVER_DOWNLOAD）
 */
public interface IDownloadMgrObserver extends IObserverBase {
    void IDownloadObserver_OnListChanged(int count);

    void IDownloadObserver_OnProgressChanged(DownloadTask task);

    void IDownloadObserver_OnStateChanged(DownloadTask task);
}
