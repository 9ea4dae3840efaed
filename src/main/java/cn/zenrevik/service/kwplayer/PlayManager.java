package cn.zenrevik.service.kwplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.SDCardUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;
import cn.zenrevik.mod.audioeffect.AudioEffectParam;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.mod.vipnew.VipEncryptUtil;
import cn.zenrevik.service.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.IjkPlayerPlayCtrl;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.downloader.DownCacheMgr;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

public final class PlayManager
{
    /**
     * Matches the length of sound3DParam and the seven characters set3DSoundParam expects.
     */
    public static final int CHANNEL_COUNT = 7;
    private static final String TAG = "PlayManager";
    /**
     * Created eagerly and returned by getInstance; init must be called on it before focus or
     * volume methods because audioMgr is assigned only there.
     */
    private static PlayManager instance = new PlayManager();
    private AudioManager audioMgr;
    /**
     * Null until useIjkPlayCtrl runs and again after release; while it is null the getters return
     * neutral defaults such as 0, INIT or null, and control calls do nothing.
     */
    private IPlayCtrl curentPlayCtrl;
    PlayDelegate delegate;
    private AudioEffectParam effectParam;
    /**
     * Starts true and becomes false only once a focus request is granted or a gain callback
     * arrives.
     */
    boolean isLostAudioFoucus;
    /**
     * Set when pause is asked while the controller is still in INIT, so the pause could not be
     * forwarded.
     */
    public boolean isPauseFaild;
    private IjkPlayerPlayCtrl ijkPlayerPlayCtrl;
    private int lastDstVolume;
    private int lastEffectType;
    /**
     * Set by lowerVolume; the focus-gain handler checks it to decide whether to call resumeVolume.
     */
    boolean lowerVolumeByFocusChange;
    private int maxVolume;
    private KwOnAudioFocusChangeListener onAudioFocusChangeListener;
    private DownloadDelegate prefetchDelegate;
    /**
     * Download task id of the running prefetch, -1 when none is running.
     */
    int prefetchID;
    /**
     * musicId the prefetch was started for; play compares it with the new track to decide whether
     * to discard the prefetch file.
     */
    private long prefetchRid;
    String prefetchFile;
    private boolean[] sound3DParam;
    private ThreadMessageHandler threadHandler;
    /**
     * Stream volume saved when muting and restored when unmuting; setVolume also writes it.
     */
    private int volumeBeforeMute;
    /**
     * These two flags record why playback was paused, so a later focus gain resumes only a pause
     * of the matching cause.
     */
    private boolean pauseByFocusChange;
    private boolean pauseByPhoneCall;

    private PlayManager()
    {
        this.effectParam = new AudioEffectParam();
        this.sound3DParam = new boolean[7];
        this.isLostAudioFoucus = true;
        this.isPauseFaild = false;
        this.pauseByFocusChange = false;
        this.pauseByPhoneCall = false;
        this.lowerVolumeByFocusChange = false;
        this.prefetchID = -1;
        this.prefetchRid = -1L;
        // Prefetch download callbacks: they keep prefetchFile pointed at the cache path and clear
        // prefetchID once the task ends.
        this.prefetchDelegate = new DownloadDelegate()
        {
            @Override
            public void DownloadDelegate_Finish(final int taskId, final DownloadDelegate.ErrorCode errorCode, final String s, final Music music)
            {
                if (errorCode == DownloadDelegate.ErrorCode.SUCCESS && DownCacheMgr.isCacheFile(s))
                {
                    PlayManager.this.prefetchFile = s;
                }
                // Cleared on every outcome, success or not, so canclePrefetch will not try to
                // remove a task that has already ended.
                PlayManager.this.prefetchID = -1;
            }

            @Override
            public void DownloadDelegate_Progress(final int taskId, final int total, final int current, final float speed)
            {
            }

            @Override
            public void DownloadDelegate_Start(final int taskId, final String prefetchFile, final String s, final int total, final int current, final int bitrate, final DataSrc dataSrc)
            {
                // The path is recorded at start, not only on success, so deletePrefetchFile can
                // find the cache file even when the task does not finish successfully.
                if (DownCacheMgr.isCacheFile(prefetchFile))
                {
                    PlayManager.this.prefetchFile = prefetchFile;
                }
            }
        };
        // setBassVolume compares each new effect type against this starting value of 0.
        this.lastEffectType = 0;
        this.lastDstVolume = 80;
    }

