/*
 * Starts a grouped ad download of the audio on a worker thread, to a file in the audio-ad
 * directory named by getFullFileNameByPath, with a callback built around this runner;
 * notifyAdReady posts a follow-up message that carries this runner.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.service.DownloadProxy$DownGroup;
import cn.zenrevik.service.MainService;

/**
 * 把一条歌曲广告的音频下载到广告缓存目录，下好后在主线程交给 IAudioAdMgr.onAudioAdReady。
 */
public class AudioAdRequestRunner implements Runnable {
    final SongAdInfo adInfo;

    public AudioAdRequestRunner(SongAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Two ads whose URLs yield the same file name are saved to the same path.
        String savePath = AudioAdUtils.audioAdDir + KwFileUtils.getFullFileNameByPath(adInfo.audioUrl);
        MainService.getDownloadProxy().startGroupDownload(DownloadProxy$DownGroup.AD, adInfo.audioUrl, savePath,
                new AudioAdRequestRunner$1(this), null);
    }

    void notifyAdReady() {
        MessageManager.getInstance().postNow(new AudioAdRequestRunner$2(this));
    }
}
