/*
 * Holds one row of the download list as a mutable bean: a task with its progress, a finished song,
 * and a flag telling the two kinds apart. Nothing ties the flag to which object is set, so callers
 * keep them matching.
 */
package cn.zenrevik.base.bean;

/**
 * 下载列表的一行：下载中的任务，或已下载完成的歌曲。
 */
public class DownloadMusicBean {
    private DownloadTask downloadTask;
    private Music music;
    private boolean downloading;

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
