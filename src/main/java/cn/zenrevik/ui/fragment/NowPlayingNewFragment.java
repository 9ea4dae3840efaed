/*
 * Drives the full-screen now-playing screen: the constructor picks a portrait, landscape or radio
 * layout from the now-playing list, onViewCreated binds and skins every control, and three
 * observers registered with MessageManager keep the screen in step with the player. A KwTimer
 * polls the play control to move the seek bar, while the play-control observer swaps the
 * play/pause icon and a loading view through showLoading. The cover comes from the lyrics module
 * and, for non-default skins, tints the background with a gradient built from Palette. The shared
 * state is musicList and music, which the update methods refresh from ModMgr's play control.
 * onDestroyView must undo the observer registrations and timer started in onViewCreated.
 */
package cn.zenrevik.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.image.Utils;
import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog.OperationType;
import cn.zenrevik.base.uilib.DrawLyricView;
import cn.zenrevik.base.uilib.loadview.LoadView;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.GlideRoundTransform;
import cn.zenrevik.base.util.KwTimer;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.RootItemView;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.base.util.ViewChangeAnimationUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.ListObserver;
import cn.zenrevik.core.observers.ext.LyricsObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.lyric.LyricsDefine.DownloadStatus;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.mod.playcontrol.ScrollToMusicHandler;
import cn.zenrevik.mod.seekbar.IndicatorSeekBar;
import cn.zenrevik.mod.skin.SkinMgr;
import cn.zenrevik.mod.skin.SkinPack;
import cn.zenrevik.service.PlayDelegate.ErrorCode;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.adapter.NowPlayingAdapter;
import cn.zenrevik.ui.dialog.DialogUtils;
import cn.zenrevik.ui.dialog.FavoriteListSelectDialog;
import android.support.v7.widget.DividerItemDecoration;

import java.util.List;

/**
 * Acts as the scroll target for ScrollToMusicHandler through onScrollMusic. Which layout it
 * inflates is fixed in the constructor from the list captured when the instance is created.
 */
public class NowPlayingNewFragment extends BaseKuwoFragment implements ScrollToMusicHandler.OnScrollMusicListener, FullScreenFragmentInterface {
    /**
     * Looked up in onViewCreated, then paused, resumed and released with the fragment, in each
     * case only when the layout provided it.
     */
    private DrawLyricView drawLyricView;
    NowPlayingAdapter musiclistAdapter = null;
    /**
     * Set by the field initializer before the constructor body runs, so the layout choice reflects
     * the list current at construction; updateDurationBtn and the list observer later replace it.
     */
    MusicList musicList = ModMgr.getPlayControl().getNowPlayingMusicList();
    /**
     * Last now-playing song, reloaded by updateIcon and updateName; the Continue and Pause
     * handlers only refresh the list when it is set.
     */
    Music music;
    IndicatorSeekBar seekBar = null;
    /**
     * Created and started in onViewCreated and stopped in onDestroyView.
     */
    KwTimer timer = null;
    /**
     * Loading state last applied by showLoading; a request for the state already shown is ignored.
     */
    boolean bshowloading = false;
    /**
     * Switch animation between the loading view and the play/pause button, ended before another
     * one starts.
     */
    private ValueAnimator animator = null;
    /**
     * True when a skin pack exists and its type is not 1; the card background is then used, and
     * the cover-derived tint and its reset on pause are skipped.
     */
    private boolean isDefautSkin = false;
    /**
     * Read once when the fragment is constructed, so a skin change afterwards is not seen by
     * onViewCreated.
     */
    SkinPack skinPack = SkinMgr.getInstance().getCurrentPack();
    View bg;
    View playlistLayout;

    /**
     * Ending rather than cancelling lets the running switch reach its final values, so the next
     * switch starts from a settled state.
     */
    private void endLastAnimatorIfNeeded() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    /**
     * Subtracts each ARGB channel separately and clamps at 0. For example, rgb 0xFFC04020 minus
     * #dd0A0B0C gives alpha 0x22, red 0xB6, green 0x35, blue 0x14.
     */
    private static int subtractChannels(int color, int amount) {
        return Color.argb(Math.max(Color.alpha(color) - Color.alpha(amount), 0),
                Math.max(Color.red(color) - Color.red(amount), 0),
                Math.max(Color.green(color) - Color.green(amount), 0),
                Math.max(Color.blue(color) - Color.blue(amount), 0));
    }

    /**
     * Scrolls without animation to the song's index in musicList. It does nothing when the adapter
     * was never built (radio or empty list), when the song is null, or when the index is negative.
     */
    final void scrollToMusic(Music music) {
        if (music != null && this.musiclistAdapter != null) {
            int indexOfMusic = this.musicList.indexOfMusic(music);
            if (indexOfMusic >= 0 && this.rvPlayList != null) {
                this.rvPlayList.getLayoutManager().scrollToPosition(indexOfMusic);
            }
        }
    }

