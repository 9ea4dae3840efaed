/*
 * Asks the charge service for the play or download rights of every song in one MusicChargeData and
 * writes the answer into each song's authInfo. run posts onMusicChargeStart, does the HTTP request
 * and the parsing on the calling thread, then posts success or failure unless cancel was called.
 * cancel posts onMusicChargeCancel at once and stops the final result from being posted. The same
 * answer is written for all five qualities, so a later read at any of them gives the same result.
 */
package cn.zenrevik.mod.vipnew;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeType;
import cn.zenrevik.service.DownloadProxy.Quality;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向付费服务查询一批歌曲的播放或下载权限，把结果写进每首歌的 authInfo（自动和各音质相同），
 * 再在主线程回调 listener。
 */
public class MusicChargeTask implements Runnable {
    /**
     * The qualities that each song's answer is copied to, with Q_AUTO included.
     */
    private static final Quality[] AUDIO_QUALITIES = {Quality.Q_AUTO, Quality.Q_LOW, Quality.Q_HIGH, Quality.Q_PERFECT, Quality.Q_LOSSLESS};
    private final int userType;
    private final String sessionId;
    private final MusicChargeData data;
    private final MusicChargeTaskListener listener;
    private final boolean isGuest;
    /**
     * Volatile because cancel is called from another thread while run is still waiting on the
     * request.
     */
    private volatile boolean cancelled;

    public MusicChargeTask(int userType, String sessionId, MusicChargeData data, MusicChargeTaskListener listener, boolean isGuest) {
        this.userType = userType;
        this.sessionId = sessionId;
        this.data = data;
        this.listener = listener;
        this.isGuest = isGuest;
    }

    /**
     * Only the final callback is stopped; a request already in flight still runs, and applyAnswer
     * may still write authInfo.
     */
    public void cancel() {
        cancelled = true;
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                listener.onMusicChargeCancel();
            }
        });
    }

    private String buildUrl() {
        StringBuilder ids = new StringBuilder();
        for (Music music : data.getMusicList()) {
            // Joins the ids with commas, for example songs 11 and 22 give "11,22".
            ids.append(ids.length() == 0 ? "" : ",").append(music.musicId);
        }
        // A null session is sent as an empty sid; the quality is sent by its enum name and the
        // shared app parameters go last.
        return UrlManagerUtils.VIP_NEW_VERIFICATION_URL + "?op=auth&action=" + data.getAction()
                + "&usertype=" + userType + "&sid=" + (sessionId == null ? "" : sessionId)
                + "&guest=" + (isGuest ? 1 : 0) + "&quality=" + data.getQuality().name()
                + "&ids=" + ids + MusicChargeUtils.appParams();
    }

    /**
     * 答复 {"code":200,"songs":[{"id":1,"chargeType":"VIP","resultCode":0,"cost":0}]}，
     * 每首要查的歌都须有一项。
     */
    private boolean applyAnswer(String answer) throws JSONException {
        JSONObject json = new JSONObject(answer);
        JSONArray songs = json.optJSONArray("songs");
        // Any code other than 200, or a missing songs array, fails the whole batch.
        if (json.optInt("code") != 200 || songs == null) {
            return false;
        }
        for (Music music : data.getMusicList()) {
            JSONObject song = null;
            // Linear search by id for each song; the first match is used, and the loop stops once
            // one is found.
            for (int i = 0; i < songs.length() && song == null; i++) {
                if (songs.getJSONObject(i).optLong("id") == music.musicId) {
                    song = songs.getJSONObject(i);
                }
            }
            if (song == null) {
                // A song missing from the answer fails the batch, though songs handled before it
                // have already been written.
                return false;
            }
            MusicAuthResult result = new MusicAuthResult();
            // An unknown chargeType makes valueOf throw IllegalArgumentException and a missing one
            // makes getString throw JSONException; run catches both and reports failure.
            result.chargeType = MusicChargeType.valueOf(song.getString("chargeType"));
            result.resultCode = song.optInt("resultCode");
            result.cost = song.optDouble("cost", 0);
            for (Quality quality : AUDIO_QUALITIES) {
                // Only the action "download" writes download rights; any other action writes play
                // rights.
                if ("download".equals(data.getAction())) {
                    music.authInfo.setDownloadAuth(quality, result);
                } else {
                    music.authInfo.setPlayAuth(quality, result);
                }
            }
        }
        return true;
    }

    @Override
    public void run() {
        // The start notice is posted before the request, so the listener gets this task and can
        // cancel it.
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                listener.onMusicChargeStart(data, MusicChargeTask.this);
            }
        });
        HttpResult result = new HttpSession(10000L).get(buildUrl());
        boolean ok = false;
        try {
            // A failed HTTP result skips parsing and counts as failure.
            ok = result.isOk() && applyAnswer(result.getDataString());
        } catch (JSONException | IllegalArgumentException e) {
            LogMgr.logError("MusicChargeTask", "bad answer: " + e.getMessage());
        }
        // Checked after the request, so a cancelled task posts neither success nor failure; cancel
        // has already posted its own notice.
        if (cancelled) {
            return;
        }
        final boolean success = ok;
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                if (success) {
                    listener.onMusicChargeSuccess(data, data.getMusicList());
                } else {
                    listener.onMusicChargeFail(data);
                }
            }
        });
    }
}
