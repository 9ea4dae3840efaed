/*
 * Result callback for sorting a song list's play rights into three groups.
 */
package cn.zenrevik.mod.userinfo;

import java.util.List;

/**
 * 列表歌曲付费权限查询（MusicPayAccessorImpl）的结果，在主线程回调。
 */
public interface AccessMusicPayListener {
    /**
     * The three lists are the VIP songs, the songs that must be bought and the songs the current
     * user cannot play.
     */
    void onSuccess(List vipFavoriteMusics, List canNotPlayAudition, List canNotListen);

    void onFail();
}
