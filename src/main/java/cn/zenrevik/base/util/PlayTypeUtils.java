/*
 * Chooses between a VIP dialog and a toast for song-list and radio playback, based on whether the
 * main activity is visible and on the play type last set by setPlayNextType.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.kwmusiccar.App;

public class PlayTypeUtils {
    /**
     * Null until setPlayNextType is called, which gives the toast result.
     */
    private static PlayType mPlayType;

    public static PlayMode isShowPayDialog(SongType SongType) {
        switch (SongType) {
            case SongList:
                return isShowSongListDialog();
            case Radio:
                return isShowSongListDialog();
            // The VIP, boutique and paid-album types return null, so callers must handle null.
            default:
                return null;
        }
    }

    private static PlayMode isShowSongListDialog() {
        if (!App.isMainActivityShowing()) {
            return PlayMode.SHOWTOASTTHREE;
        }
        if (mPlayType == PlayType.ACTIVE) {
            return PlayMode.SHOWVIPDIALOG;
        }
        return PlayMode.SHOWTOASTTHREE;
    }

    private static PlayMode isShowSongListDialog2() {
        if (App.isMainActivityShowing()) {
            return PlayMode.SHOWVIPDIALOG;
        }
        return PlayMode.SHOWTOASTTHREE;
    }

    public static void setPlayNextType(PlayType playType) {
        mPlayType = playType;
    }

    public enum PlayMode {
        SHOWVIPDIALOG,
        SHOWTOASTTHREE
    }

    public enum PlayType {
        ACTIVE,
        PASSIVE
    }

    public enum SongType {
        SongList,
        Radio,
        VIPSongList,
        VIPBoutique,
        PAYAlbum
    }
}
