/*
 * Plays a list of MVs full screen inside a fragment, with previous and next, quality switching,
 * downloads and controller bars that hide themselves. The list and start index arrive in a Bundle,
 * which playMV builds. onViewCreated wires the views, starts the first loadMv and starts a 500 ms
 * timer that drives refreshView. loadMv picks a downloaded file or asks MVAntistealing for a URL,
 * then reports through onVideoLoadListener, whose success path calls _play. Audio focus, phone
 * calls and the media-button receiver pause and resume the video, and the pauseByFocusChange and
 * pauseByPhoneCall flags, together with KwCarPlay's receiver flag, record why it stopped; each
 * switch away from an item calls logMV first so the play log captures the outgoing music.
 */
package cn.zenrevik.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.base.bean.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.PlayLog;
import cn.zenrevik.base.util.KwTimer;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.playcontrol.MVAntistealing;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.adapter.MVPlaylistAdapter;
import cn.zenrevik.ui.itemdecoration.SpaceItemDecoration;
import cn.zenrevik.ui.view.FullScreenVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MvFragment extends BaseKuwoFragment implements FullScreenFragmentInterface {
    static final String TAG = "MvFragment";
    /**
     * The playlist of Music items. onViewCreated replaces it with the bundle's list, and index is
     * a position in it that playNext and playPre wrap around.
     */
    public List muscis = new ArrayList();
    /**
     * Stays null until onViewCreated, while the phone and media listeners are already registered
     * in onCreate, so the focus handlers check it for null first.
     */
    FullScreenVideoView videoView = null;
    Music currentMusic = null;
    /**
     * Quality of the current load. loadMv can switch it to the other quality when the requested
     * one is not offered, and playNext and playPre carry it over to the next item.
     */
    MVAntistealing.Quality currentQuality = MVAntistealing.Quality.HIGH;
    private MVAntistealing.Quality logQuality = MVAntistealing.Quality.HIGH;
    /**
     * Ticks every 500 ms while started: onViewCreated and onResume start it, and onPause and
     * onDestroyView stop it.
     */
    private KwTimer timer = null;
    private MVPlaylistAdapter mvPlaylistAdapter = null;
    private ImageView tvIndicator;
    private TextView tvHighQuality;
    private TextView tvLowQuality;
    int index;
    private TextView tvCurretnTime;
    private TextView tvTotalTime;
    private View play;
    private ImageView ivDownloadState;
    /**
     * Kind of tip last shown; a click on the tip retries the load only when this is
     * showTipTypeError.
     */
    int showType = showTipTypeLoading;
    /**
     * True after videoPause or a lifecycle pause and false again after videoStart; the timer skips
     * refreshView while it is true.
     */
    boolean isPaused = false;
    private AudioManager audioManager = null;
    private Uri strUrl;
    /**
     * Gathers the end reason for the item now playing; logMV sends it and replaces it with a fresh
     * MvLogInfo.
     */
    MvLogInfo loginfo = new MvLogInfo();
    private PlayControlObserver playControlObserver;
    private KwPhoneStateListener kwPhoneStateListener;
    /**
     * Set only when onPause stopped a playing video, so onResume restarts playback in just that
     * case.
     */
    private boolean isPausedByLifecycle = false;
    /**
     * Time of the last user interaction; refreshView hides the controller bars once more than
     * SHOWING_INTERVAL has passed since then.
     */
    long startShowTime = 0;
    /**
     * Built at construction so it exists when onCreate registers it and when onDestroy unregisters
     * it.
     */
    private KwMediaReceiver kwMediaReceiver = new KwMediaReceiver(this);
    private View rootView;
    private View topTitleBar;
    private View bottomControlBar;
    private View layoutPlaylist;
    private RecyclerView recyclerView;
    private TextView tvName;
    private View layouTip;
    private ProgressBar pbLoading;
    private TextView tvTip;
    private ImageView ivPlayPuase;
    private View layoutQualitySelect;
    private TextView tvQuality;
    private SeekBar sbProgress;
    private static final int showTipTypeLoading = 1;
    private static final int showTipTypeError = 2;

    public MvFragment() {
        setLayoutContentId(R.layout.mv_fragment);
        timer = new KwTimer(new KwTimer.Listener() {
            @Override
            public void onTimer(KwTimer timer) {
                // While paused no refresh runs, so the auto-hide check in refreshView is skipped
                // too and the controls stay as they are.
                if (!isPaused) {
                    refreshView();
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the keys written by playMV and onSaveInstanceState: the start index and the
        // serialized playlist.
        Bundle bundle = getKuwoBundle(savedInstanceState);
        index = bundle.getInt("index");
        muscis = (List) bundle.getSerializable("musics");
        rootView = view.findViewById(R.id.root);
        rootView.setOnClickListener(onClickListener);
        topTitleBar = view.findViewById(R.id.topTitleBar);
        bottomControlBar = view.findViewById(R.id.bottomControlBar);
        layoutPlaylist = view.findViewById(R.id.layoutPlaylist);
        layoutPlaylist.setOnClickListener(onClickListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 2));
        mvPlaylistAdapter = new MVPlaylistAdapter(getContext());
        mvPlaylistAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter adapter, int pos) {
                Music music = ((MVPlaylistAdapter) adapter).getItem(pos);
                // Clicking the item already playing does nothing, and so does any click before
                // currentMusic is set.
                if(currentMusic!=null&&!currentMusic.isSameAs(music)){
                    index = pos;
                    // An item that ended in an error keeps END_ERROR, so it is logged as a failure
                    // rather than a user skip.
                    if(loginfo.endType != MvLogInfo.END_ERROR){
                        loginfo.endType = MvLogInfo.END_USER;
                    }
                    // logMV must run before loadMv, because it copies currentMusic and loadMv
                    // replaces that with the clicked item.
                    logMV(null, true);
                    loadMv(music, MVAntistealing.Quality.HIGH, true);
                    hidePlaylist();
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the playlist counts as interaction and keeps the controls visible.
                startShowTime = System.currentTimeMillis();
            }
        });
        mvPlaylistAdapter.setMusics(muscis);
        recyclerView.setAdapter(mvPlaylistAdapter);

        tvName = view.findViewById(R.id.tvName);
        videoView = view.findViewById(R.id.videoView);
        videoView.setOnClickListener(onClickListener);

        tvIndicator = view.findViewById(R.id.tvIndicator);
        tvIndicator.setOnClickListener(onClickListener);

        layouTip = view.findViewById(R.id.layouTip);
        pbLoading = view.findViewById(R.id.pbLoading);
        tvTip = view.findViewById(R.id.tvTip);

        ivPlayPuase = view.findViewById(R.id.ivPlayPuase);
        ivPlayPuase.setOnClickListener(onClickListener);

        layoutQualitySelect = view.findViewById(R.id.layoutQualitySelect);


        view.findViewById(R.id.batteryCenter).setOnClickListener(onClickListener);
        view.findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        view.findViewById(R.id.ivPrevious).setOnClickListener(onClickListener);
        view.findViewById(R.id.ivNext).setOnClickListener(onClickListener);
        view.findViewById(R.id.ivPlaylist).setOnClickListener(onClickListener);
        view.findViewById(R.id.bottomControlBar).setOnClickListener(onClickListener);
        view.findViewById(R.id.topTitleBar).setOnClickListener(onClickListener);


        tvHighQuality = view.findViewById(R.id.tvHighQuality);
        tvHighQuality.setOnClickListener(onClickListener);
        tvLowQuality = view.findViewById(R.id.tvLowQuality);
        tvLowQuality.setOnClickListener(onClickListener);

        sbProgress = view.findViewById(R.id.sbProgress);
        layouTip.setOnClickListener(onClickListener);
        tvQuality = view.findViewById(R.id.tvQuality);
        tvQuality.setOnClickListener(onClickListener);

        ivDownloadState = view.findViewById(R.id.ivDownloadState);
        ivDownloadState.setOnClickListener(onClickListener);

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // User-chosen position in ms waiting for release, or -1 when none is pending.
            private int progress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    this.progress = progress;
                    startShowTime = System.currentTimeMillis();
                } else {
                    // Updates from refreshView clear the pending value, so releasing without a
                    // drag leaves playback alone.
                    this.progress = -1;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDraging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarDraging = false;
                // A release with no user change (-1) leaves playback as it is.
                if (this.progress < 0) {
                    return;
                }
                // The bar's max is the duration, so dragging to the very end (progress ==
                // duration) skips to the next item instead of seeking.
                if (this.progress >= videoView.getDuration()) {
                    loginfo.endType = MvLogInfo.END_USER;
                    playNext(false);
                } else {
                    videoView.seekTo(this.progress);
                }
            }
        });

        tvCurretnTime = view.findViewById(R.id.tvCurretnTime);
        tvTotalTime = view.findViewById(R.id.tvTotalTime);

        // Listeners must be attached before the first loadMv, which can start playback at once
        // from a downloaded file.
        initVideo();
        // Any exception during the first load, such as an index outside the playlist, closes this
        // screen instead.
        try {
            loadMv((Music) muscis.get(index), MVAntistealing.Quality.HIGH, false);
            refreshView();
            timer.start(500);
        } catch (Exception e) {
            KwFragmentController.getInstance().back();
            LogMgr.logError("devMv", "出现异常，退出界面");
        }
    }


    /**
     * True between touch start and release on the seek bar; during that time refreshView leaves
     * the bar and the time labels untouched.
     */
    boolean isSeekBarDraging;
    /**
     * Last known playback position in ms, or -1 before any. refreshView keeps it current except
     * during a quality switch, so the position that changeQuality captured survives until the new
     * source plays. videoStart seeks back to it when the player restarts at 0.
     */
    int currentpos = -1;
    private boolean isPlaying = false;

    /**
     * Run by the timer every 500 ms and once after the first load. It syncs the play icon, seek
     * bar, times, title, playlist highlight, quality labels, controller auto-hide and the download
     * icon.
     */
    final void refreshView() {
        if (videoView != null) {
            if (!isChangeQuality) {
                currentpos = videoView.getCurrentPosition();
            }
            if (videoView.isPlaying()) {
                ivPlayPuase.setImageResource(R.drawable.ic_play);
            } else {
                ivPlayPuase.setImageResource(R.drawable.ic_pause);
            }
            if (!isSeekBarDraging) {
                int duration = videoView.getDuration();
                int pos = videoView.getCurrentPosition();
                int percent = videoView.getBufferPercentage();
                // Buffered part in ms: a 200000 ms video with 40 percent buffered gives 200000 *
                // 40 / 100 = 80000.
                int second = duration * percent / 100;
                sbProgress.setMax(duration);
                sbProgress.setProgress(pos);
                sbProgress.setSecondaryProgress(second);

                // A position of 125000 ms gives 125 s, shown as 02:05. Minutes are not capped, so
                // 3725000 ms shows as 62:05.
                int bSecond = pos / 1000 % 60;
                int bMinute = (pos / 1000) / 60;
                int aSecond = duration / 1000 % 60;
                int aMinute = (duration / 1000) / 60;
                String bTime = String.format(Locale.getDefault(), "%02d:%02d", bMinute, bSecond);
                String aTime = String.format(Locale.getDefault(), "%02d:%02d", aMinute, aSecond);
                tvCurretnTime.setText(bTime);
                tvTotalTime.setText(aTime);
            }

            tvName.setText(currentMusic.name + "-" + currentMusic.artist);
            // Marks the playing row in the playlist.
            mvPlaylistAdapter.setPos(index);
            Context ctx = getContext();
            if (ctx != null) {
                int colorPlaying = ctx.getResources().getColor(R.color.kw_common_adapter_color_playing);
                int colorNormal = ctx.getResources().getColor(R.color.kw_common_main_text_color);
                int colorDisable = ctx.getResources().getColor(R.color.kw_common_main_disable_text_color);
                // The selected quality label gets the playing color; a quality that is not offered
                // is greyed afterwards, which overrides that color.
                if (currentQuality == MVAntistealing.Quality.LOW) {
                    tvLowQuality.setTextColor(colorPlaying);
                    tvHighQuality.setTextColor(colorNormal);
                    tvQuality.setText("流畅");
                } else {
                    tvLowQuality.setTextColor(colorNormal);
                    tvHighQuality.setTextColor(colorPlaying);
                    tvQuality.setText("高清");
                }

                if (tvHighQuality != null) {
                    // HIGH depends on hasMvQuality and LOW on isMvQualityAvailable, the same
                    // pairing loadMv uses for hightQ and lowQ.
                    if (this.currentMusic != null && this.currentMusic.hasMvQuality()) {
                        tvHighQuality.setClickable(true);
                        tvHighQuality.setEnabled(true);
                    } else {
                        tvHighQuality.setClickable(false);
                        tvHighQuality.setEnabled(false);
                        tvHighQuality.setTextColor(colorDisable);
                    }
                }

                if (tvLowQuality != null) {
                    if (this.currentMusic != null && this.currentMusic.isMvQualityAvailable()) {
                        tvLowQuality.setClickable(true);
                        tvLowQuality.setEnabled(true);
                    } else {
                        tvLowQuality.setClickable(false);
                        tvLowQuality.setEnabled(false);
                        tvLowQuality.setTextColor(colorDisable);
                    }
                }

            }

        }

        // Runs even without a video view. A last touch at 10000 ms and a tick at 15200 ms give
        // 5200 > 5000, so the bars hide, and showPlayController(false) also closes the playlist
        // and the quality picker.
        if (System.currentTimeMillis() - startShowTime > SHOWING_INTERVAL) {
            showPlayController(false);
        }

        // When the current quality is downloaded, the icon shows it as saved and the task lookup
        // is skipped; the quality button is disabled only when that quality is HIGH.
        tvQuality.setEnabled(true);
        if (isCurrentMusicDownloaded()) {
            ivDownloadState.setImageResource(R.drawable.ic_download_save);
            if (currentQuality == MVAntistealing.Quality.HIGH) {
                tvQuality.setEnabled(false);
            }
            return;
        }

        // Without a finished file, the icon shows the state of a task for this music at the
        // current quality.
        DownloadTask downloadTask = getCurrentMusicDownloadTask();
        if (downloadTask != null) {
            DownloadState downloadState = downloadTask.state;
            switch (downloadState) {
                case Downloading:
                    ivDownloadState.setImageResource(R.drawable.ic_downloading);
                    break;
                case Finished:
                    ivDownloadState.setImageResource(R.drawable.ic_download_save);
                    break;
                default:
                    ivDownloadState.setImageResource(R.drawable.ic_download);
            }
        } else {
            ivDownloadState.setImageResource(R.drawable.ic_download);
        }
    }

    final boolean isCurrentMusicDownloaded() {
        // Download records are keyed by music and quality name, so a LOW copy does not count while
        // HIGH is selected.
        return ModMgr.getMVDownloadMgr().isDownloaded(currentMusic, currentQuality.getName());
    }

    /**
     * Scans every downloading task for the current musicId and the current quality. If several
     * match, the last one wins; if none match, it returns null.
     */
    final DownloadTask getCurrentMusicDownloadTask() {
        DownloadTask ret = null;
        List<DownloadTask> list = ModMgr.getMVDownloadMgr().getDownloadingTasks();
        for (DownloadTask task : list) {
            if (task.music.musicId == currentMusic.musicId) {
                MVAntistealing.Quality quality = null;
                switch (task.quality) {
                    case Q_MV_HIGH:
                        quality = MVAntistealing.Quality.HIGH;
                        break;

                    case Q_MV_LOW:
                        quality = MVAntistealing.Quality.LOW;
                        break;
                }
                if (currentQuality == quality) {
                    ret = task;
                }
            }
        }
        return ret;
    }

    /**
     * Attaches the surface callback and the prepared, error and completion listeners;
     * onViewCreated calls it once, before the first load.
     */
    public void initVideo() {
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.getHolder().addCallback(callback);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // A rendered frame shows the source works, so a later error gets one
                        // automatic retry again; every info event hides the tip.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            hastryLoad = false;
                        }
                        hideTip();
                        return true;
                    }
                });
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // The first error reloads the current music in HIGH with force, and a second error
                // before any frame renders shows the error tip instead. Marking END_ERROR makes
                // the next logMV report a failure.
                loginfo.endType = MvLogInfo.END_ERROR;
                if (hastryLoad) {
                    showTip("播放错误", showTipTypeError);
                } else {
                    hastryLoad = true;
                    loadMv(currentMusic, MVAntistealing.Quality.HIGH, true);//出错换个高音质版本重新播放

                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A finished video is logged with byUser false, and the list moves on, wrapping to
                // the first item after the last.
                loginfo.endType = MvLogInfo.END_COMPLETE;
                playNext(false);
            }
        });
    }


    /**
     * True once an error retry has been spent; the first rendered frame resets it.
     */
    boolean hastryLoad = false;
    /**
     * Set by onLoadFail and cleared by each loadMv. While it is set, surfaceCreated skips the
     * loading tip so the failure message stays.
     */
    boolean isFail = false;
    OnVideoLoadListener onVideoLoadListener = new OnVideoLoadListener() {
        @Override
        public void onLoading(Music music) {
            showTip("正在加载...", showTipTypeLoading);
        }

        @Override
        public void onLoadFail(Music music) {
            showTip("加载失败", showTipTypeError);
            isFail = true;
            // A failed quality switch must not hand its position to a later load.
            isChangeQuality = false;
        }

        @Override
        public void onLoadSuccess(Music music, Uri strUrl) {
            // A quality switch resumes at the position captured in changeQuality; every other load
            // starts at 0.
            if (isChangeQuality) {
                _play(music, strUrl, currentpos);
                isChangeQuality = false;
            } else {
                _play(music, strUrl);
            }

        }
    };


    /**
     * A positive duration means the player holds a prepared source, and with the same music and
     * quality there is nothing to reload.
     */
    private boolean isLoadedMusic(Music music, MVAntistealing.Quality quality) {
        long duration = videoView.getDuration();
        return currentMusic != null && currentQuality != null && duration > 0
                && currentMusic.isSameAs(music)
                && currentQuality.equals(quality);
    }

    /**
     * Only the first load in onViewCreated passes force false; every other caller reloads even an
     * item that is already loaded. For HIGH it tries a downloaded HIGH file first; if HIGH is not
     * offered online, it uses a downloaded LOW file or fetches LOW online. For LOW a downloaded
     * HIGH file wins, then a downloaded LOW file, then HIGH online if LOW is not offered.
     * Otherwise it fetches the URL online for the requested quality.
     */
    public void loadMv(final Music music, final MVAntistealing.Quality quality, boolean force) {

        if (!isLoadedMusic(music, quality) || force) {
            // Only a reload of the same MV keeps the position taken in changeQuality.
            if (currentMusic == null || !currentMusic.isSameAs(music)) {
                isChangeQuality = false;
            }
            currentQuality = quality;
            currentMusic = music;
            isFail = false;
            onVideoLoadListener.onLoading(music);
            // The old source is stopped before a new one is chosen, so the failure paths also
            // leave the player idle.
            videoView.stopPlayback();
            boolean lowQ = music.isMvQualityAvailable();
            boolean hightQ = music.hasMvQuality();
            // An item that offers neither quality fails at once, without a fetch.
            if (!lowQ && !hightQ) {
                onVideoLoadListener.onLoadFail(music);
            } else {

                // Both download lookups run up front, since either quality's file can serve either
                // request.
                Uri uriH = ModMgr.getMVDownloadMgr().getDownloadedUri(music, MVAntistealing.Quality.HIGH.getName());
                Uri uriL = ModMgr.getMVDownloadMgr().getDownloadedUri(music, MVAntistealing.Quality.LOW.getName());
                switch (quality) {
                    case HIGH:
                        if (uriH != null) {
                            strUrl = uriH;
                            onVideoLoadListener.onLoadSuccess(music, uriH);
                            return;
                        } else {
                            if (!hightQ) {
                                if (uriL != null) {
                                    currentQuality = MVAntistealing.Quality.LOW;
                                    onVideoLoadListener.onLoadSuccess(music, uriL);
                                    return;
                                } else if (lowQ) {
                                    currentQuality = MVAntistealing.Quality.LOW;
                                    // The recursive call finds no LOW file while LOW is offered,
                                    // so it falls through to the online LOW fetch.
                                    loadMv(music, MVAntistealing.Quality.LOW, force);
                                    return;
                                } else {
                                    onVideoLoadListener.onLoadFail(music);
                                }
                            }
                        }
                        break;
                    case LOW:
                        if (uriH != null) {
                            // A downloaded HIGH file serves a LOW request, and currentQuality
                            // stays LOW.
                            onVideoLoadListener.onLoadSuccess(music, uriH);
                            return;
                        } else if (uriL != null) {
                            strUrl = uriL;
                            currentQuality = MVAntistealing.Quality.LOW;
                            onVideoLoadListener.onLoadSuccess(music, uriL);
                            return;
                        } else if (!lowQ) {
                            if (hightQ) {
                                currentQuality = MVAntistealing.Quality.HIGH;
                                // Mirror of the HIGH case: the recursive call fetches HIGH online.
                                loadMv(music, MVAntistealing.Quality.HIGH, force);
                                return;
                            } else {
                                onVideoLoadListener.onLoadFail(music);
                            }
                        }
                        break;
                }
                // Asynchronous: the result arrives in the callback, possibly after other loads
                // have started.
                MVAntistealing.getInstance().fetchUrl(new MVAntistealing.MVAntistealingListener() {
                    @Override
                    public void onMVAntistealingFinished(String s) {
                        // A later loadMv, one served from a downloaded file too, replaced this one.
                        if (music != currentMusic || quality != currentQuality) {
                            return;
                        }
                        // Only a non-empty string that starts with http counts as a URL; anything
                        // else reports a load failure.
                        if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                            onVideoLoadListener.onLoadSuccess(music, Uri.parse(s));

                        } else {
                            onVideoLoadListener.onLoadFail(music);
                        }
                    }
                }, quality, music.musicId);
            }
        }
    }

    /**
     * Stream volume recorded when a focus loss allows ducking.
     */
    int currentVolume;
    /**
     * True from changeQuality until the new source plays, the load fails, or loadMv moves to
     * another music.
     */
    boolean isChangeQuality = false;


    /**
     * 高音质与低音质切换
     *
     * @param quality
     */
    final void changeQuality(MVAntistealing.Quality quality) {
        // Picking the quality already in use does nothing. The position is taken and logMV runs
        // before loadMv, so the log still records the outgoing quality and the new source resumes
        // where the old one stopped.
        if (quality != currentQuality) {
            currentpos = videoView.getCurrentPosition();
            isChangeQuality = true;
            logMV(null, true);
            loadMv(currentMusic, quality, true);
        }
    }

    /**
     * The loading tip is shown again after start and stays until the player's first info event
     * hides it.
     */
    final void _play(Music music, Uri strUrl, int seek) {
        videoView.setVideoURI(strUrl);
        videoView.requestFocus();
        videoStart();
        videoView.seekTo(seek);
        onVideoLoadListener.onLoading(music);
    }

    final void _play(Music music, Uri strUrl) {
        _play(music, strUrl, 0);
    }

    /**
     * Moves one step forward with wrap-around: with 5 items, index 4 becomes 0. The list must be
     * non-empty, because a modulo by zero would throw. logEnd is passed to logMV as byUser, and
     * the current quality carries over.
     */
    final void playNext(boolean logEnd) {
        index++;
        index = index % muscis.size();
        Music nextMusic = (Music) muscis.get(index);
        logMV(null, logEnd);
        loadMv(nextMusic, currentQuality, true);
    }

    /**
     * Adds size - 1 instead of subtracting 1 so the remainder never goes negative: with 5 items,
     * index 0 gives 4 % 5 = 4.
     */
    final void playPre() {
        index = index + muscis.size() - 1;
        index = index % muscis.size();
        Music nextMusic = (Music) muscis.get(index);
        logMV(null, true);
        loadMv(nextMusic, currentQuality, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        // listen can throw, for example when call-state access is not permitted. That is ignored,
        // and the fragment then works without call handling.
        try {
            telephonyManager.listen(kwPhoneStateListener = new KwPhoneStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }

        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, playControlObserver = new PlayControlObserver() {
            @Override
            public void IPlayControlObserver_Play(Music music) {
                onLostAudioFocus(false);
                LogMgr.logInfo(TAG, "音乐开始播放");
            }
        });
        registerKuwoMediaReceiver(getContext());
    }

    /**
     * Undoes the observer, receiver and phone-listener registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, playControlObserver);
        getContext().unregisterReceiver(kwMediaReceiver);
        if (kwPhoneStateListener != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(kwPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
            }
        }
    }

    private void registerKuwoMediaReceiver(Context ctx) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
        ctx.registerReceiver(kwMediaReceiver, intentFilter);
    }

    /**
     * The timer is stopped before the views go away, since refreshView touches them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.stop();
        videoPause();
        abandonAudioFocus();
    }


    /**
     * Writes the same two keys that onViewCreated reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
        outState.putSerializable("musics", (Serializable) muscis);
    }

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Events within 1000 ms of requestAudioFocus are ignored: a loss 400 ms after the
            // request is dropped.
            if (System.currentTimeMillis() - resumeTime < 1000) {
                return;
            }
            String focusChangeLog;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, false);
                    onLostAudioFocus(false);
                    focusChangeLog = "焦点失去";
                    break;
                // Ducking only records the volume and a flag; the video keeps playing and nothing
                // is logged.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    AudioManager audioManager = (AudioManager) MainActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    lowerVolumeByFocusChange = true;
                    return;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, false);
                    onGainAudioFocus(false);
                    focusChangeLog = "焦点获取";
                    break;
                default:
                    return;
            }
            Log.e("devuser", focusChangeLog);
        }
    };

    /**
     * Back closes the quality picker first, then the playlist. Otherwise it logs the item as a
     * user exit before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQualitySelectShow) {
                hideQualitySelectLayout();
                return true;
            }

            if (isPlaylistShow()) {
                hidePlaylist();
                return true;
            }
            logMV(null, true);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 记录暂停的原因，重新获得焦点时只恢复由焦点变化或电话导致的暂停
     */
    private boolean pauseByFocusChange = false;
    private boolean pauseByPhoneCall = false;

    /**
     * Resumes only when the pause came from the same source as this gain: a focus gain undoes a
     * focus pause, and a call ending undoes a call pause. Both flags are then cleared.
     */
    final void onGainAudioFocus(boolean fromPhoneState) {
        if (videoView == null) {
            return;
        }
        boolean needResume = false;
        if (pauseByFocusChange && !fromPhoneState) {//需要看之前是否是按焦点变化暂停的
            needResume = true;
        } else if (fromPhoneState && pauseByPhoneCall) {//需要看之前是否是由电话通话暂停的
            needResume = true;
        }

        if (needResume) {
            setNoRecoverPause();
            if(!KwCarPlay.isReceiverPause()){//如果是广播控制暂停的，就按广播为准，否则自己控制
                this.videoStart();
            }

        }
    }

    /**
     * 重置暂停的标识
     */
    public void setNoRecoverPause() {
        pauseByFocusChange = false;
        pauseByPhoneCall = false;
    }

    /**
     * @param fromPhone 是否是由电话状态变化回调导致
     */
    public void onLostAudioFocus(boolean fromPhone) {
        // Only a playing video is paused and flagged, so a video the user had already paused is
        // not resumed on regain.
        if (videoView != null && videoView.isPlaying()) {
            this.videoPause();
            hideTip();
            KwCarPlay.resetReceiverPause();
            if(!fromPhone){
                pauseByFocusChange = true;
            }else {
                pauseByPhoneCall = true;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.stop();
        // isPausedByLifecycle lets onResume restart exactly the video that was playing here.
        if (videoView.isPlaying()) {
            isPaused = true;
            isPausedByLifecycle = true;
            videoView.pause();
        }
        // Focus is given up whenever the fragment leaves the foreground and is requested again in
        // onResume.
        abandonAudioFocus();
    }

    private void abandonAudioFocus() {
        if (onAudioFocusChangeListener != null)
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    /**
     * Time of the last focus request, used to ignore focus events that follow within 1000 ms.
     */
    long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        timer.start(500);
        if (isPausedByLifecycle) {
            isPausedByLifecycle = false;
            videoStart();
        }
        requestAudioFocus();
    }

    /**
     * Requests gain on STREAM_MUSIC and then on STREAM_ALARM, retrying each once if it is not
     * granted; any failure is swallowed.
     */
    private void requestAudioFocus() {
        resumeTime = System.currentTimeMillis();
        try {
            int result = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            result = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * 显示时用户每滑动屏幕、或者点击屏幕的任意地方都会重置该时间。
     */
    private static final long SHOWING_INTERVAL = 5000L;


    /**
     * Set when a focus loss allows ducking.
     */
    boolean lowerVolumeByFocusChange = false;

    /**
     * fragment的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every click counts as interaction. An open quality picker closes first, and then the
            // click is handled.
            startShowTime = System.currentTimeMillis();
            if (isQualitySelectShow) {
                hideQualitySelectLayout();
            }
            switch (view.getId()) {
                case R.id.batteryCenter:
                case R.id.ivBack:
                    closeFragment();
                    break;
                case R.id.tvLowQuality:
                    changeQuality(MVAntistealing.Quality.LOW);
                    break;
                case R.id.tvHighQuality:
                    changeQuality(MVAntistealing.Quality.HIGH);
                    break;
                case R.id.tvIndicator:
                case R.id.tvQuality:
                    showQualitySelectLayout();
                    break;
                // Having a listener lets the bar consume its own clicks, so they do not reach the
                // root and toggle the controls.
                case R.id.bottomControlBar://点击不操作
                    break;
                case R.id.ivPlayPuase:
                    if (videoView.isPlaying()) {
                        videoPause();
                    } else {
                        videoStart();
                    }
                    break;
                case R.id.root:
                case R.id.videoView:
                    // A tap on the video or the background toggles the controller bars.
                    showPlayController(!isPlayConttollerShow);
                    break;
                case R.id.layouTip:
                    // Only the error tip retries: the retry is logged first, then the same music
                    // and quality reload.
                    if (showType == showTipTypeError) {
                        logMV(null, true);
                        loadMv(currentMusic, currentQuality, true);
                    }
                    break;
                case R.id.ivPlaylist:
                    showPlaylist();
                    break;
                case R.id.ivPrevious:
                    if(loginfo.endType != MvLogInfo.END_ERROR){
                        loginfo.endType = MvLogInfo.END_USER;
                    }
                    playPre();
                    break;
                case R.id.ivNext:
                    if(loginfo.endType != MvLogInfo.END_ERROR){
                        loginfo.endType = MvLogInfo.END_USER;
                    }
                    playNext(true);
                    break;
                case R.id.layoutPlaylist:
                    hidePlaylist();
                    break;
                case R.id.ivDownloadState:
                    onClickDownloadState();
                    break;
            }
        }

        // Downloads use the suffix MP4 for HIGH and MP4L for LOW. With no task, addTask returning
        // -1 shows a toast instead of the task-added one. An existing task is started on state
        // ordinals 3 or 5, paused on 2, and left alone on any other ordinal.
        private void onClickDownloadState() {
            String suffix = "MP4";
            if (currentQuality == MVAntistealing.Quality.LOW) {
                suffix = "MP4L";
            }
            DownloadTask downloadTask = getCurrentMusicDownloadTask();
            if (downloadTask == null) {
                int r = ModMgr.getMVDownloadMgr().addTask(currentMusic, suffix, 1, null);
                if (r == -1) {
                    ToastUtil.showDefault("已存在更高音质");
                } else if (!isCurrentMusicDownloaded()) {
                    ToastUtil.showDefault("已添加下载任务");
                }
            } else {
                DownloadState downloadState = downloadTask.state;
                // 按下载状态的序号决定暂停还是继续
                switch (downloadState.ordinal()) {
                    case 3:
                    case 5:
                        ToastUtil.showDefault("下载任务已开始");
                        ModMgr.getMVDownloadMgr().startTask(downloadTask);
                        break;
                    case 2:
                        ToastUtil.showDefault("下载任务已暂停");
                        ModMgr.getMVDownloadMgr().pauseTask(downloadTask);
                        break;
                }
            }
        }
    };

    /**
     * Logs the item as a user exit before leaving.
     */
    final void closeFragment() {
        logMV(null, true);
        KwFragmentController.getInstance().back();
    }

    /**
     * Pauses the app's music player while it plays or buffers, so only one source is heard. When
     * the player restarted at 0, it seeks back to currentpos: a value of 42000 seeks to 42000,
     * while 0 and -1 leave it at the start.
     */
    final void videoStart() {
        PlayProxy.Status status = ModMgr.getPlayControl().getStatus();
        if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
            ModMgr.getPlayControl().pause();
        }
        if (!videoView.isPlaying()) {
            isPaused = false;
            videoView.start();
            if (videoView.getCurrentPosition() == 0 && currentpos != 0 && currentpos != -1) {
                videoView.seekTo(currentpos);
            }
            ivPlayPuase.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Showing restarts the SHOWING_INTERVAL window; hiding also closes the playlist and the
     * quality picker.
     */
    final void showPlayController(boolean show) {
        if (show) {
            startShowTime = System.currentTimeMillis();
        } else {
            hidePlaylist();
            hideQualitySelectLayout();
        }
        isPlayConttollerShow = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        if (topTitleBar != null) {
            topTitleBar.setVisibility(visibility);
        }

        if (bottomControlBar != null) {
            bottomControlBar.setVisibility(visibility);
        }
    }

    /**
     * Scrolls to the playing item before the overlay appears.
     */
    final void showPlaylist() {
        recyclerView.scrollToPosition(index);
        layoutPlaylist.setVisibility(View.VISIBLE);
    }

    final void hidePlaylist() {
        layoutPlaylist.setVisibility(View.GONE);
    }

    final void hideQualitySelectLayout() {
        isQualitySelectShow = false;
        layoutQualitySelect.setVisibility(View.GONE);
        tvIndicator.setImageResource(R.drawable.ic_bottom_sheet_up);
    }

    final void showQualitySelectLayout() {
        isQualitySelectShow = true;
        layoutQualitySelect.setVisibility(View.VISIBLE);
        tvIndicator.setImageResource(R.drawable.ic_bottom_sheet_down);
    }

    /**
     * The spinner shows only for loading tips; error tips show text alone.
     */
    final void showTip(String txt, int type) {
        showType = type;
        layouTip.setVisibility(View.VISIBLE);
        tvTip.setText(txt);
        if (type == showTipTypeLoading) {
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            pbLoading.setVisibility(View.GONE);
        }
    }

    final void hideTip() {
        pbLoading.setVisibility(View.GONE);
        layouTip.setVisibility(View.GONE);
    }

    final void videoPause() {
        if (videoView.isPlaying()) {
            isPaused = true;
            videoView.pause();
            ivPlayPuase.setImageResource(R.drawable.ic_pause);
        }
    }

    boolean isQualitySelectShow = false;
    boolean isPlayConttollerShow = true;
    /**
     * When a surface is created, playback starts and the loading tip appears unless the last load
     * failed.
     */
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            videoStart();
            if (!isFail) {
                onVideoLoadListener.onLoading(currentMusic);
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };

    /**
     * Takes a copy of the current music before a switch replaces it. END_ERROR is logged as Fail;
     * otherwise it is User or End per byUser. LOW is sent as 0 and anything else as 1. endType is
     * reset once a log has been attempted.
     */
    final void logMV(String errorInfo, boolean byUser) {
        if (currentMusic != null) {
            // The copy is taken before the caller's loadMv replaces currentMusic.
            loginfo.logMusic = currentMusic.deepCopy();
        }
        logQuality = currentQuality;
        try {
            if (loginfo == null || loginfo.logMusic == null)
                return;
            if (loginfo.endType == MvLogInfo.END_ERROR) {
                // The position is read from the video view at the time of the call, before the
                // next load stops it.
                ServiceLogUtils.sendPlayLog(PlayLog.LogType.Mv, PlayLog.Result.Fail, loginfo.logMusic, currentQuality == MVAntistealing.Quality.LOW ? 0 : 1, null, videoView.getCurrentPosition());

            } else {
                PlayLog.Result endType = byUser ? PlayLog.Result.User : PlayLog.Result.End;
                ServiceLogUtils.sendPlayLog(PlayLog.LogType.Mv, endType, loginfo.logMusic, currentQuality == MVAntistealing.Quality.LOW ? 0 : 1, null, videoView.getCurrentPosition());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginfo = new MvLogInfo();

    }

    /**
     * Opens the MV screen only for a non-empty list and an index inside it; with 3 items, index 3
     * does nothing.
     */
    public static void playMV(List list, int index) {
        if (list != null && list.size() > 0) {
            LogMgr.logError("devMv", "musics：" + list.size() + ",pos:" + index);
            if (index >= 0 && index < list.size()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("musics", (Serializable) list);
                bundle.putInt("index", index);
                KwFragmentController.getInstance().showFragment(TAG, MvFragment.class, bundle);
            }
        }

    }

    /**
     * The playlist counts as open only while it is visible; onKeyDown uses this to route back
     * presses.
     */
    private boolean isPlaylistShow() {
        return layoutPlaylist != null && layoutPlaylist.getVisibility() == View.VISIBLE;
    }
}
