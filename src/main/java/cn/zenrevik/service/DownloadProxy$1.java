/*
 * Runner that deletes the cache derived from path. deleteDownloads sets path before it runs or
 * posts the runner.
 */
package cn.zenrevik.service;

import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownCacheMgr;
import cn.zenrevik.service.downloader.strategies.FileStrategyBase;

class DownloadProxy$1  extends MessageManager.Runner {
    String path;

	@Override
	public void call() {
		DownCacheMgr.deleteCache(FileStrategyBase.getCachePath(path));
	}
}
