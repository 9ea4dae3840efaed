/*
 * Starts playback of songs and lists and records the source they came from. Three of the four play
 * entry points first check the network and the SD card, showing a toast and stopping if either is
 * missing. They then go through singlePlayMusics, which edits the shared list.temporary list and
 * plays the chosen song from it. The static field from holds the source tag, which is saved under
 * key_pre_play_list_from and later compared by isPlayCurrent.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.core.modulemgr.ModMgr;

import java.util.ArrayList;
import java.util.List;

public class PlayMusicHelper {
    private static final String FROM_SUFFIX = "from:";
    public static final int INSERT_TYPE_CLEAR = 1;
    public static final int INSERT_TYPE_MIDDLE = 2;
    public static final int INSERT_TYPE_NULL = 0;
    private static final String TAG = "PlayMusicHelper";
    /**
     * Both play overloads leave this unchanged, so singlePlayMusics saves whatever tag was set
     * last.
     */
    private static String from = "";

    /**
     * Returns true only when a song is playing, its musicId is nonzero and the network is up; each
     * failing case shows its own toast.
     */
    public static boolean canSetMusicQuality() {
        Music curplay = ModMgr.getPlayControl().getNowPlayingMusic();
        String tip = "";
        if (curplay == null) {
            tip = "当前无歌曲不能切换音质";
        } else if (curplay.musicId == 0) {
            tip = "本地扫描歌曲不能切换音质";
        } else if (NetworkStateUtil.isAvaliable()) {
            return true;
        } else {
            tip = "没有网络";
        }
        ToastUtil.showDefault(tip);
        return false;
    }

    /**
     * Deletes the range 0 to size from the temporary list and then appends musics, so afterwards
     * it holds only musics.
     */
    private static void clearAndInsertToNowPlayingList(List<Music> musics) {
        MusicList mList = ModMgr.getListMgr().getList("list.temporary");
        ModMgr.getListMgr().deleteMusic("list.temporary", 0, mList.size());
        ModMgr.getListMgr().insertMusic("list.temporary", musics);
    }

    public static String getFrom() {
        return ConfMgr.getStringValue("appconfig", "key_pre_play_list_from", null);
    }

    /**
     * Inserts right after the playing song: if the current index is 3 in a list of 10, the songs
     * go in at 4. An empty list, or a position past the end, falls back to appending.
     */
    private static void insertMusicToNowPlayingList(List<Music> musics, MusicList mList) {
        if (mList.size() == 0) {
            ModMgr.getListMgr().insertMusic("list.temporary", musics);
            return;
        }
        int pos = ModMgr.getPlayControl().getNowPlayingMusicIndex() + INSERT_TYPE_CLEAR;
        if (pos <= mList.size()) {
            ModMgr.getListMgr().insertMusicAt("list.temporary", (List) musics, pos);
        } else {
            ModMgr.getListMgr().insertMusic("list.temporary", musics);
        }
    }

    /**
     * Online sources are tagged as from: followed by the id, so id 42 matches the stored tag
     * from:42.
     */
    public static boolean isPlayCurrent(long flag) {
        return isPlayCurrent(FROM_SUFFIX + flag);
    }

    public static boolean isPlayCurrent(MusicList list) {
        return isPlayCurrent(list.getTitle());
    }

    /**
     * Returns false when nothing is stored, because getFrom then returns null.
     */
    private static boolean isPlayCurrent(String flag) {
        return flag.equals(getFrom());
    }

    public static void play(Music music) {
        if (!NetworkStateUtil.isAvaliable()) {
            ToastUtil.showDefault("没有网络无法播放");
        } else if (SDCardUtils.isAvaliable()) {
            List<Music> musics = new ArrayList<>();
            musics.add(music);
            singlePlayMusics(musics, 0, INSERT_TYPE_MIDDLE);
        } else {
            ToastUtil.showDefault("SD卡不可用");
        }
    }

    public static void play(List<Music> musics, int position) {
        LogMgr.logDebug(TAG, "play music:" + position);
        if (!NetworkStateUtil.isAvaliable()) {
            LogMgr.logDebug(TAG, "playmusic with net error");
            ToastUtil.showDefault("没有网络无法播放");
        } else if (musics == null || musics.size() < INSERT_TYPE_CLEAR) {
            LogMgr.logDebug(TAG, "playmusic with no music");
            ToastUtil.showDefault("没有选中的歌曲！");
        } else if (SDCardUtils.isAvaliable()) {
            if (position < 0) {
                position = 0;
            }
            singlePlayMusics(musics, position, INSERT_TYPE_MIDDLE);
        } else {
            LogMgr.logDebug(TAG, "playmusic with no sdcard");
            ToastUtil.showDefault("SD卡不可用");
        }
    }

    public static void playMusiclist(MusicList list, int pos) {
        if (list == null || list.size() == 0) {
            ToastUtil.showDefault("无歌曲播放");
            return;
        }
        // An out-of-range position falls back to the first song, so pos 7 on a five-song list
        // becomes 0.
        if (pos < 0 || pos >= list.size()) {
            pos = 0;
        }
        from = list.getTitle();
        ConfMgr.setStringValue("appconfig", "key_pre_play_list_from", from, true);
        // Plays the list itself, without touching the temporary list and without the network or SD
        // card checks.
        ModMgr.getPlayControl().playAt(list, pos);
    }

    public static void playOnlineMusic(List<Music> musics, long id, int pos) {
        if (!NetworkStateUtil.isAvaliable()) {
            ToastUtil.showDefault("没有网络无法播放");
        } else if (musics == null || musics.size() < INSERT_TYPE_CLEAR) {
            ToastUtil.showDefault("没有选中的歌曲！");
        } else if (SDCardUtils.isAvaliable()) {
            if (pos < 0) {
                pos = 0;
            }
            from = FROM_SUFFIX + id;
            singlePlayMusics(musics, pos, INSERT_TYPE_CLEAR);
        } else {
            ToastUtil.showDefault("SD卡不可用");
        }
    }

    /**
     * position must be below musics.size(), or musics.get throws. Type 0 leaves the list
     * unchanged. A missing temporary list gives a toast and false.
     */
    private static boolean singlePlayMusics(List<Music> musics, int position, int type) {
        LogMgr.logDebug(TAG, "single Play music");
        if (position < 0) {
            position = 0;
        }
        Music cur = (Music) musics.get(position);
        MusicList mList = ModMgr.getListMgr().getList("list.temporary");
        if (mList == null) {
            ToastUtil.showDefault("播放失败，请稍后再试");
            return false;
        }
        ConfMgr.setStringValue("appconfig", "key_pre_play_list_from", from, true);
        switch (type) {
            case INSERT_TYPE_NULL /*0*/:
                break;
            case INSERT_TYPE_CLEAR /*1*/:
                clearAndInsertToNowPlayingList(musics);
                break;
            default:
                insertMusicToNowPlayingList(musics, mList);
                break;
        }
        // The list is fetched again after the insert, and the song is found by matching, because
        // its index here differs from its index in musics.
        MusicList mList2 = ModMgr.getListMgr().getList("list.temporary");
        return ModMgr.getPlayControl().playListRange(mList2, mList2.indexOfMatchFromStart(cur), INSERT_TYPE_NULL);
    }
}
