/*
 * Wraps one MediaPlayer that plays an audio ad from a URL, preparing it synchronously before it
 * starts. When playback completes, the listener stops the player, resumes the main playback
 * through ModMgr and tells the audio-ad manager that the ad finished, so those two calls follow
 * every completed ad. After release the player can no longer be used.
 */
package cn.zenrevik.mod.mobilead.audioad;

import android.media.MediaPlayer;

import cn.zenrevik.core.modulemgr.ModMgr;

public class AudioAdMediaPlayer implements MediaPlayer.OnCompletionListener {
    private MediaPlayer player = null;

    public AudioAdMediaPlayer() {
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(this);
    }

    public void stopPlayback() {
        // stop is called only while playing, which avoids the illegal-state error that stopping an
        // idle or unprepared MediaPlayer raises.
        if (!isPlaying()) {
            return;
        }
        player.stop();
    }

    public boolean playUrl(String url) {
        boolean bret = false;
        try {
            player.setDataSource(url);
            player.prepare();
        } catch (Exception e) {
            try {
                resetPlayer();
                player.setDataSource(url);
                player.prepare();
            } catch (Exception e_ex) {
                bret = false;
                e_ex.printStackTrace();
                return bret;
            }
        }

        try {
            player.start();
            bret = true;
        } catch (Exception e) {
            bret = false;
            e.printStackTrace();
        }

        return bret;
    }

    public boolean isPlaying() {
        boolean bret = false;
        // Any exception, such as a call on a released player, is reported as not playing.
        try {
            bret = player.isPlaying();
        } catch (Exception e) {
            bret = false;
        }
        return bret;
    }

    public void resetPlayer() {
        player.reset();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        player.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
        ModMgr.getPlayControl().continuePlay();
        ModMgr.getAudioAdMgr().onAudioAdComplete();
    }

}
