/*
 * Runner built by addDownloadList that adds each element of the captured list to the download
 * list, in iteration order, when the handler runs it.
 */
package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownloadMgr;

import java.util.Iterator;
import java.util.List;

class DownloadProxy$3 extends MessageManager.Runner {
	DownloadProxy$3(DownloadProxy downloadproxy, List list) {
        this.proxy = downloadproxy;
        this.list = list;
	}

	@Override
	public void call() {
		Iterator iterator;
		for (iterator = list.iterator(); iterator.hasNext();) {
			// Each element must be a Music. Any other type throws ClassCastException and stops the
			// remaining additions.
			Music music = (Music) iterator.next();
			DownloadMgr.addToDownloadList(music);
		}
	}

	final DownloadProxy proxy;
	final List list;

}
