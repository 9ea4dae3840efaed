package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;

/**
 * Callbacks for one download, matched by downLoadId: start once, progress while running, then
 * finish with an error code.
 */
public interface DownloadDelegate {
	// 文件开始下载
	//areadyExistSize 本地已经拥有的文件大小
	public abstract void DownloadDelegate_Start(int downLoadId, String filePath, String audioType, int bitrate, int totalSize, int areadyExistSize, DownloadDelegate.DataSrc dataSrc);

	// 文件下载进度
	public abstract void DownloadDelegate_Progress(int downLoadId, int totalSize, int currentSize, float speed);

	// 文件下载结束
	// fileName 要播放的文件
	public abstract void DownloadDelegate_Finish(int downLoadId, DownloadDelegate.ErrorCode error, String fileName, Music music);

	/**
	 * Outcome passed to DownloadDelegate_Finish; only SUCCESS means the download completed.
	 */
	public enum ErrorCode {
	    SUCCESS, // 下载完成
	     ANTISTEALING_FAILED, // 防盗链失败
	     NO_NET, // 网络错误
	     NET_ERROR, // 网络错误
	     IO_ERROR, // 读写错误
	     NO_SDCARD, // SD(外部存储)不存在
	     NOSPACE, // 存储空间不足
	     LIMIT_SPACE, //超出版本空间限制
		 LIMIT_SPACE_MV, // MV空间使用率满了
		 ONLYWIFI,//只允许wifi下下载
		 OTHERS// 特权下载其它错误
	}

	/**
	 * Says where a started download's data comes from; passed to DownloadDelegate_Start.
	 */
	public enum DataSrc {
	    NET, // 来自于网络数据

	    LOCAL_PART, // 来自本地部分数据

	    LOCAL_FULL // 来自本地完整缓存文件
	}
}
