/*
 * Plays one track at a time through a fresh MediaPlayer per open, keeping status, duration,
 * position and buffer percent in fields that the getters return. play tries the local file first;
 * otherwise it fetches a stream URL on a network thread and posts the answer back to the play
 * thread, where the request counter drops answers for superseded plays. The prepared, completion,
 * error, info and seek listeners ignore events from any player but the current one. Effects and
 * balance live in fields and are re-applied to each new player's session, and setThreadHandler
 * must come before play or stop, since releasing uses its handler.
 */
package cn.zenrevik.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.downloader.DownloadMgr;
import cn.zenrevik.service.kwplayer.IPlayCtrl;
import cn.zenrevik.service.kwplayer.PlayManager;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The player, over android.media.MediaPlayer, driven by PlayManager on the play thread. A local
 * file plays directly; an online track streams from the URL the music server answers to the
 * getSongUrl request for its quality (music.type, a DownloadProxy.Quality ordinal). The
 * delegate hears of buffering, progress, the real start, pauses and stops on the main thread.
 */
public class IjkPlayerPlayCtrl implements IPlayCtrl {
    /**
     * Milliseconds between progress reports while playing or buffering.
     */
    private static final int PROGRESS_INTERVAL = 500;
    /** Centre frequencies (Hz) of CarEffxParams.eqValues. */
    private static final int[] CAR_EQ_FREQS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    /**
     * The play thread's handler; progress ticks and stream URL answers run on it.
     */
    private ThreadMessageHandler threadHandler;
    private PlayDelegate delegate;
    private MediaPlayer player;
    private Music music;
    /**
     * True once the track goes to streaming; it picks the error codes, the buffer position and
     * whether format and bitrate come from the file.
     */
    private boolean online;
    /**
     * Set once the current player has prepared; pause, resume and seek act on the player only
     * then.
     */
    private boolean prepared;
    /**
     * Whether this track has started once, so later starts report continue instead of real play,
     * and timeouts count as buffer timeouts.
     */
    private boolean realPlayed;
    private boolean startPaused;
    /**
     * Position to seek to once prepared; a seek before preparation replaces it.
     */
    private int startPos;
    /** Counts play and stop requests, so a stream URL answered for an earlier one is dropped. */
    private int request;
    /**
     * Volatile so reads from other threads see the latest status and progress.
     */
    private volatile PlayProxy.Status status = PlayProxy.Status.INIT;
    private volatile int duration;
    private volatile int position;
    private volatile int bufferPercent;
    private volatile int bitrate;
    private volatile String format;
    /**
     * Volume out of 100 per side; applyVolume scales it with the balance, also out of 100, to
     * MediaPlayer's 0 to 1: 100 and 100 give 1.0, 80 and 50 give 0.4.
     */
    private float volumeLeft = 100f;
    private float volumeRight = 100f;

    private int effectType;
    /**
     * When set, the car tuning overrides surround, bass and all equalizer levels.
     */
    private CarEffxParams carParams;
    /**
     * 0 means the default strength of 1000 whenever the effect is on.
     */
    private short bassStrength;
    private short virtualizerStrength;
    private EqualizerItem equalizer;
    private int balanceLeft = 100;
    private int balanceRight = 100;
    private boolean sound3D;
    private final boolean[] sound3DChannels = new boolean[PlayManager.CHANNEL_COUNT];
    /**
     * Effects attached to the current player's session; emptied on every release.
     */
    private AudioEffect[] effects = new AudioEffect[0];

