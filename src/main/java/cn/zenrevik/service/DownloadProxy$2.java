/*
 * Runner that adds its music field to the download list. The field must be set before call().
 */
package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownloadMgr;

class DownloadProxy$2  extends MessageManager.Runner {
    Music music;

	@Override
	public void call() {
		DownloadMgr.addToDownloadList(music);
	}
}
