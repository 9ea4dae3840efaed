package cn.zenrevik.service;

/**
 * Says where a started download's data comes from; passed to DownloadDelegate_Start.
 */
public enum DownloadDelegate$DataSrc {
    NET, // 来自于网络数据

    LOCAL_PART, // 来自本地部分数据

    LOCAL_FULL // 来自本地完整缓存文件
}
