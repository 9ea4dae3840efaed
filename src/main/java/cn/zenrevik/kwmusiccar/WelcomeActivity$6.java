/*
 * Completion listener for the start ring: it releases the finished player, and clears the shared
 * WelcomeActivity.startRingPlayer only while that field still holds this same player.
 */
package cn.zenrevik.kwmusiccar;

import android.media.MediaPlayer;

/**
 * 开机铃声放完即释放播放器
 */
class WelcomeActivity$6 implements MediaPlayer.OnCompletionListener {
    final WelcomeActivity this$0;

    WelcomeActivity$6(WelcomeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (WelcomeActivity.startRingPlayer == mp) {
            WelcomeActivity.startRingPlayer = null;
        }
    }
}
