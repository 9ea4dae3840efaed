/*
 * Shows song-list entries as rows of name, description and a rounded cover, with both texts
 * coloured from the current skin when each holder is created. setArtists replaces the backing list
 * and updateArtistInfos appends to it, and both rebind all rows. getItem casts each entry to
 * SongListInfo, so the list must hold only that type. The image options built in the constructor
 * are shared by every bind.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class OnlineSonglistAdapter extends BaseKuwoAdapter {
    /**
     * After setArtists, this is the caller's list object itself, so updateArtistInfos then appends
     * into that list.
     */
    private List songLists = new ArrayList();
    private Context context;
    private KwRequestOptions options;

    public OnlineSonglistAdapter(Context context) {
        this.context = context;
        this.options = GlideUtils.defaultOptions()
                .setPlaceholder(R.drawable.f_mv_default_bg)
                .setError(R.drawable.f_mv_default_bg)
                .transform(new GlideRoundTransform(context, context.getResources()
                        .getDimensionPixelOffset(R.dimen.x4)));
    }

    @Override
    public SongListInfo getItem(int position) {
        return (SongListInfo) songLists.get(position);
    }

    @Override
    public int getItemCount() {
        return songLists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload. The cast holds because every holder comes from
        // onCreateViewHolder.
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This cast holds because onCreateViewHolder only creates this file's own
        // OnlineMVViewHolder, which carries tvDes instead of an artist field.
        OnlineMVViewHolder mvViewHolder = (OnlineMVViewHolder) holder;
        SongListInfo songListInfo = getItem(position);
        mvViewHolder.tvName.setText(songListInfo.getName());
        mvViewHolder.tvDes.setText(songListInfo.getDescription());
        ImageView ivCover = mvViewHolder.ivCover;
        // Unlike the MV rows, the cover size is not changed here, so it keeps the size given by
        // the online_item_songlist layout.
        GlideUtils.with(context)
                .loadString(songListInfo.getImageUrl())
                .applyOptions(options)
                .intoView(ivCover);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new OnlineMVViewHolder(View.inflate(context, R.layout.online_item_songlist, null));
    }

    public void setArtists(List artistInfos) {
        this.songLists = artistInfos;
        notifyDataSetChanged();
    }

    /**
     * Appends and rebinds every row, not only the added ones.
     */
    public void updateArtistInfos(List artistInfos) {
        this.songLists.addAll(artistInfos);
        notifyDataSetChanged();
    }

    /**
     * Each holder reads the skin colour once, at creation, so a later skin change reaches only
     * holders created after it.
     */
    public static class OnlineMVViewHolder extends BaseKuwoViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvDes;

        public OnlineMVViewHolder(View itemView) {
            super(itemView);
            this.ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_content_font));
            tvDes.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_content_font));
        }
    }
}
