/*
 * Shows album results as rows with a name, an artist, a description and a rounded cover image
 * loaded through GlideUtils. Callers either replace the whole list with setAlbumInfos or append a
 * batch with updateAlbumInfos, and both refresh every row. All covers share one request-options
 * object built in the constructor.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.ArrayList;
import java.util.List;

public class OnlineAlbumAdapter extends BaseKuwoAdapter {

	/**
	 * Holds AlbumInfo items; getItem casts each one, so elements of any other type fail there.
	 */
	private List mvs = new ArrayList();

	private Context context;
	private KwRequestOptions options;

	public OnlineAlbumAdapter(Context context) {
		this.context = context;
		// The placeholder and the error image are the same small drawable, and the rounded
		// transform is sized from the 5dp dimension, truncated to whole pixels.
		options = GlideUtils.defaultOptions()
				.setPlaceholder(R.drawable.mv_default_small)
				.setError(R.drawable.mv_default_small)
				.transform(new GlideRoundTransform(context, (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp)));
	}

	@Override
	public AlbumInfo getItem(int position) {
		return (AlbumInfo) mvs.get(position);
	}

	@Override
	public int getItemCount() {
		return mvs.size();
	}

	@Override
	public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		OnlineMVViewHolder vHolder = (OnlineMVViewHolder) holder;

		AlbumInfo albumInfo = getItem(position);
		vHolder.tvName.setText(albumInfo.getName());
		vHolder.tvArtist.setText(albumInfo.getArtist());
		// The album's description fills the publish text view.
		vHolder.tvPublish.setText(albumInfo.getDescription());
		ImageView imageCover = vHolder.ivCover;
		GlideUtils.with(context).loadString(albumInfo.getImageUrl()).applyOptions(options).intoView(imageCover);
	}

	@Override
	public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_online_album, null);
		return new OnlineMVViewHolder(view);
	}

	public void setAlbumInfos(List mvs) {
		// The caller's list is kept, not copied, so a later updateAlbumInfos adds into that same
		// list; before any set, appends go into the initial empty ArrayList.
		this.mvs = mvs;
		notifyDataSetChanged();
	}

	public void updateAlbumInfos(List artistInfos) {
		// Appends the next batch after the existing rows and then refreshes the whole list, even
		// though only the tail changed.
		mvs.addAll(artistInfos);
		notifyDataSetChanged();
	}

	public static class OnlineMVViewHolder extends BaseKuwoViewHolder {

		public OnlineMVViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.online_item_tv_name);
			tvArtist = (TextView) itemView.findViewById(R.id.online_item_tv_artist);
			tvPublish = (TextView) itemView.findViewById(R.id.online_item_tv_publish);
			ivCover = (ImageView) itemView.findViewById(R.id.online_item_iv_cover);
			// All three text colors come from the skin once, when the holder is built.
			tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
			tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
			tvPublish.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));

		}
		ImageView ivCover;
		TextView tvPublish;
		TextView tvName;
		TextView tvArtist;
	}
}
