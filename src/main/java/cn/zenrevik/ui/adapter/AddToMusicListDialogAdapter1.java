/*
 * Works the same way as AddToMusicListDialogAdapter and uses the same row layout and the same
 * isModified() check state. The difference is that every row, including row 0, shows its entry's
 * own title. update replaces the list reference and redraws.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.MusicList;

import java.util.ArrayList;
import java.util.List;

public class AddToMusicListDialogAdapter1 extends BaseKuwoAdapter {

    private Context mContext;

    private List musicLists = new ArrayList<>();

    public AddToMusicListDialogAdapter1(Context mContext) {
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
        AddToMusicListDialogAdapter1$MusicListViewHolder vh = (AddToMusicListDialogAdapter1$MusicListViewHolder) holder;
        MusicList musicList = (MusicList) musicLists.get(position);
        // There is no special case for row 0, so the first entry's title shows like any other.
        vh.tvName.setText(musicList.getTitle());

        vh.iconSelect.setSelected(musicList.isModified());
    }

    @Override
    public BaseKuwoAdapter.BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, 2131230749, null);
        AddToMusicListDialogAdapter1$MusicListViewHolder vh = new AddToMusicListDialogAdapter1$MusicListViewHolder(v);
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