    /**
     * One listener for all controls, dispatching on view id. The 500 ms guard below spans every
     * control, so a tap on one control within 500 ms of an accepted tap on another is dropped too.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private long lastClickTime = 0;                  // 上次完成点击的时间戳
        private static final long CLICK_TIME_INTERVAL = 500; // 点击间隔时间阈值（毫秒）
        @Override
        public void onClick(View v) {
            long currentTime = SystemClock.elapsedRealtime();  // 当前点击的时间戳
            // 判断是否满足时间间隔
            if (currentTime - lastClickTime < CLICK_TIME_INTERVAL) {
                return;  // 不执行后续逻辑
            }
            lastClickTime = currentTime;  // 更新上次完成点击的时间戳
            // Read once per click for the download, like and add branches; the transport branches
            // query the play control again.
            Music curMusic = ModMgr.getPlayControl().getNowPlayingMusic();
            switch (v.getId()) {
                case R.id.iv_back:
                    // A second 500 ms guard through the static sTimes, which is shared by every
                    // instance of this fragment.
                    if (System.currentTimeMillis() - sTimes > 500) {
                        sTimes = System.currentTimeMillis();
                        KwFragmentController.getInstance().back();
                    }
                    return;
                case R.id.ivCover:
                    TencentAudioAdMgr.getInstance().onCoverClick();
                    return;
                case R.id.ivDownload:
                    if (curMusic != null) {
                        curMusic.normalizeCarType();
                        MusicListUtils.downloadMusic(getContext(), curMusic);
                        return;
                    }
                    return;
                case R.id.ivLike:
                    if (curMusic != null) {
                        MusicListUtils.favoriteSong(curMusic);
                        return;
                    }
                    return;
                case R.id.iv_next:
                    if (ModMgr.getPlayControl().getNowPlayingMusic() != null) {
                        // Marks the skip as user-driven before asking the player for the next
                        // song; play/pause and previous set the same flag first.
                        PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                        ModMgr.getPlayControl().playNext();
                        return;
                    }
                    ToastUtil.showDefault("暂无播放歌曲");
                    return;
                case R.id.iv_play_pause:
                    if (ModMgr.getPlayControl().getNowPlayingMusic() != null) {
                        PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                        // Any status other than PLAYING, including buffering or stopped, asks the
                        // player to continue.
                        if (ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING) {
                            ModMgr.getPlayControl().pause();
                            return;
                        } else {
                            ModMgr.getPlayControl().continuePlay();
                            return;
                        }
                    }
                    ToastUtil.showDefault("暂无播放歌曲");
                    return;
                case R.id.iv_pre:
                    if (ModMgr.getPlayControl().getNowPlayingMusic() != null) {
                        PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                        ModMgr.getPlayControl().playPre();
                        return;
                    }
                    ToastUtil.showDefault("暂无播放歌曲");
                    return;
                case R.id.iv_add:
                    if (curMusic != null) {
                        // Final copy so the anonymous callback can capture it. The song is
                        // inserted at index 0 of the list the user picks, then logged and
                        // confirmed with a toast.
                        final Music music1 = curMusic;
                        DialogUtils.showFavoriteListSelectDialog(mActivity, "list.temporary", curMusic, new FavoriteListSelectDialog.OnAddListener() {
                            @Override
                            public void onAdd(ListType listType, String str) {
                                ModMgr.getListMgr().insertMusic(str, music1, 0);
                                ServiceLogUtils.sendMusicOperationLog(OperationType.AddTo, music1, ModMgr.getListMgr().getList(str), -1);
                                ToastUtil.showDefault("添加成功");
                            }
                        });
                        return;
                    }
                    return;
                case R.id.iv_mode:
                    // Radio lists have no play mode, so clicks are ignored here; updateDurationBtn
                    // also greys the control out for them.
                    if (NowPlayingNewFragment.this.musicList == null || NowPlayingNewFragment.this.musicList.getType() == ListType.LIST_RADIO) {
                        return;
                    }
                    // Cycles 0→1→2→3→0; for example, mode 3 becomes (3+1)%4 = 0. The toast text is
                    // strtip at the same index, which follows the label order in
                    // updateDurationBtn.
                    int mode = (ModMgr.getPlayControl().getPlayMode() + 1) % 4;
                    ModMgr.getPlayControl().setPlayMode(mode);
                    NowPlayingNewFragment.this.updateDurationBtn();
                    ToastUtil.showDefault(NowPlayingNewFragment.strtip[mode]);
                    return;
                case R.id.qualityView:
                    // The quality dialog opens only when the helper allows a quality change for
                    // the current playback.
                    if (PlayMusicHelper.canSetMusicQuality()) {
                        DialogUtils.showListenQualitySelectDialogV2(v.getContext(), v);
                        return;
                    }
                    return;
                case R.id.effect:
                    JumpUtils.jump(11);
                    return;
                case R.id.close:
                    // Close slides the list panel away, and iv_playList below slides it in.
                    NowPlayingNewFragment.this.showOrHidePlayList(false);
                    return;
                case R.id.iv_playList:
                    Log.e("kwTest", "show me whether run click the play list!!");
                    NowPlayingNewFragment.this.showOrHidePlayList(true);
                    return;
                case R.id.down_arrow:
                    // With false, moveTaskToBack acts only when this activity is the root of its
                    // task, and then sends the whole task to the background.
                    NowPlayingNewFragment.this.mActivity.moveTaskToBack(false);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Built in onViewCreated before the first setCover call and applied to every cover load.
     */
    private KwRequestOptions options;

    private TextView iv_back;
    private RecyclerView rvPlayList;

