package cn.zenrevik.service;

// 下载类型
public enum DownloadProxy$DownType {
	MIN,
	
	PREFETCH, // 预加载
	
	SONG, // 下载
	
	DOWNMV, // 下载mv

	FILE, // 取服务器的文件

	/**
	 * When the song cache is cleared, PLAY caches become PREFETCH.
	 */
	PLAY, // 在线播放
	
	RADIO, // 取收音机
	
	MAX
}
