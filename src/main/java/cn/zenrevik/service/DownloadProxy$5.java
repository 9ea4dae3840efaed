/*
 * Runner that passes its list, its from/to range and its completion delegate to
 * DownloadMgr.checkLocalFiles. All four fields must be set before call().
 */
package cn.zenrevik.service;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownloadMgr;

import java.util.List;

class DownloadProxy$5 extends MessageManager.Runner {
	@Override
	public void call() {
		DownloadMgr.checkLocalFiles(list, from, to, delegate);
	}

	
	List list;
	int from;
    int to;
	DownloadProxy$ChecHaskLocalFileDelegate delegate;
}