    @TargetApi(8)
    private void abandonAudioFocus()
    {
        // Only abandons when a listener was registered; clearing it makes the next
        // requestAudioFocus build a fresh one.
        if (this.onAudioFocusChangeListener != null)
        {
            this.audioMgr.abandonAudioFocus(this.onAudioFocusChangeListener);
            this.onAudioFocusChangeListener = null;
        }
    }

    private boolean canPlayByUser(final long rid, final int payFlag)
    {
        // Short-circuits, so the offline entitlement check runs only when no network is available.
        return NetworkStateUtil.isAvaliable() || VipEncryptUtil.canPlayOffline(rid, payFlag);
    }

    private void deletePrefetchFile()
    {
        // All three prefetch fields are reset even when no file exists, leaving no prefetch
        // recorded.
        if (KwFileUtils.isExist(this.prefetchFile))
        {
            DownCacheMgr.deleteCacheFile(this.prefetchFile);
        }
        this.prefetchID = -1;
        this.prefetchRid = -1L;
        this.prefetchFile = null;
    }

    private PlayDelegate.ErrorCode downErr2playErr(final DownloadDelegate.ErrorCode errorCode)
    {
        // Example: NET_ERROR maps to NETWORK_ERROR_DOWNERR; OTHERS and any code without its own
        // case yield OTHERDOWNERR.
        switch (errorCode)
        {
            default:
                return PlayDelegate.ErrorCode.OTHERDOWNERR;
            case SUCCESS:
                return PlayDelegate.ErrorCode.SUCCESS;
            case IO_ERROR:
                return PlayDelegate.ErrorCode.IO_ERROR;
            case NET_ERROR:
                return PlayDelegate.ErrorCode.NETWORK_ERROR_DOWNERR;
            case NO_NET:
                return PlayDelegate.ErrorCode.NO_NETWORK;
            case ANTISTEALING_FAILED:
                return PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING;
            case NOSPACE:
                return PlayDelegate.ErrorCode.NO_SPACE;
            case NO_SDCARD:
                return PlayDelegate.ErrorCode.NO_SDCARD;
            case ONLYWIFI:
                return PlayDelegate.ErrorCode.ONLYWIFI;
            case OTHERS:
                return PlayDelegate.ErrorCode.OTHERDOWNERR;
        }
    }

    public static PlayManager getInstance()
    {
        return PlayManager.instance;
    }

    private boolean isPlayOrBuffering()
    {
        if (this.playCtrl() == null)
        {
            return false;
        }
        // BUFFERING counts as playing, so ducking and restoring the volume also apply while a
        // stream is still loading.
        return this.playCtrl().getStatus() == PlayProxy.Status.PLAYING || this.playCtrl().getStatus() == PlayProxy.Status.BUFFERING;
    }

    private void lowerVolume()
    {
        // The flag is set only when something is playing; the 30.0f volume is applied on the
        // controller rather than the system stream, and any exception from it is ignored.
        if (this.isPlayOrBuffering())
        {
            this.lowerVolumeByFocusChange = true;
            try
            {
                this.curentPlayCtrl.setVolume(30.0f, 30.0f);
            }
            catch (Exception ex)
            {
            }
        }
    }

    private void notifyPreStart(final boolean isLocal)
    {
        if (this.delegate != null)
        {
            MessageManager.getInstance().postNow(new MessageManager.Runner()
            {
                @Override
                public void call()
                {
                    // The delegate receives the inverse flag: onPreStart(true) means the track is
                    // not played from a local file.
                    PlayManager.this.delegate.onPreStart(!isLocal);
                }
            });
        }
    }

    private IPlayCtrl playCtrl()
    {
        return this.curentPlayCtrl;
    }

    private void playLocal(final Music music, final boolean startPaused, final int startPos)
    {
        // The local attempt reports onPreStart(false). On failure, a track with a positive musicId
        // is retried through playNet, which reports onPreStart again, while a track without one
        // reports the controller's error.
        this.useIjkPlayCtrl();
        this.notifyPreStart(true);
        final PlayDelegate.ErrorCode play = this.playCtrl().play(music, startPaused, startPos);
        if (play != PlayDelegate.ErrorCode.SUCCESS)
        {
            if (music.musicId > 0L)
            {
                this.playNet(music, startPaused, startPos);
            }
            else
            {
                this.notifyError(play);
            }
        }
    }