    /**
     * Re-posts itself every PROGRESS_INTERVAL while playing or buffering, so any other status ends
     * the loop; releasePlayer also removes a pending tick.
     */
    private final MessageManager.Runner progressTick = new MessageManager.Runner() {
        @Override
        public void call() {
            if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                position = player.getCurrentPosition();
                notifyProgress();
                MessageManager.getInstance().postDelayedCaller(threadHandler.getHandler(), PROGRESS_INTERVAL, this);
            }
        }
    };

    public void setThreadHandler(ThreadMessageHandler threadHandler) {
        this.threadHandler = threadHandler;
    }

    public void setDelegate(PlayDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public PlayDelegate.ErrorCode play(final Music music, boolean startPaused, int startPos) {
        // begin stops any current player and resets the per-track state before either path.
        begin(music, startPaused, startPos);
        // forceOnline skips the local file even when it exists.
        if (!music.forceOnline && KwFileUtils.isExist(music.filePath)) {
            PlayDelegate.ErrorCode local = open(music.filePath);
            // A local file that won't open is streamed instead when the track has a server rid.
            if (local == PlayDelegate.ErrorCode.SUCCESS || music.musicId <= 0) {
                return local;
            }
        }
        // From here on, open takes format and bitrate from the URL answer rather than from the
        // file.
        online = true;
        // The request number now; stop or a new play increments request, so a late answer fails
        // the check below.
        final int req = request;
        // music.type indexes the Quality values, so it must be within their range.
        final String url = DownloadMgr.songUrl(music, DownloadProxy.Quality.values()[music.type]);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                final String answer = HttpSession.getString(url);
                // The answer goes back to the play thread, so onSongUrl and open run there like
                // the other player calls.
                MessageManager.getInstance().postRunner(threadHandler.getHandler(), new MessageManager.Runner() {
                    @Override
                    public void call() {
                        if (req == request) {
                            onSongUrl(answer);
                        }
                    }
                });
            }
        });
        // SUCCESS here only means the URL fetch started; later failures arrive through
        // onPlayError.
        return PlayDelegate.ErrorCode.SUCCESS;
    }

    @Override
    public PlayDelegate.ErrorCode playTencentAudioAd(Music ad, int startPos) {
        begin(ad, false, startPos);
        // An ad plays only from a local file: a missing file returns FILENOTEXIST with no
        // streaming fallback.
        if (!KwFileUtils.isExist(ad.filePath)) {
            return PlayDelegate.ErrorCode.FILENOTEXIST;
        }
        return open(ad.filePath);
    }

    private void begin(Music music, boolean startPaused, int startPos) {
        // stop(false) releases the old player and bumps request without telling the delegate.
        stop(false);
        this.music = music;
        this.startPaused = startPaused;
        this.startPos = startPos;
        online = false;
        realPlayed = false;
        duration = 0;
        // position starts at startPos so progress shows the resume point before preparation ends.
        position = startPos;
        bufferPercent = 0;
        bitrate = 0;
        format = null;
        status = PlayProxy.Status.INIT;
    }

    private void onSongUrl(String answer) {
        if (answer == null) {
            // A null answer reports NO_NETWORK without network, otherwise
            // NETWORK_ERROR_ANTISTEALING.
            fail(NetworkStateUtil.isAvaliable() ? PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING
                    : PlayDelegate.ErrorCode.NO_NETWORK);
            return;
        }
        SongUrl song = SongUrl.parse(answer);
        if (song == null) {
            fail(PlayDelegate.ErrorCode.NO_HTTP_URL);
            return;
        }
        // For streams, format and bitrate come from the answer; open leaves format alone because
        // online is set.
        format = song.format;
        bitrate = song.bitrate;
        PlayDelegate.ErrorCode code = open(song.url);
        if (code != PlayDelegate.ErrorCode.SUCCESS) {
            fail(code);
        }
    }

    private PlayDelegate.ErrorCode open(String source) {
        if (!online) {
            // A local path's extension becomes the format: "/a/b.mp3" gives "mp3", and a path with
            // no dot gives the whole path.
            format = source.substring(source.lastIndexOf('.') + 1);
        }
        final MediaPlayer mp = new MediaPlayer();
        // player is replaced before the listeners are set, and each listener compares its player
        // to this field, so callbacks from a released or older player are ignored.
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p == player) {
                    onReady();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player) {
                    // Completion forces position to duration so the last progress report shows the
                    // end; notifyStop(true) marks a natural end.
                    position = duration;
                    notifyProgress();
                    status = PlayProxy.Status.STOP;
                    notifyStop(true);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    fail(playError(extra));
                }
                // Returning true marks the error handled, so MediaPlayer won't also call
                // onCompletion.
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    // Only buffering start and end are acted on; returning false leaves other info
                    // codes unhandled.
                    onBuffering(what);
                }
                return false;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                if (p == player) {
                    position = p.getCurrentPosition();
                    notifyProgress();
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                bufferPercent = percent;
            }
        });
        try {
            // A setDataSource IOException maps to NETWORK_ERROR when streaming and IO_ERROR for a
            // file; runtime exceptions map to DECODE_FAILE.
            mp.setDataSource(source);
        } catch (IOException e) {
            releasePlayer();
            return online ? PlayDelegate.ErrorCode.NETWORK_ERROR : PlayDelegate.ErrorCode.IO_ERROR;
        } catch (RuntimeException e) {
            releasePlayer();
            return PlayDelegate.ErrorCode.DECODE_FAILE;
        }
        // Volume and effects go onto each new player, since the settings live in fields and the
        // old player's effects were released.
        applyVolume();
        applyEffects();
        // Preparation is asynchronous; onReady runs from onPrepared on the current player.
        mp.prepareAsync();
        return PlayDelegate.ErrorCode.SUCCESS;
    }

    /**
     * Prepared: seeks to the start position, then starts unless the track was to start paused or
     * a pause came while it was preparing.
     */
    private void onReady() {
        prepared = true;
        duration = player.getDuration();
        if (!online && duration > 0) {
            // Local bitrate from size and duration, bytes times 8 over milliseconds giving kbit/s:
            // 4,000,000 bytes over 200,000 ms gives 160.
            bitrate = (int) (new File(music.filePath).length() * 8 / duration);
        }
        // A start position outside 0 to duration is not sought, though position still shows it.
        if (startPos > 0 && startPos < duration) {
            player.seekTo(startPos);
        }
        position = startPos;
        // A paused start reports progress then pause but never real play, so realPlayed stays
        // false until the first resume.
        if (startPaused || PlayManager.getInstance().isPauseFaild) {
            status = PlayProxy.Status.PAUSE;
            notifyProgress();
            notifyPause();
        } else {
            start();
        }
    }

    private void start() {
        player.start();
        status = PlayProxy.Status.PLAYING;
        if (realPlayed) {
            notifyContinue();
        } else {
            realPlayed = true;
            notifyRealPlay();
        }
        // Calling the tick directly reports progress at once and starts the PROGRESS_INTERVAL
        // loop, on first start and on every resume.
        progressTick.call();
    }

    private void onBuffering(int what) {
        // Buffering start counts only while playing and end only while buffering, so status moves
        // between PLAYING and BUFFERING and a paused player stays paused.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && status == PlayProxy.Status.PLAYING) {
            status = PlayProxy.Status.BUFFERING;
            post(new MessageManager.Runner() {
                @Override
                public void call() {
                    delegate.onBufferingStart();
                }
            });
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && status == PlayProxy.Status.BUFFERING) {
            status = PlayProxy.Status.PLAYING;
            post(new MessageManager.Runner() {
                @Override
                public void call() {
                    delegate.onBufferingEnd();
                }
            });
        }
    }

    /**
     * Maps MediaPlayer's extra code: a timeout before the first start is a start timeout, after it
     * a buffer timeout; unlisted codes give UNKNOWN.
     */
    private PlayDelegate.ErrorCode playError(int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return online ? PlayDelegate.ErrorCode.NETWORK_ERROR : PlayDelegate.ErrorCode.IO_ERROR;
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            return realPlayed ? PlayDelegate.ErrorCode.NETWORK_ERROR_OOT_BUFFER : PlayDelegate.ErrorCode.NETWORK_ERROR_OOT_START;
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            return PlayDelegate.ErrorCode.NO_DECODER;
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            return PlayDelegate.ErrorCode.DECODE_FAILE;
        }
        return PlayDelegate.ErrorCode.UNKNOWN;
    }

    private void fail(final PlayDelegate.ErrorCode code) {
        // The player is released before status becomes STOP, so no further callbacks from it are
        // handled; every failure is reported to the delegate with true.
        releasePlayer();
        status = PlayProxy.Status.STOP;
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.onPlayError(code, true);
            }
        });
    }

    @Override
    public void pause() {
        // A pause before preparation does nothing here; onReady then checks
        // PlayManager.isPauseFaild instead.
        if (prepared && (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING)) {
            player.pause();
            position = player.getCurrentPosition();
            // Leaving PLAYING ends the progress loop at its next tick.
            status = PlayProxy.Status.PAUSE;
            notifyPause();
        }
    }

    @Override
    public void resume() {
        if (prepared && status == PlayProxy.Status.PAUSE) {
            start();
        }
    }

    @Override
    public void stop(boolean notify) {
        // Incremented even when nothing is playing, which invalidates any pending stream URL
        // answer.
        request++;
        PlayProxy.Status old = status;
        releasePlayer();
        status = PlayProxy.Status.STOP;
        // The delegate hears of a stop only when asked to notify, a track was set and it wasn't
        // already stopped, and always with isEnd false.
        if (notify && music != null && old != PlayProxy.Status.STOP) {
            notifyStop(false);
        }
    }

    private void releasePlayer() {
        // The pending progress tick is removed first so it can't read a released player.
        threadHandler.getHandler().removeCallbacks(progressTick);
        releaseEffects();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void seek(int pos) {
        if (prepared) {
            player.seekTo(pos);
            // position takes the target at once; onSeekComplete later replaces it with the
            // player's actual position.
            position = pos;
            notifyProgress();
        } else {
            // Before preparation the target is stored for onReady to seek to.
            startPos = pos;
        }
    }

    @Override
    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            player.setVolume(volumeLeft * balanceLeft / 10000f, volumeRight * balanceRight / 10000f);
        }
    }

    @Override
    public PlayProxy.Status getStatus() {
        return status;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentPos() {
        return position;
    }

    @Override
    public int getBufferPos() {
        // Streams derive buffered time from the percent: duration 200,000 ms at 40% gives 80,000;
        // local files count as fully buffered.
        return online ? duration * bufferPercent / 100 : duration;
    }

    @Override
    public int getPreparingPercent() {
        // Before preparation the buffering percent stands in for preparing progress.
        return prepared ? 100 : bufferPercent;
    }

    @Override
    public boolean getPlayLogInfo(PlayProxy.PlayLogInfo info) {
        // False until a track has been begun; afterwards it fills online, bitrate and format.
        if (music == null) {
            return false;
        }
        info.online = online;
        info.bitrate = bitrate;
        info.format = format;
        return true;
    }

    private void post(MessageManager.Runner r) {
        // Without a delegate every notification is dropped.
        if (delegate != null) {
            MessageManager.getInstance().postNow(r);
        }
    }

    private void notifyProgress() {
        // Values are copied now, so the main-thread callback sees them as at this moment, not as
        // changed later.
        final int dur = duration;
        final int pos = position;
        final int buf = getBufferPos();
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.setProgressInfo(dur, pos, buf);
            }
        });
    }

    private void notifyRealPlay() {
        // The time is taken when playback starts, not when the main thread runs the callback.
        final long now = System.currentTimeMillis();
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.onRealPlay(now);
            }
        });
    }

    private void notifyPause() {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.pausePlay();
            }
        });
    }

    private void notifyContinue() {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.onContinuePlay();
            }
        });
    }

    private void notifyStop(final boolean isEnd) {
        // The id is read now, since music may change before the callback runs.
        final String trackId = String.valueOf(music.musicId);
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                delegate.onPlayStop(isEnd, trackId);
            }
        });
    }

    // Sound effects, on the player's audio session: 1 3D surround, 2 super bass, 3 clear vocals,
    // a car tuning, an equalizer preset, the 3D sound channels and the left/right balance.

    public void setEffectType(int type) {
        effectType = type;
        // Clears any car tuning, so a plain effect type replaces it.
        carParams = null;
        applyEffects();
    }

    public void setCarEffectType(int type, CarEffxParams params) {
        effectType = type;
        carParams = params;
        applyEffects();
    }

    public void setBassStrength(short strength) {
        bassStrength = strength;
        applyEffects();
    }

    public void setVirtualizerStrength(short strength) {
        virtualizerStrength = strength;
        applyEffects();
    }

    /**
     * The strength of the effect in use: the surround's for 1, the bass's for 2.
     */
    public void setStrength(short strength) {
        if (effectType == 1) {
            setVirtualizerStrength(strength);
        } else if (effectType == 2) {
            setBassStrength(strength);
        }
    }

    public void setEqualizer(EqualizerItem item) {
        equalizer = item;
        applyEffects();
    }

    public void set3DSoundEnable(boolean enable) {
        sound3D = enable;
        applyEffects();
    }

    public void set3DSoundChannel(int channel, boolean enable) {
        // channel must be below PlayManager.CHANNEL_COUNT.
        sound3DChannels[channel] = enable;
        applyEffects();
    }

    /**
     * Left and right, 0 to 100 each.
     */
    public void setVoiceBalance(int left, int right) {
        balanceLeft = left;
        balanceRight = right;
        // Balance changes only the player volume, not the effects.
        applyVolume();
    }

    private void applyEffects() {
        // Effects are rebuilt from scratch on every setting change; without a player only the
        // release happens, and the settings wait for open.
        releaseEffects();
        if (player == null) {
            return;
        }
        boolean channel3D = false;
        // 3D surround needs the 3D switch plus at least one channel on; effect type 1 gives
        // surround regardless.
        for (boolean on : sound3DChannels) {
            channel3D |= on;
        }
        // A strength of 0 becomes 1000, the top of the Virtualizer and BassBoost range.
        int surround = effectType == 1 || (sound3D && channel3D) ? strength(virtualizerStrength) : 0;
        int bass = effectType == 2 ? strength(bassStrength) : 0;
        if (carParams != null) {
            // Car values override both: surround360 150 gives (150 - 100) * 10 = 500, and bassGain
            // 300 gives 300 * 1000 / 600 = 500.
            surround = (carParams.surround360 - 100) * 10;
            bass = carParams.bassGain * 1000 / 600;
        }
        boolean eqWanted = carParams != null || effectType == 3 || equalizer != null;
        // When nothing is wanted, no effect objects are created at all.
        if (surround == 0 && bass == 0 && !eqWanted) {
            return;
        }
        int session = player.getAudioSessionId();
        try {
            Equalizer eq = new Equalizer(0, session);
            // effects is updated after each creation so a failure releases whatever was already
            // made.
            effects = new AudioEffect[]{eq};
            Virtualizer virtualizer = new Virtualizer(0, session);
            effects = new AudioEffect[]{eq, virtualizer};
            BassBoost bassBoost = new BassBoost(0, session);
            effects = new AudioEffect[]{eq, virtualizer, bassBoost};
            boolean eqOn = false;
            for (short band = 0; band < eq.getNumberOfBands(); band++) {
                // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz.
                int hz = eq.getCenterFreq(band) / 1000;
                int level = bandLevel(hz);
                eq.setBandLevel(band, (short) level);
                eqOn |= level != 0;
            }
            // The equalizer stays disabled when every band level is 0.
            eq.setEnabled(eqOn);
            virtualizer.setStrength((short) surround);
            // Each effect is enabled only for a positive strength.
            virtualizer.setEnabled(surround > 0);
            bassBoost.setStrength((short) bass);
            bassBoost.setEnabled(bass > 0);
        } catch (RuntimeException e) {
            // The device has no such effect: play on without it.
            releaseEffects();
        }
    }

    private static int strength(short s) {
        return s > 0 ? s : 1000;
    }

    /**
     * The level (millibel) for a band at hz: the car tuning's nearest band, clear vocals' lift of
     * the voice range, or the equalizer preset's nearest band (its levels in dB, centres in mHz).
     */
    private int bandLevel(int hz) {
        if (carParams != null) {
            int nearest = 0;
            // Nearest of the ten car centres by absolute distance, ties keeping the lower index:
            // 90 Hz is 28 from 62 and 35 from 125, so index 1.
            for (int i = 1; i < CAR_EQ_FREQS.length; i++) {
                if (Math.abs(CAR_EQ_FREQS[i] - hz) < Math.abs(CAR_EQ_FREQS[nearest] - hz)) {
                    nearest = i;
                }
            }
            return carParams.eqValues[nearest];
        }
        if (effectType == 3) {
            // Clear vocals lift bands centred from 250 Hz to 4 kHz inclusive by 600 millibel, 6
            // dB, leaving the rest at 0.
            return hz >= 250 && hz <= 4000 ? 600 : 0;
        }
        EqualizerItem.EQBand nearest = null;
        if (equalizer != null && equalizer.bands != null) {
            for (EqualizerItem.EQBand b : (List<EqualizerItem.EQBand>) equalizer.bands) {
                // Preset centres are divided down to Hz like the device's; levels times 100 give
                // millibel, so a 3 dB band yields 300.
                if (nearest == null || Math.abs(b.centerFreq / 1000 - hz) < Math.abs(nearest.centerFreq / 1000 - hz)) {
                    nearest = b;
                }
            }
        }
        // With no preset or no bands the level is 0, so the equalizer can stay disabled.
        return nearest == null ? 0 : nearest.level * 100;
    }

    private void releaseEffects() {
        for (AudioEffect e : effects) {
            e.release();
        }
        // A fresh empty array so a later release doesn't touch the released effects again.
        effects = new AudioEffect[0];
    }
}
