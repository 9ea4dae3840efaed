/*
 * Shows artists as cells with a name and a rounded cover image. setArtists replaces the list and
 * updateArtistInfos appends to it, each followed by a full redraw. Each bind sets the name, asks
 * the local module manager to load that artist's music for the LIST_LOCAL_ARTIST list type, and
 * loads the cover from the artist's image URL with options built once in the constructor.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class LocalArtistAdapter extends BaseKuwoAdapter {

    /**
     * setArtists keeps the caller's list itself, so a later updateArtistInfos appends into that
     * same list object.
     */
    private List<ArtistInfo> mvs = new ArrayList<>();
    private Context context;
    private KwRequestOptions options;

    public LocalArtistAdapter(Context context) {
        this.context = context;
        // Options are built once: the default artist image as placeholder and error, plus a
        // GlideRoundTransform sized by the icon_margin dimension.
        options = GlideUtils.defaultOptions().setPlaceholder(R.drawable.img_artist_default).setError(R.drawable.img_artist_default)
                .transform(new GlideRoundTransform(context, context.getResources().getDimensionPixelOffset(R.dimen.icon_margin)));

    }


    @Override
    public ArtistInfo getItem(int position) {
        return mvs.get(position);
    }

    @Override
    public int getItemCount() {
        return mvs.size();
    }


    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LocalArtistViewHolder locaArtistViewHolder = (LocalArtistViewHolder) holder;
        ArtistInfo artistInfo = getItem(position);
        locaArtistViewHolder.tvName.setText(artistInfo.getName());
        ImageView imageView = locaArtistViewHolder.ivCover;
        ModMgr.getLocalMgr().loadArtistMusics(artistInfo.getName(), ListType.LIST_LOCAL_ARTIST);
        GlideUtils.with(context).loadString(artistInfo.getImageUrl()).applyOptions(options).intoView(imageView);
    }



    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalArtistViewHolder(View.inflate(context, R.layout.layout_local_artist_item, null));
    }

    public void setArtists(List<ArtistInfo> mvs) {
        this.mvs = mvs;
        notifyDataSetChanged();
    }

    public void updateArtistInfos(List<ArtistInfo> artistInfoList) {
        // Appending requires the current list to be modifiable; the initial ArrayList is, but a
        // list given to setArtists must be too.
        mvs.addAll(artistInfoList);
        notifyDataSetChanged();
    }

    public static class LocalArtistViewHolder extends BaseKuwoViewHolder {

        ImageView ivCover;
        TextView tvName;

        public LocalArtistViewHolder(final View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_local_artist_cover);
            tvName = itemView.findViewById(2131099953);
            // The name colour is read from the skin once when the holder is created, not on each
            // bind.
            tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.color24));
        }
    }

}
