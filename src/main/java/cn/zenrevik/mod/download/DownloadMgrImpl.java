/*
 * Song download manager built on DownloadTaskQueue that keeps the unfinished-downloads list in
 * step with the queue and moves songs into the finished list. addTask checks the finished list and
 * the current tasks, stores the object from music.deepCopy() with its quality in the unfinished
 * list, then queues it. The queue's onFinished and onDeleted hooks update the two lists, and init
 * rebuilds paused tasks from the stored unfinished list.
 */
package cn.zenrevik.mod.download;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.service.DownloadProxy;

import java.io.File;

/**
 * 歌曲下载。未完成的任务的歌曲存于 "download.unfinish"（下载品质在歌曲的 quality 中），重启后以暂停状态恢复；
 * 下载完的歌曲（文件在下载目录）移到 "download.finish" 的最前面。
 */
public class DownloadMgrImpl extends DownloadTaskQueue implements IDownloadMgr {
    private static final String FINISHED = ListType.LIST_DOWNLOAD_FINISHED.getName();
    private static final String UNFINISHED = ListType.LIST_DOWNLOAD_UNFINISHED.getName();

    public DownloadMgrImpl() {
        super(DownloadProxy.DownType.SONG, MessageID.OBSERVER_DOWNLOAD);
    }

    @Override
    public void init() {
        MusicList unfinished = ModMgr.getListMgr().getList(UNFINISHED);
        // Each stored song becomes a Paused task, with quality taken from the song and progress
        // read from its temp file; tasks are added straight to the list, so no message is sent and
        // nothing starts.
        for (int i = 0; unfinished != null && i < unfinished.size(); i++) {
            DownloadTask task = new DownloadTask();
            task.music = unfinished.get(i);
            task.quality = task.music.quality;
            task.state = DownloadState.Paused;
            task.progress = savedProgress(task);
            tasks.add(task);
        }
    }

    @Override
    public void release() {
        clear();
    }

    @Override
    public int addTask(Music music, DownloadProxy.Quality quality, boolean start) {
        IListMgr listMgr = ModMgr.getListMgr();
        MusicList finished = listMgr.getList(FINISHED);
        int i = finished.indexOfId(music.musicId);
        // Only a finished entry whose file still exists blocks the add with -2; if that file was
        // removed, the song can be queued again and replaces the entry when done.
        if (i >= 0 && KwFileUtils.isExist(finished.get(i).filePath)) {
            return -2;
        }
        // A song already queued, in any state including Failed, returns -1.
        for (DownloadTask task : tasks) {
            if (task.music.musicId == music.musicId) {
                return -1;
            }
        }
        DownloadTask task = new DownloadTask();
        task.music = music.deepCopy();
        // Quality is also written onto the song because init reads it back from the unfinished
        // list after a restart.
        task.music.quality = quality;
        task.quality = quality;
        listMgr.insertMusic(UNFINISHED, task.music);
        enqueue(task, start);
        return 0;
    }

    @Override
    protected void onFinished(DownloadTask task, String filePath, int bitrate) {
        Music music = task.music;
        music.filePath = filePath;
        // The format is the text after the last dot, e.g. /sdcard/song.mp3 gives mp3; a path with
        // no dot yields the whole path, as lastIndexOf returns -1.
        music.fileFormat = filePath.substring(filePath.lastIndexOf('.') + 1);
        music.fileSize = new File(filePath).length();
        music.downSize = music.fileSize;
        if (bitrate > 0) {
            music.quality = DownloadProxy.Quality.fromBitrate(bitrate);
        }
        IListMgr listMgr = ModMgr.getListMgr();
        // The song leaves the finished list before being inserted at position 0, since insertMusic
        // skips songs already in a list; without this a re-downloaded song would keep its old
        // place.
        listMgr.deleteMusic(UNFINISHED, music);
        listMgr.deleteMusic(FINISHED, music);
        listMgr.insertMusic(FINISHED, music, 0);
    }

    @Override
    protected void onDeleted(DownloadTask task) {
        ModMgr.getListMgr().deleteMusic(UNFINISHED, task.music);
    }
}
