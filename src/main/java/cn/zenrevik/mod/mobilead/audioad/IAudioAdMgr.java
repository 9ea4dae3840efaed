/*
 * Module lifecycle plus callbacks for the lookup result, a downloaded ad and ad completion, and
 * two queries that let playback ask whether an ad is taking over.
 */
package cn.zenrevik.mod.mobilead.audioad;

import cn.zenrevik.core.modulemgr.IModuleBase;

import java.util.HashMap;

/**
 * 歌曲广告：按歌曲取广告（AudioAdUpdateRequestRunner），下载音频（AudioAdRequestRunner）后插播。
 */
public interface IAudioAdMgr extends IModuleBase {
    void onAdUpdateSuccess(HashMap audioAds, HashMap imageAds, String requestKey);

    void onAdUpdateFailed(String reason);

    void onAudioAdReady(SongAdInfo adInfo);

    void onAudioAdComplete();

    boolean shouldIntercept(int musicDuration, String picUrl);

    boolean isIntercepting();
}
