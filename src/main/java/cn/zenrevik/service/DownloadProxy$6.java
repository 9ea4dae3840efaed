/*
 * Runner used by clearSongCache that clears the download tasks and then sweeps every .dat cache
 * file in the directory from DirUtils.getDirectory(7), deciding what to do with each file by its
 * download type.
 */
package cn.zenrevik.service;

import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.downloader.DownCacheMgr;
import cn.zenrevik.service.downloader.DownloadMgr;

import java.io.File;

class DownloadProxy$6 extends MessageManager.Runner {
	DownloadProxy$6(DownloadProxy downloadproxy) {
        proxy = downloadproxy;
	}

	@Override
	public void call() {
		DownloadMgr.clearTasks();
		File[] files = KwFileUtils.getFilesClassic(DirUtils.getDirectory(7),
				"*.dat");
		if (files != null) {
			for (File f : files) {
				DownloadProxy.DownType type = DownCacheMgr.getDownType(f.getAbsolutePath());
				// Online-play caches are kept and retyped as PREFETCH. Song and MV download caches
				// are left alone.
				if (type == DownloadProxy.DownType.PLAY) {
					// 在线播放的缓存转为预加载
					File newPath = DownCacheMgr.getCacheFile(f.getAbsolutePath());
					// The config id is read first so that retyping keeps the cache's existing
					// configuration.
					int cfgId = DownCacheMgr.getConfigId(newPath);
					DownCacheMgr.setDownType(newPath, DownloadProxy.DownType.PREFETCH,
							cfgId);
				} else if (type != DownloadProxy.DownType.SONG && type != DownloadProxy.DownType.DOWNMV) {
					String path = f.getAbsolutePath();
					DownCacheMgr.removeCacheInfo(path);
					KwFileUtils.deleteFile(path);
				}
			}

		}
	}

	final DownloadProxy proxy;

}
