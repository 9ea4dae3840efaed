package cn.zenrevik.service;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.messagemgr.ThreadMessageHandler;
import cn.zenrevik.service.kwplayer.PlayManager;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * The play thread's front door: each command runs its PlayManager method on the "play" handler's
 * thread, in the order given; resume waits there for its answer, and the getters read PlayManager
 * directly. Built on a null handler (while the service still binds), it drops the commands.
 */
public final class PlayProxy {

    /**
     * 播放状态标识
     *
     */
    public enum Status {
        /**
         * 初始状态,刚启动时的状态
         */
        INIT,
        /**
         * 播放状态
         */
        PLAYING,

        /**
         * 缓冲状态
         */
        BUFFERING,
        /**
         * 暂停状态
         */
        PAUSE,
        /**
         * 停止状态
         */
        STOP,

    }

    public enum ErrorCode {
        SUCCESS, TOOFAST, NOCOPYRIGHT
    }

    /**
     * The current track's source for the play log: online or not, bitrate (kbps), format and
     * download speed (KB/s).
     */
    public static class PlayLogInfo {
        public boolean online;
        public int bitrate;
        public String format;
        public int speed;
    }

    private final ThreadMessageHandler handler;
    private final PlayManager mgr = PlayManager.getInstance();

    public PlayProxy(ThreadMessageHandler handler) {
        this.handler = handler;
    }

    private void post(MessageManager.Runner r) {
        if (handler != null) {
            MessageManager.getInstance().postRunner(handler.getHandler(), r);
        }
    }

    public ErrorCode play(final Music music, final boolean startPaused, final int pos) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.play(music, startPaused, pos);
            }
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * Plays an audio ad from pos.
     */
    public ErrorCode playMusic(final Music ad, final int pos) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.playTencentAudioAd(ad, pos);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void pause() {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.pause();
            }
        });
    }

    /**
     * True when a paused track plays again.
     */
    public boolean resume() {
        final boolean[] resumed = new boolean[1];
        if (handler != null) {
            MessageManager.getInstance().runSync(handler.getHandler(), new MessageManager.Runner() {
                @Override
                public void call() {
                    resumed[0] = mgr.resume();
                }
            });
        }
        return resumed[0];
    }

    public void stop() {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.stop();
            }
        });
    }

    public void seek(final int pos) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.seek(pos);
            }
        });
    }

    public void setMute(final boolean mute) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.setMute(mute);
            }
        });
    }

    public void prefetch(final Music music) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.prefetch(music);
            }
        });
    }

    public void cancelPrefetch() {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.canclePrefetch();
            }
        });
    }

    public void setAudioEffect(final int effectType) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.setAudioEffect(effectType);
            }
        });
    }

    public void setCarEffxParams(final int effectType, final CarEffxParams params) {
        post(new MessageManager.Runner() {
            @Override
            public void call() {
                mgr.setCarEffect(effectType, params);
            }
        });
    }

    /**
     * Set before the first play: the player takes the delegate when it is created.
     */
    public void setDelegate(PlayDelegate delegate) {
        mgr.setDelegate(delegate);
    }

    public Status getStatus() {
        return mgr.getStatus();
    }

    public boolean isLoading() {
        return mgr.getStatus() == Status.BUFFERING;
    }

    public int getDuration() {
        return mgr.getDuration();
    }

    public int getCurrentPos() {
        return mgr.getCurrentPos();
    }

    public int getBufferPos() {
        return mgr.getBufferPos();
    }

    public PlayLogInfo getPlayLogInfo() {
        return mgr.getPlayLogInfo();
    }
}
