package cn.zenrevik.mod.download;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.modulemgr.IModuleBase;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

/**
 * 歌曲下载：一次下载一首，其它任务等待；状态和进度通过 OBSERVER_DOWNLOAD 通知，下载完的歌曲进入 "download.finish"。
 */
public interface IDownloadMgr extends IModuleBase {

    /**
     * @param start false 时任务加入后暂停
     * @return 0 已加入，-2 歌曲文件已下载，-1 下载任务已存在
     */
    int addTask(Music music, DownloadProxy.Quality quality, boolean start);

    /** 未完成的任务，按加入的顺序 */
    List<DownloadTask> getAllTasks();

    void pauseTask(DownloadTask task);

    /**
     * @param atOnce true 时正在下载的任务让出，这个任务马上开始
     */
    void startTask(DownloadTask task, boolean atOnce);

    /** 删除任务和已下载的部分，任务不存在时返回 false */
    boolean deleteTask(DownloadTask task);
}
