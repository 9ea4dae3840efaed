/*
 * Shows artist results as rows with a name and a rounded cover image loaded through GlideUtils.
 * setArtists replaces the list and updateArtistInfos appends to it, each followed by a full
 * refresh. The holder has the name OnlineMVViewHolder, but here it holds only a name view and a
 * cover view.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class OnlineArtistAdapter extends BaseKuwoAdapter {

	/**
	 * Holds ArtistInfo items; getItem casts each one, so elements of any other type fail there.
	 */
	private List mvs = new ArrayList();

	private Context context;
	private KwRequestOptions options;

	public OnlineArtistAdapter(Context context) {
		this.context = context;
		// One options object serves every cover: the same drawable for placeholder and error,
		// rounded by the 5dp dimension in whole pixels.
		options = GlideUtils.defaultOptions()
				.setPlaceholder(R.drawable.mv_default_small)
				.setError(R.drawable.mv_default_small)
				.transform(new GlideRoundTransform(context, (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp)));

	}

	@Override
	public ArtistInfo getItem(int position) {
		return (ArtistInfo) mvs.get(position);
	}

	@Override
	public int getItemCount() {
		return mvs.size();
	}

	@Override
	public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		OnlineMVViewHolder vHolder = (OnlineMVViewHolder) holder;

		ArtistInfo artistInfo = getItem(position);
		vHolder.tvName.setText(artistInfo.getName());
		ImageView imageCover = vHolder.ivCover;
		GlideUtils.with(context).loadString(artistInfo.getImageUrl()).applyOptions(options).intoView(imageCover);
	}

	@Override
	public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_online_artist, null);
		return new OnlineMVViewHolder(view);
	}

	public void setArtists(List mvs) {
		// Keeps the caller's list rather than a copy, so a later updateArtistInfos appends into
		// that same list.
		this.mvs = mvs;
		notifyDataSetChanged();
	}

	public void updateArtistInfos(List artistInfos) {
		// Adds the next batch after the current rows and then redraws every row.
		mvs.addAll(artistInfos);
		notifyDataSetChanged();
	}

	public static class OnlineMVViewHolder extends BaseKuwoViewHolder {

		public OnlineMVViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.online_item_tv_name);
			ivCover = (ImageView) itemView.findViewById(R.id.online_item_iv_cover);
			// Only the name is skin-colored, once, when the holder is built.
			tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));

		}
		ImageView ivCover;
		TextView tvName;
	}
}
