/*
 * Lists download tasks still in progress, followed by finished downloads, each wrapped in a
 * DownloadMusicBean whose downloading flag decides how its row is drawn. initData rebuilds that
 * list from the download manager's tasks and then the "download.finish" music list.
 * update(DownloadTask) either refreshes the single row of a known task or rebuilds everything.
 * In-progress rows show a state label and a progress bar; finished rows show the artist, a
 * now-playing highlight and an add button. One click listener routes delete and add taps to the
 * registered callbacks.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.base.bean.DownloadMusicBean;
import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.PlayProxy;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadingAdapter
        extends BaseKuwoAdapter
{

    private Context context;

    // 操作按钮的事件
    OnItemLikeListener onItemLikeListener;
    OnItemDeleteListener onItemDeleteListener;

    /**
     * Starts empty and is filled only by initData, which runs solely from update(DownloadTask);
     * update() alone never reloads it.
     */
    private List<DownloadMusicBean> downloadMusicBeans = new ArrayList<DownloadMusicBean>();

    public MusicDownloadingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DownloadMusicBean getItem(int position) {
        return downloadMusicBeans.get(position);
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
        final DownloadMusicBean downloadBean = getItem(position);
        final MusicDownloadingViewHolder musicViewHolder = (MusicDownloadingViewHolder) holder;
        // Row numbers are one-based and padded to two digits below ten. Position 0 shows "01",
        // position 8 shows "09", position 9 shows "10" and position 99 shows "100".
        int index = position + 1;
        String indexStr = index + "";
        if (position < 9) {
            indexStr = "0" + index;
        }
        // 填充数据
        musicViewHolder.tvIndex.setText(indexStr);
        // The tag is an Integer here; the click listener turns it back into text and parses it.
        musicViewHolder.ivDelete.setTag(position);
        musicViewHolder.ivDelete.setOnClickListener(onClickListener);
        // In-progress rows hide the add button, artist and playing icon and show the index number
        // instead.
        if (downloadBean.isDownloading()) {// 下载中
            DownloadTask downloadTask = downloadBean.getDownloadTask();

            musicViewHolder.ivAdd.setVisibility(View.GONE);
            musicViewHolder.tvIndex.setVisibility(View.VISIBLE);
            musicViewHolder.tvArtist.setVisibility(View.GONE);
            musicViewHolder.ivPlaying.setVisibility(View.GONE);

            musicViewHolder.tvName.setText(downloadTask.music.name);
            musicViewHolder.pbDownloading.setMax(100);

            // progress is a fraction, and the cast truncates after scaling. So 0.4567 sets the 0
            // to 100 bar to 45, while the Downloading label reads "45.67%".
            int songProgress = (int) (downloadTask.progress * 100);
            musicViewHolder.pbDownloading.setProgress(songProgress);
            musicViewHolder.tvState.setVisibility(View.GONE);
            // Bar and label are hidden first, and each listed state shows them again. States not
            // listed fall to the default and stay hidden.
            musicViewHolder.pbDownloading.setVisibility(View.GONE);
            switch (downloadTask.state) {
                // Preparing and Waiting share the waiting label, and the bar still shows the
                // stored progress.
                case Preparing:
                case Waiting:
                    musicViewHolder.tvState.setVisibility(View.VISIBLE);
                    musicViewHolder.pbDownloading.setVisibility(View.VISIBLE);
                    musicViewHolder.tvState.setText("等待中");
                    break;
                case Downloading:
                    musicViewHolder.tvState.setVisibility(View.VISIBLE);
                    musicViewHolder.pbDownloading.setVisibility(View.VISIBLE);
                    // Formatted with the default locale, so the decimal separator follows the
                    // device settings.
                    String str = String.format("%.2f", downloadTask.progress * 100) + "%";
                    musicViewHolder.tvState.setText(str);
                    break;
                case Paused:
                    musicViewHolder.tvState.setVisibility(View.VISIBLE);
                    musicViewHolder.pbDownloading.setVisibility(View.VISIBLE);
                    musicViewHolder.tvState.setText("暂停");
                    break;
                case Failed:
                    musicViewHolder.tvState.setVisibility(View.VISIBLE);
                    musicViewHolder.pbDownloading.setVisibility(View.VISIBLE);
                    musicViewHolder.tvState.setText("下载失败");
                    break;
                default:
                    musicViewHolder.tvState.setVisibility(View.GONE);
                    musicViewHolder.pbDownloading.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Finished rows show the artist and an add button tagged with the position. The state
            // label and bar are hidden because the recycled holder may have shown them for an
            // in-progress task.
            final Music music = downloadBean.getMusic();
            musicViewHolder.tvState.setVisibility(View.GONE);
            musicViewHolder.pbDownloading.setVisibility(View.GONE);
            musicViewHolder.ivAdd.setVisibility(View.VISIBLE);
            musicViewHolder.ivAdd.setTag(position);
            musicViewHolder.ivAdd.setOnClickListener(onClickListener);
            musicViewHolder.tvArtist.setVisibility(View.VISIBLE);
            musicViewHolder.tvName.setText(music.name);
            musicViewHolder.tvArtist.setText(music.artist);
            // The row matching the track the play control reports as now playing swaps its index
            // for the playing icon and uses text_color4. Other rows use text_color1 and show the
            // index again.
            if (music.isSameAs(ModMgr.getPlayControl().getNowPlayingMusic())) {
                musicViewHolder.tvIndex.setVisibility(View.GONE);
                musicViewHolder.ivPlaying.setVisibility(View.VISIBLE);
                musicViewHolder.tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color4));
                musicViewHolder.tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color4));
                musicViewHolder.ivAdd.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color4));
                musicViewHolder.ivDelete.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color4));
                // 设置播放动画
                PlayProxy.Status status = ModMgr.getPlayControl().getStatus();
                // PLAYING and BUFFERING loop the listen_anim frames; any other status shows the
                // static current-item icon.
                if ((status == PlayProxy.Status.PLAYING
                     || status == PlayProxy.Status.BUFFERING)) {
                    musicViewHolder.ivPlaying
                            .setImageResource(R.drawable.listen_anim);

                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) musicViewHolder.ivPlaying
                            .getDrawable();
                    mAnimationDrawable.setOneShot(false);
                    mAnimationDrawable.start();
                } else {
                    musicViewHolder.ivPlaying
                            .setImageResource(R.drawable.ic_play_current_item);
                }

            } else {
                musicViewHolder.tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
                musicViewHolder.tvName.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
                musicViewHolder.ivAdd.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
                musicViewHolder.ivDelete.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
                musicViewHolder.ivPlaying.setVisibility(View.GONE);
                musicViewHolder.tvIndex.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseKuwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the layout must contain every id the holder looks up.
        return new MusicDownloadingViewHolder(View.inflate(context, R.layout.item_downloading_layout, null));

    }

    /**
     * Looks up the row's views once per inflated layout; colors and visibility are set on each
     * bind, not here.
     */
    public static class MusicDownloadingViewHolder
            extends BaseKuwoViewHolder
    {

        TextView tvIndex;
        TextView tvName;
        TextView tvArtist;
        ProgressBar pbDownloading;
        TextView ivDelete;
        TextView ivAdd;
        TextView tvState;
        ImageView ivPlaying;

        public MusicDownloadingViewHolder(View v) {
            super(v);
            tvIndex = (TextView) v.findViewById(R.id.item_downloading_song_index);
            tvName = (TextView) v.findViewById(R.id.name);
            tvArtist = (TextView) v.findViewById(R.id.desc);
            pbDownloading = (ProgressBar) v.findViewById(R.id.item_downloading_song_progressbar);
            ivDelete = (TextView) v.findViewById(R.id.local_listitemi_digbtnsdel_tx);
            ivAdd = (TextView) v.findViewById(R.id.item_downloading_song_add);
            tvState = (TextView) v.findViewById(R.id.item_downloading_song_state);
            ivPlaying = (ImageView) v.findViewById(R.id.item_download_playing_img);
        }

    }

    /**
     * Handles the delete button of any row and the add button of finished rows; add taps go to
     * onItemLikeListener. Nothing happens when the matching callback is unset.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A tag that does not parse leaves position at -1, which skips dispatch; a tag of 4
            // dispatches position 4.
            int position = -1;
            try {
                position =
                        Integer.parseInt(view.getTag() + "");
            } catch (NumberFormatException e) {

            }
            if (position > -1) {
                switch (view.getId()) {
                    case R.id.local_listitemi_digbtnsdel_tx:
                        // 删除
                        if (onItemDeleteListener != null) {
                            onItemDeleteListener.onItemDelete(MusicDownloadingAdapter.this, position);
                        }
                        break;
                    case R.id.item_downloading_song_add:
                        if (onItemLikeListener != null) {
                            onItemLikeListener.onItemLike(MusicDownloadingAdapter.this, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 设置删除回调
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * 设置喜欢回调
     */
    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }

    public interface OnItemDeleteListener {
        public void onItemDelete(MusicDownloadingAdapter adapter, int position);
    }

    public interface OnItemLikeListener {
        public void onItemLike(MusicDownloadingAdapter adapter, int position);
    }

    /**
     * Only redraws rows from the current list; it does not pick up new or finished tasks.
     */
    public void update() {
        notifyDataSetChanged();
    }

    public void update(DownloadTask downloadTask) {
        // initData puts tasks first, in getAllTasks order, so a task's index in that list equals
        // its row position; for example, the third task is row 2. This holds only while the task
        // list is unchanged since the last rebuild.
        if (downloadTask != null) {
            int i = ModMgr.getDownloadMgr().getAllTasks().indexOf(downloadTask);
            if (i > -1) {
                notifyItemChanged(i);
                return;
            }
        }
        // Reached for a null task or one no longer in the task list, such as one that just
        // finished, so the whole list is rebuilt.
        initData();
        notifyDataSetChanged();
    }

    private void initData() {
        // Cleared before refilling so repeated rebuilds do not duplicate rows.
        downloadMusicBeans.clear();
        // 正在下载的
        List<DownloadTask> downloadingMusics = ModMgr.getDownloadMgr().getAllTasks();
        // In-progress tasks go first, in the download manager's order, which update(DownloadTask)
        // relies on to map a task to its row.
        for (int i = 0; i < downloadingMusics.size(); i++) {
            DownloadMusicBean downloadMusicBean = new DownloadMusicBean();
            downloadMusicBean.setDownloadTask(downloadingMusics.get(i));
            downloadMusicBean.setDownloading(true);
            downloadMusicBeans.add(downloadMusicBean);
        }

        // 下载完成的
        MusicList downloadedMusics =
                ModMgr.getListMgr().getList("download.finish");
        // Finished tracks from the "download.finish" list follow. getList must return a non-null
        // list here, since size is called on it directly.
        for (int i = 0; i < downloadedMusics.size(); i++) {
            DownloadMusicBean downloadMusicBean = new DownloadMusicBean();
            downloadMusicBean.setMusic(downloadedMusics.get(i));
            downloadMusicBean.setDownloading(false);
            downloadMusicBeans.add(downloadMusicBean);
        }

    }

}
