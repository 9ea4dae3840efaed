package cn.zenrevik.service;

import android.os.Handler;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.MessageManager$Caller;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.service.downloader.DownloadMgr;

import java.io.File;
import java.util.List;

/**
 * Entry point for downloads. List changes run on messageHandler's thread; task starts go straight
 * to DownloadMgr.
 */
public final class DownloadProxy {
	private ThreadMessageHandler messageHandler;

	protected DownloadProxy(ThreadMessageHandler handler) {
		messageHandler = handler;
	}

	public int startDownload(Music music, DownloadProxy$DownType type, DownloadProxy$Quality quality, DownloadDelegate delegate, Handler outHandler) {
		if(!App.isOpenCopyRight()) {
			return -1;
		}
		// Only DOWNMV goes to the MV manager; every other type goes to MUSIC.
		DownloadProxy$DownGroup group = ((type == DownloadProxy$DownType.DOWNMV)?DownloadProxy$DownGroup.MV:DownloadProxy$DownGroup.MUSIC);
		return DownloadMgr.getManager(group).addMusicTask(music, type, quality, delegate, outHandler);
	}
	
	public int startGroupDownload(DownloadProxy$DownGroup downGroup, String url, String savePath, DownloadDelegate delegate, Handler outHandler) {
		return DownloadMgr.getManager(downGroup).addFileTask(url, savePath, delegate, outHandler);
	}

	public void clearSongCache() {
		// Runs DownloadProxy$6 on the handler thread before deleting the *.song files in that same
		// cache directory.
		MessageManager.getInstance().runSync(messageHandler.getHandler(), (MessageManager$Caller) new DownloadProxy$6(this));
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
		// The music is handed to messageHandler's thread through postRunner instead of being added
		// here.
		MessageManager.getInstance().postRunner(messageHandler.getHandler(), new DownloadProxy$4(this, music));
	}
	
	public void addDownloadList(final List list) {
		MessageManager.getInstance().postRunner(messageHandler.getHandler(), new DownloadProxy$3(this, list));
	}
	
    public boolean hasLocalFile(final Music music, final DownloadProxy$Quality quality) {
    	return DownloadMgr.hasLocalFile(music, quality);
    }
}
