/*
 * Extends the in-memory song list with a numeric id and a package-only insert that puts a song at
 * a given index of tracks.
 */
package cn.zenrevik.mod.list;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicListMem;

/**
 * 列表管理中的歌单，id为它在数据库musiclist表中的行号
 */
public class MusicListInner extends MusicListMem {
    long id;

    public MusicListInner(ListType type, String name) {
        super(type, name);
    }

    void add(int pos, Music music) {
        tracks.add(pos, music);
    }
}
