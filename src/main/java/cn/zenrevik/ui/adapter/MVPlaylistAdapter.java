/*
 * Lists the music of a playlist by name and artist and marks the entry at pos as the current one.
 * setPos redraws only when the position changes. Each bind shows the indicator and the first
 * colour on the matching row, and hides the indicator and uses color24 on every other row.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.R;

import java.util.ArrayList;
import java.util.List;

public class MVPlaylistAdapter extends BaseKuwoAdapter {

    /**
     * setMusics swaps this list without a redraw notification, so shown rows change only on the
     * next notify.
     */
    private List<Music> musics = new ArrayList<>();
    private Context context;
    /**
     * Index of the current entry, starting at 0, so the first row is marked until setPos changes
     * it.
     */
    private int pos = 0;

    public MVPlaylistAdapter(Context context) {
        this.context = context;
    }


    @Override
    public Music getItem(int position) {
        return musics.get(position);
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }


    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MvViewHolder mvViewHolder = (MvViewHolder) holder;
        Music music = getItem(position);
        mvViewHolder.tvName.setText(music.name);
        mvViewHolder.tvArtist.setText(music.artist);
        int color = context.getResources().getColor(2130903102);
        // Indicator visibility and colour are both set on every bind because rows are reused; a
        // row that was current earlier would otherwise keep its indicator.
        mvViewHolder.ivIndictor.setVisibility(View.VISIBLE);
        if (pos != position) {
            mvViewHolder.ivIndictor.setVisibility(View.GONE);
            color = context.getResources().getColor(R.color.color24);
        }
        mvViewHolder.tvArtist.setTextColor(color);
        mvViewHolder.tvName.setTextColor(color);

    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MvViewHolder(View.inflate(context, R.layout.layout_mv_item, null));
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public void setPos(int pos){
        // An unchanged position skips the redraw: calling setPos(3) twice rebinds all rows only
        // once.
        if(this.pos!=pos){
            this.pos = pos;
            notifyDataSetChanged();
        }
    }

    public static class MvViewHolder extends BaseKuwoViewHolder {

        ImageView ivIndictor;
        TextView tvName;
        TextView tvArtist;
        public MvViewHolder(final View itemView) {
            super(itemView);
            ivIndictor = itemView.findViewById(R.id.iv_mv_item_play_indictor);
            tvName = itemView.findViewById(2131099953);
            tvArtist = itemView.findViewById(R.id.tv_mv_item_artist);
        }
    }
}
