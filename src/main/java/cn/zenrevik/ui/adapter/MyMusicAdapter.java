/*
 * Shows a list of my-music entries, each a MyMusicItem that supplies an icon resource, a name and
 * a detail line. The caller builds the items and passes the whole list to setMusicItems, which
 * swaps it in and redraws every row. Binding only copies those three fields into the holder's
 * views.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class MyMusicAdapter extends BaseKuwoAdapter {

    private Context mContext;

    /**
     * Holds MyMusicItem objects; onBindViewHolder casts each one, so an element of any other type
     * fails there.
     */
    private List musicItems = new ArrayList();

    public MyMusicAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object getItem(int i) {
        return musicItems.get(i);
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MyMusicViewHolder vHolder = (MyMusicViewHolder) holder;

        MyMusicItem item = (MyMusicItem) musicItems.get(position);
        vHolder.ivIcon.setImageResource(item.imgId);

        vHolder.tvDetail.setText(item.listDetail);
        vHolder.tvName.setText(item.listName);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.listviewitem_mymusic, parent, false);
        return new MyMusicViewHolder(rootView);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear after the
     * next refresh; a null list makes getItemCount throw.
     */
    public void setMusicItems(List musicItems) {
        this.musicItems = musicItems;
        notifyDataSetChanged();
    }

    public static class MyMusicViewHolder extends BaseKuwoAdapter.BaseKuwoViewHolder {

        TextView tvName;
        TextView tvDetail;
        ImageView ivIcon;

        private ViewGroup.LayoutParams params;

        public MyMusicViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.item_local_artist);
            tvDetail = (TextView) itemView.findViewById(R.id.textView2);
            // Text colors are read from the skin here, once per holder, and binding in this class
            // does not set them again.
            tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
            tvDetail.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
        }
    }

    public static class MyMusicItem {
        public int imgId;
        public String listName;
        public String listDetail;
        /**
         * Travels with the entry; binding does not read it.
         */
        public MusicList musicList;
    }
}
