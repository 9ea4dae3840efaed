/*
 * Turns a custom media-button broadcast into playback commands on the MvFragment it was built
 * with. onReceive acts only on that one action, and only when the intent is flagged as a hardware
 * button or App.hasRightKey accepts its key extra. The EXTRA string then selects previous, next,
 * play, pause or a play/pause toggle. Play and pause also set KwCarPlay's receiver-pause flag,
 * which the fragment's onGainAudioFocus checks before it resumes.
 */
package cn.zenrevik.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;

class KwMediaReceiver extends BroadcastReceiver {
    final MvFragment fragment;

    KwMediaReceiver(MvFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.d(MvFragment.TAG, "action:" + action);
        if (action != null && action.equals("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON")) {
            if (intent.getBooleanExtra("Hardware_MediaButton", false) || App.hasRightKey(intent.getStringExtra("kuwo_key"))) {
                String extra = intent.getStringExtra("EXTRA");
                if ("MEDIA_PRE".equals(extra)) {
                    fragment.playPre();
                } else if ("MEDIA_NEXT".equals(extra)) {
                    fragment.playNext(true);
                } else if ("MEDIA_PLAY".equals(extra) || ("MEDIA_PLAY_PAUSE".equals(extra) && !fragment.videoView.isPlaying())) {
                    fragment.videoStart();
                    KwCarPlay.setReceiverPause(false);
                } else if ("MEDIA_PAUSE".equals(extra)) {
                    fragment.videoPause();
                    KwCarPlay.setReceiverPause(true);
                } else if ("MEDIA_MUTE".equals(extra)) {

                } else if ("MEDIA_PLAY_PAUSE".equals(extra)) {
                    // Reached only while playing, because a toggle on a paused video took the play
                    // branch above.
                    if (fragment.videoView.isPlaying()) {
                        fragment.videoView.pause();
                        KwCarPlay.setReceiverPause(true);
                    }
                }
            }
        }
    }
}
