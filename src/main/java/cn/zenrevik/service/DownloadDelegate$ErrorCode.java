package cn.zenrevik.service;

/**
 * Outcome passed to DownloadDelegate_Finish; only SUCCESS means the download completed.
 */
public enum DownloadDelegate$ErrorCode {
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
