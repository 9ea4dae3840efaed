/*
 * Lists MusicList entries as rows in a RecyclerView and creates a MusicListViewHolder for each
 * row. On bind, the base class first stores the position in the row's tag and attaches the click
 * handler; this class then fills in the name and selection icon. update replaces the whole list
 * and redraws.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.MusicList;

import java.util.ArrayList;
import java.util.List;

public class AddToMusicListDialogAdapter extends BaseKuwoAdapter {

    private Context mContext;

    private List musicLists = new ArrayList<>();

    public AddToMusicListDialogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int position) {
        return musicLists.get(position);
    }

    @Override
    public int getItemCount() {
        return musicLists.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoAdapter.BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AddToMusicListDialogAdapter$MusicListViewHolder vh = (AddToMusicListDialogAdapter$MusicListViewHolder) holder;
        MusicList musicList = (MusicList) musicLists.get(position);
        // Row 0 shows the fixed label 播放列表 in place of its entry's title. Every other row shows
        // getTitle().
        if (position == 0) {
            vh.tvName.setText("播放列表");
        } else {
            vh.tvName.setText(musicList.getTitle());
        }
        // The check icon follows the entry's isModified() flag; the adapter itself tracks no
        // selection.
        vh.iconSelect.setSelected(musicList.isModified());
    }

    @Override
    public BaseKuwoAdapter.BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root view takes no layout params from the
        // RecyclerView.
        View v = View.inflate(mContext, 2131230749, null);
        AddToMusicListDialogAdapter$MusicListViewHolder vh = new AddToMusicListDialogAdapter$MusicListViewHolder(v);
        return vh;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the next notify.
     */
    public void update(List musicLists) {
        this.musicLists = musicLists;
        notifyDataSetChanged();
    }
}
