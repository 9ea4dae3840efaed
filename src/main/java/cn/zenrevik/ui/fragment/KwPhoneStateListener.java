/*
 * Forwards call-state changes to the MvFragment it was built with. Ringing and off-hook both send
 * focus value 1 through KwCarPlay and pause through onLostAudioFocus(true). Idle sends 2 and calls
 * onGainAudioFocus(true), which resumes only if a call caused the pause. MvFragment registers it
 * in onCreate and removes it in onDestroy.
 */
package cn.zenrevik.ui.fragment;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.KwCarPlay;

class KwPhoneStateListener extends PhoneStateListener {
    final MvFragment fragment;

    KwPhoneStateListener(MvFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, true);
                fragment.onLostAudioFocus(true);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 2, true);
                fragment.onGainAudioFocus(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                KwCarPlay.sendAudioFocusToClientBroadcast(App.getInstance(), 1, true);
                fragment.onLostAudioFocus(true);
                break;

        }
    }
}
