/*
 * Collects the per-track timing, stall counts, end type and error code that PlayControlImpl fills
 * during playback and reports when the track ends.
 */
package cn.zenrevik.mod.playcontrol;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;

class PlayControlImpl$LogInfo {
    int musicDuration;
    Music music;
    long startTime;
    long delay;
    int blockTime;
    int blockCount;
    long lastBlockStart;
    boolean firstPlayed = false;

    // endType: 0 播放结束, 1 切歌, 2 出错
    int endType, errorCode;
    MusicList list;
}
