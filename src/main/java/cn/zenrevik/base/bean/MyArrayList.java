/*
 * A raw ArrayList that keeps a reference to the music list owning it.
 */
package cn.zenrevik.base.bean;

import java.util.ArrayList;

/**
 * 列表中的歌曲，记着所属的列表。
 */
public class MyArrayList extends ArrayList {
    private final MusicList owner;

    public MyArrayList(MusicList owner) {
        this.owner = owner;
    }
}
