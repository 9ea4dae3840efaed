package cn.zenrevik.service.kwplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;

/**
 * Pauses playback while a call rings or is active, and lets a call-caused pause resume when the
 * line is idle again.
 */
class KwPhoneStateListener extends PhoneStateListener {
    final PlayManager playManager;

    KwPhoneStateListener(PlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, true);
            playManager.onGainAudioFocus(true);
        } else {
            KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, true);
            playManager.onLostAudioFocus(true);
        }
    }
}
