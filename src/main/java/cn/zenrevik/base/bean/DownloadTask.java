/*
 * Carries a song or MV being downloaded, with its progress fraction, state and chosen quality, all
 * in public mutable fields.
 */
package cn.zenrevik.base.bean;

import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.service.DownloadProxy;

/**
 * 一个下载任务：歌曲或 MV、进度（0 到 1）、状态和品质。
 */
public class DownloadTask {
    public Music music;
    public float progress;
    public DownloadState state;
    public DownloadProxy.Quality quality;
}
