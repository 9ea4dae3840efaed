/*
 * Handles a broadcast asking to play a music list: with a non-empty action, extras present and the
 * matching action, it passes the extras bundle to KwCarPlay.
 */
package cn.zenrevik.kwmusiccar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PlayMusicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return;
        }

        if (action.equals("cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC")) {
            // Without a MainActivity instance the bundle goes to startActivityPlayMuisics, which
            // also gets the context, instead of playMusicList.
            if (MainActivity.getInstance() != null) {
                KwCarPlay.playMusicList(bundle);
            } else {
                KwCarPlay.startActivityPlayMuisics(context, bundle);
            }
        }
    }
}