    private ImageView ivCover;

    TextView ivLike;
    TextView ivDownload;

    private ImageView iv_next, iv_pre;

    ImageView iv_play_pause;
    TextView iv_mode;
    TextView iv_add;

    private TextView tv_song_name, tv_song_artist;
    private TextView play_lower;
    private TextView play_lower1;
    private TextView iv_playList;
    private TextView tv_close_playList;
    private View titleAdLable;
    private TextView tvAdSkipTip;

    private TextView tv_quality;
    private TextView tv_effect;
    private LoadView lvLoading;

    private View quality;
    private View effect;

    /**
     * Toast texts indexed by play mode 0 to 3, in the same order as the mode labels.
     */
    static final String[] strtip = {
            "单曲循环", "顺序播放", "循环播放", "随机播放",
    };

    /**
     * Set by showOrHidePlayList as soon as an animation starts; onKeyDown reads it to decide
     * whether back closes the list.
     */
    private boolean isShowPlayList = false;
    /**
     * Set in the constructor for radio or empty lists; it hides the play-list and mode controls
     * and decides their visibility after ads, stops and failures.
     */
    boolean isRadioPage = false;

    /**
     * Always hands the bitmap to Glide with the rounded options, then picks the background. A null
     * or recycled bitmap gives the flat RootItemView color, and a usable one feeds Palette; the
     * default skin keeps its card background in both cases.
     */
    private void setCover(Bitmap bitmap) {
        GlideUtils.with(this).loadBitmap(bitmap).applyOptions(this.options).intoView(this.ivCover);
        if (bitmap == null || bitmap.isRecycled()) {
            if (!this.isDefautSkin) {
                this.bg.setBackgroundColor(RootItemView.getColor());
                return;
            }
            return;
        }
        if (!this.isDefautSkin) {
            // Palette runs asynchronously, so the background changes after this method returns.
            // Without a palette or vibrant swatch it falls back to the flat color and logs.
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    int rgb;
                    Palette.Swatch vibrantSwatch;
                    if (palette != null && (vibrantSwatch = palette.getVibrantSwatch()) != null) {
                        rgb = vibrantSwatch.getRgb();
                    } else {
                        rgb = RootItemView.getColor();
                        LogMgr.logError("paletteTest", "获取主题色失败");
                    }
                    // Bottom-to-top gradient from the swatch darkened by two different amounts.
                    // For swatch 0xFFC04020 the bottom is 0x22B63514, and the top is 0x22991600
                    // because blue 0x20 minus 0x2D clamps to 0.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{subtractChannels(rgb, Color.parseColor("#dd0A0B0C")), subtractChannels(rgb, Color.parseColor("#dd272A2D"))});
                    NowPlayingNewFragment.this.bg.setBackground(gradientDrawable);
                }
            });
        }
    }

    /**
     * Lyrics-module entry point. Any status other than SUCCESS, null included, shows the bundled
     * CD image without loading the bitmap and leaves the background unchanged.
     */
    final void setCover(final DownloadStatus downloadStatus, final Bitmap bitmap) {
        if (downloadStatus == null || downloadStatus != DownloadStatus.SUCCESS) {
            this.ivCover.setImageResource(R.drawable.play_cd);
        } else {
            setCover(bitmap);
        }
    }

    /**
     * Maps the quality level 0 to 4 to its label; any other value leaves the previous text in
     * place.
     */
    final void setMusicQualityText() {
        switch (QualityUtils.curPlayQuality(ModMgr.getPlayControl().getNowPlayingMusic())) {
            case 0:
                this.tv_quality.setText("自动");
                return;
            case 1:
                this.tv_quality.setText("流畅");
                return;
            case 2:
                this.tv_quality.setText("高品");
                return;
            case 3:
                this.tv_quality.setText("超品");
                return;
            case 4:
                this.tv_quality.setText("无损");
                return;
            default:
                return;
        }
    }

    /**
     * Records the new state at once, then animates the panel's translationY over 500 ms.
     */
    final void showOrHidePlayList(boolean show) {
        this.isShowPlayList = show;
        if (show) {
            // The panel starts GONE, so it is made visible when the slide-in starts rather than
            // when it ends, so the motion can be seen.
            this.playlistLayout.animate().translationY(0.0f).setDuration(500L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (NowPlayingNewFragment.this.playlistLayout != null) {
                        NowPlayingNewFragment.this.playlistLayout.setVisibility(0);
                    }
                }
            }).start();
        } else {
            // Hiding slides the panel down by its own height, leaving it laid out but off-screen.
            this.playlistLayout.animate().translationY(this.playlistLayout.getHeight()).setDuration(500L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    /**
     * Refreshes the mode label, its enabled state and the seek bar in one pass.
     */
    final void updateDurationBtn() {
        int modeTextId = -1;
        int mode = ModMgr.getPlayControl().getPlayMode();
        // A radio list shows the random-mode label whatever mode the player reports.
        if (this.musicList != null && this.musicList.getType() == ListType.LIST_RADIO) {
            mode = 3;
        }
        switch (mode) {
            case 0:
                modeTextId = R.string.playmode_single_xml;
                break;
            case 1:
                modeTextId = R.string.playmode_serial_xml;
                break;
            case 2:
                modeTextId = R.string.playmode_loop_xml;
                break;
            case 3:
                modeTextId = R.string.playmode_random_xml;
                break;
        }
        this.iv_mode.setText(modeTextId);
        // The enabled state and color use the list held before the refresh below; the seek values
        // are read after it.
        if (this.musicList == null || this.musicList.getType() == ListType.LIST_RADIO) {
            this.iv_mode.setEnabled(false);
            this.iv_mode.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_30));
        } else {
            this.iv_mode.setEnabled(true);
            this.iv_mode.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
        }
        this.musicList = ModMgr.getPlayControl().getNowPlayingMusicList();
        int duration = 0;
        int progress = 0;
        int secondaryProgress = 0;
        if (this.musicList != null) {
            duration = ModMgr.getPlayControl().getDuration();
            progress = ModMgr.getPlayControl().getCurrentPos();
            // Clamps an overshoot; for example, duration 200000 and position 200300 set progress
            // to 200000.
            if (progress > duration) {
                progress = duration;
            }
            secondaryProgress = ModMgr.getPlayControl().getBufferingPos();
        }
        this.seekBar.setMax(duration);
        this.seekBar.setProgress(progress);
        this.seekBar.setSecondaryProgress(secondaryProgress);
        ServiceLogUtils.recordTime(SystemClock.elapsedRealtime());
    }

    /**
     * Updates the like and download labels only when a song is current, then sets the play/pause
     * drawable from the player status in either case.
     */
    final void updateIcon() {
        this.music = ModMgr.getPlayControl().getNowPlayingMusic();
        if (this.music != null) {
            this.ivLike.setEnabled(this.music != null);
            if (this.ivLike != null) {
                if (MusicListUtils.isFavorite(this.music)) {
                    this.ivLike.setText(R.string.liked);
                    this.ivLike.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.like));
                } else {
                    this.ivLike.setText(R.string.like);
                    this.ivLike.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
                }
            }
            if (this.ivDownload != null) {
                // Download is enabled only for songs with a positive musicId.
                this.ivDownload.setEnabled(this.music != null && this.music.musicId > 0);
                // Label priority: downloaded or local first; otherwise a valid pay flag gives the
                // plain download text, and anything else gives the pay-first text.
                if (MusicListUtils.isDownloadedOrLocal(this.music)) {
                    this.ivDownload.setText(R.string.downloaded);
                } else if (this.music == null || this.music.isPayFlagValid()) {
                    this.ivDownload.setText(R.string.download);
                } else {
                    this.ivDownload.setText(R.string.pay_before_download);
                }
            }
            // The result of the song's normalizeCarType chooses the dimmed or the normal download
            // text color.
            if (this.music.normalizeCarType()) {
                this.ivDownload.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_disable));
            } else {
                this.ivDownload.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
            }
        }
        PlayProxy.Status status = ModMgr.getPlayControl().getStatus();
        // INIT, BUFFERING, STOP and PAUSE show the play drawable; any other status shows the pause
        // drawable, the same one the Continue and RealPlay handlers set.
        if (status == PlayProxy.Status.INIT || status == PlayProxy.Status.BUFFERING || status == PlayProxy.Status.STOP || status == PlayProxy.Status.PAUSE) {
            this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_play_pause_night_selector));
        } else {
            this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_pause_pause_night_selector));
        }
    }

    /**
     * With no current song the old text stays. Portrait splits name and artist across two views,
     * while landscape joins them into one styled line.
     */
    final void updateName() {
        this.music = ModMgr.getPlayControl().getNowPlayingMusic();
        if (this.music == null) {
            return;
        }
        if (DeviceUtils.isVertical()) {
            this.tv_song_name.setText(this.music.name);
            this.tv_song_name.setFocusable(true);
            this.tv_song_name.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
            this.tv_song_artist.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_69));
            this.tv_song_artist.setText(this.music.artist);
            return;
        }
        String str = this.music.name + " - " + this.music.artist;
        SpannableString spannableString = new SpannableString(str);
        // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE and 33 is SPAN_EXCLUSIVE_EXCLUSIVE; StyleSpan 1 is
        // bold and 0 is normal. For name "Song" and artist "A", "Song" (0–4) is bold white_90 and
        // " - A" (4–8) is normal white_69.
        spannableString.setSpan(new ForegroundColorSpan(SkinMgr.getInstance().getSkinColor(R.color.white_90)), 0, this.music.name.length(), 34);
        spannableString.setSpan(new ForegroundColorSpan(SkinMgr.getInstance().getSkinColor(R.color.white_69)), this.music.name.length(), str.length(), 34);
        spannableString.setSpan(new StyleSpan(1), 0, this.music.name.length(), 33);
        spannableString.setSpan(new StyleSpan(0), this.music.name.length(), str.length(), 33);
        this.tv_song_name.setText(spannableString);
        this.tv_song_name.setFocusable(true);
    }

    /**
     * Chooses the layout before any view exists, using the list captured by the field initializer.
     */
    public NowPlayingNewFragment() {
        if (DeviceUtils.isVertical()) {
            setLayoutContentId(R.layout.fragment_now_playing_new);
            // Portrait uses one layout for every list and only flags the radio case, which
            // onViewCreated uses to hide the list and mode buttons.
            if (this.musicList == null || this.musicList.getType() == ListType.LIST_RADIO || this.musicList.size() <= 0) {
                this.isRadioPage = true;
                return;
            }
            return;
        }
        // Landscape picks a separate radio layout for radio, missing or empty lists, and the
        // landscape layout otherwise.
        if (this.musicList == null || this.musicList.getType() == ListType.LIST_RADIO || this.musicList.size() <= 0) {
            setLayoutContentId(R.layout.fragment_now_playing_new_radio);
            this.isRadioPage = true;
        } else {
            setLayoutContentId(R.layout.fragment_now_playing_new_land);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Shows the bottom play controller that onFragmentResume hid; an exception from the
            // activity lookup is swallowed so the rest of teardown still runs.
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().playController.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // These mirror the registrations in onViewCreated, so no callback reaches views of a
        // destroyed layout.
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, this.listObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LYRICS, this.lyricsObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
        // Stops the polling started in onViewCreated so it no longer touches the seek bar.
        this.timer.stop();
        if (drawLyricView != null) {
            drawLyricView.release();
        }
    }

    /**
     * For non-default skins, the Palette gradient is replaced by the default background drawable
     * while the fragment is paused.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (!this.isDefautSkin) {
            this.bg.setBackground(getContext().getResources().getDrawable(R.drawable.play_bg_default));
        }
        if (this.drawLyricView != null) {
            this.drawLyricView.pause();
        }
    }

    /**
     * Hides the bottom play controller and copies its loading state, so this screen shows the same
     * spinner or button state.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        MainActivity.getInstance().playController.setVisibility(View.GONE);
        showLoading(MainActivity.getInstance().playController.bshowloading);
        if (this.drawLyricView != null && this.drawLyricView != null) {
            this.drawLyricView.resume();
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK. While the play list is shown, back closes it and consumes the
     * event; every other key, or back with the list hidden, goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4 || !this.isShowPlayList) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        showOrHidePlayList(!this.isShowPlayList);
        return true;
    }

    /**
     * Refreshes the adapter with the given list, then scrolls smoothly to the position. A negative
     * position, or no list view, refreshes the title instead.
     */
    @Override
    public void onScrollMusic(Music music, List list, int position) {
        this.musiclistAdapter.update(list);
        if (position < 0 || this.rvPlayList == null) {
            updateName();
        } else {
            this.rvPlayList.smoothScrollToPosition(position);
        }
    }

    /**
     * Shows the bottom play controller again, as onDestroyView also does.
     */
    @Override
    public void onStop() {
        super.onStop();
        MainActivity.getInstance().playController.setVisibility(View.VISIBLE);
    }

    /**
     * Binds and skins every view, starts the seek timer and registers the observers, then runs the
     * update methods once so the screen reflects the player before any callback arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.drawLyricView = view.findViewById(R.id.LyricView);
        this.ivCover = view.findViewById(R.id.ivCover);
        this.ivCover.setOnClickListener(this.onClickListener);
        // A pack of type 1, or no pack at all, counts as non-default and gets the Palette
        // background.
        this.isDefautSkin = (this.skinPack == null || this.skinPack.getType() == 1) ? false : true;
        this.bg = view.findViewById(R.id.Bg);
        if (this.isDefautSkin) {
            ((View) view.findViewById(R.id.now_play_fragment_bg_layout)).setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.common_card_bg));
            this.bg.setBackground(null);
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.bottom_player_cover_width);
            this.ivCover.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        }
        this.ivCover.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.btn_player_voice_background));
        // Placeholder and error images plus rounded corners used by every cover load in setCover.
        this.options = GlideUtils.optionsForSize(4).setPlaceholder(R.drawable.play_cd).setError(R.drawable.play_cd_error).transform(new GlideRoundTransform(getContext(), getResources().getDimensionPixelOffset(R.dimen.dimen_12_dip)));
        // Shows the head picture the lyrics module already holds; later pictures arrive through
        // the lyrics observer.
        setCover(ModMgr.getLyricsMgr().getHeadPic());
        this.ivLike = view.findViewById(R.id.ivLike);
        this.ivLike.setOnClickListener(this.onClickListener);
        this.iv_next = view.findViewById(R.id.iv_next);
        this.iv_next.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_next_selector));
        this.iv_next.setOnClickListener(this.onClickListener);
        this.iv_play_pause = view.findViewById(R.id.iv_play_pause);
        this.iv_play_pause.setOnClickListener(this.onClickListener);
        this.iv_pre = view.findViewById(R.id.iv_pre);
        this.iv_pre.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_pre_selector));
        this.tv_song_name = view.findViewById(R.id.tv_song_name);
        this.titleAdLable = view.findViewById(R.id.tv_title_ad_lable);
        this.tv_quality = view.findViewById(R.id.tv_quality);
        this.tv_effect = view.findViewById(R.id.tv_effect);
        this.tv_quality.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
        this.tv_effect.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
        this.quality = view.findViewById(R.id.qualityView);
        this.quality.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.bottom_bar_compoment_bg));
        this.quality.setOnClickListener(this.onClickListener);
        this.effect = view.findViewById(R.id.effect);
        this.effect.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.bottom_bar_compoment_bg));
        this.effect.setOnClickListener(this.onClickListener);
        this.iv_pre.setOnClickListener(this.onClickListener);
        this.iv_mode = view.findViewById(R.id.iv_mode);
        this.iv_mode.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
        this.iv_mode.setOnClickListener(this.onClickListener);
        this.seekBar = view.findViewById(R.id.durationSeekBar);
        this.seekBar.setThumbDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.awf_seekbar_thumb_selector));
        this.seekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            // Seeks on every user-driven change while dragging; onStopTrackingTouch seeks once
            // more to the final position.
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    ModMgr.getPlayControl().seekTo(indicatorSeekBar.getProgress());
                }
            }

            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                ModMgr.getPlayControl().seekTo(indicatorSeekBar.getProgress());
            }
        });
        // Periodic refresh of the seek bar from the play control. It keeps the bar's max and
        // progress at the player's duration and position, and progress at 0 when no song is
        // current.
        this.timer = new KwTimer(new KwTimer.Listener() {
            @Override
            public void onTimer(KwTimer timer) {
                int progress;
                int duration = 0;
                // Skips the update while the user drags the thumb, so the drag position is not
                // overwritten.
                if (NowPlayingNewFragment.this.seekBar == null || NowPlayingNewFragment.this.seekBar.isTouching()) {
                    return;
                }
                if (ModMgr.getPlayControl().getNowPlayingMusic() != null) {
                    duration = ModMgr.getPlayControl().getDuration();
                    progress = ModMgr.getPlayControl().getCurrentPos();
                    if (progress > duration) {
                        progress = duration;
                    }
                } else {
                    progress = 0;
                }
                int max = NowPlayingNewFragment.this.seekBar.getMax();
                // The timer keeps max equal to the current duration, so a shorter next song
                // also resets it and progress keeps being updated.
                if (max != duration) {
                    NowPlayingNewFragment.this.seekBar.setMax(duration);
                    NowPlayingNewFragment.this.seekBar.setProgress(progress);
                } else {
                    NowPlayingNewFragment.this.seekBar.setProgress(progress);
                }
                // Buffered position is copied on every tick, even when max and progress did not
                // change.
                NowPlayingNewFragment.this.seekBar.setSecondaryProgress(ModMgr.getPlayControl().getBufferingPos());
            }
        });
        this.timer.start(500);
        this.ivDownload = view.findViewById(R.id.ivDownload);
        this.ivDownload.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
        this.ivDownload.setOnClickListener(this.onClickListener);
        this.iv_add = view.findViewById(R.id.iv_add);
        this.iv_add.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
        this.iv_add.setOnClickListener(this.onClickListener);
        this.lvLoading = (LoadView) view.findViewById(R.id.play_loading);
        // Registered after all observer-touched views above are bound; onDestroyView unregisters
        // the same three.
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, this.listObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_LYRICS, this.lyricsObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
        this.iv_back = view.findViewById(R.id.iv_back);
        this.iv_back.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
        this.iv_back.setOnClickListener(this.onClickListener);
        this.play_lower = view.findViewById(R.id.play_lower);
        this.play_lower.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
        this.play_lower1 = view.findViewById(R.id.play_lower1);
        this.play_lower1.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
        this.iv_back.setOnClickListener(this.onClickListener);
        this.rvPlayList = view.findViewById(R.id.rvNowPlayingList);
        this.rvPlayList.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.round_rect_transparent_bg));
        // The play-list panel, its close button and the artist line exist only in the portrait
        // layout.
        if (DeviceUtils.isVertical()) {
            this.tv_song_artist = view.findViewById(R.id.tv_song_artist);
            this.playlistLayout = view.findViewById(R.id.playlist_Layout);
            this.playlistLayout.setBackgroundColor(SkinMgr.getInstance().getSkinColor(R.color.black_50));
            this.tv_close_playList = view.findViewById(R.id.close);
            this.tv_close_playList.setBackground(SkinMgr.getInstance().getSkinDrawable(R.drawable.round_rect_transparent_bg));
            this.tv_close_playList.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white_90));
            this.tv_close_playList.setOnClickListener(this.onClickListener);
            // Starts hidden; showOrHidePlayList makes it visible when sliding in.
            this.playlistLayout.setVisibility(View.GONE);
            this.iv_playList = view.findViewById(R.id.iv_playList);
            if (this.isRadioPage) {
                this.iv_playList.setVisibility(View.GONE);
                this.iv_mode.setVisibility(View.GONE);
            } else {
                this.iv_playList.setOnClickListener(this.onClickListener);
                this.iv_playList.setTextColor(SkinMgr.getInstance().getSkinColor(R.color.white));
            }
        }
        // The list view gets a layout manager and adapter only for a non-empty, non-radio list;
        // otherwise musiclistAdapter stays null, which the null checks in scrollToMusic and the
        // observers rely on.
        if (this.musicList == null || this.musicList.getType() == ListType.LIST_RADIO || this.musicList.size() <= 0) {
            this.rvPlayList.setVisibility(View.GONE);
        } else {
            this.rvPlayList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.local_item_divider_bg));
            this.rvPlayList.addItemDecoration(dividerItemDecoration);
            this.musiclistAdapter = new NowPlayingAdapter(getContext());
            this.rvPlayList.setAdapter(this.musiclistAdapter);
            this.musiclistAdapter.setOnItemClickListener(new NowPlayingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, Music clickedMusic, List<Music> list, int position) {
                    // Songs are compared by musicId, so tapping the current song does not restart
                    // it.
                    if (clickedMusic == null) {
                        return;
                    }
                    Music curPlayMusic = ModMgr.getPlayControl().getNowPlayingMusic();
                    if (curPlayMusic == null || curPlayMusic.musicId != clickedMusic.musicId) {
                        PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.ACTIVE);
                        ModMgr.getPlayControl().playAt(NowPlayingNewFragment.this.musicList, position);
                    }
                    // The item button also calls continuePlay, resuming a paused current song.
                    if (itemView.getId() == R.id.item_btn) {
                        ModMgr.getPlayControl().continuePlay();
                    }
                }

                @Override
                public void onItemLongClick(View itemView, Music clickedMusic, List<Music> list, int position) {
                }
            });
            this.musiclistAdapter.update(this.musicList);
        }
        this.tvAdSkipTip = (TextView) view.findViewById(R.id.tv_ad_skip_tip);
        // updateIcon and updateName load the current song into music before scrollToMusic uses it.
        updateIcon();
        updateName();
        updateDurationBtn();
        updateAudioAd();
        scrollToMusic(this.music);
        setMusicQualityText();
    }

    /**
     * Reloads the now-playing list into the adapter when any list changes, and refreshes the like
     * and download labels.
     */
    private ListObserver listObserver = new ListObserver() {
        @Override
        public void IListObserver_updateMusic(String str, List list, List list2) {
            if (NowPlayingNewFragment.this.musiclistAdapter != null) {
                NowPlayingNewFragment.this.musicList = ModMgr.getPlayControl().getNowPlayingMusicList();
                NowPlayingNewFragment.this.musiclistAdapter.update(NowPlayingNewFragment.this.musicList);
                BaseKuwoFragment topFragment = KwFragmentController.getInstance().getTopFragment();
                // If the list became null or empty while this fragment is on top, the screen
                // closes itself.
                if ((NowPlayingNewFragment.this.musicList == null || NowPlayingNewFragment.this.musicList.size() == 0) && (topFragment instanceof NowPlayingNewFragment)) {
                    KwFragmentController.getInstance().back();
                }
            }
            NowPlayingNewFragment.this.updateIcon();
        }
    };
    /**
     * Forwards each head-picture result to setCover, which checks its download status.
     */
    private LyricsObserver lyricsObserver = new LyricsObserver() {
        @Override
        public void ILyricObserver_HeadPic(final DownloadStatus downloadStatus, final Bitmap bitmap) {
            super.ILyricObserver_HeadPic(downloadStatus, bitmap);
            NowPlayingNewFragment.this.setCover(downloadStatus, bitmap);
        }
    };
    /**
     * Maps player events to the loading view, the play/pause icon and the list highlights.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_Continue() {
            super.IPlayControlObserver_Continue();
            NowPlayingNewFragment.this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_pause_pause_night_selector));
            if (NowPlayingNewFragment.this.music != null && NowPlayingNewFragment.this.musiclistAdapter != null) {
                NowPlayingNewFragment.this.musiclistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void IPlayControlObserver_Pause() {
            NowPlayingNewFragment.this.showLoading(false);
            NowPlayingNewFragment.this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_play_pause_night_selector));
            if (NowPlayingNewFragment.this.music != null && NowPlayingNewFragment.this.musiclistAdapter != null) {
                NowPlayingNewFragment.this.musiclistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void IPlayControlObserver_Play(Music music) {
            // Shows the loading view until RealPlay, Pause, Stop, a failure or the end of
            // buffering hides it.
            NowPlayingNewFragment.this.updateName();
            NowPlayingNewFragment.this.showLoading(true);
            NowPlayingNewFragment.this.setMusicQualityText();
            NowPlayingNewFragment.this.scrollToMusic(music);
        }

        @Override
        public void IPlayControlObserver_PlayFailed(ErrorCode errorCode, boolean flag) {
            // Failure restores the seek bar and the buttons that updateAudioAd hides during an ad,
            // keeping the mode button hidden on the radio page.
            NowPlayingNewFragment.this.showLoading(false);
            NowPlayingNewFragment.this.updateIcon();
            if (NowPlayingNewFragment.this.seekBar != null) {
                NowPlayingNewFragment.this.seekBar.setEnabled(true);
            }
            Utils.showView(NowPlayingNewFragment.this.ivLike);
            Utils.showView(NowPlayingNewFragment.this.ivDownload);
            Utils.showView(NowPlayingNewFragment.this.iv_add);
            if (!NowPlayingNewFragment.this.isRadioPage) {
                Utils.showView(NowPlayingNewFragment.this.iv_mode);
            } else {
                Utils.hideView(NowPlayingNewFragment.this.iv_mode);
            }
        }

        @Override
        public void IPlayControlObserver_PlayStop(boolean flag) {
            // Stop resets the title, loading view and icon, and restores the controls in the same
            // way as a failure.
            NowPlayingNewFragment.this.updateName();
            NowPlayingNewFragment.this.showLoading(false);
            NowPlayingNewFragment.this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_play_pause_night_selector));
            if (NowPlayingNewFragment.this.seekBar != null) {
                NowPlayingNewFragment.this.seekBar.setEnabled(true);
            }
            Utils.showView(NowPlayingNewFragment.this.ivLike);
            Utils.showView(NowPlayingNewFragment.this.ivDownload);
            Utils.showView(NowPlayingNewFragment.this.iv_add);
            if (!NowPlayingNewFragment.this.isRadioPage) {
                Utils.showView(NowPlayingNewFragment.this.iv_mode);
            } else {
                Utils.hideView(NowPlayingNewFragment.this.iv_mode);
            }
        }

        @Override
        public void IPlayControlObserver_ReadyPlay(Music music) {
            NowPlayingNewFragment.this.updateName();
            NowPlayingNewFragment.this.scrollToMusic(music);
            // the adapter only exists when the play list is shown (not on the radio page)
            if (NowPlayingNewFragment.this.musiclistAdapter != null) {
                NowPlayingNewFragment.this.musiclistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            // Playback really started, so the loading view yields to the pause drawable.
            NowPlayingNewFragment.this.showLoading(false);
            NowPlayingNewFragment.this.iv_play_pause.setImageDrawable(SkinMgr.getInstance().getSkinDrawable(R.drawable.play_btn_pause_pause_night_selector));
            if (music != null && NowPlayingNewFragment.this.musiclistAdapter != null) {
                NowPlayingNewFragment.this.musiclistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void IPlayControlObserver_WaitForBuffering() {
            NowPlayingNewFragment.this.showLoading(true);
        }

        @Override
        public void IPlayControlObserver_WaitForBufferingFinish() {
            NowPlayingNewFragment.this.showLoading(false);
        }
    };
    /**
     * Time of the last accepted back click, shared by every instance.
     */
    static long sTimes = 0;

    /**
     * Switches between the loading view and the play/pause button only when both views exist and
     * the state actually changes.
     */
    public void showLoading(boolean show) {
        if (this.lvLoading != null && this.iv_play_pause != null && this.bshowloading != show) {
            this.bshowloading = show;
            if (show) {
                endLastAnimatorIfNeeded();
                // The two views are passed in swapped order for the two directions, and any
                // running switch is ended first.
                this.animator = ViewChangeAnimationUtils.animationSwitch(this.lvLoading, this.iv_play_pause, false);
            } else {
                endLastAnimatorIfNeeded();
                this.animator = ViewChangeAnimationUtils.animationSwitch(this.iv_play_pause, this.lvLoading, true);
            }
        }
    }

    /**
     * While an audio ad plays, hides the like, download, add, quality and play-list controls, and
     * until the skip time also blocks seeking and prev/next; otherwise restores them all.
     */
    public void updateAudioAd() {
        if (TencentAudioAdMgr.getInstance().isAdPlaying()) {
            Utils.showView(this.titleAdLable);
            Utils.makeViewInvisible(this.ivLike);
            Utils.makeViewInvisible(this.ivDownload);
            Utils.makeViewInvisible(this.iv_add);
            if (!this.isRadioPage) {
                Utils.showView(this.iv_mode);
                Utils.makeViewInvisible(this.iv_playList);
            } else {
                Utils.hideView(this.iv_mode);
                Utils.hideView(this.iv_playList);
            }
            Utils.hideView(this.quality);
            int position = ModMgr.getPlayControl().getCurrentPos();
            // Skip seconds are turned into milliseconds to compare with the play position; for
            // example, 5 seconds gives 5000.
            int skipTime = TencentAudioAdMgr.getInstance().getSkipSeconds() * 1000;
            if (position < skipTime) {
                if (this.seekBar != null) {
                    this.seekBar.setEnabled(false);
                }
                Utils.showView(this.tvAdSkipTip);
                Utils.makeViewInvisible(this.iv_pre);
                Utils.makeViewInvisible(this.iv_next);
                if (this.tvAdSkipTip != null) {
                    // Remaining whole seconds use integer division; for example, (5000 - 2300) /
                    // 1000 = 2. A null tip clears the text.
                    String skipTip = TencentAudioAdMgr.getInstance().getSkipTip((skipTime - position) / 1000);
                    if (skipTip != null) {
                        this.tvAdSkipTip.setText(skipTip);
                    } else {
                        this.tvAdSkipTip.setText("");
                    }
                }
            } else {
                if (this.seekBar != null) {
                    this.seekBar.setEnabled(true);
                }
                Utils.hideView(this.tvAdSkipTip);
                Utils.showView(this.iv_pre);
                Utils.showView(this.iv_next);
            }
        } else {
            Utils.hideView(this.titleAdLable);
            if (this.seekBar != null) {
                this.seekBar.setEnabled(true);
            }
            Utils.hideView(this.tvAdSkipTip);
            Utils.showView(this.iv_pre);
            Utils.showView(this.iv_next);
            Utils.showView(this.ivLike);
            Utils.showView(this.ivDownload);
            Utils.showView(this.iv_add);
            if (!this.isRadioPage) {
                Utils.showView(this.iv_mode);
                Utils.showView(this.iv_playList);
            } else {
                Utils.hideView(this.iv_mode);
                Utils.hideView(this.iv_playList);
            }
            Utils.showView(this.quality);
        }
    }
}
