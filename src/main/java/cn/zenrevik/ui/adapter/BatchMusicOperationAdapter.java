/*
 * Lists BatchOperateMusicListItem entries, each pairing a Music with a selected flag. Each row
 * shows a two-digit index, the artist, the song name and a select button that reflects the flag.
 * Clicks arrive through the base class's item listener, and update swaps in a new list and
 * redraws.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class BatchMusicOperationAdapter extends BaseKuwoAdapter {

    private Context context;

    private List items = new ArrayList<>();

    public BatchMusicOperationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BatchOperateMusicListItem getItem(int position) {
        return (BatchOperateMusicListItem) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoAdapter.BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position); //设置点击事件
        BatchMusicOperationAdapter$MusicViewHolder MusicViewHolder = (BatchMusicOperationAdapter$MusicViewHolder) holder;
        BatchOperateMusicListItem item = getItem(position);

        //操作序号
        int pos = position + 1;
        String dis = pos + "";
        // One-digit numbers are zero-padded: position 0 shows "01", position 8 shows "09", and
        // position 9 shows "10" with no padding.
        if (position < 9) {
            dis = "0" + pos;
        }

        // Selection is read from the item, so changing an item's flag shows on screen only after
        // that row is bound again.
        MusicViewHolder.btnSelect.setSelected(item.isSelected());
        MusicViewHolder.tvIndex.setText(dis);
        MusicViewHolder.tvArtist.setText(item.getMusic().artist);
        MusicViewHolder.tvSongName.setText(item.getMusic().name);
    }

    @Override
    public BatchMusicOperationAdapter$MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, 2131230751, null);
        BatchMusicOperationAdapter$MusicViewHolder vh = new BatchMusicOperationAdapter$MusicViewHolder(v);
        return vh;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void update(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Pairs one Music with its selection flag. A new item starts with no music and unselected.
     */
    public static class BatchOperateMusicListItem {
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
}
