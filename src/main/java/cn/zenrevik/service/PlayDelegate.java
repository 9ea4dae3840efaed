package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.kwplayer.PlayManager;

/**
 * Playback callbacks from PlayManager and the player, delivered on the main thread.
 */
public interface PlayDelegate {

    enum ErrorCode {
        SUCCESS, NETWORK_ERROR, NETWORK_ERROR_OOT_START, NETWORK_ERROR_OOT_BUFFER, NETWORK_ERROR_ANTISTEALING,
        NETWORK_ERROR_DOWNERR, FILENOTEXIST, DECODE_FAILE, NO_DECODER, NO_HTTP_URL, NO_SDCARD, LIMIT_SPACE_DOWNERR,
        LIMIT_SPACE_DOWNERR_MV, NO_SPACE, IO_ERROR, OTHERDOWNERR, NO_NETWORK, UNKNOWN, ONLYWIFI, DOWNWHENPLAY,
        NOT_CAR_VIP_USER, NOT_VIP_USER, NO_COPY_RIGHT, ALBUM, SONG, Check_Fail
    }

    /**
     * True while a track from the network is playing or buffering.
     */
    static boolean getOnlineMusicPlayState() {
        PlayProxy.PlayLogInfo info = PlayManager.getInstance().getPlayLogInfo();
        PlayProxy.Status status = PlayManager.getInstance().getStatus();
        return info != null && info.online && (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING);
    }

    /**
     * Before a track starts; online is true when it comes from the network.
     */
    void onPreStart(boolean online);

    /**
     * isAutoPlay true lets the controller retry or skip on its own.
     */
    void onPlayError(ErrorCode code, boolean isAutoPlay);

    void onMuteChanged(boolean mute);

    void onVolumeChanged(int volume);

    void onBufferingStart();

    void onBufferingEnd();

    /**
     * Duration, position and buffered position, in ms.
     */
    void setProgressInfo(int duration, int pos, int buffer);

    /**
     * The first audible output, at realTime (ms since the epoch).
     */
    void onRealPlay(long realTime);

    /**
     * isEnd true when the track played to its end.
     */
    void onPlayStop(boolean isEnd, String oldTrackId);

    void onMusicPathChanged(String path, Music music);

    void onFFTData(float[] fftRaw, float[] signalRaw);

    void pausePlay();

    void onContinuePlay();
}
