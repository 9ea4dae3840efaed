package cn.zenrevik.ui.adapter;

import cn.zenrevik.base.bean.Music;

/**
 * Pairs a song with its selection flag; the adapter reads the flag each time the row is bound.
 */
public class BatchMusicOperationAdapter$BatchOperateMusicListItem {
    private Music music;

    private boolean isSelected;

    public Music getMusic() {
        return music;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
