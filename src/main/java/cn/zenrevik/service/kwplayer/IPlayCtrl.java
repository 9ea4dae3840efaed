package cn.zenrevik.service.kwplayer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;

/**
 * A player as PlayManager drives it, on the play thread. Times are in ms.
 */
public interface IPlayCtrl {
    PlayDelegate.ErrorCode play(Music music, boolean startPaused, int startPos);

    PlayDelegate.ErrorCode playTencentAudioAd(Music ad, int startPos);

    void pause();

    void resume();

    /**
     * notify: whether the delegate hears of the stop.
     */
    void stop(boolean notify);

    void seek(int pos);

    /**
     * Left and right, 0 to 100.
     */
    void setVolume(float left, float right);

    PlayProxy.Status getStatus();

    int getDuration();

    int getCurrentPos();

    int getBufferPos();

    int getPreparingPercent();

    /**
     * Fills info; false when no track is loaded.
     */
    boolean getPlayLogInfo(PlayProxy.PlayLogInfo info);
}
