package cn.zenrevik.mod.download;

/**
 * 下载任务的状态（MvFragment 按序号区分：2 下载中，3 暂停，5 失败）
 */
public enum DownloadState {
    Preparing, // 正在取下载地址
    Waiting, // 等待中
    Downloading, // 下载中
    Paused, // 暂停
    Finished, // 下载完成
    Failed // 下载失败
}
