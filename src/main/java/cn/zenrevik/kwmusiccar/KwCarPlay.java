/*
 * Bridges the app and the car unit. The service registers a receiver for media-key broadcasts,
 * which resolve to previous, next, play or pause. handleCarPlay runs incoming actions: play the
 * current song, search, play a JSON song list, or play an album. A play request can arrive before
 * the player is ready, so isAutoplay holds it. setMainActivityStatus and
 * setNowPlayingListLoadComplete then retry through autoPlayLater. Outgoing state goes out as
 * broadcasts named with the same action prefix, through send.
 */
package cn.zenrevik.kwmusiccar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.JumpUtils;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.MvFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 与车机的往来：车机发来的动作（经欢迎页带key进入，或媒体键广播）在这里执行，播放状态等以广播发回车机。
 * 歌曲在JSON里的键与广告上报的相同：id、title、artist、album、len。
 */
public class KwCarPlay {
    /**
     * Prefix for incoming actions and outgoing broadcasts; for example, "PLAYER_STATUS" is sent as
     * this prefix plus "PLAYER_STATUS".
     */
    private static final String ACTION = "cn.zenrevik.kwmusicauto.action.";
    public static final String ACTION_STARTAPP = ACTION + "STARTAPP";
    public static final String ACTION_PLAY_MUSIC = ACTION + "PLAY_MUSIC";
    public static final String ACTION_SEARCH_MUSIC = ACTION + "SEARCH_MUSIC";
    /**
     * The extra "vip." segment is part of the full action string, so a sender must include it.
     */
    public static final String ACTION_PLAY_ALL_MUSIC = ACTION + "vip.PLAY_ALL_MUSIC";
    public static final String ACTION_PLAY_ALBUM = ACTION + "PLAY_ALBUM";
    public static final String ACTION_MEDIA_BUTTON = ACTION + "MEDIA_BUTTON";

    /**
     * 有一个播放请求在等：主界面出来或正在播放列表载入后再播
     */
    public static boolean isAutoplay = false;
    /**
     * True after a media key paused playback, false after one resumed it; other code can read or
     * set it through the accessors below.
     */
    private static boolean receiverPause = false;
    /**
     * Set by setNowPlayingListLoadComplete. A PLAY_MUSIC request plays at once only when this is
     * true.
     */
    private static boolean listLoadComplete = false;
    /**
     * Only the value 1 lets a deferred autoplay run.
     */
    private static int mainActivityStatus = 0;
    /**
     * Kept so release can unregister it; null means nothing is registered.
     */
    private static BroadcastReceiver mediaButtonReceiver;

