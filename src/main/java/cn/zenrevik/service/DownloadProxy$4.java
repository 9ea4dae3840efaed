/*
 * Runner built by addDownload that passes its single Music to DownloadMgr.addDownload when the
 * message handler's thread runs it.
 */
package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownloadMgr;

class DownloadProxy$4 extends MessageManager.Runner {
	DownloadProxy$4(DownloadProxy downloadproxy, Music music1) {
        proxy = downloadproxy;
        music = music1;
	}

	@Override
	public void call() {
		DownloadMgr.addDownload(music);
	}

	final DownloadProxy proxy;
	final Music music;
}
