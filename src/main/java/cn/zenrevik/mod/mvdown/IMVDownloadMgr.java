package cn.zenrevik.mod.mvdown;

import android.net.Uri;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.IModuleBase;
import cn.zenrevik.core.observers.IMVDownloadMgrObserver;

import java.util.List;

/**
 * MV下载：品质 "MP4"（高）或 "MP4L"（低），一次下载一个，状态和进度通过 OBSERVER_MVDOWNLOAD 通知；
 * 下载完的MV存于MV缓存。
 */
public interface IMVDownloadMgr extends IModuleBase {

    /**
     * @param start 非0时马上排队下载，0 时加入后暂停
     * @param listener 不为 null 时注册为MV下载的观察者
     * @return 0 已加入，-1 已有更高品质，-2 已下载或任务已存在
     */
    int addTask(Music music, String quality, int start, IMVDownloadMgrObserver listener);

    /** 未完成的任务，按加入的顺序 */
    List<DownloadTask> getDownloadingTasks();

    /** 下载完的MV（mvQuality 为品质，filePath 为文件） */
    MusicList getDownloadedMusics();

    void startTask(DownloadTask task);

    void pauseTask(DownloadTask task);

    boolean deleteTask(DownloadTask task);

    /** 删除下载完的MV和它的文件 */
    void deleteTask(Music music, String quality);

    boolean isDownloaded(Music music, String quality);

    /** 下载完的MV文件，没有时为 null */
    Uri getDownloadedUri(Music music, String quality);
}
