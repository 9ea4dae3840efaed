/*
 * Lists the current play queue and marks the song that is playing now. Songs arrive through
 * forceUpdate or update, which replace the list and refresh every row. Binding compares each song
 * with the play control's now-playing music and status, then draws either a highlighted row with a
 * play animation or a plain row with a 1-based number. One shared RowListener handles every row's
 * tap and long press and passes them on to OnItemClickListener with the song, the live list and
 * the position.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.PlayProxy.Status;

import java.util.ArrayList;
import java.util.List;

public class NowPlayingAdapter extends BaseKuwoAdapter {

	private List musics = new ArrayList();

	private Context context;
	public NowPlayingAdapter(Context context) {
		this.context = context;
	}

	public void forceUpdate(MusicList musics) {
		// A null MusicList becomes an empty list so that getItemCount and binding keep working;
		// otherwise the songs are taken through toList.
		if (musics == null) {
			this.musics = new ArrayList();
		} else {
			this.musics = musics.toList();
		}
		notifyDataSetChanged();
	}

	public void update(MusicList musics) {
		forceUpdate(musics);
	}

	/**
	 * Stores the given list itself with no null check; the click callbacks hand this same list
	 * object back to listeners.
	 */
	public void update(List musics) {
		this.musics = musics;
		notifyDataSetChanged();
	}

	@Override
	public Music getItem(int position) {
		return (Music) musics.get(position);
	}

	@Override
	public int getItemCount() {
		return musics.size();
	}

	@Override
	public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		NowPlayingViewHolder vHolder = (NowPlayingViewHolder) holder;

		Music music = getItem(position);
		if (music.isSameAs(ModMgr.getPlayControl().getNowPlayingMusic())) {
			vHolder.item_nowplaying_bg.setBackgroundResource(R.drawable.item_list_bg_selected);
			vHolder.ivIndicator.setVisibility(View.GONE);
			vHolder.ivNowPlayingAnim.setVisibility(View.VISIBLE);

			Status status = ModMgr.getPlayControl().getStatus();
			// The animation runs only while the song is playing or buffering; any other status
			// shows a still icon.
			if (status == Status.PLAYING
					|| status == Status.BUFFERING) {

				vHolder.ivNowPlayingAnim.setImageResource(R.drawable.icon_nowplaying18);
				// The cast requires the icon resource to be an AnimationDrawable;
				// setOneShot(false) makes it loop instead of stopping after one pass.
				AnimationDrawable animation = (AnimationDrawable) vHolder.ivNowPlayingAnim
						.getDrawable();
				animation.setOneShot(false);
				animation.start();
			} else {
				vHolder.ivNowPlayingAnim.setImageResource(R.drawable.icon_nowplaying18_0);
			}

			vHolder.tvSong.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_a));
			vHolder.tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_a));
		} else {
			// Every view property changed in the highlighted branch is reset here, because holders
			// are reused for other songs.
			vHolder.ivIndicator.setVisibility(View.VISIBLE);

			// The font is loaded from assets on each bind of a plain row.
			Typeface mDiscFace = Typeface.createFromAsset(context.getAssets(),"fonts/din_bold.ttf");
			vHolder.ivIndicator.setTypeface(mDiscFace);
			// Numbers are 1-based: position 0 shows "1" and position 9 shows "10".
			vHolder.ivIndicator.setText(position + 1 + "");

			vHolder.item_nowplaying_bg.setBackgroundColor(Color.TRANSPARENT);
			vHolder.ivNowPlayingAnim.setVisibility(View.INVISIBLE);
			vHolder.tvSong.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
			vHolder.tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b2));
		}
		vHolder.tvSong.setText(music.name);
		vHolder.tvArtist.setText(music.artist);
		// The same listener object serves every row and tells rows apart only by the view's tag.
		vHolder.itemView.setOnClickListener(rowListener);
		vHolder.itemView.setOnLongClickListener(rowListener);
	}

	@Override
	public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NowPlayingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nowplaying, parent, false));
	}

	public void setOnMusicDeleteListener(OnMusicDeleteListener onMusicDeleteListener) {
		this.onMusicDeleteListener = onMusicDeleteListener;
	}

	private OnMusicDeleteListener onMusicDeleteListener;

	/** Rows report the tapped song with the list it is in; the bound position is the row's tag. */
	public interface OnItemClickListener {
		void onItemClick(View itemView, Music music, List<Music> list, int position);

		void onItemLongClick(View itemView, Music music, List<Music> list, int position);
	}

	private OnItemClickListener musicClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.musicClickListener = listener;
	}

	private final RowListener rowListener = new RowListener();

	private class RowListener implements View.OnClickListener, View.OnLongClickListener {
		@Override
		public void onClick(View v) {
			if (musicClickListener != null) {
				// Expects the row's tag to be its Integer position; a missing tag fails on
				// unboxing.
				int position = (Integer) v.getTag();
				musicClickListener.onItemClick(v, getItem(position), musics, position);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Returning false with no listener leaves the long press unconsumed; returning true
			// keeps it from also being handled as a tap.
			if (musicClickListener == null) {
				return false;
			}
			int position = (Integer) v.getTag();
			musicClickListener.onItemLongClick(v, getItem(position), musics, position);
			return true;
		}
	}

	public static class NowPlayingViewHolder extends BaseKuwoViewHolder {

		TextView tvSong;
		TextView tvArtist;
		TextView ivIndicator;
		ImageView ivNowPlayingAnim;
		View item_nowplaying_bg;

		public NowPlayingViewHolder(View itemView) {
			super(itemView);
			ivIndicator = (TextView) itemView.findViewById(R.id.item_nowplaying_iv_indicator);
			ivIndicator.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.kw_color_b));
			tvSong = (TextView) itemView.findViewById(R.id.item_nowplaying_tv_song);
			tvArtist = (TextView) itemView.findViewById(R.id.online_item_tv_artist);
			item_nowplaying_bg = itemView.findViewById(R.id.item_nowplaying_bg);
			ivNowPlayingAnim = (ImageView) itemView.findViewById(R.id.item_nowplaying_iv_anim);

		}
	}


	public static abstract interface OnMusicDeleteListener {
		public abstract void onMusicDelete(NowPlayingAdapter adapter,int position);
	}
}
