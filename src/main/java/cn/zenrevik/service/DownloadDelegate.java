package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;

/**
 * Callbacks for one download, matched by downLoadId: start once, progress while running, then
 * finish with an error code.
 */
public interface DownloadDelegate {
	// 文件开始下载
	//areadyExistSize 本地已经拥有的文件大小
	public abstract void DownloadDelegate_Start(int downLoadId, String filePath, String audioType, int bitrate, int totalSize, int areadyExistSize, DownloadDelegate$DataSrc dataSrc);

	// 文件下载进度
	public abstract void DownloadDelegate_Progress(int downLoadId, int totalSize, int currentSize, float speed);

	// 文件下载结束
	// fileName 要播放的文件
	public abstract void DownloadDelegate_Finish(int downLoadId, DownloadDelegate$ErrorCode error, String fileName, Music music);
}
