/*
 * Callback for a pre-play charge check.
 */
package cn.zenrevik.mod.vipnew;

import cn.zenrevik.base.bean.Music;

/**
 * 播放前付费校验的结果。
 */
public interface MusicChargeListener {
    /**
     * Gives the checked song, its status and a description text.
     */
    void onChargeResult(Music music, MusicChargeStatus status, String description);
}
