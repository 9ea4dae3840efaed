/*
 * Shows a list of MV entries in a RecyclerView, each row with artist, name and a rounded cover
 * image loaded through GlideUtils. The list is replaced through setMvs or extended through
 * updateMvs, and both rebind every row. getItem casts each entry to MvInfo, so the list must hold
 * only MvInfo. The image options are built once in the constructor and shared by every bind.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.quku.MvInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class OnlineMVAdapter extends BaseKuwoAdapter {
    /**
     * The list read by getItem and getItemCount. setMvs swaps in the caller's list object itself,
     * so later updateMvs calls add to that same caller-owned list.
     */
    private List mvs = new ArrayList();
    private Context context;
    /**
     * Shared placeholder, error image and corner rounding by the x4 dimension, reused for every
     * cover load.
     */
    private KwRequestOptions options;

    public OnlineMVAdapter(Context context) {
        this.context = context;
        this.options = GlideUtils.defaultOptions()
                .setPlaceholder(R.drawable.f_mv_default_bg)
                .setError(R.drawable.f_mv_default_bg)
                .transform(new GlideRoundTransform(context, context.getResources()
                        .getDimensionPixelOffset(R.dimen.x4)));
    }

    @Override
    public MvInfo getItem(int position) {
        return (MvInfo) mvs.get(position);
    }

    @Override
    public int getItemCount() {
        return mvs.size();
    }

    /**
     * Returns the live list, not a copy. Changes made through it show only after the adapter is
     * notified.
     */
    public List getMvs() {
        return mvs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes the generic RecyclerView bind to the typed overload. The cast holds because every
        // holder comes from onCreateViewHolder.
        onBindViewHolder((BaseKuwoViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OnlineMVViewHolder mvViewHolder = (OnlineMVViewHolder) holder;
        MvInfo mvInfo = getItem(position);
        mvViewHolder.tvArtist.setText(mvInfo.getArtist());
        mvViewHolder.tvName.setText(mvInfo.getName());
        ImageView ivCover = mvViewHolder.ivCover;
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // The width is taken from the existing layout height to keep a 3:2 cover. For example, a
        // height of 120 px gives 180 px, and integer division drops any half pixel.
        layoutParams.width = (layoutParams.height * 3) / 2;
        ivCover.setLayoutParams(layoutParams);
        GlideUtils.with(context)
                .loadString(mvInfo.getImageUrl())
                .applyOptions(options)
                .intoView(ivCover);
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Each holder looks up its views by id once and colours both texts from the skin at that
        // moment.
        return new OnlineMVViewHolder(View.inflate(context, R.layout.online_item_mv, null));
    }

    public void setMvs(List mvs) {
        this.mvs = mvs;
        notifyDataSetChanged();
    }

    public void updateMvs(List mvs) {
        // Appends to the current list and rebinds every row, not only the added ones. After
        // setMvs, this also grows the caller's list.
        this.mvs.addAll(mvs);
        notifyDataSetChanged();
    }

    public static class OnlineMVViewHolder extends BaseKuwoViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvArtist;

        public OnlineMVViewHolder(View itemView) {
            super(itemView);
            this.ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvArtist = (TextView) itemView.findViewById(R.id.tv_artist);
            tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_content_font));
            tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.skin_color_content_font));
        }
    }
}
