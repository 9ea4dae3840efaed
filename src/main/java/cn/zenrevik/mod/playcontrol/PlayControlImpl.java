/*
 * Drives track selection and playback for the current music list on top of MainService's play
 * proxy, and reports state changes to IPlayControlObserver listeners through MessageManager. Most
 * play requests, whether from user calls such as playAt, playNext and playPre or from proxy
 * callbacks such as onPlayStop, end in playListRange, which runs a charge check in
 * playMusicWithCharge and starts free tracks in playMusicInternal. The curList, curIndex,
 * curMusic, playMode and shuffle state are shared by all these paths, and setAutoNext saves them
 * to ConfMgr so restoreState can rebuild them after the list manager finishes loading. Calls such
 * as pause, seekTo, stop and getStatus skip the proxy until the app observer sets isInited and
 * installs this instance as the proxy delegate. logInfo gathers per-track statistics that
 * logPlayResult sends and then clears.
 */
package cn.zenrevik.mod.playcontrol;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.log.ServiceLevelLogger;
import cn.zenrevik.base.log.sevicelevel.ServiceLogUtils;
import cn.zenrevik.base.log.sevicelevel.bean.PlayLog;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.PlayTypeUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.IPlayControlObserver;
import cn.zenrevik.core.observers.IUserInfoMgrObserver;
import cn.zenrevik.core.observers.ext.AppObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.ad.AdAudioCtrl;
import cn.zenrevik.mod.mobilead.audioad.TencentAudioAdMgr;
import cn.zenrevik.mod.settings.KwSettingMgr;
import cn.zenrevik.mod.vipnew.MusicChargeListener;
import cn.zenrevik.mod.vipnew.MusicChargeManager;
import cn.zenrevik.mod.vipnew.MusicChargeStatus;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.kwplayer.PlayManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PlayControlImpl implements IConfigMgrObserver, IListObserver, IUserInfoMgrObserver, IPlayControl,
        ShakeShuffleSensor.OnShakeListener, PlayDelegate {
    // 播放模式: 0 单曲循环, 1 顺序播放, 2 列表循环, 3 随机播放
    int playMode = 2;
    private MusicList curList;
    Music curMusic;
    /**
     * Position of curMusic inside curList, or -1 when no track is selected; restoreCurMusic and
     * updateCurIndex keep the pair in step.
     */
    private int curIndex = -1;
    /**
     * Last duration and position reported through setProgressInfo. progress also carries the start
     * offset for a pending play, and setAutoNext saves it.
     */
    private int musicDuration = 0;
    private int progress = 0;
    /**
     * Counts VIP tracks skipped in a row under the SHOWTOASTTHREE policy; onPlayError resets it
     * once the limit is reached, and a free track resets it too.
     */
    int vipRetryTimes = 0;
    /**
     * Permutation of list indices used in mode 3, with shuffleIndex pointing at the next slot to
     * play. null means playRandom must build a new one first.
     */
    private int[] shuffleOrder = null;
    private int shuffleIndex = 0;
    /**
     * Set by playPre and cleared by playNext or by a natural end, so next() knows whether modes 1
     * and 2 step backward.
     */
    private boolean playReverse = false;
    /**
     * Retries of the same track after decode, decoder, unknown or IO errors. playMusicInternal
     * resets it to 0, and onRealPlay or any other error code sets it to 3 so no retry follows.
     */
    private int retryTimes = 0;
    private int nowPlayCount = 0;
    /**
     * Consecutive tracks that failed during automatic advance. next() keeps it across its own
     * playAt, so onPlayError can stop skipping after five failures.
     */
    private int failCount = 0;
    /**
     * True after pause. It blocks the network-restore resume and the automatic skip after errors
     * until a play call clears it.
     */
    boolean userStopped = false;
    boolean isInited = false;
    PlayControlImpl$LogInfo logInfo = new PlayControlImpl$LogInfo();
    TencentAudioAdMgr tencentAdMgr = TencentAudioAdMgr.getInstance();
    Random random = null;
    /**
     * Becomes true only once restoreState has run, so setAutoNext cannot overwrite the saved state
     * before it has been read back.
     */
    private boolean isLoaded = false;
    int autoPlayRetry = 0;

    /**
     * When the isAutoPlay setting is on, this starts playback once the main activity exists or an
     * ad is playing. Otherwise it sets KwCarPlay.isAutoplay and re-checks after 2.5 s. A re-check
     * is scheduled only while autoPlayRetry is below 3, so calls at counts 0, 1 and 2 give at most
     * three delayed re-checks. restoreState resets the counter before its own check.
     */
    final void autoPlayIfNeeded() {
        if (KwSettingMgr.getInstance().getBoolean("isAutoPlay", false)) {
            //先判断主页是否有启动
            if (MainActivity.getInstance() != null || AdAudioCtrl.getInstance().isAdPlaying()) {
                KwCarPlay.autoPlay();
            } else {
                KwCarPlay.isAutoplay = true;
                LogMgr.logError("MusicChargeTask", "MainActivity为空" + autoPlayRetry);
                if (autoPlayRetry < 3) {
                    MessageManager.getInstance().postDelayedRunner(2500, new MessageManager.Runner() {
                        @Override
                        public void call() {
                            LogMgr.logError("MusicChargeTask", "重试自动播放" + autoPlayRetry);
                            autoPlayIfNeeded();
                        }
                    });
                }
                autoPlayRetry++;
            }
        }
    }

    /**
     * Static flag set when automatic advance gives up after repeated failures. The network
     * observer resumes playback when the flag is set and the user has not paused. onRealPlay and
     * playListRange clear it.
     */
    static boolean playStopped = false;

    final void onAppReady() {
    }


    /**
     * Builds one pipe-separated record from logInfo and the proxy's PlayLogInfo and sends it as a
     * PLAY_MUSIC service-level log. It also sends a play log whose result depends on endType and
     * broadcasts the end type. logInfo is cleared at the end, even when logging threw. It is not
     * cleared when logInfo.music or the proxy info is null, because the method returns early in
     * those cases.
     */
    private void logPlayResult(String extra) {
        if (logInfo.music == null) {
            LogMgr.logDebug("PlayControlImpl", "psrc: log music null");
            return;
        }

        final PlayProxy.PlayLogInfo info;
        try {
            info = MainService.getPlayProxy().getPlayLogInfo();
            if (info == null) {
                LogMgr.logDebug("PlayControlImpl", "psrc: info null");
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.format(this.logInfo.music.createTime != null ? this.logInfo.music.createTime : new Date());

            StringBuilder sb = new StringBuilder(2048);
            sb.append("NA:").append(this.logInfo.music.name).append('|');
            sb.append("AR:").append(this.logInfo.music.artist).append('|');
            sb.append("AL:").append(this.logInfo.music.album).append('|');
            sb.append("RID:").append(this.logInfo.music.musicId).append('|');
            sb.append("DUR:").append(this.logInfo.music.duration).append('|');
            sb.append("T:").append(info.online ? 0 : 1).append('|');
            sb.append("CTYPE:").append(this.logInfo.music.isLocal() ? "song1" : "song0").append('|');
            // Uses the last reported progress as the played time, falling back to
            // logInfo.musicDuration when none was reported. The value is logged in seconds, so
            // 95400 becomes 95.
            int pt = progress > 0 ? progress : this.logInfo.musicDuration;
            sb.append("PT:").append(pt / 1000).append('|');
            sb.append("DELAY:").append(this.logInfo.delay).append('|');
            sb.append("BLKTM:").append(this.logInfo.blockTime).append('|');
            sb.append("BLKCNT:").append(this.logInfo.blockCount).append('|');
            sb.append("BR:").append(info.bitrate).append('|');
            sb.append("FMT:").append(info.format).append('|');
            sb.append("CACHE:").append(info.online ? 0 : 1).append('|');
            sb.append("LSRC:").append(this.logInfo.list.getName()).append('|');
            sb.append("FISIZE:").append(this.logInfo.music.fileSize).append('|');
            sb.append("SPEED:").append(info.speed).append('|');
            sb.append("ENDTYPE:").append(this.logInfo.endType).append('|');
            sb.append("MEM:").append(DeviceUtils.TOTAL_MEM);
            String curName = this.curList.getName();
            // The list named 电台 is logged as a Radio play; every other list is logged as a Music
            // play.
            PlayLog.LogType tp = "电台".equals(curName) ? PlayLog.LogType.Radio : PlayLog.LogType.Music;
            switch (this.logInfo.endType) {
                case 0: // 播放结束
                    // A natural end that follows playRadio's list switch is logged as a user
                    // action once, and then the flag is cleared.
                    if (listChanged) {
                        listChanged = false;
                        ServiceLogUtils.sendPlayLog(tp, PlayLog.Result.User, this.logInfo.music, DownloadProxy.Quality.fromBitrate(info.bitrate).ordinal(), this.curList.getName());
                    } else {
                        ServiceLogUtils.sendPlayLog(tp, PlayLog.Result.End, this.logInfo.music, DownloadProxy.Quality.fromBitrate(info.bitrate).ordinal(), this.curList.getName());
                    }
                    break;
                case 1: // 切歌
                    ServiceLogUtils.sendPlayLog(tp, PlayLog.Result.User, this.logInfo.music, DownloadProxy.Quality.fromBitrate(info.bitrate).ordinal(), this.curList.getName());
                    break;
            }
            ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.PLAY_MUSIC.name(), sb.toString(), 0);

            KwCarPlay.sendPlayEndBroadcast(App.getInstance(), this.logInfo.endType);
            if (this.logInfo.endType == 2) {
                // Failures caused by storage, network, SD card, the wifi-only setting or
                // download-while-playing are left out of the PLAY error log. Every other error
                // code is sent with the extra tag appended.
                if (this.logInfo.errorCode != PlayDelegate.ErrorCode.NO_SPACE.ordinal()
                        && this.logInfo.errorCode != PlayDelegate.ErrorCode.ONLYWIFI.ordinal()
                        && this.logInfo.errorCode != PlayDelegate.ErrorCode.DOWNWHENPLAY.ordinal()
                        && this.logInfo.errorCode != PlayDelegate.ErrorCode.NO_NETWORK.ordinal()
                        && this.logInfo.errorCode != PlayDelegate.ErrorCode.NO_SDCARD.ordinal()) {
                    sb.append("|ExtraContent:").append(extra);
                    ServiceLevelLogger.sendServiceLevelLog(LogDef.LogType.PLAY.name(), sb.toString(), this.logInfo.errorCode);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        resetLogInfo();
    }

    /**
     * Advances after a track ends (error false) or fails (error true). On a normal end, the
     * audio-ad manager may intercept, or a queued ad track may be played instead and listeners
     * told it started. In both of those cases the method returns without advancing. A normal end
     * also drops reverse mode, while an error keeps the current direction.
     */
    private void playNext(final boolean error) {
        if (!error) {
            if (ModMgr.getAudioAdMgr().shouldIntercept(PlayControlImpl.this.musicDuration, PlayControlImpl.this.curMusic.picUrl)) {
                return;
            }
            if (tencentAdMgr.hasAd()) {
                PlayProxy.ErrorCode errorCode = MainService.getPlayProxy().playMusic(tencentAdMgr.getAdMusic(), 0);
                if (errorCode == PlayProxy.ErrorCode.SUCCESS) {
                    MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                        @Override
                        public void call() {
                            ob.IPlayControlObserver_Play(tencentAdMgr.getAdMusic());
                        }
                    });
                }
                return;
            }
            this.playReverse = false;
        }

        this.next();
    }

    /**
     * Uses a time-seeded Random that is created on first use, and maps a value to the range with
     * Math.abs and a remainder, so -17 with range 5 gives 2. Integer.MIN_VALUE, whose absolute
     * value overflows, takes the other branch.
     */
    private int randomInt(int range) {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        int v = random.nextInt();
        return (v != Integer.MIN_VALUE) ? Math.abs(v) % range : Integer.MIN_VALUE % range;
    }

    @Override
    public void onBufferingStart() {
        // Each stall is counted and its start time recorded; onBufferingEnd adds the elapsed
        // milliseconds to blockTime.
        ++logInfo.blockCount;
        logInfo.lastBlockStart = System.currentTimeMillis();
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

            @Override
            public void call() {
                ob.IPlayControlObserver_WaitForBuffering();
            }
        });
    }

    @Override
    public void onBufferingEnd() {
        long l = System.currentTimeMillis() - logInfo.lastBlockStart;
        logInfo.blockTime += l;
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

            @Override
            public void call() {
                ob.IPlayControlObserver_WaitForBufferingFinish();
            }
        });
    }

    /**
     * Clears the statistics that are collected per track. endType, errorCode and startTime stay as
     * they are until the next play or error overwrites them. firstPlayed is kept, so the
     * first-track log in onRealPlay happens once per instance.
     */
    void resetLogInfo() {
        logInfo.music = null;
        logInfo.list = null;
        logInfo.blockCount = 0;
        logInfo.blockTime = 0;
        logInfo.delay = 0;
    }

    @Override
    public void IConfigMgrObserver_UpdateFinish(boolean result) {
    }

    @Override
    public void IConfigMgrObserver_ItemChanged(String category, String key) {
    }

    @Override
    public void IListObserver_startLoad() {
    }

    @Override
    public void IListObserver_insertList(String list) {
    }

    /**
     * Deleting the list that is playing stops playback and clears the current list, track and
     * index.
     */
    @Override
    public void IListObserver_deleteList(String list) {
        if (this.curList == null) {
            return;
        }
        if (this.curList.getName().equals(list)) {
            previous();
        }
    }

    @Override
    public void IListObserver_insertOverflow(String listName) {
    }

    /**
     * Set when a saved login sid exists, or from the auto-login setting on a login event. When
     * set, restoreState waits for loadComplete instead of running in initComplete.
     */
    boolean autoLogin = false;

    /**
     * Re-locates the current track when the current list changes. In mode 3 the shuffle order is
     * dropped because its indices may be stale. If the track is still found, by indexOfMusic or
     * else indexOfMatchFromStart, only curMusic and curIndex change. If it was deleted, playback
     * moves to the track now in its place or to a random one, or clears the list when nothing is
     * left.
     */
    @Override
    public void IListObserver_updateMusic(String listName, List insertList, List deleteList) {
        if (this.curList == null) {
            return;
        }
        if (this.curList.getName().equals(listName)) {
            if (this.playMode == 3) {
                clearShuffle();
            }

            if (this.curMusic == null) {
                return;
            }

            int newIndex = this.curList.indexOfMusic(this.curMusic);
            if (newIndex == -1) {
                newIndex = this.curList.indexOfMatchFromStart(this.curMusic);
            }
            if (newIndex != -1) {
                // 当前歌曲还在播放列表中(只是变换了位置)
                curMusic = this.curList.get(newIndex);
                this.curIndex = newIndex;
            } else {
                // 当前播放歌曲已不在播放列表中
                int oldIndex = -1;
                try {
                    // Any exception, such as a null deleteList, leaves oldIndex at -1, so the
                    // method only logs below.
                    oldIndex = deleteList.indexOf(this.curMusic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (oldIndex != -1) {
                    stop();
                    if (this.curList.isEmpty()) {
                        previous();
                    } else if ("电台".equals(this.curList.getName()) || playMode != 3) {
                        // oldIndex counts the deleted tracks before it, so the track that followed
                        // it now sits at curIndex - oldIndex, e.g. curIndex 4 with oldIndex 1
                        // gives 3. A result at or past size wraps to 0.
                        newIndex = this.curIndex - oldIndex;
                        if (newIndex >= this.curList.size()) {
                            newIndex = 0;
                        }
                        this.curIndex = newIndex;
                        restoreCurMusic();
                        playAt(this.curList, this.curIndex);
                    } else {
                        playRandom();
                    }
                } else {
                    LogMgr.logError("PlayControlImpl", "List change,current music missed,next music can't be find!");
                }
            }
        }
    }

    @Override
    public void IListObserver_changeName(String oldName, String newName) {
    }

    /**
     * Second step of the startup path used when a login session exists. Once the lists are loaded
     * and the user is not logged out, state is restored, but only if no non-empty list is already
     * playing.
     */
    @Override
    public void IListObserver_loadComplete() {
        if (autoLogin && ModMgr.getUserInfoMgr().getLoginStatus() != UserInfo.LOGIN_STATUS_LOGGED_OUT) {
            autoLogin = false;
            if (this.curList == null || this.curList.isEmpty()) {
                LogMgr.logError("tester01", "IListObserver_loadComplete load data");
                restoreState();
            }
        }
    }

    /**
     * Restores the saved playback state at once when no login sid is stored. With a sid, it leaves
     * the restore to IListObserver_loadComplete.
     */
    @Override
    public void IListObserver_initComplete() {
        String sid = ConfMgr.getStringValue("", "login_sid", "");
        if (!TextUtils.isEmpty(sid)) {
            autoLogin = true;
        }
        if (!autoLogin) {
            restoreState();
            LogMgr.logError("MusicChargeTask", "IListObserver_initComplete load data");
        }
    }

    @Override
    public void IUserInfoMgrObserver_OnSendRegSms(boolean bSuccess, String tips, String url) {
    }

    @Override
    public void IUserInfoMgrObserver_OnReg(boolean bSuccess, String tips, String url) {
    }

    /**
     * After a successful login without auto-login, a list whose type needs a login is dropped
     * through previous(), the same as on logout.
     */
    @Override
    public void IUserInfoMgrObserver_OnLogin(boolean bSuccess, String id, String url) {
        autoLogin = ConfMgr.getBooleanValue("", "login_auto_login", false);
        if (!autoLogin && this.curList != null && bSuccess && ListType.LOGIN_LIST_TYPES.contains(this.curList.getType())) {
            previous();
        }
    }

    @Override
    public void IUserInfoMgrObserver_OnLogout(boolean bSuccess, String id, int resid) {
        if (this.curList != null && bSuccess && ListType.LOGIN_LIST_TYPES.contains(this.curList.getType())) {
            previous();
        }
    }

    @Override
    public void IUserInfoMgrObserver_OnUserStatusChange(boolean result, String url) {
    }


    /**
     * Unregisters from the same four channels that init registers, then forces a final save of the
     * play state.
     */
    @Override
    public void release() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LIST, this);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, appObserver);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, this);
        MessageManager.getInstance().unregister(MessageID.OBSERVER_CONF, this);
        setAutoNext(true);
    }

    /**
     * Registers for list, app, user-info and config events. Setup finishes later, when the app
     * observer receives InitFinished.
     */
    @Override
    public void init() {
        MessageManager.getInstance().register(MessageID.OBSERVER_LIST, this);
        MessageManager.getInstance().register(MessageID.OBSERVER_APP, appObserver);
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, this);
        MessageManager.getInstance().register(MessageID.OBSERVER_CONF, this);
    }

    /**
     * A real mode change always discards the shuffle order, so entering mode 3 starts a fresh
     * permutation. Setting the current mode again does nothing, not even the broadcast.
     */
    @Override
    public void setPlayMode(final int mode) {
        if (playMode == mode) {
            return;
        }

        playMode = mode;
        clearShuffle();

        KwCarPlay.sendPlayerModeBroadcast(App.getInstance(), playMode);

        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_ChangePlayMode(playMode);
            }
        });
    }

    @Override
    public void setProgressInfo(int duration, int pos, int buffer) {
        musicDuration = duration;
        progress = pos;
        tencentAdMgr.updateProgress(duration, pos, buffer);
    }

    /**
     * Called when audio actually starts. It resets the failure counters, records the start-up
     * delay since playListRange stamped startTime, and sets retryTimes to 3 so later errors on
     * this track are not retried. For non-ad audio it prefetches the next track.
     */
    @Override
    public void onRealPlay(long realTime) {
        failCount = 0;
        playStopped = false;

        // startTime 1000 with realTime 1350 gives a 350 ms delay.
        logInfo.delay = realTime - logInfo.startTime;

        retryTimes = 3;

        final boolean isAD = tencentAdMgr.isAdPlaying();

        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_RealPlay(curMusic);
            }
        });

        if (!isAD) {
            // Runs once per instance. A play time of between half and all of the track duration is
            // drawn into logInfo.musicDuration, so duration 200 gives 100 to 199. A record is
            // logged if progress is already positive. nextInt throws when duration/2 is 0 or less,
            // and the empty catch absorbs that.
            if (!logInfo.firstPlayed) {
                try {
                    Random random = new Random(System.currentTimeMillis());
                    logInfo.musicDuration = random.nextInt(logInfo.music.duration / 2) + logInfo.music.duration / 2;
                } catch (Exception e) {

                }

                if (progress > 0 && logInfo.musicDuration > 0) {
                    logPlayResult("FirstMusic");
                }

                logInfo.firstPlayed = true;
            }

            prefetchNext();
        }
    }

    /**
     * Handles a failure reported by the proxy or by the charge check. Ad failures just advance.
     * VIP failures follow the pay-dialog policy: either listeners are told, or up to three VIP
     * tracks in a row are skipped before playback stops. Other errors are logged and possibly
     * retried. After that, a request not flagged as automatic only reports the failure, while an
     * automatic one reports it and skips ahead within limits.
     */
    @Override
    public void onPlayError(final PlayDelegate.ErrorCode code, boolean isAutoPaly) {
        if (this.curMusic == null)
            return;
        if (tencentAdMgr.handlePlayError(code)) {
            playNext(true);
            return;
        }

        // isShowPayDialog is queried again below, so a policy that matches neither branch does
        // nothing.
        if ((code == PlayDelegate.ErrorCode.NOT_VIP_USER || code == PlayDelegate.ErrorCode.NOT_CAR_VIP_USER)
                && PlayTypeUtils.isShowPayDialog(PlayTypeUtils.SongType.SongList) != null) {
            if (this.curList == null) {
                return;
            }
            this.curList.getType().ordinal();
            PlayTypeUtils.SongType songType = PlayTypeUtils.SongType.SongList;
            if (PlayTypeUtils.isShowPayDialog(songType) == PlayTypeUtils.PlayMode.SHOWVIPDIALOG) {
                Log.e("kuwolog", "retryPlayVipTimes = 0  3");
                vipRetryTimes = 0;
                MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

                    @Override
                    public void call() {
                        ob.IPlayControlObserver_PlayFailed(code, false);
                    }
                });
            } else if (PlayTypeUtils.isShowPayDialog(songType) == PlayTypeUtils.PlayMode.SHOWTOASTTHREE) {
                Log.e("kuwolog", "retryPlayVipTimes:" + vipRetryTimes);
                // The first three VIP errors in a row skip ahead, with a toast only on the first,
                // which leaves the counter at 3. The fourth error resets it to 0, schedules an
                // advice toast 2 s later and reports a stop.
                if (vipRetryTimes < 3) {
                    if (vipRetryTimes == 0) {
                        String msg = "已为您跳过VIP歌曲，畅享更多优质内容请购买VIP";
                        ToastUtil.showNoVipToast(msg, true);
                    }
                    next();
                    vipRetryTimes++;
                    return;
                } else {
                    Log.e("kuwolog", "retryPlayVipTimes = 0  2");
                    vipRetryTimes = 0;
                    MessageManager.getInstance().postDelayedRunner(2000, new MessageManager.Runner() {
                        @Override
                        public void call() {
                            String msg = "当前列表付费内容较多，建议购买车载VIP或播放其他内容";
                            ToastUtil.showNoVipToast(msg, true);
                        }
                    });
                    MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                        @Override
                        public void call() {
                            ob.IPlayControlObserver_PlayStop(false);
                        }
                    });
                }
            }
        } else {
            this.logInfo.endType = 2;
            this.logInfo.errorCode = code.ordinal();

            logPlayResult("playDelegate_Failed");
            // 只有解码和读写类错误才重试
            if (code != PlayDelegate.ErrorCode.DECODE_FAILE && code != PlayDelegate.ErrorCode.NO_DECODER && code != PlayDelegate.ErrorCode.UNKNOWN && code != PlayDelegate.ErrorCode.IO_ERROR) {
                retryTimes = 3;
            }

            // playMusicInternal starts retryTimes at 0, so a decode error is retried at counts 0,
            // 1 and 2 and the fourth failure falls through to the skip logic.
            if (retryTimes < 3) {
                LogMgr.logDebug("PlayControlImpl", "play fail,retry times:" + retryTimes);
                ++retryTimes;
                // The retry replays curMusic from 0, not paused.
                if (this.curList != null && "电台".equals(this.curList.getName())) {
                    MainService.getPlayProxy().play(this.curMusic, false, 0);
                } else {
                    MainService.getPlayProxy().play(this.curMusic, false, 0);
                }
                LogMgr.logDebug("PlayControlImpl", "play music:" + this.curMusic.name);
            } else {
                // Marking the track as downloaded keeps next() in mode 0 from replaying it.
                this.curMusic.downloaded = true;

                if (!isAutoPaly) {
                    MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

                        @Override
                        public void call() {
                            ob.IPlayControlObserver_PlayFailed(code, false);
                        }
                    });
                    return;
                }

                ++failCount;
                MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                    @Override
                    public void call() {
                        ob.IPlayControlObserver_PlayFailed(code, false);
                    }
                });

                // Skipping continues only while fewer than five tracks have failed in a row, the
                // list has more tracks than failures, the network is available and audio focus is
                // held. For example, a 3-track list stops skipping at the third failure. When
                // skipping stops, playStopped is set unless focus was lost, so the network
                // observer can resume later.
                if (failCount < 5 && (this.curList == null || this.curList.size() > failCount) && NetworkStateUtil.isAvaliable() && !PlayManager.getInstance().isLostAudioFoucus()) {
                    LogMgr.logDebug("PlayControlImpl", "play fail,next music");
                    if (userStopped) {
                        return;
                    }
                    // Album-charge failures wait 1.5 s before advancing; all other codes advance
                    // at once.
                    if (code == PlayDelegate.ErrorCode.ALBUM) {
                        MessageManager.getInstance().postDelayedRunner(1500, new MessageManager.Runner() {

                            @Override
                            public void call() {
                                LogMgr.logError("PlayControlImpl", "自动播放延时");
                                playNext(true);
                            }
                        });

                    } else {
                        playNext(true);
                    }
                } else {
                    LogMgr.logDebug("PlayControlImpl", "play fail num >= 5, stopplay");
                    if (!PlayManager.getInstance().isLostAudioFoucus()) {
                        playStopped = true;// 网络恢复后重新开始播放
                    }
                }
            }

        }
    }

    /**
     * Takes over the new file path for the current track only when the path starts with the
     * directory DirUtils returns for 2, then saves the track through the list manager.
     */
    @Override
    public void onMusicPathChanged(String path, Music music) {
        if (this.curMusic != null) {
            if (!TextUtils.isEmpty(path) && path.indexOf(DirUtils.getDirectory(2)) == 0) {
                if (this.curMusic.equals(music)) {
                    this.curMusic.filePath = path;
                    ModMgr.getListMgr().updateMusic(this.curMusic);
                }
            }
        }
    }

    public void setMute(boolean mute) {
        if (!isInited) {
            return;
        }

        MainService.getPlayProxy().setMute(mute);
    }

    /**
     * Unless the ad manager consumes the stop, it is logged with endType 0, whether or not it
     * reached the end. Listeners are told in both cases. Only a stop that reached the end
     * advances, through playNext(false), which can hand over to an ad.
     */
    @Override
    public void onPlayStop(final boolean isEnd, String oldtrackId) {
        if (!tencentAdMgr.handlePlayStop(isEnd)) {
            logInfo.endType = 0;
            logPlayResult("PlayDelegate_Stop");
        }

        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_PlayStop(isEnd);
            }
        });

        if (isEnd) {
            if (this.curMusic != null) {
                this.curMusic.selected = false;
            }
            playNext(false);
        }
    }

    @Override
    public void onFFTData(final float fftRaw[], final float signalRaw[]) {
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_FFTDataReceive(fftRaw, signalRaw);
            }
        });
    }

    /**
     * Finishes setup once the app reports it is initialized. From then on the isInited checks let
     * proxy calls through and this instance receives the proxy's callbacks. The shake listener is
     * always installed, but the sensor starts only when manual_sensor_enable is on.
     */
    private AppObserver appObserver = new AppObserver() {
        @Override
        public void IAppObserver_InitFinished() {
            isInited = true;
            onForeground();
            onAppReady();
            MainService.getPlayProxy().setDelegate(PlayControlImpl.this);

            // 用户开启摇晃切歌时启动传感器
            ShakeShuffleSensor.getInstance().setOnShakeListener(PlayControlImpl.this);
            boolean shake = ConfMgr.getBooleanValue("", "manual_sensor_enable", false);
            if (shake) {
                ShakeShuffleSensor.getInstance().startListening();
            }
        }

        @Override
        public void IAppObserver_NetworkStateChanged(boolean isNetworkActive, boolean isFirst) {
            // When the network returns after automatic advance gave up, playback resumes unless
            // the user paused.
            if (isNetworkActive) {
                if (playStopped && !userStopped) {
                    ModMgr.getPlayControl().continuePlay();
                }
            }
        }

        @Override
        public void IAppObserver_OnForground() {
            onForeground();
        }

        @Override
        public void IAppObserver_OnBackground() {
            // Going to the background forces a save, bypassing the 1 s throttle.
            setAutoNext(true);
        }
    };

    /**
     * Stops current playback, broadcasts an INIT status and asks the charge manager about this one
     * track. In the callback, free tracks start through playMusicInternal. Every paid or failed
     * status is mapped to a PlayDelegate error and passed to onPlayError on a posted runner, with
     * isAutoPaly false for the VIP codes and true for the others. The method always returns true,
     * so callers treat the request as accepted before the result arrives.
     */
    boolean playMusicWithCharge(final Music music) {
        List<Music> musicList = new ArrayList<Music>();
        musicList.add(music);
        stop();
        KwCarPlay.sendPlayerStatusBroadcast(App.getInstance(), PlayProxy.Status.INIT.ordinal(), music);
        MusicChargeManager.getInstance().startCharge(musicList, 0, new MusicChargeListener() {
            @Override
            public void onChargeResult(Music music, MusicChargeStatus status, String description) {
                PlayDelegate.ErrorCode error_code = PlayDelegate.ErrorCode.SUCCESS;
                switch (status) {
                    case Fail:
                        error_code = PlayDelegate.ErrorCode.Check_Fail;
                        break;
                    case Free:
                        playMusicInternal(music);
                        // A free track counts as success even if playMusicInternal returns false,
                        // so vipRetryTimes is still reset below.
                        error_code = PlayDelegate.ErrorCode.SUCCESS;
                        break;
                    case Song:
                        error_code = PlayDelegate.ErrorCode.SONG;
                        KwCarPlay.sendPaySongAction(App.getInstance(), music, 2);
                        break;
                    case Album:
                        error_code = PlayDelegate.ErrorCode.ALBUM;
                        KwCarPlay.sendPaySongAction(App.getInstance(), music, 3);
                        break;
                    case VIP:
                        error_code = PlayDelegate.ErrorCode.NOT_VIP_USER;
                        KwCarPlay.sendPaySongAction(App.getInstance(), music, 1);
                        break;
                    case CarVip:
                        error_code = PlayDelegate.ErrorCode.NOT_CAR_VIP_USER;
                        KwCarPlay.sendPaySongAction(App.getInstance(), music, 1);
                        break;
                }

                if (error_code != PlayDelegate.ErrorCode.SUCCESS) {
                    final PlayDelegate.ErrorCode failCode = error_code;
                    MessageManager.getInstance().postNow(new MessageManager.Runner() {

                        @Override
                        public void call() {
                            boolean isAutoplay = failCode == PlayDelegate.ErrorCode.NOT_VIP_USER || failCode == PlayDelegate.ErrorCode.NOT_CAR_VIP_USER;
                            onPlayError(failCode, !isAutoplay);
                        }
                    });
                } else {
                    Log.e("kuwolog", "retryPlayVipTimes = 0  1");
                    vipRetryTimes = 0;
                }
                Log.d("PlayControlImpl", "music: " + music.name + " status: " + status + " message: " + description);
            }
        });
        return true;
    }

    boolean listChanged = false;

    private int pendingCount = 0;
    boolean isSyncing = false;

    /**
     * Time of the last write, checked by the 1000 ms throttle in setAutoNext.
     */
    private volatile long lastSaveTime = 0;

    /**
     * Saves the list name, index, quality, duration, progress and play mode to the PlayControl
     * config section that restoreState reads. Nothing is written before restoreState has run.
     * Calls without force within 1000 ms of the last save are dropped, so saves at t=0 and t=600
     * write once and t=1200 writes again. A missing list or track is saved as an empty name or
     * index -1 with zero values.
     */
    @Override
    public void setAutoNext(boolean force) {
        long now = System.currentTimeMillis();
        if (!isLoaded) {
            return;
        }
        if (!force && now - lastSaveTime < 1000) {
            return;
        }
        lastSaveTime = now;
        if (this.curList != null && !TextUtils.isEmpty(this.curList.getName())) {
            ConfMgr.setStringValue("PlayControl", "CurListName", this.curList.getName(), false);
            if (this.curIndex != -1 && curMusic != null) {
                ConfMgr.setIntValue("PlayControl", "CurMusicQuality", curMusic.type, false);
                ConfMgr.setLongValue("PlayControl", "CurMusicPos", (long) this.curIndex, false);
                ConfMgr.setLongValue("PlayControl", "CurDuration", (long) musicDuration, false);
                ConfMgr.setLongValue("PlayControl", "CurProgress", (long) progress, false);
            } else {
                ConfMgr.setIntValue("PlayControl", "CurMusicQuality", 0, false);
                ConfMgr.setLongValue("PlayControl", "CurMusicPos", -1L, false);
                ConfMgr.setLongValue("PlayControl", "CurDuration", 0L, false);
                ConfMgr.setLongValue("PlayControl", "CurProgress", 0L, false);
            }
        } else {
            ConfMgr.setIntValue("PlayControl", "CurMusicQuality", 0, false);
            ConfMgr.setStringValue("PlayControl", "CurListName", "", false);
            ConfMgr.setLongValue("PlayControl", "CurMusicPos", -1L, false);
            ConfMgr.setLongValue("PlayControl", "CurDuration", 0L, false);
            ConfMgr.setLongValue("PlayControl", "CurProgress", 0L, false);
        }
        ConfMgr.setLongValue("PlayControl", "PlayMode_v2", (long) playMode, false);
    }

    /**
     * Makes the list current with no track selected, so nothing plays until a later playAt.
     * listChanged makes the next natural-end log count as a user action.
     */
    @Override
    public boolean playRadio(MusicList list) {
        listChanged = true;
        stop();

        this.curList = list;
        KwCarPlay.setNowPlayingListLoadComplete(true);

        this.curMusic = null;
        this.curIndex = -1;

        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_ChangeCurList();
            }
        });


        return true;
    }

    /**
     * Stores the requested time as progress and replays the current track through the charge
     * check, or plays curIndex when no track is set. playMusicInternal uses progress as the offset
     * only while the proxy is in INIT.
     */
    @Override
    public boolean jumpTo(int time) {
        userStopped = false;
        PlayManager.getInstance().isPauseFaild = false;
        this.progress = time;
        if (this.curMusic != null) {
            return playMusicWithCharge(this.curMusic);
        } else {
            return playAt(this.curList, this.curIndex);
        }
    }


    @Override
    public boolean playAt(MusicList list, int pos) {
        if (list == null) {
            return false;
        }
        return playListRange(list, pos, 0);
    }

    /**
     * Central play entry. It refuses while the audio-ad manager is intercepting or an unskippable
     * ad is inside its skip window. Switching lists notifies listeners. The outgoing track is
     * logged as a switch, and the new track goes through the charge check. A negative
     * startProgress means start from the beginning; 0 or more seeds progress with that offset.
     */
    @Override
    public boolean playListRange(MusicList list, int pos, int startProgress) {
        userStopped = false;
        PlayManager.getInstance().isPauseFaild = false;
        if (list == null) {
            return false;
        }
        if (ModMgr.getAudioAdMgr().isIntercepting()) {
            return false;
        }
        int tencentAdDuration = (tencentAdMgr.getSkipSeconds() * 1000);
        // With 5 skip seconds and a position of 3000 ms, this shows a toast and returns false.
        if (tencentAdMgr.isUnskippable() && getCurrentPos() < tencentAdDuration) {
            ToastUtil.showDefault("广告时间，" + tencentAdDuration / 1000 + "秒后可跳过");
            return false;
        }

        // Index -1 in random mode switches to the list and starts a shuffled run. In other modes,
        // -1 is rejected by the range check below.
        if (pos == -1 && playMode == 3) {
            tencentAdMgr.reset();
            clearShuffle();
            this.curList = list;
            KwCarPlay.setNowPlayingListLoadComplete(true);
            MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    ob.IPlayControlObserver_ChangeCurList();
                }
            });
            playRandom();
            return true;
        }

        if (pos >= list.size() || pos < 0) {
            return false;
        }

        tencentAdMgr.reset();

        // Shuffle indices belong to the old list, so in random mode they are dropped when the list
        // changes.
        if (!list.equals(this.curList)) {
            if (playMode == 3)
                clearShuffle();

            this.curList = list;
            KwCarPlay.setNowPlayingListLoadComplete(true);

            MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    ob.IPlayControlObserver_ChangeCurList();
                }
            });
        }

        nowPlayCount = 0;
        failCount = 0;
        playStopped = false;

        // The track being replaced is logged as a user switch (endType 1) before the new one is
        // set up. logPlayResult returns early when no track is being tracked.
        logInfo.endType = 1;
        logPlayResult("playNow");

        Music music = list.get(pos);
        // An offset of 0 or more seeds progress for playMusicInternal. A negative offset on a
        // different track clears both values.
        if (startProgress > -1) {
            musicDuration = music.duration;
            progress = startProgress;
        }
        if (music != curMusic && startProgress < 0) {
            musicDuration = 0;
            progress = 0;
        }

        boolean success = false;

        success = playMusicWithCharge(music);

        if (success) {
            // After the request, duration is cleared, and progress too unless an offset was asked
            // for; setProgressInfo refills them once the proxy reports.
            musicDuration = 0;
            if (startProgress < 0) {
                progress = 0;
            }
            // playMusicWithCharge always succeeds, so curMusic and curIndex point at the new track
            // while its charge check may still be pending.
            curMusic = music;
            logInfo.music = music;
            logInfo.list = this.curList;
            logInfo.startTime = System.currentTimeMillis();
            curIndex = pos;

            MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    ob.IPlayControlObserver_Play(curMusic);
                }
            });
        }
        return success;
    }

    /**
     * Starts the proxy on a track that passed the charge check. The previous track keeps its
     * quality fields only when it is the same object; otherwise they are reset. Quality is taken
     * from settings when unset or when selected is true, and pay-tier tracks are raised to at
     * least Q_PERFECT. The result is true unless the proxy answers TOOFAST or NOCOPYRIGHT.
     */
    boolean playMusicInternal(Music music) {
        PlayManager.getInstance().isPauseFaild = false;
        if (music == null) {
            return false;
        }

        if (this.curMusic != null) {
            if (this.curMusic == music) {
                this.curMusic.type = music.type;
                this.curMusic.selected = music.selected;
            } else {
                this.curMusic.type = 0;
                this.curMusic.selected = false;
            }
        }

        if (music.type == 0 || music.selected) {
            music.type = QualityUtils.getMusicNowPlayingQuality(music);
        }

        if (music.isYuekuPay() && music.type < DownloadProxy.Quality.Q_PERFECT.ordinal()) {
            music.type = DownloadProxy.Quality.Q_PERFECT.ordinal();
        }

        this.retryTimes = 0;
        music.downloaded = false;

        PlayProxy.ErrorCode serviceResult = PlayProxy.ErrorCode.SUCCESS;

        // Saved progress is the start offset only while the proxy is still in INIT, as after
        // restoreState; otherwise playback starts at 0.
        PlayProxy.Status status = this.getStatus();
        if (this.curList != null && "电台".equals(this.curList.getName())) {
            if (status == PlayProxy.Status.INIT) {
                serviceResult = MainService.getPlayProxy().play(music, false, progress);
            } else {
                serviceResult = MainService.getPlayProxy().play(music, false, 0);
            }
        } else {
            if (status == PlayProxy.Status.INIT) {
                serviceResult = MainService.getPlayProxy().play(music, false, progress);
            } else {
                serviceResult = MainService.getPlayProxy().play(music, false, 0);
            }
        }
        LogMgr.logDebug("PlayControlImpl", "play music:" + music.name + " path:" + music.filePath);

        // Any pending prefetch is dropped once a new play is issued; onRealPlay prefetches again.
        cancelPlayRequest();

        if (serviceResult == PlayProxy.ErrorCode.TOOFAST) {
            LogMgr.logError("PlayControlImpl", "play click too fast");
        } else if (serviceResult != PlayProxy.ErrorCode.NOCOPYRIGHT) {
            tencentAdMgr.onMusicPlay(music);
            return true;
        } else {
            LogMgr.logError("PlayControlImpl", "play no copyright");
        }
        return false;
    }

    @Override
    public int getNowPlayingMusicIndex() {
        return curIndex;
    }

    /**
     * Marks the stop as user-initiated even before init, so network restore and error skipping
     * will not restart playback.
     */
    @Override
    public void pause() {
        userStopped = true;
        if (!isInited) {
            return;
        }

        MainService.getPlayProxy().pause();
    }

    @Override
    public void seekTo(int msec) {
        if (!isInited) {
            return;
        }

        MainService.getPlayProxy().seek(msec);
    }

    @Override
    public void onPreStart(final boolean start) {
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_PreSart(curMusic, start);
            }
        });
    }

    @Override
    public MusicList getNowPlayingMusicList() {
        return curList;
    }

    /**
     * Builds a new order of 0 to size-1 by swapping each slot with a randomly chosen one, so size
     * 3 starts as [0,1,2] and may become [2,0,1]. Size 0 leaves shuffleOrder unchanged.
     */
    void shuffle(int size) {
        if (size == 0) {
            return;
        }
        shuffleOrder = new int[size];
        shuffleIndex = 0;
        for (int i = 0; i < size; ++i) {
            shuffleOrder[i] = i;
        }

        for (int i = 0; i < size; ++i) {
            int to = randomInt(size);
            int t = shuffleOrder[i];
            shuffleOrder[i] = shuffleOrder[to];
            shuffleOrder[to] = t;
        }
    }

    /**
     * While the proxy is in INIT with a track selected, returns the cached musicDuration, which
     * restoreState fills from the saved value. In all other cases it asks the proxy.
     */
    @Override
    public int getDuration() {
        if (!isInited) {
            return 0;
        }
        final PlayProxy.Status s = getStatus();
        if (s != PlayProxy.Status.INIT) {
            return MainService.getPlayProxy().getDuration();
        } else {
            if (this.curMusic != null) {
                return musicDuration;
            }
        }

        return MainService.getPlayProxy().getDuration();
    }

    /**
     * Reports INIT without calling the proxy until the app finishes initializing.
     */
    @Override
    public PlayProxy.Status getStatus() {
        if (!isInited) {
            return PlayProxy.Status.INIT;
        }
        return MainService.getPlayProxy().getStatus();
    }

    @Override
    public void onVolumeChanged(final int volume) {
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_SetVolumn(volume);
            }
        });
    }

    @Override
    public void onMuteChanged(final boolean mute) {
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_SetMute(mute);
            }
        });
    }

    /**
     * A queued or playing ad track takes precedence over curMusic.
     */
    @Override
    public Music getNowPlayingMusic() {
        if (tencentAdMgr.getAdMusic() != null) {
            return tencentAdMgr.getAdMusic();
        }
        return this.curMusic;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    /**
     * Tells the ad manager about a stop that is not an end before stopping the proxy.
     */
    public void stop() {
        if (!isInited) {
            return;
        }
        tencentAdMgr.handlePlayStop(false);
        MainService.getPlayProxy().stop();
    }

    /**
     * Resumes from PAUSE. From INIT or STOP it replays curIndex through playListRange at the
     * stored progress, which after restoreState is the saved position. When already playing or
     * buffering it reports true without acting; any other status gives false.
     */
    @Override
    public boolean continuePlay() {
        userStopped = false;
        PlayManager.getInstance().isPauseFaild = false;
        if (!isInited) {
            return false;
        }
        if (this.curMusic == null) {
            ToastUtil.showDefault("当前无歌曲播放");
            return false;
        }

        boolean isPlay = false;

        if (this.getStatus() == PlayProxy.Status.PAUSE) {
            LogMgr.logError("MusicChargeTask", "继续播放");
            isPlay = MainService.getPlayProxy().resume();
        } else if (this.getStatus() == PlayProxy.Status.INIT || this.getStatus() == PlayProxy.Status.STOP) {
            LogMgr.logError("MusicChargeTask", "从头播放");
            isPlay = playListRange(this.curList, this.curIndex, this.progress);
        } else {
            isPlay = this.getStatus() == PlayProxy.Status.PLAYING || this.getStatus() == PlayProxy.Status.BUFFERING;
        }

        return isPlay;
    }

    /**
     * User skip forward. Mode 3 on a list other than 电台 takes the next shuffled slot. Otherwise
     * curIndex steps by one and the last index wraps to 0 in every mode, so in a 5-track list 4
     * goes to 0. Returns true even when curIndex is -1 and nothing plays.
     */
    @Override
    public boolean playNext() {
        playReverse = false;
        if (!isInited) {
            return false;
        }
        if (this.curList == null || this.curList.size() == 0) {
            ToastUtil.showDefault("当前无歌曲播放");
            return false;
        }

        if (playMode == 3 && !"电台".equals(this.curList.getName())) {
            playRandom();
        } else {
            int curIndex = getNowPlayingMusicIndex();
            if (curIndex > -1 && curIndex < this.curList.size()) {
                if (curIndex == this.curList.size() - 1) {
                    curIndex = 0;
                } else {
                    curIndex++;
                }
                playAt(this.curList, curIndex);
            }
        }
        return true;
    }

    /**
     * User skip back. The 电台 list only moves forward, so it delegates to playNext, which also
     * clears playReverse again. Random mode picks the next shuffled slot. Otherwise index 0 wraps
     * to the last track, so in a 5-track list 0 becomes 4.
     */
    @Override
    public boolean playPre() {
        playReverse = true;
        if (!isInited) {
            return false;
        }
        if (this.curList == null || this.curList.size() == 0) {
            ToastUtil.showDefault("当前无歌曲播放");
            return false;
        }
        if ("电台".equals(this.curList.getName())) {
            playNext();
            return true;
        }
        if (playMode == 3 && !"电台".equals(this.curList.getName())) {
            playRandom();
        } else {
            int curIndex = getNowPlayingMusicIndex();
            if (curIndex > -1 && curIndex < this.curList.size()) {
                if (curIndex == 0) {
                    curIndex = this.curList.size();
                }
                curIndex--;
                playAt(this.curList, curIndex);
            }
        }
        return true;
    }

    /**
     * While the proxy is in INIT with a track selected, returns the stored progress so a restored
     * position shows before playback. In all other cases the proxy position overwrites progress
     * first.
     */
    @Override
    public int getCurrentPos() {
        if (!isInited) {
            return 0;
        }
        if (this.getStatus() != PlayProxy.Status.INIT || this.curMusic == null) {
            progress = MainService.getPlayProxy().getCurrentPos();
        }
        return progress;
    }

    @Override
    public int getBufferingPos() {
        if (!isInited) {
            return 0;
        }
        return MainService.getPlayProxy().getBufferPos();
    }

    public boolean isLoading() {
        if (!isInited) {
            return false;
        }
        return MainService.getPlayProxy().isLoading();
    }

    /**
     * Automatic advance by play mode. The 电台 list moves forward without wrapping and stops at its
     * end. Mode 0 replays the same track unless the error path marked it downloaded. Mode 1 steps
     * in the current direction; at a boundary it selects the track at the other end without
     * playing it, and going forward it also stops the proxy and broadcasts STOP. Mode 2 wraps both
     * ways, and mode 3 takes the next shuffled slot.
     */
    public void next() {
        if (this.curList == null || this.curList.size() == 0) {
            LogMgr.logError("PlayControlImpl", "autoPlayNext current list error");
            return;
        }
        PlayTypeUtils.setPlayNextType(PlayTypeUtils.PlayType.PASSIVE);

        // After two failed skips, failCount stays 2 through the playAt below, so onPlayError keeps
        // counting toward its limit of five.
        int lastFailCount = failCount;//播放时会被重置，结束后恢复
        musicDuration = 0;
        progress = 0;

        if ("电台".equals(this.curList.getName())) {
            int curIndex = getNowPlayingMusicIndex();
            if (curIndex > -1 && curIndex < this.curList.size() - 1) {
                curIndex = curIndex + 1;
                playAt(this.curList, (int) curIndex);
            }
        } else {
            if (playMode == 0) {
                if (!curMusic.downloaded) {
                    musicDuration = 0;
                    progress = 0;
                    playAt(this.curList, curIndex);
                }
            } else if (playMode == 1) {
                int curIndex = getNowPlayingMusicIndex();
                if (playReverse) {
                    if (curIndex > 0 && curIndex < this.curList.size()) {
                        curIndex--;
                        playAt(this.curList, (int) curIndex);
                    } else if (curIndex == 0 && this.curList.size() != 0) {
                        curMusic = this.curList.get(this.curList.size() - 1);
                        updateCurIndex();
                        progress = 0;
                        musicDuration = 0;
                        setAutoNext(true);
                        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

                            @Override
                            public void call() {
                                ob.IPlayControlObserver_ReadyPlay(curMusic);
                            }
                        });
                    }
                } else {
                    if (curIndex > -1 && curIndex < this.curList.size() - 1) {
                        curIndex = curIndex + 1;
                        playAt(this.curList, (int) curIndex);
                    } else if (curIndex == this.curList.size() - 1 && this.curList.size() != 0) {
                        // 顺序播放到列表末尾，回到第一首并停止
                        curMusic = this.curList.get(0);
                        updateCurIndex();
                        progress = 0;
                        musicDuration = 0;
                        setAutoNext(true);
                        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

                            @Override
                            public void call() {
                                ob.IPlayControlObserver_ReadyPlay(curMusic);
                            }
                        });
                        stop();
                        KwCarPlay.sendPlayerStatusBroadcast(App.getInstance(), PlayProxy.Status.STOP.ordinal(), curMusic);
                    }
                }
            } else if (playMode == 2) {

                int curIndex = getNowPlayingMusicIndex();
                if (playReverse) {
                    if (curIndex > -1 && curIndex < this.curList.size()) {
                        if (curIndex == 0) {
                            curIndex = this.curList.size();
                        }
                        curIndex--;
                        playAt(this.curList, (int) curIndex);
                    }
                } else {
                    if (curIndex > -1 && curIndex < this.curList.size()) {
                        if (curIndex == this.curList.size() - 1) {
                            curIndex = 0;
                        } else {
                            curIndex++;
                        }
                        playAt(this.curList, (int) curIndex);
                    }
                }
            } else if (playMode == 3) {
                playRandom();
            }
        }

        failCount = lastFailCount;
    }

    /**
     * Shaking skips only while playing, through the same path as a user skip.
     */
    @Override
    public void onShake(int count) {
        LogMgr.logDebug("PlayControlImpl", "shake ");
        if (this.getStatus() == PlayProxy.Status.PLAYING) {
            playNext();
        }
    }

    /**
     * Stops playback, clears the list, track and index, and tells listeners the current list
     * changed. It is called when the playing list is deleted, emptied, or needs a login state that
     * changed.
     */
    public void previous() {
        stop();

        curList = null;
        curMusic = null;
        curIndex = -1;

        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_ChangeCurList();
            }
        });
    }


    /**
     * Reads curMusic from curIndex, or clears both when no list is set or the index is outside it.
     */
    void restoreCurMusic() {
        LogMgr.logError("tester01", "curPlayList size: " + (curList == null ? 0 : curList.size()));
        if (curList != null && curIndex < curList.size() && curIndex > -1) {
            curMusic = curList.get(curIndex);
        } else {
            curMusic = null;
            curIndex = -1;
        }
    }

    /**
     * Opposite of restoreCurMusic: finds curMusic in the list and clears it when it is no longer
     * there.
     */
    void updateCurIndex() {
        if (curList != null) {
            curIndex = curList.indexOfMusic(curMusic);
            if (curIndex == -1) {
                curMusic = null;
            }
        } else {
            curMusic = null;
            curIndex = -1;
        }
    }

    /**
     * The pending prefetch may have been picked from this order, so it is cancelled together with
     * the order.
     */
    void clearShuffle() {
        if (shuffleOrder != null) {
            cancelPlayRequest();
        }
        shuffleOrder = null;
    }


    /**
     * Asks the proxy to prefetch the track expected next. Mode 3 uses the current shuffle slot,
     * which playRandom has already advanced past the playing track. Mode 2 uses the wrapped next
     * index. Mode 1, or the 电台 list, uses the plain next index without wrapping. Mode 0 on any
     * other list prefetches nothing, and tracks with musicId 0 are skipped.
     */
    void prefetchNext() {
        Music music = null;
        if (playMode != 1 && (this.curList == null || !"电台".equals(this.curList.getName()))) {
            if (playMode == 3) {
                if (shuffleOrder != null && shuffleIndex < shuffleOrder.length && shuffleOrder[shuffleIndex] < this.curList.size()) {
                    music = this.curList.get(shuffleOrder[shuffleIndex]);
                }
            } else if (playMode == 2) {
                int curIndex = getNowPlayingMusicIndex();
                if (curIndex > -1 && curIndex < this.curList.size()) {
                    if (curIndex == this.curList.size() - 1) {
                        curIndex = 0;
                    } else {
                        curIndex++;
                    }
                    music = this.curList.get(curIndex);
                }
            }
        } else {
            int curIndex = this.getNowPlayingMusicIndex();
            // In a 4-track list, index 3 has no successor here, while index 1 prefetches index 2.
            if (curIndex > -1 && curIndex < this.curList.size() - 1) {
                if (this.curList.size() > 1) {
                    music = this.curList.get(curIndex + 1);
                }
            }
        }
        if (music != null && music.musicId != 0) {
            MainService.getPlayProxy().prefetch(music);
            LogMgr.logDebug("PlayControlImpl", "prefetch music :" + music.name);
        }
    }

    void cancelPlayRequest() {
        MainService.getPlayProxy().cancelPrefetch();
    }

    /**
     * Plays the track at the current shuffle slot and moves to the next slot. The order is rebuilt
     * when none exists or every slot has been used, so each track plays once per round unless the
     * order is cleared.
     */
    void playRandom() {
        if (this.curList == null || this.curList.size() == 0) {
            LogMgr.logDebug("PlayControlImpl", "randPlayCurList,curlist == 0");
        }

        if (shuffleOrder == null || shuffleIndex >= shuffleOrder.length) {
            shuffle(curList.size());
        }
        if (shuffleOrder != null && shuffleIndex < shuffleOrder.length && shuffleOrder[shuffleIndex] >= 0) {
            playAt(this.curList, shuffleOrder[shuffleIndex]);
            ++shuffleIndex;
        }
    }

    /**
     * Rebuilds the play mode, list, track, quality, duration and progress that setAutoNext saved,
     * and announces the track as ready without playing it. isLoaded is set on every exit so saving
     * can resume. The STOP broadcast and auto-play check run only when no list name was saved or
     * both the list and the track were found.
     */
    void restoreState() {
        playMode = (int) ConfMgr.getLongValue("PlayControl", "PlayMode_v2", 2L);
        String listName = ConfMgr.getStringValue("PlayControl", "CurListName", "");
        LogMgr.logInfo("升级", "curlist:" + listName);
        KwCarPlay.sendPlayerModeBroadcast(App.getInstance(), playMode);
        if (!TextUtils.isEmpty(listName)) {
            curList = ModMgr.getListMgr().getList(listName);
            KwCarPlay.setNowPlayingListLoadComplete(true);
            if (curList == null) {
                LogMgr.logInfo("升级", "播放列表为空");
                isLoaded = true;
                return;
            }
            curIndex = (int) ConfMgr.getLongValue("PlayControl", "CurMusicPos", -1L);
            restoreCurMusic();

            if (curMusic == null) {
                LogMgr.logInfo("升级", "当前播放歌曲为空");
                isLoaded = true;
                return;
            }

            // The saved quality replaces the track's own, falling back to the configured quality
            // when none was saved.
            curMusic.type = ConfMgr.getIntValue("PlayControl", "CurMusicQuality", QualityUtils.getConfigQuality());
            musicDuration = (int) ConfMgr.getLongValue("PlayControl", "CurDuration", (long) musicDuration);
            progress = (int) ConfMgr.getLongValue("PlayControl", "CurProgress", (long) progress);

            MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

                @Override
                public void call() {
                    ob.IPlayControlObserver_ReadyPlay(curMusic);
                }
            });

        } else {
            LogMgr.logInfo("升级", "获取列表为空");
        }
        isLoaded = true;
        KwCarPlay.sendPlayerStatusBroadcast(App.getInstance(), PlayProxy.Status.STOP.ordinal(), curMusic);
        autoPlayRetry = 0;
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                autoPlayIfNeeded();
            }
        });

    }

    void onForeground() {
    }

    /**
     * Proxy pause callback: the ad manager is paused alongside before listeners are told.
     */
    @Override
    public void pausePlay() {
        tencentAdMgr.pause();
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {

            @Override
            public void call() {
                ob.IPlayControlObserver_Pause();
            }
        });
    }

    /**
     * Proxy resume callback: the ad manager is resumed alongside before listeners are told.
     */
    @Override
    public void onContinuePlay() {
        tencentAdMgr.resume();
        MessageManager.getInstance().send(MessageID.OBSERVER_PLAYCONTROL, new MessageManager.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                ob.IPlayControlObserver_Continue();
            }
        });
    }
}
