package cn.zenrevik.service.kwplayer;

import cn.zenrevik.core.observers.ext.PlayControlObserver;

/**
 * A play-control observer that also hears of audio focus changes.
 */
abstract class PlayObserver extends PlayControlObserver {
    public abstract void IObserver_PlayControl_AudioFocus(boolean isLostAudioFoucus);
}
