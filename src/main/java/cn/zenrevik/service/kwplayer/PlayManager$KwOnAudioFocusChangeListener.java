package cn.zenrevik.service.kwplayer;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.util.Log;

import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;

/**
 * Maps system focus changes onto PlayManager. Every gain or loss is first broadcast to car
 * clients, sending 2 on gain and 1 on loss.
 */
@SuppressLint({ "NewApi" })
class KwOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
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
            // A ducking loss changes nothing, so playback continues at its current volume.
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
                KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, false);
                // Volume is restored only if it was lowered for a focus change.
                if (this.playManager.lowerVolumeByFocusChange) {
                    this.playManager.resumeVolume();
                }
                Log.e("kwTest", "AUDIOFOCUS_GAIN is ok");
                this.playManager.onGainAudioFocus(false);
                this.playManager.isLostAudioFoucus = false;
                return;
            }
            default: {
                Log.e("kwTest", "其他：" + focusChange);
                return;
            }
        }
        Log.e("kwTest", s);
        KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, false);
        // The pause is recorded with byPhoneCall false, so only a later focus gain resumes it.
        this.playManager.onLostAudioFocus(false);
        this.playManager.isLostAudioFoucus = true;
    }
}
