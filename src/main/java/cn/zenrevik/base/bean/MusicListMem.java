/*
 * Overrides the title setter and the add and remove operations so they change only this object's
 * own title field and tracks.
 */
package cn.zenrevik.base.bean;

/**
 * 只在内存中的列表（本地扫描出的列表）。
 */
public class MusicListMem extends MusicList {

    public MusicListMem(ListType type, String name) {
        super(type, name);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void removeAt(int pos) {
        tracks.remove(pos);
    }

    @Override
    public void addMusic(Music music) {
        tracks.add(music);
    }
}
