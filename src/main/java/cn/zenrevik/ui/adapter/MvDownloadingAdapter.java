/*
 * Lists MV downloads, with every in-progress task from the MV download manager first and then
 * every finished download. Each entry is wrapped in a DownloadMusicBean whose downloading flag
 * makes onBindViewHolder choose between a task row, with live percent and state label, and a
 * completed row. The list stays empty until update() is called, which either redraws one task's
 * row or rebuilds everything through initData. Every delete icon carries its row position as a
 * tag, and one shared click listener turns that tag into an OnItemDeleteClickListener call.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.base.bean.DownloadMusicBean;
import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;

import java.util.ArrayList;
import java.util.List;

public class MvDownloadingAdapter extends BaseKuwoAdapter {

	/**
	 * Rows in display order, filled only by initData: every in-progress task first, then every
	 * finished download.
	 */
	private List downloadMusicBeans = new ArrayList();

	private Context context;
	public MvDownloadingAdapter(Context context) {
		this.context = context;
		// One options object serves every cover: the placeholder and the error image are the same
		// small MV drawable, and the rounded transform is built from the 5dp dimension, truncated
		// to whole pixels.
		options = GlideUtils.defaultOptions()
				.setPlaceholder(R.drawable.mv_default_small)
				.setError(R.drawable.mv_default_small)
				.transform(new GlideRoundTransform(context, (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp)));

	}

	private KwRequestOptions options;

	private void initData() {
		// Clearing first makes each call a full rebuild, so rows for tasks that have finished or
		// been removed do not linger.
		downloadMusicBeans.clear();
		List downloading = ModMgr.getMVDownloadMgr().getDownloadingTasks();
		int i = 0;
		// Tasks go in before finished files and in the manager's order; update() relies on this so
		// that a task's index in getDownloadingTasks equals its adapter position.
		for (i = 0; i < downloading.size(); i++) {
			DownloadMusicBean downloadMusicBean = new DownloadMusicBean();
			downloadMusicBean.setDownloadTask((DownloadTask) downloading.get(i));
			downloadMusicBean.setDownloading(true);
			downloadMusicBeans.add(downloadMusicBean);
		}

		MusicList fileList = ModMgr.getMVDownloadMgr().getDownloadedMusics();
		for (i = 0; i < fileList.size(); i++) {
			DownloadMusicBean downloadMusicBean1 = new DownloadMusicBean();
			downloadMusicBean1.setMusic(fileList.get(i));
			downloadMusicBean1.setDownloading(false);
			downloadMusicBeans.add(downloadMusicBean1);
		}
	}

	@Override
	public DownloadMusicBean getItem(int position) {
		return (DownloadMusicBean) downloadMusicBeans.get(position);
	}

	@Override
	public int getItemCount() {
		if (downloadMusicBeans == null) {
			return 0;
		}
		return downloadMusicBeans.size();
	}

	@Override
	public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		DownloadMusicBean downloadMusicBean = getItem(position);

		MvDownloadingViewHolder vHolder = (MvDownloadingViewHolder) holder;

		ImageView downloadingCover = vHolder.ivCover;
		ViewGroup.LayoutParams layoutParams = downloadingCover.getLayoutParams();
		// The cover is made 1.5 times as wide as it is tall, using integer math: a height of 60 px
		// gives 90, and 61 gives 91 (183 / 2 truncated).
		layoutParams.width = layoutParams.height*3/2;
		downloadingCover.setLayoutParams(layoutParams);

		// The bar works in percent, matching the 0–100 values set below for both kinds of row.
		vHolder.pbDownloading.setMax(100);
		if (downloadMusicBean.isDownloading()) {
			DownloadTask task = downloadMusicBean.getDownloadTask();

			vHolder.tvArtist.setText(task.music.artist);
			vHolder.tvName.setText(task.music.name);

			// progress is scaled to percent and truncated for the bar, so 0.456 becomes 45.6 and
			// then 45, while the Downloading label below shows 45.60%.
			int total = (int) (task.progress * 100f);
			vHolder.pbDownloading.setProgress(total);

			vHolder.ivDelete.setTag(position);
			vHolder.ivDelete.setOnClickListener(onClickListener);

			// The label is hidden first so that a reused row shows no stale text for a state
			// matched by none of the cases below; each handled case makes it visible again.
			vHolder.tvState.setVisibility(View.INVISIBLE);
			switch (task.state) {
				case Downloading:
					vHolder.tvState.setText(String.format("%.2f", task.progress*100f) + "%");
					vHolder.tvState.setVisibility(View.VISIBLE);
					break;
				case Failed:
					vHolder.tvState.setText("下载失败");
					vHolder.tvState.setVisibility(View.VISIBLE);
					break;
				case Waiting:
					vHolder.tvState.setText("等待中");
					vHolder.tvState.setVisibility(View.VISIBLE);
					break;
				case Paused:
					vHolder.tvState.setText("暂停中");
					vHolder.tvState.setVisibility(View.VISIBLE);
					break;
			}

			GlideUtils.with(context).loadString(task.music.coverUrl).applyOptions(options).intoView(downloadingCover);
		} else {
			Music item = downloadMusicBean.getMusic();

			vHolder.tvArtist.setText(item.artist);
			// Finished downloads always show a full bar.
			vHolder.pbDownloading.setProgress(100);
			vHolder.tvName.setText(item.name);

			vHolder.ivDelete.setTag(position);
			vHolder.ivDelete.setOnClickListener(onClickListener);
			GlideUtils.with(context).loadString(item.coverUrl).applyOptions(options).intoView(downloadingCover);
			vHolder.tvState.setText("下载完成");
			vHolder.tvState.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_downloading, null);
		return new MvDownloadingViewHolder(view);
	}

	public void setOnItemDeleteClickListener(
			OnItemDeleteClickListener onItemDeleteClickListener) {
		this.onItemDeleteClickListener = onItemDeleteClickListener;
	}

	OnItemDeleteClickListener onItemDeleteClickListener;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			// -1 means no position. A missing or non-numeric tag (a null tag becomes "null" after
			// concatenation) fails to parse, and the click is then ignored.
			int position = -1;
			try {
				position = Integer.parseInt("" + view.getTag());
			} catch (NumberFormatException e) {
			}
			if (position > -1 && onItemDeleteClickListener != null) {
				onItemDeleteClickListener.onItemClick(MvDownloadingAdapter.this,
						position);
			}
		}
	};

	public static class MvDownloadingViewHolder extends BaseKuwoViewHolder {

		public MvDownloadingViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.online_item_tv_name);
			tvArtist = (TextView) itemView.findViewById(R.id.online_item_tv_artist);
			ivDelete = (TextView) itemView.findViewById(R.id.item_download_iv_delete);
			pbDownloading = (ProgressBar) itemView.findViewById(R.id.download_pb);
			ivCover = (ImageView) itemView.findViewById(R.id.online_item_iv_cover);
			tvState = (TextView) itemView.findViewById(R.id.item_download_tv_state);

		}

		TextView tvName;
		TextView tvArtist;
		ProgressBar pbDownloading;
		TextView ivDelete;
		ImageView ivCover;
		TextView tvState;
	}

	public static abstract interface OnItemDeleteClickListener {
		public abstract void onItemClick(MvDownloadingAdapter adapter,
										 int position);
	}

	/**
	 * Cheap path: if the task is still downloading, only its row is redrawn, because downloading
	 * tasks fill the first positions in the same order. A null, finished or removed task instead
	 * rebuilds the whole list and refreshes every row.
	 */
	public void update(DownloadTask task) {
		if (task != null) {
			List<DownloadTask> tasks = ModMgr
					.getMVDownloadMgr().getDownloadingTasks();
			int position = tasks.indexOf(task);
			if (position > -1) {
				notifyItemChanged(position);
				return;
			}
		}
		initData();
		notifyDataSetChanged();
	}

}
