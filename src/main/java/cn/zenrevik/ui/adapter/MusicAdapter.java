/*
 * Binds a list of Music objects into list rows, coloring each row by its playable state and by
 * whether it matches the track the play control reports as now playing. Download, like and delete
 * buttons are shown according to flags the caller sets. update swaps in a new list and list type,
 * and add appends to it. Each bind reads the current flags, play status and list type. Taps on the
 * three buttons go through one shared click listener, which reads the row position back from the
 * view tag and forwards it to whichever callback is registered.
 */
package cn.zenrevik.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.service.PlayProxy;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseKuwoAdapter {

    /**
     * Backing list for every row. update replaces it with the caller's own list instance, so
     * getMuscis and add work on that same object.
     */
    private List<Music> muscis = new ArrayList<Music>();

    private Context context;
    /**
     * These flags are read only in onBindViewHolder, and their setters do not notify, so a change
     * appears after the next rebind. Only the playing state starts enabled.
     */
    private boolean isShowLike = false;
    private boolean isShowDownloadState = false;
    private boolean isShowDelete = false;
    private boolean isShowPlayingState = true;

    // 操作按钮的事件
    OnItemLikeListener onItemLikeListener;
    OnItemDeleteListener onItemDeleteListener;
    OnDownLoadListener onDownLoadListener;
    private OnPlaySingleListener onPlaySingleListener;

    /**
     * Null means no list type was given, and onBindViewHolder then leaves each Music's sourceType
     * untouched.
     */
    protected ListType listType;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    /* 更新适配器对象列表 */
    public void update(List<Music> params, ListType type) {
        // params must not be null, because getItemCount calls size on it directly.
        muscis = params;
        notifyDataSetChanged();
        listType = type;
    }

    /**
     * 添加适配器对象
     */
    public void add(List<Music> newmusics) {
        if (newmusics == null) {
            newmusics = new ArrayList<Music>();
        }
        // A null argument becomes an empty list, so the call only refreshes. Otherwise items are
        // appended into the list last passed to update, so that caller's list grows too and must
        // accept addAll.
        muscis.addAll(newmusics);
        notifyDataSetChanged();
    }

    /**
     * 获取适配器对象列表
     */
    public List<Music> getMuscis() {
        // Returns the live backing list, not a copy; edits to it show after the next notify.
        return muscis;
    }

    /**
     * 设置是否在列表中显示下载状态
     */
    public void setShowDownloadState(boolean isShowDownloadState) {
        this.isShowDownloadState = isShowDownloadState;
    }

    /**
     * 设置是否显喜欢按钮
     */
    public void setShowLike(boolean isShowLike) {
        this.isShowLike = isShowLike;
    }

    /**
     * 设置是否显删除按钮
     */
    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    /***
     * 设置是否显示正在播放的状态
     */
    public void showPlayingState(boolean state) {
        this.isShowPlayingState = state;
    }

    @Override
    public Music getItem(int position) {
        return muscis.get(position);
    }

    @Override
    public int getItemCount() {
        return muscis.size();
    }

    @Override
    public void onBindViewHolder(BaseKuwoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        Music music = getItem(position);

        // Stamps the Music object itself with a source label derived from the list type. For
        // example, any of the four local list types gives SourceType.LOCAL. List types not named
        // here keep whatever sourceType the item already had.
        if (listType != null) {
            switch (listType) {
                case LIST_MY_FAVORITE:
                    music.sourceType = SourceType.LIKE.getLabel();
                    break;
                case LIST_RECENTLY_PLAY:
                    music.sourceType = SourceType.RECENT.getLabel();
                    break;
                case LIST_LOCAL_ALL:
                case LIST_LOCAL_ARTIST:
                case LIST_LOCAL_DISK:
                case LIST_LOCAL_PATH:
                    music.sourceType = SourceType.LOCAL.getLabel();
                    break;
                case LIST_DOWNLOAD_UNFINISHED:
                case LIST_DOWNLOAD_FINISHED:
                    music.sourceType = SourceType.DOWNLOAD.getLabel();
                    break;
            }
        }

        // 注册监听事件
        musicViewHolder.ivDelete.setTag(position + "");
        // Each button stores the row position as a string tag so the shared click listener can
        // parse it back. The tag is the position at bind time, so rows must be rebound after items
        // move.
        musicViewHolder.ivLike.setTag(position + "");
        musicViewHolder.ivDownloadstate.setTag(position + "");
        musicViewHolder.ivDelete.setOnClickListener(_OnClickListener);
        musicViewHolder.ivLike.setOnClickListener(_OnClickListener);
        musicViewHolder.ivDownloadstate.setOnClickListener(_OnClickListener);

        // 设置当前列表播放状态对行的影响
        Music currentPlayingMusic = ModMgr.getPlayControl().getNowPlayingMusic();
        // Three cases are checked in order. Items whose isPlayable returns true get text_color5
        // and no indicator, even if they match the current track. Otherwise, the item matching the
        // now-playing track gets text_color4 and the indicator when isShowPlayingState is on.
        // Every other row gets text_color1 and no indicator.
        if (music.isPlayable()) {
            setTextColor(musicViewHolder, SkinMgr.getInstance().getSkinColor(R.attr.text_color5));
            musicViewHolder.ivPlaying.setVisibility(View.INVISIBLE);
        } else if (music.isSameAs(currentPlayingMusic) && isShowPlayingState) {
            setTextColor(musicViewHolder, SkinMgr.getInstance().getSkinColor(R.attr.text_color4));
            // 设置播放动画
            musicViewHolder.ivPlaying.setVisibility(View.VISIBLE);
            PlayProxy.Status status = ModMgr.getPlayControl().getStatus();
            // PLAYING and BUFFERING both run the looping listen_anim frames; any other status
            // shows the static current-item icon.
            if ((status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) // 播放中
                ) {
                musicViewHolder.ivPlaying.setImageResource(R.drawable.listen_anim);
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) musicViewHolder.ivPlaying.getDrawable();
                mAnimationDrawable.setOneShot(false);
                mAnimationDrawable.start();
            } else {
                musicViewHolder.ivPlaying.setImageResource(R.drawable.ic_play_current_item);
            }

        } else {
            setTextColor(musicViewHolder, SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
            musicViewHolder.ivPlaying.setVisibility(View.INVISIBLE);
        }

        // 填充数据
        musicViewHolder.tvArtist.setText(music.artist);
        musicViewHolder.tvSongName.setText(music.name);

        // 下载状态
        musicViewHolder.ivDownloadstate.setVisibility(View.GONE);
        // The label is hidden first because holders are recycled. It is shown only when the flag
        // is on and normalizeCarType returns false. It reads downloaded_all for downloaded or
        // local items, downloaded_button when isPayFlagValid is true, and downloaded_needpay
        // otherwise.
        if (isShowDownloadState && !music.normalizeCarType()) {
            musicViewHolder.ivDownloadstate.setVisibility(View.VISIBLE);
            if (MusicListUtils.isDownloadedOrLocal(music)) {
                musicViewHolder.ivDownloadstate.setText(R.string.downloaded_all);
            } else {
                if (music == null || music.isPayFlagValid()) {
                    musicViewHolder.ivDownloadstate.setText(R.string.downloaded_button);
                } else {
                    musicViewHolder.ivDownloadstate.setText(R.string.downloaded_needpay);
                }
            }
        }
        // 喜欢
        if (isShowLike) {
            musicViewHolder.ivLike.setVisibility(View.VISIBLE);
        } else {
            musicViewHolder.ivLike.setVisibility(View.GONE);
        }

        // 删除按钮
        musicViewHolder.ivDelete.setVisibility(View.GONE);
        // The button is hidden first and shown only when isShowDelete is set, so a recycled row
        // never keeps a stale button.
        if (isShowDelete) {
            musicViewHolder.ivDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses item_lay_new when DeviceUtils reports vertical, otherwise item_lay, inflated
        // without a parent. Both layouts need every id MusicViewHolder looks up, because it calls
        // setTextColor on the views unchecked.
        if (DeviceUtils.isVertical()) {
            return new MusicViewHolder(View.inflate(context, R.layout.item_lay_new, null));
        }
        return new MusicViewHolder(View.inflate(context, R.layout.item_lay, null));
    }

    /**
     * Looks up the row's views once per inflated layout and applies default skin colors.
     * onBindViewHolder then overrides these colors through setTextColor on each bind.
     */
    public static class MusicViewHolder extends BaseKuwoViewHolder {

        ImageView ivPlaying;
        TextView tvSongName;
        TextView tvArtist;
        TextView ivDownloadstate;
        TextView ivLike;
        TextView ivDelete;

        public MusicViewHolder(View v) {
            super(v);
            ivPlaying = (ImageView) v.findViewById(R.id.local_listitemi_download_img);
            ivDownloadstate = (TextView) v.findViewById(R.id.local_listitemi_download_tx);
            ivDownloadstate.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
            ivLike = (TextView) v.findViewById(R.id.local_listitemi_love_tx);
            ivLike.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
            tvArtist = (TextView) v.findViewById(R.id.desc);
            tvSongName = (TextView) v.findViewById(R.id.name);
            ivDelete = (TextView) v.findViewById(R.id.local_listitemi_digbtnsdel_tx);
            ivDelete.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
            tvArtist.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color2));
            tvSongName.setTextColor(SkinMgr.getInstance().getSkinColor(R.attr.text_color1));
        }

    }

    /**
     * Shared by every row's delete, like and download buttons. It dispatches by view id to the
     * matching callback and does nothing when that callback is unset.
     */
    private View.OnClickListener _OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // position stays -1 when the tag does not parse, which skips dispatch. For example,
            // tag "3" parses to 3, and a tap on the like button calls onItemLike(this adapter, 3).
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
                            onItemDeleteListener.onItemDelete(MusicAdapter.this, position);
                        }
                        break;
                    case R.id.local_listitemi_download_tx:
                        if (onDownLoadListener != null) {
                            onDownLoadListener.onDownload(MusicAdapter.this, position);
                        }
                        break;
                    case R.id.local_listitemi_love_tx:
                        if (onItemLikeListener != null) {
                            onItemLikeListener.onItemLike(MusicAdapter.this, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 设置播放回调
     */
    public void setOnPlaySingleListener(OnPlaySingleListener onPlaySingleListener) {
        this.onPlaySingleListener = onPlaySingleListener;
    }

    /**
     * 设置删除回调
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        // Replaces any earlier callback. Null unregisters it, since the click listener checks for
        // null before calling.
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * 设置喜欢回调
     */
    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }

    /**
     * 下载回调
     */
    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    /**
     * Applies one color to the song name, the artist and all three button labels; the ivPlaying
     * image is not tinted.
     */
    private void setTextColor(MusicViewHolder holder, int color) {
        holder.tvArtist.setTextColor(color);
        holder.tvSongName.setTextColor(color);
        holder.ivLike.setTextColor(color);
        holder.ivDownloadstate.setTextColor(color);
        holder.ivDelete.setTextColor(color);
    }

    /**
     * Each callback receives this adapter and the row position parsed from the tapped view's tag.
     */
    public interface OnItemDeleteListener {
        public void onItemDelete(MusicAdapter adapter, int position);
    }

    public interface OnPlaySingleListener {

        public void onPlaySingle(MusicAdapter adapter, int position);
    }

    public interface OnItemLikeListener {
        public void onItemLike(MusicAdapter adapter, int position);
    }

    /**
     * 下载按钮
     *
     */
    public interface OnDownLoadListener {
        public void onDownload(MusicAdapter adapter, int position);
    }

}
