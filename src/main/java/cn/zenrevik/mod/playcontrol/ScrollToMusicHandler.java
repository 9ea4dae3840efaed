/*
 * Defers the lookup of a music's index in a list through the Handler's message queue and hands the
 * result to a listener. requestScroll wraps the request in a Holder and drops any still-pending
 * one, so only the latest request reaches handleMessage, which runs performScroll on the handler's
 * thread.
 */
package cn.zenrevik.mod.playcontrol;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public class ScrollToMusicHandler extends Handler {

    public interface OnScrollMusicListener {
        /**
         * position: the music's index in list, -1 when it is not there.
         */
        void onScrollMusic(Music music, List list, int position);
    }

    static class Holder {
        Music music;
        List<Music> list;
        OnScrollMusicListener listener;
    }

    public void requestScroll(Music target, List<Music> current,
            OnScrollMusicListener listener) {
        if (target == null || current == null || current.isEmpty()) {
            return;
        }
        Holder holder = new Holder();
        holder.music = target;
        holder.list = current;
        holder.listener = listener;
        // Removing queued what-0 messages makes rapid repeated requests collapse into a single
        // callback.
        removeMessages(0);
        Message m = obtainMessage(0, holder);
        sendMessage(m);
    }

    private void performScroll(Music target, List<Music> current,
            OnScrollMusicListener l) {
        if (target == null || current == null || current.isEmpty()) {
            return;
        }
        // Matching uses Music.equals; a missing music still reports, with p as -1.
        int p = current.indexOf(target);
        if (l != null) {
            l.onScrollMusic(target, current, p);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Holder h = (Holder) msg.obj;
            if (h != null) {
                performScroll(h.music, h.list, h.listener);
            }
            // Clearing obj drops the message's reference to the list and listener.
            msg.obj = null;
        }
    }

}
