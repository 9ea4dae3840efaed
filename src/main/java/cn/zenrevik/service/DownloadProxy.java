/*
 * Front end for the download subsystem. Task calls go straight to DownloadMgr or its per-group
 * managers. List and cache work is wrapped in MessageManager runners and sent to the handler given
 * to the constructor. When that handler is null, clearSongCache and deleteDownloads run their
 * runners on the calling thread instead.
 */
package cn.zenrevik.service;

import android.os.Handler;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.CopyrightInfo;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.service.downloader.DownloadMgr;

import java.io.File;
import java.util.List;

public final class DownloadProxy {
	private ThreadMessageHandler messageHandler;

	protected DownloadProxy(ThreadMessageHandler handler) {
		messageHandler = handler;
	}

	public int startDownload(Music music, DownloadProxy.DownType type, DownloadProxy.Quality quality, DownloadDelegate delegate, Handler outHandler) {
		if(!CopyrightInfo.isOpenCopyRight()) {
			return -1;
		}
		// Only DOWNMV goes to the MV manager. Every other DownType, including PLAY and PREFETCH,
		// goes to the MUSIC manager.
		DownloadProxy$DownGroup group = ((type == DownloadProxy.DownType.DOWNMV)?DownloadProxy$DownGroup.MV:DownloadProxy$DownGroup.MUSIC);
		return DownloadMgr.getManager(group).addMusicTask(music, type, quality, delegate, outHandler);
	}
	
	public int startGroupDownload(DownloadProxy$DownGroup downGroup, String url, String savePath, DownloadDelegate delegate, Handler outHandler) {
		return DownloadMgr.getManager(downGroup).addFileTask(url, savePath, delegate, outHandler);
	}

	public void clearSongCache() {
		DownloadProxy$6 caller = new DownloadProxy$6(this);
		if (messageHandler == null) {
			caller.call();
		} else {
			MessageManager.getInstance().runSync(messageHandler.getHandler(), (MessageManager.Caller) caller);
		}
		// After the .dat sweep has been requested, every .song file in the same directory is
		// deleted. The result of each delete is not checked, so failures are ignored.
		File[] files = KwFileUtils.getFilesClassic(DirUtils.getDirectory(7), "*.song");
		if(files != null) {
			for(File f : files) {
				f.delete();
			}
		}
	}
	
	public void setDownloadEnabled(int from, boolean enabled) {
		DownloadMgr.setDownloadEnabled(from, enabled);
	}
	
	public void addDownload(final Music music) {
		// Needs a non-null handler. The Music is queued on that handler's thread, and this method
		// returns without waiting for it to be added.
		MessageManager.getInstance().postRunner(messageHandler.getHandler(), new DownloadProxy$4(this, music));
	}
	
	public void addDownloadList(final List list) {
		MessageManager.getInstance().postRunner(messageHandler.getHandler(), new DownloadProxy$3(this, list));
	}
	
    public boolean hasLocalFile(final Music music, final DownloadProxy.Quality quality) {
    	return DownloadMgr.hasLocalFile(music, quality);
    }

	public void removeTask(int taskId, boolean deleteFile) {
		DownloadMgr.removeTask(taskId, deleteFile);
	}

	// 删除歌曲下载留下的缓存
	public void deleteDownloads(List list) {
		// Each element must be a Music. Each song gets its own runner, so a list of three songs
		// gives three separate cache deletions.
		for (Object o : list) {
			DownloadProxy$1 runner = new DownloadProxy$1();
			runner.path = ((Music) o).filePath;
			if (messageHandler == null) {
				runner.call();
			} else {
				MessageManager.getInstance().postRunner(messageHandler.getHandler(), runner);
			}
		}
	}

	// 品质
	public enum Quality {
		Q_AUTO,
		Q_LOW,
		Q_HIGH,
		Q_PERFECT,
		Q_LOSSLESS,

		Q_MV_LOW,
		Q_MV_HIGH,
		Q_MV_HD,
		Q_MV_SD,
		Q_MV_BD;

		// 根据码率选择品质
		public static Quality fromBitrate(int broader) {
			// The thresholds are inclusive upper bounds. For example, 48 gives Q_LOW, 49 through
			// 128 give Q_HIGH, 320 gives Q_PERFECT and 321 gives Q_LOSSLESS. Q_AUTO and the MV
			// qualities are never returned.
			if (broader <= 48) {
				return Q_LOW;
			} else if (broader <= 128) {
				return Q_HIGH;
			} else if (broader <= 320) {
				return Q_PERFECT;
			} else {
				return Q_LOSSLESS;
			}
		}
	}

	// 下载类型
	public enum DownType {
		MIN,

		PREFETCH, // 预加载

		SONG, // 下载

		DOWNMV, // 下载mv

		FILE, // 取服务器的文件

		PLAY, // 在线播放

		RADIO, // 取收音机

		MAX
	}
}
