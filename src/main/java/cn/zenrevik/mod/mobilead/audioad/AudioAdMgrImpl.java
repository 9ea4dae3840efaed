/*
 * Takes the audio-ad lookup result and starts the download for the requested song; when the ad is
 * ready it pauses the song and plays the ad through one lazily created AudioAdMediaPlayer. Whether
 * an ad is in progress is read from that player, so isIntercepting and shouldIntercept are false
 * before the first ad and once it stops.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.util.HashMap;

/**
 * 歌曲广告：所查歌曲有音频广告时下载它，下载好后暂停歌曲插播，
 * 播完由 AudioAdMediaPlayer 续播歌曲，这里收起广告图。
 */
public class AudioAdMgrImpl implements IAudioAdMgr {
    private AudioAdMediaPlayer player;

    @Override
    public void init() {
    }

    @Override
    public void release() {
        if (player != null) {
            // Playback stops before the player is released; clearing the field lets onAudioAdReady
            // create a fresh player later.
            player.stopPlayback();
            player.release();
            player = null;
        }
    }

    /** 开始下载这次所查歌曲的音频广告 */
    @Override
    public void onAdUpdateSuccess(HashMap audioAds, HashMap imageAds, String requestKey) {
        // Looks up the ad stored under exactly requestKey; with no such entry nothing is
        // downloaded.
        SongAdInfo info = (SongAdInfo) audioAds.get(requestKey);
        if (info != null) {
            KwThreadPool.runThread(KwThreadPool.JobType.NET, new AudioAdRequestRunner(info));
        }
    }

    @Override
    public void onAdUpdateFailed(String reason) {
        LogMgr.logError("AudioAdMgrImpl", "update failed: " + reason);
    }

    @Override
    public void onAudioAdReady(SongAdInfo adInfo) {
        if (player == null) {
            player = new AudioAdMediaPlayer();
        }
        // The song is paused before the ad starts; if playUrl reports failure the song resumes at
        // once, so a failed start does not leave playback paused.
        ModMgr.getPlayControl().pause();
        if (!player.playUrl(adInfo.getFilePath())) {
            ModMgr.getPlayControl().continuePlay();
        }
    }

    @Override
    public void onAudioAdComplete() {
        AudioAdUtils.hideAdImage();
    }

    /** 歌曲自然播完时：插播的广告还在播，就不切到下一首 */
    @Override
    public boolean shouldIntercept(int musicDuration, String picUrl) {
        return isIntercepting();
    }

    /** 插播广告时不接受新的播放 */
    @Override
    public boolean isIntercepting() {
        return player != null && player.isPlaying();
    }
}
