/*
 * Keeps one media session for the app, built on first registration from the application context,
 * so the session outlives the activity passed in. Only key-down events of keys that extraOf maps
 * become broadcasts. Those broadcasts are confined to the app's own package by setPackage and
 * carry the key name in "EXTRA".
 */
package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import cn.zenrevik.kwmusiccar.KwCarPlay;

/**
 * 接管硬件媒体键：按键转成KwCarPlay.ACTION_MEDIA_BUTTON广播（带Hardware_MediaButton），
 * 由KwCarPlay（音乐）或KwMediaReceiver（视频）执行
 */
public class MediaButtonRegister {
    private static final MediaButtonRegister instance = new MediaButtonRegister();
    private MediaSessionCompat session;

    public static MediaButtonRegister getInstance() {
        return instance;
    }

    /**
     * 每次调用都重新激活会话，把被其他播放器拿走的媒体键拿回来
     */
    public void registerMediaButtonEventReveiver(Activity activity) {
        if (session == null) {
            // Capturing the application context means the callback holds no reference to the
            // activity.
            final Context context = activity.getApplicationContext();
            session = new MediaSessionCompat(context, "kwmusiccar");
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
            session.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Key-up events and unmapped keys give null, and returning false leaves them
                    // to default handling. One press therefore sends one broadcast, not two.
                    String extra = event == null || event.getAction() != KeyEvent.ACTION_DOWN ? null : extraOf(event.getKeyCode());
                    if (extra == null) {
                        return false;
                    }
                    context.sendBroadcast(new Intent(KwCarPlay.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                            .putExtra("Hardware_MediaButton", true).putExtra("EXTRA", extra));
                    return true;
                }
            });
        }
        // The false-then-true pair is what makes a repeat call re-activate the session rather than
        // leave an already active session as it is.
        session.setActive(false);
        session.setActive(true);
    }

    /**
     * Package-private mapping from key code to the "EXTRA" name. The headset hook button counts as
     * play/pause, and any other key gives null.
     */
    static String extraOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return "MEDIA_PRE";
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                return "MEDIA_NEXT";
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                return "MEDIA_PLAY";
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return "MEDIA_PAUSE";
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                return "MEDIA_PLAY_PAUSE";
            default:
                return null;
        }
    }
}
