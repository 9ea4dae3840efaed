/*
 * Progress of one charge request.
 */
package cn.zenrevik.mod.vipnew;

import cn.zenrevik.base.bean.vipnew.MusicChargeData;

import java.util.List;

/**
 * MusicChargeTask 的进度，均在主线程回调；成功时给出已写入权限的歌曲。
 */
public interface MusicChargeTaskListener {
    /**
     * Hands over the task so that the listener can cancel it.
     */
    void onMusicChargeStart(MusicChargeData data, MusicChargeTask task);

    void onMusicChargeSuccess(MusicChargeData data, List musics);

    void onMusicChargeFail(MusicChargeData data);

    /**
     * Posted by cancel, apart from success and failure.
     */
    void onMusicChargeCancel();
}