    private void playNet(final Music music, final boolean startPaused, final int startPos)
    {
        this.useIjkPlayCtrl();
        // onPreStart gets true only when the download proxy holds no local file for the track at
        // Q_AUTO quality.
        this.notifyPreStart(MainService.getDownloadProxy().hasLocalFile(music, DownloadProxy.Quality.Q_AUTO));
        final PlayDelegate.ErrorCode play = this.playCtrl().play(music, startPaused, startPos);
        if (play != PlayDelegate.ErrorCode.SUCCESS)
        {
            this.notifyError(play);
        }
    }

    final void resumeVolume()
    {
        // The flag is cleared even when nothing is playing, so the gain handler will not restore
        // again; 100.0f is applied only while playing or buffering.
        this.lowerVolumeByFocusChange = false;
        if (this.isPlayOrBuffering())
        {
            try
            {
                this.curentPlayCtrl.setVolume(100.0f, 100.0f);
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * Keeps the audioeffect/bassreset setting in step with effect changes. Example: with
     * lastEffectType 0 and bassreset true, switching to 2 writes false, a later switch from 2 to 5
     * writes true, and repeating the same type returns at once. Switching from 0 to 2 while
     * bassreset is already false writes nothing.
     */
    private void setBassVolume(final int effectType)
    {
        if (this.lastEffectType == effectType)
        {
            return;
        }
        final boolean b = ConfMgr.getBooleanValue("audioeffect", "bassreset", true);
        if (effectType == 2 && b)
        {
            ConfMgr.setBooleanValue("audioeffect", "bassreset", false, false);
        }
        else if (this.lastEffectType == 2)
        {
            ConfMgr.setBooleanValue("audioeffect", "bassreset", true, false);
        }
        this.lastEffectType = effectType;
    }

    private void useIjkPlayCtrl()
    {
        // One controller is built lazily and reused; the thread handler and the current delegate
        // reach it only at creation, so a later setDelegate changes this manager's field but not
        // the controller's. After release, the next call builds a new one.
        if (this.ijkPlayerPlayCtrl == null)
        {
            this.ijkPlayerPlayCtrl = new IjkPlayerPlayCtrl();
            this.ijkPlayerPlayCtrl.setThreadHandler(this.threadHandler);
            this.ijkPlayerPlayCtrl.setDelegate(this.delegate);
        }
        this.curentPlayCtrl = this.ijkPlayerPlayCtrl;
    }

    public void canclePrefetch()
    {
        // Removes the download task only while one is running; prefetchFile is kept, so a finished
        // prefetch file stays until deletePrefetchFile runs.
        if (this.prefetchID > -1)
        {
            MainService.getDownloadProxy().removeTask(this.prefetchID, false);
            this.prefetchID = -1;
        }
        this.prefetchRid = -1L;
    }

    public int getBufferPos()
    {
        if (this.playCtrl() == null)
        {
            return 0;
        }
        return this.playCtrl().getBufferPos();
    }

    public int getCurrentPos()
    {
        if (this.playCtrl() == null)
        {
            return 0;
        }
        return this.playCtrl().getCurrentPos();
    }

    public int getDuration()
    {
        if (this.playCtrl() == null)
        {
            return 0;
        }
        return this.playCtrl().getDuration();
    }

    public int getMaxVolume()
    {
        return this.maxVolume;
    }

    public PlayProxy.PlayLogInfo getPlayLogInfo()
    {
        final PlayProxy.PlayLogInfo playLogInfo = new PlayProxy.PlayLogInfo();
        // Returns null both when there is no controller and when the controller reports it has
        // nothing to fill in.
        if (this.playCtrl() == null || !this.playCtrl().getPlayLogInfo(playLogInfo))
        {
            return null;
        }
        return playLogInfo;
    }

    public int getPreparingPercent()
    {
        if (this.playCtrl() == null)
        {
            return 0;
        }
        return this.playCtrl().getPreparingPercent();
    }

    public PlayProxy.Status getStatus()
    {
        if (this.playCtrl() == null)
        {
            return PlayProxy.Status.INIT;
        }
        return this.playCtrl().getStatus();
    }

    public int getVolume()
    {
        // Reads the stream volume from the system each time, so changes made outside this class
        // are reflected.
        return this.audioMgr.getStreamVolume(3);
    }

    public void init(final ThreadMessageHandler threadHandler)
    {
        this.threadHandler = threadHandler;
        this.audioMgr = (AudioManager)App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Cached once here; setVolume rejects values above it.
        this.maxVolume = this.audioMgr.getStreamMaxVolume(3);
        // Focus is requested at startup, before any track plays.
        this.requestAudioFocus();
        final TelephonyManager telephonyManager = (TelephonyManager)App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            // Phone-state events go to KwPhoneStateListener; an exception from registering is
            // swallowed and init still completes.
            telephonyManager.listen(new KwPhoneStateListener(this), 32);
        }
        catch (Exception ex)
        {
        }
    }

    public boolean isLostAudioFoucus()
    {
        return this.isLostAudioFoucus;
    }

    public boolean isMute()
    {
        return this.audioMgr.getStreamVolume(3) == 0;
    }

    protected void notifyError(final PlayDelegate.ErrorCode error)
    {
        // The delegate is checked for null when the runner executes rather than when posting, and
        // the error is always reported with true as the second argument.
        MessageManager.getInstance().postNow(new MessageManager.Runner()
        {
            @Override
            public void call()
            {
                if (PlayManager.this.delegate != null)
                {
                    PlayManager.this.delegate.onPlayError(error, true);
                }
            }
        });
    }

    final void onGainAudioFocus(final boolean byPhoneCall)
    {
        Log.e("kwTest", "onGainAudioFocus pauseByFocusChange = " + this.pauseByFocusChange + ",pauseByPhoneCall = " + this.pauseByPhoneCall);
        if (this.playCtrl() == null)
        {
            return;
        }
        // A phone-call gain resumes only a phone-call pause, and any other gain only a focus
        // pause. Example: after a call paused playback, a normal focus gain leaves it paused.
        if ((this.pauseByFocusChange && !byPhoneCall) || (byPhoneCall && this.pauseByPhoneCall))
        {
            // Nothing resumes while KwCarPlay.isReceiverPause() is true; a successful resume
            // clears both pause flags, so the same pause is not resumed twice.
            if (!KwCarPlay.isReceiverPause() && this.resume())
            {
                this.setNoRecoverPause();
            }
        }
    }

    public void onLostAudioFocus(final boolean byPhoneCall)
    {
        if (this.playCtrl() == null)
        {
            return;
        }
        final PlayProxy.Status status = this.playCtrl().getStatus();
        // INIT is included so a track still starting is also covered, though pause then only
        // records isPauseFaild. The cause flag is set after pausing, so the next gain knows to
        // resume.
        if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING || status == PlayProxy.Status.INIT)
        {
            this.pause();
            KwCarPlay.resetReceiverPause();
            if (byPhoneCall)
            {
                this.pauseByPhoneCall = true;
                return;
            }
            this.pauseByFocusChange = true;
        }
    }

    public void pause()
    {
        if (this.playCtrl() == null)
        {
            return;
        }
        // A controller still in INIT cannot be paused, so the failure is only recorded.
        if (this.playCtrl().getStatus() == PlayProxy.Status.INIT)
        {
            this.isPauseFaild = true;
            return;
        }
        // A controller that is already paused or stopped is left alone.
        if (this.playCtrl().getStatus() == PlayProxy.Status.PLAYING || this.playCtrl().getStatus() == PlayProxy.Status.BUFFERING)
        {
            this.playCtrl().pause();
        }
    }

    public void play(final Music music, final boolean startPaused, final int startPos)
    {
        // The previous track is stopped before any check, so even a rejected request ends current
        // playback.
        if (this.playCtrl() != null)
        {
            this.playCtrl().stop(false);
        }
        Log.e("kwTest", "play() before jude the audio Focus");
        // When focus is refused, an observer is registered that, once notified with true, requests
        // focus again, unregisters itself and resumes the controller; the user sees a toast.
        if (!this.requestAudioFocus())
        {
            Log.e("kwTest", "play() after request audio focus failed");
            MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, new PlayObserver() {
                public void IObserver_PlayControl_AudioFocus(boolean isLostAudioFoucus)
                {
                    if (isLostAudioFoucus)
                    {
                        PlayManager.this.requestAudioFocus();
                        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, this);
                        PlayManager.this.playCtrl().resume();
                    }
                }
            });
            ToastUtil.showDefault("音源被占用，请稍后重试");
            return;
        }
        if (!SDCardUtils.isAvaliable())
        {
            this.notifyError(PlayDelegate.ErrorCode.NO_SDCARD);
            return;
        }
        if (music.isPlayable())
        {
            this.notifyError(PlayDelegate.ErrorCode.NO_COPY_RIGHT);
            return;
        }
        try
        {
            // An exception from the entitlement check is swallowed and playback goes on as if
            // allowed.
            if (!this.canPlayByUser(music.musicId, music.payFlag))
            {
                this.notifyError(PlayDelegate.ErrorCode.NOT_VIP_USER);
                return;
            }
        }
        catch (Exception ex)
        {
        }
        // Forced-online tracks and tracks whose file is missing stream from the network when they
        // have a positive musicId, otherwise FILENOTEXIST is reported; tracks with an existing
        // file play locally.
        if (music.forceOnline || !KwFileUtils.isExist(music.filePath))
        {
            if (music.musicId > 0L)
            {
                this.playNet(music, startPaused, startPos);
            }
            else
            {
                this.notifyError(PlayDelegate.ErrorCode.FILENOTEXIST);
            }
        }
        else
        {
            this.playLocal(music, startPaused, startPos);
        }
        // A prefetch kept for another track is discarded, while one for this same track is kept;
        // the early returns above skip this step.
        if (this.prefetchRid != -1L && music.musicId != this.prefetchRid)
        {
            this.deletePrefetchFile();
        }
    }

    public void playTencentAudioAd(final Music music, final int startPos)
    {
        if (this.playCtrl() != null)
        {
            this.playCtrl().stop(false);
        }
        this.requestAudioFocus();
        this.useIjkPlayCtrl();
        this.notifyPreStart(false);
        final PlayDelegate.ErrorCode playTencentAudioAd = this.playCtrl().playTencentAudioAd(music, startPos);
        if (playTencentAudioAd != PlayDelegate.ErrorCode.SUCCESS)
        {
            this.notifyError(playTencentAudioAd);
        }
    }

    public void prefetch(final Music music)
    {
        // Skipped when the track already has a local file, when
        // NetworkStateUtil.isOnlyWifiConnect() is true, or when the track has no positive musicId.
        if (KwFileUtils.isExist(music.filePath))
        {
            return;
        }
        if (NetworkStateUtil.isOnlyWifiConnect())
        {
            return;
        }
        if (music.musicId <= 0L)
        {
            return;
        }
        LogMgr.logWarn("PlayManager", "prefetch:" + music.name);
        this.prefetchRid = music.musicId;
        // The stored quality setting is used as an ordinal into DownloadProxy.Quality.values();
        // start and finish come back through prefetchDelegate on the thread handler's Handler.
        this.prefetchID = MainService.getDownloadProxy().startDownload(music, DownloadProxy.DownType.PREFETCH, DownloadProxy.Quality.values()[(int)ConfMgr.getLongValue("", "music_quality_when_play", (long)SettingsDefualtValueUtls.getListenSetting())], this.prefetchDelegate, this.threadHandler.getHandler());
    }

    public void release()
    {
        // Focus is given up first while audioMgr is still set, since abandonAudioFocus uses it;
        // afterwards focus and volume methods need init again.
        this.abandonAudioFocus();
        this.setDelegate(null);
        this.ijkPlayerPlayCtrl = null;
        this.curentPlayCtrl = null;
        this.audioMgr = null;
    }

    @TargetApi(8)
    public boolean requestAudioFocus()
    {
        Log.e("kwTest", "requestAudioFocus");
        try
        {
            // The listener is created once and reused, so repeated requests and abandonAudioFocus
            // refer to the same object.
            if (this.onAudioFocusChangeListener == null)
            {
                this.onAudioFocusChangeListener = new KwOnAudioFocusChangeListener(this);
            }
            // a transient focus request is tried first, then the music stream focus is taken
            if (this.audioMgr.requestAudioFocus(this.onAudioFocusChangeListener, 4, 1) != 1)
            {
                this.audioMgr.requestAudioFocus(this.onAudioFocusChangeListener, 4, 1);
            }
            final int requestAudioFocus = this.audioMgr.requestAudioFocus(this.onAudioFocusChangeListener, 3, 1);
            Log.e("kwTest", "show me the audio focus = " + requestAudioFocus);
            // Only a granted music-stream request clears the pause causes, marks focus as held and
            // broadcasts the value 2 to clients.
            if (1 == requestAudioFocus)
            {
                this.setNoRecoverPause();
                this.isLostAudioFoucus = false;
                KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, false);
            }

            return true;
        }
        catch (final Throwable t)
        {
            return true;
        }
    }

    public boolean resume()
    {
        Log.e("kwTest", "resume playStatus = " + getStatus());
        if (this.playCtrl() == null)
        {
            return false;
        }
        // Only a paused track can be resumed; any other state returns false without touching
        // focus.
        if (this.playCtrl().getStatus() != PlayProxy.Status.PAUSE)
        {
            return false;
        }
        // Focus is requested again before resuming, so resume works after a focus loss without a
        // separate request.
        if (this.requestAudioFocus())
        {
            this.playCtrl().resume();
            return true;
        }
        ToastUtil.showDefault("音源被占用，请稍后重试");
        return false;
    }

    /**
     * Without a ctrl (nothing played yet), the play-control module starts its track at pos.
     */
    public void seek(final int pos)
    {
        if (this.playCtrl() != null)
        {
            this.playCtrl().seek(pos);
        }
        else
        {
            ModMgr.getPlayControl().jumpTo(pos);
        }
    }

    public void set3DSoundChannel(final int channel, final boolean enable)
    {
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.set3DSoundChannel(channel, enable);
        }
    }

    public void set3DSoundEnable(final boolean enable)
    {
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.set3DSoundEnable(enable);
        }
    }

    public void set3DSoundParam(final String s)
    {
        // An empty string, or one not exactly seven characters long, clears every channel.
        // Example: "1010011" enables channels 0, 2, 5 and 6, while "101" disables all seven; any
        // character other than '1' counts as off.
        if (TextUtils.isEmpty(s) || s.length() != 7)
        {
            for (int i = 0; i < 7; ++i)
            {
                this.sound3DParam[i] = false;
            }
        }
        else
        {
            for (int j = 0; j < 7; ++j)
            {
                this.sound3DParam[j] = ('1' == s.charAt(j));
            }
        }
    }

    public void setAudioEffect(final int effectType)
    {
        // Bass bookkeeping is updated before the effect type is applied.
        this.setBassVolume(effectType);
        this.setEffectType(effectType);
    }

    public void setBassStrength(final short strength)
    {
        // The value is recorded in effectParam and forwarded only when a controller exists.
        this.effectParam.bassStrength = strength;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setBassStrength(strength);
        }
    }

    public void setCarEffect(final int effectType, final CarEffxParams carEffxParams)
    {
        this.setBassVolume(effectType);
        this.setCarEffectType(effectType, carEffxParams);
    }

    public void setCarEffectType(final int effectType, final CarEffxParams carEffxParams)
    {
        this.effectParam.effectType = effectType;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setCarEffectType(effectType, carEffxParams);
        }
    }

    public void setDelegate(final PlayDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void setEffectType(final int effectType)
    {
        this.effectParam.effectType = effectType;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setEffectType(effectType);
        }
    }

    public void setEqulizer(final EqualizerItem equalizer)
    {
        this.effectParam.equalizer = equalizer;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setEqualizer(equalizer);
        }
    }

    public void setMute(final boolean enable)
    {
        // Acts only when the request differs from the current state, and only then posts
        // onMuteChanged. Muting saves the current stream volume and sets 0; unmuting clears the
        // stream mute and restores the saved volume.
        final boolean mute = this.isMute();
        if (enable != mute)
        {
            if (enable)
            {
                this.volumeBeforeMute = this.audioMgr.getStreamVolume(3);
                this.audioMgr.setStreamVolume(3, 0, 0);
            }
            else
            {
                this.audioMgr.setStreamMute(3, false);
                this.audioMgr.setStreamVolume(3, this.volumeBeforeMute, 0);
            }
            MessageManager.getInstance().postNow(new MessageManager.Runner()
            {
                @Override
                public void call()
                {
                    if (PlayManager.this.delegate != null)
                    {
                        PlayManager.this.delegate.onMuteChanged(enable);
                    }
                }
            });
        }
    }

    public void setNoRecoverPause()
    {
        this.pauseByFocusChange = false;
        this.pauseByPhoneCall = false;
    }

    /**
     * Unlike the other strength setters, this value is not recorded in effectParam.
     */
    public void setStrength(final short strength)
    {
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setStrength(strength);
        }
    }

    public void setVirtualizerStrength(final short strength)
    {
        this.effectParam.virtualizerStrength = strength;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setVirtualizerStrength(strength);
        }
    }

    public void setVoiceBalance(final int left, final int right)
    {
        this.effectParam.balanceLeft = left;
        this.effectParam.balanceRight = right;
        if (this.ijkPlayerPlayCtrl != null)
        {
            this.ijkPlayerPlayCtrl.setVoiceBalance(left, right);
        }
    }

    public void setVolume(final int volumeBeforeMute)
    {
        // Values outside 0..maxVolume, and the current volume itself, are ignored.
        if (volumeBeforeMute < 0 || volumeBeforeMute > this.maxVolume)
        {
            return;
        }
        if (volumeBeforeMute == this.getVolume())
        {
            return;
        }
        final boolean mute = this.isMute();
        // Saved before setMute, so an unmute restores the new value. Example, muted stream and a
        // request for 5: volumeBeforeMute becomes 5, and since 5 > 0 equals the mute state,
        // setMute(false) restores 5. Example, stream at 8 and a request for 0: 0 > 0 is false, as
        // is mute, so setMute(true) saves 8 and sets 0.
        this.volumeBeforeMute = volumeBeforeMute;
        if (volumeBeforeMute > 0 == mute)
        {
            this.setMute(!mute);
        }
        this.audioMgr.setStreamVolume(3, volumeBeforeMute, 4);
        MessageManager.getInstance().postNow(new MessageManager.Runner()
        {
            @Override
            public void call()
            {
                if (PlayManager.this.delegate != null)
                {
                    PlayManager.this.delegate.onVolumeChanged(volumeBeforeMute);
                }
            }
        });
    }

    public void stop()
    {
        if (this.playCtrl() != null)
        {
            // Passes true, unlike the false used when stopping before a new track.
            this.playCtrl().stop(true);
        }
    }

    public void updateVolume()
    {
        // Mute state and volume are both read when the runner executes, not when it is posted.
        MessageManager.getInstance().postNow(new MessageManager.Runner()
        {
            @Override
            public void call()
            {
                if (PlayManager.this.delegate != null)
                {
                    PlayManager.this.delegate.onMuteChanged(PlayManager.this.isMute());
                    PlayManager.this.delegate.onVolumeChanged(PlayManager.this.getVolume());
                }
            }
        });
    }

    @SuppressLint({ "NewApi" })
    static class KwOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
    {
        final PlayManager playManager;

        KwOnAudioFocusChangeListener(final PlayManager playManager) {
            this.playManager = playManager;
        }

        @Override
        public void onAudioFocusChange(final int focusChange) {
            Log.e("kwTest", Thread.currentThread() + "focusChange==" + focusChange);
            String s;
            switch (focusChange) {
                // A duck request neither pauses nor lowers the volume here.
                case -3: {
                    Log.e("kwTest", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    return;
                }
                case 0: {
                    Log.e("kwTest", "AudioManager.AUDIOFOCUS_REQUEST_FAILED");
                }
                // falls through: a failed request is handled like a transient loss
                case -2:
                    s = "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT";
                    break;
                case -1:
                    s = "AudioManager.AUDIOFOCUS_LOSS";
                    break;
                case 1: {
                    Log.e("kwTest", "AudioManager.AUDIOFOCUS_GAIN");
                }
                case 2: {
                    Log.e("kwTest", "AudioManager.AUDIOFOCUS_GAIN_TRANSIENT");
                }
                // all gain variants fall through to the same handling
                case 3: {
                    Log.e("kwTest", "AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK：" + (this.playManager.lowerVolumeByFocusChange ? "lowerVolumeByFocusChange " : " "));
                    // Gain handling: broadcast 2, restore the volume if it was lowered, try to
                    // resume a focus pause, then mark focus as held.
                    KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, false);
                    if (this.playManager.lowerVolumeByFocusChange) {
                        this.playManager.resumeVolume();
                    }
                    Log.e("kwTest", "AUDIOFOCUS_GAIN is ok");
                    this.playManager.onGainAudioFocus(false);
                    this.playManager.isLostAudioFoucus = false;
                    return;
                }
                // Unknown values are only logged and change no state.
                default: {
                    Log.e("kwTest", "其他：" + focusChange);
                    return;
                }
            }
            Log.e("kwTest", s);
            // Loss path: broadcasts 1, pauses through onLostAudioFocus as a loss not caused by a
            // phone call, then marks focus as lost.
            KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, false);
            this.playManager.onLostAudioFocus(false);
            this.playManager.isLostAudioFoucus = true;
        }
    }
}