    public static void init(MainService service) {
        mediaButtonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 视频页自己处理媒体键（KwMediaReceiver）
                if (KwFragmentController.getInstance().getTopFragment() instanceof MvFragment) {
                    return;
                }
                // Acts only on broadcasts flagged Hardware_MediaButton or carrying a key that
                // App.hasRightKey accepts.
                if (intent.getBooleanExtra("Hardware_MediaButton", false) || App.hasRightKey(intent.getStringExtra("kuwo_key"))) {
                    onMediaButton(intent.getStringExtra("EXTRA"));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_MEDIA_BUTTON);
        // From API 33 registerReceiver takes an export flag. RECEIVER_EXPORTED lets broadcasts
        // from other apps, such as the car unit, reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            service.registerReceiver(mediaButtonReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            service.registerReceiver(mediaButtonReceiver, filter);
        }
    }

    public static void release(MainService service) {
        // The null check makes a second release, or a release without init, do nothing, and avoids
        // unregistering twice.
        if (mediaButtonReceiver != null) {
            service.unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
    }

    /**
     * Example: with MEDIA_PLAY_PAUSE while PLAYING, the play branch fails its status test and the
     * last branch pauses. While not PLAYING, it resumes instead. A null or unknown extra does
     * nothing.
     */
    static void onMediaButton(String extra) {
        if ("MEDIA_PRE".equals(extra)) {
            ModMgr.getPlayControl().playPre();
        } else if ("MEDIA_NEXT".equals(extra)) {
            ModMgr.getPlayControl().playNext();
        } else if ("MEDIA_PLAY".equals(extra)
                || ("MEDIA_PLAY_PAUSE".equals(extra) && ModMgr.getPlayControl().getStatus() != PlayProxy.Status.PLAYING)) {
            receiverPause = false;
            ModMgr.getPlayControl().continuePlay();
        } else if ("MEDIA_PAUSE".equals(extra) || "MEDIA_PLAY_PAUSE".equals(extra)) {
            receiverPause = true;
            ModMgr.getPlayControl().pause();
        }
    }

    /**
     * 车机的动作（key已在欢迎页查过）：执行了返回true，MainActivity就不再把它当作文件打开
     */
    public static boolean handleCarPlay(Intent intent) {
        String action = intent.getAction();
        // Starting the app is counted as handled, with nothing more to do.
        if (ACTION_STARTAPP.equals(action)) {
            return true;
        }
        if (ACTION_PLAY_MUSIC.equals(action)) {
            // The request is recorded before the check, so if the list is still loading,
            // setNowPlayingListLoadComplete picks it up later.
            isAutoplay = true;
            if (listLoadComplete) {
                autoPlay();
            }
            return true;
        }
        if (ACTION_SEARCH_MUSIC.equals(action)) {
            String key = intent.getStringExtra("key");
            // A missing or empty key skips the search but still reports the action as handled.
            // count defaults to 0.
            if (!TextUtils.isEmpty(key)) {
                JumpUtils.jumpToVioceSearchResult(key, true, intent.getIntExtra("count", 0));
            }
            return true;
        }
        if (ACTION_PLAY_ALL_MUSIC.equals(action)) {
            playMusicList(intent.getExtras());
            return true;
        }
        if (ACTION_PLAY_ALBUM.equals(action)) {
            AlbumInfo album = new AlbumInfo();
            // A missing album_id becomes "0".
            album.setId(String.valueOf(intent.getLongExtra("album_id", 0)));
            album.setName(intent.getStringExtra("album_name"));
            JumpUtils.play(album, SourceType.YUEKU, 0);
            return true;
        }
        return false;
    }

    /**
     * 车机的搜索键：搜完播放后不留在前台
     */
    public static boolean isEnterBackground(Intent intent) {
        return ACTION_SEARCH_MUSIC.equals(intent.getAction()) && intent.getBooleanExtra("enter_background", false);
    }

    /**
     * 播放bundle里"musics"（JSON数组）的歌
     */
    public static void playMusicList(Bundle bundle) {
        List<Music> musics = new ArrayList<Music>();
        try {
            // A missing "musics" falls back to "[]" and plays an empty list. Missing song fields
            // become 0 or "" through the opt getters.
            JSONArray array = new JSONArray(bundle.getString("musics", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Music music = new Music();
                music.musicId = obj.optLong("id");
                music.name = obj.optString("title");
                music.artist = obj.optString("artist");
                music.album = obj.optString("album");
                music.duration = obj.optInt("len");
                musics.add(music);
            }
        } catch (JSONException e) {
            // Malformed JSON plays nothing, even songs parsed before the error.
            LogMgr.logError("KwCarPlay", "musics: " + e);
            return;
        }
        PlayMusicHelper.playOnlineMusic(musics, 0, 0);
    }

    /**
     * 应用没开时经欢迎页启动，歌单随intent带过去
     */
    public static void startActivityPlayMuisics(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // Setting the action lets handleCarPlay's ACTION_PLAY_ALL_MUSIC branch match this intent.
        // NEW_TASK is required when context is not an Activity.
        intent.setAction(ACTION_PLAY_ALL_MUSIC);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 播放当前歌曲；还没有当前歌曲时请求留着，等列表载入或主界面出来再播
     */
    public static void autoPlay() {
        // With no current song there is nothing to resume, so the request stays pending.
        if (ModMgr.getPlayControl().getNowPlayingMusic() == null) {
            isAutoplay = true;
            return;
        }
        isAutoplay = false;
        // Resumes only when not already playing, so a repeated request does not restart playback.
        if (ModMgr.getPlayControl().getStatus() != PlayProxy.Status.PLAYING) {
            ModMgr.getPlayControl().continuePlay();
        }
    }

    private static void autoPlayLater() {
        if (!isAutoplay) {
            return;
        }
        // The runner checks isAutoplay and the status again, because either can change between
        // posting and running.
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                if (isAutoplay && mainActivityStatus == 1) {
                    autoPlay();
                }
            }
        });
    }

    public static void setMainActivityStatus(int status) {
        mainActivityStatus = status;
        // Broadcasts every status, even an unchanged one, before any deferred play.
        send(App.getInstance(), "MAIN_STATUS", new Intent().putExtra("status", status));
        if (status == 1) {
            autoPlayLater();
        }
    }

    public static void setNowPlayingListLoadComplete(boolean complete) {
        // False only records the state; true also retries a pending autoplay.
        listLoadComplete = complete;
        if (complete) {
            autoPlayLater();
        }
    }

    public static boolean isReceiverPause() {
        return receiverPause;
    }

    public static void setReceiverPause(boolean pause) {
        receiverPause = pause;
    }

    public static void resetReceiverPause() {
        // Same effect as setReceiverPause(false).
        receiverPause = false;
    }

    public static void sendEnterBroadcast(Context context) {
        send(context, "ENTER", new Intent());
    }

    /**
     * focus：1失去，2得到；byPhone：因来电
     */
    public static void sendAudioFocusToClientBroadcast(Context context, int focus, boolean byPhone) {
        send(context, "AUDIO_FOCUS", new Intent().putExtra("focus", focus).putExtra("phone", byPhone));
    }

    /**
     * 搜索结果：result 1成功，0失败，-2没有结果
     */
    public static void sendMusicsToClientBroadcast(Context context, int result, JSONArray musics) {
        // A null array is sent as "[]", so the receiver always gets a JSON array string.
        send(context, "SEARCH_RESULT", new Intent().putExtra("result", result)
                .putExtra("musics", musics == null ? "[]" : musics.toString()));
    }

    public static void sendPlayEndBroadcast(Context context, int endType) {
        send(context, "PLAY_END", new Intent().putExtra("end_type", endType));
    }

    public static void sendPlayerModeBroadcast(Context context, int mode) {
        send(context, "PLAYER_MODE", new Intent().putExtra("mode", mode));
    }

    /**
     * status为PlayProxy.Status的序号
     */
    public static void sendPlayerStatusBroadcast(Context context, int status, Music music) {
        // A null music still sends the status, just without song extras.
        send(context, "PLAYER_STATUS", musicIntent(music).putExtra("status", status));
    }

    /**
     * payType：1会员，2单曲付费，3专辑付费
     */
    public static void sendPaySongAction(Context context, Music music, int payType) {
        send(context, "PAY_SONG", musicIntent(music).putExtra("pay_type", payType));
    }

    private static Intent musicIntent(Music music) {
        Intent intent = new Intent();
        // A null music gives an intent with no song extras.
        if (music != null) {
            intent.putExtra("id", music.musicId).putExtra("title", music.name).putExtra("artist", music.artist)
                    .putExtra("album", music.album).putExtra("len", music.duration);
        }
        return intent;
    }

    /**
     * 发给车机的一首歌，键同playMusicList读的musics
     */
    public static JSONObject musicJson(Music music) throws JSONException {
        // Uses the same keys that playMusicList reads, so this output can be fed back as a
        // "musics" entry.
        return new JSONObject().put("id", music.musicId).put("title", music.name).put("artist", music.artist)
                .put("album", music.album).put("len", music.duration);
    }

    private static void send(Context context, String name, Intent intent) {
        // setAction returns the same intent, which is broadcast under the prefixed name.
        context.sendBroadcast(intent.setAction(ACTION + name));
    }
}
