/*
 * Single shared instance driving the audio ad through three states: requesting while a lookup or
 * download runs, pendingAd once a file is ready, and playing while that ad is the current track.
 * onMusicPlay starts a lookup only when no lookup runs and no ad waits; hasAd moves the waiting ad
 * into playingAd; handlePlayStop, handlePlayError and reset end it. Methods that read playingAd
 * check playing first. Icons are kept newest first, and each add or removal is announced with its
 * index to OBSERVER_AUDIOAD_ICON observers.
 */
package cn.zenrevik.mod.mobilead.audioad;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.http.RequestUtils;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IAudioAdIconObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.ad.AdJsonParse;
import cn.zenrevik.kwmusiccar.ad.AdserviceLogMgr;
import cn.zenrevik.kwmusiccar.ad.TSNetFileCallBack;
import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdIconEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdSiteEntity;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲之间的音频广告。每开始播一首歌，向广告服务请求一条音频广告（带这首歌和歌单范围，
 * 车载会员和关了 CarAudioAd 的不请求），音频下载到广告缓存后，在这首歌播完时代替下一首插播。
 * 插播时管理跳过时间、进度观察者和上报，并维护主界面的广告图标栏（OBSERVER_AUDIOAD_ICON）。
 */
public class TencentAudioAdMgr {
    /**
     * Sent as the posid of every ad request.
     */
    private static final int AUDIO_AD_POSID = 1020000002;
    private static final int EXPOSE_DELAY = 1000;
    private static final TencentAudioAdMgr instance = new TencentAudioAdMgr();

    /**
     * Downloaded ad waiting to play; cleared when hasAd takes it or reset runs.
     */
    private AdEntity pendingAd;
    private Music adMusic;
    /**
     * True from hasAd until reset; every read of playingAd is guarded by it.
     */
    private boolean playing;
    /**
     * Kept after reset, but read only while playing is true.
     */
    private AdEntity playingAd;
    /**
     * Cleared when no usable ad comes back, when the lookup fails, and when the download finishes
     * or fails.
     */
    private boolean requesting;
    /**
     * One object sent with every request; setPlayRange changes it in place, so later requests
     * carry the new range.
     */
    private final AdSiteEntity.PlayList playRange = new AdSiteEntity.PlayList();
    private final List<AdIconEntity> icons = new ArrayList<>();
    private final List<PlayAdProgressObserver> observers = new ArrayList<>();

    public static TencentAudioAdMgr getInstance() {
        return instance;
    }

    public void setPlayRange(int sequence, int begin, int end) {
        playRange.sequence = sequence;
        playRange.begin = begin;
        playRange.end = end;
    }

    public void onMusicPlay(Music music) {
        // An ad that is already playing does not block a new lookup; the new ad then waits as
        // pendingAd.
        if (requesting || pendingAd != null || !DeviceUtils.isOpenAudioAd() || MusicChargeUtils.isCarPlayVip()) {
            return;
        }
        requesting = true;
        AdserviceLogMgr.init();
        AdSiteEntity site = new AdSiteEntity();
        site.posid = AUDIO_AD_POSID;
        // Asks for one ad for this single song.
        site.adcnt = 1;
        site.musicList = Collections.singletonList(music);
        site.playList = playRange;
        // The body is "Request=" followed by the JSON, encoded with the default charset.
        byte[] body = ("Request=" + AdJsonParse.getRequestJson(site)).getBytes();
        RequestUtils.post(UrlManagerUtils.getTencentAdBaseUrl(), body, new RequestUtils.TSNetworkCallBack() {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                JSONArray ads = data.optJSONArray("Ad");
                List<AdEntity> entities = ads == null ? new ArrayList<AdEntity>() : AdJsonParse.initJsonAd(ads, null);
                // Takes the first ad with an audio resource URL and returns with requesting still
                // set, since the download clears it later.
                for (AdEntity ad : entities) {
                    if (ad.media != null && !TextUtils.isEmpty(ad.media.staticResource)) {
                        download(ad);
                        return;
                    }
                }
                requesting = false;
            }

            @Override
            public void onFail(String errMessage) {
                requesting = false;
            }
        });
    }

    private void download(final AdEntity ad) {
        final String path = AudioAdUtils.audioAdDir + KwFileUtils.getFullFileNameByPath(ad.media.staticResource);
        // Downloads to a .dat file and renames it only on success, so the final path appears only
        // after a successful download.
        new HttpSession(10000L).download(ad.media.staticResource, 0, path + ".dat", new TSNetFileCallBack() {
            @Override
            public void onSuccess(final File file) {
                // The flag and ad fields are set inside a posted MessageManager runner, not in the
                // download callback itself.
                MessageManager.getInstance().postNow(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        requesting = false;
                        // If the rename fails, requesting is cleared but no ad becomes pending, so
                        // the next song may look up again.
                        if (file.renameTo(new File(path))) {
                            Music music = new Music();
                            music.name = ad.adTitle;
                            music.artist = ad.advertiser;
                            music.filePath = path;
                            adMusic = music;
                            pendingAd = ad;
                        }
                    }
                });
            }

            @Override
            public void onFail(String errMessage) {
                requesting = false;
            }
        });
    }

    /**
     * 有下载好的广告时返回 true，并把它转为正在插播：调用方接着播放 getAdMusic()。
     */
    public boolean hasAd() {
        // Returns false while an ad is already playing, so a waiting ad cannot replace it.
        if (pendingAd == null || playing) {
            return false;
        }
        playing = true;
        setPlayingAd(pendingAd);
        pendingAd = null;
        // media is not null here, because only ads with a media resource are downloaded.
        sendTrackingEvents(playingAd.media.trackingEvents, "view");
        if (playingAd.media.icons != null) {
            AdIconEntity icon = new AdIconEntity();
            icon.adEntity = playingAd;
            icon.adImgEntity = playingAd.media.icons;
            icon.lable = playingAd.media.icons.altText;
            // This timestamp starts the stay period that dropExpiredIcons checks.
            icon.inHeapIconTime = System.currentTimeMillis();
            addIcon(icon);
        }
        return true;
    }

    /** 正在插播的广告（当作当前歌曲），没有时为 null */
    public Music getAdMusic() {
        return playing ? adMusic : null;
    }

    public boolean isAdPlaying() {
        return playing;
    }

    public void updateProgress(int duration, int pos, int buffer) {
        if (!playing) {
            return;
        }
        // Iterates a copy, so an observer may add or remove observers during its callback;
        // position goes first, then duration, then type 0.
        for (PlayAdProgressObserver observer : new ArrayList<>(observers)) {
            observer.onPlayAdProgress(pos, duration, 0);
        }
    }

    public boolean handlePlayError(PlayDelegate.ErrorCode code) {
        if (!playing) {
            return false;
        }
        // Reports to the ad's error URL with the error code after action=audioAd:, then ends the
        // ad.
        AdserviceLogMgr.cgiReport(playingAd.errorUrl, "action=audioAd:" + code);
        reset();
        return true;
    }

    /** 插播的广告停止时结束插播并返回 true；自然播完的上报 complete */
    public boolean handlePlayStop(boolean isEnd) {
        if (!playing) {
            return false;
        }
        if (isEnd) {
            // complete is reported only for a natural end; any other stop ends the ad without it.
            sendTrackingEvents(playingAd.media.trackingEvents, "complete");
        }
        reset();
        return true;
    }

    /** 正在插播且有跳过时间：此前不能切歌 */
    public boolean isUnskippable() {
        return playing && getSkipSeconds() > 0;
    }

    public int getSkipSeconds() {
        // 0 when nothing is playing or the ad has no media.
        return playing && playingAd.media != null ? playingAd.media.skipoffset : 0;
    }

    public String getSkipTip(int seconds) {
        // For 5 the tip text starts with 5; 0 or less gives null.
        return seconds > 0 ? seconds + "秒后可跳过广告" : null;
    }

    /** 放弃下载好的和正在插播的广告 */
    public void reset() {
        // requesting and playingAd are left as they are, so a running lookup can still set a new
        // pendingAd afterwards.
        pendingAd = null;
        playing = false;
        adMusic = null;
    }

    public void pause() {
        if (playing) {
            sendTrackingEvents(playingAd.media.trackingEvents, "pause");
        }
    }

    public void resume() {
        if (playing) {
            sendTrackingEvents(playingAd.media.trackingEvents, "resume");
        }
    }

    public void setPlayingAd(AdEntity ad) {
        playingAd = ad;
    }

    /** 正在插播时点封面打开广告的歌曲封面图链接 */
    public void onCoverClick() {
        // The song cover is handled like an icon, click tracking included.
        if (playing && playingAd.songCover != null) {
            onIconClick(playingAd.songCover);
        }
    }

    /** 打开广告落地页（没有时弹出广告大图），并上报点击 */
    public static void onIconClick(AdImgEntity img) {
        if (img == null) {
            return;
        }
        MainActivity activity = MainActivity.getInstance();
        // The web page wins when an activity exists and clickThrough is set; otherwise the picture
        // dialog opens if clickPicUrl is set. Click tracking is sent in either case, even when
        // nothing opens.
        if (activity != null && !TextUtils.isEmpty(img.clickThrough)) {
            activity.showWeb(img.clickThrough);
        } else if (!TextUtils.isEmpty(img.clickPicUrl)) {
            DialogUtils.showTencentAdPropagationDialog(img.clickPicUrl);
        }
        sendTrackingEvents(img.clickTracking, null);
        sendTrackingEvents(img.clickThirdPartyTracking, null);
    }

    public static void sendTrackingEvents(String events, String action) {
        if (!TextUtils.isEmpty(events)) {
            // Nothing is sent for empty events; a null or empty action sends an empty parameter,
            // otherwise action=name, such as action=view.
            AdserviceLogMgr.cgiReport(events, TextUtils.isEmpty(action) ? "" : "action=" + action);
        }
    }

    public int getIconCount() {
        return icons.size();
    }

    /** 放到图标栏最前面，去掉过了停留时间的，并通知显示 */
    public void addIcon(final AdIconEntity icon) {
        // The add is announced at index 0 before any expired icons are removed.
        icons.add(0, icon);
        notifyIcons(new MessageManager.Caller<IAudioAdIconObserver>() {
            @Override
            public void call() {
                ob.IAudioAd_HeapIconsChanged(icon, 0, null, -1);
                ob.IAudioAd_ShowIcon(icon);
            }
        });
        dropExpiredIcons();
    }

    public void onIconShow(AdEntity ad) {
        if (ad != null && ad.media != null && ad.media.icons != null) {
            // Reports show to the icon's own tracking events, not the media's.
            sendTrackingEvents(ad.media.icons.trackingEvents, "show");
        }
    }

    /** 图标栏展开时先去掉过了停留时间的图标 */
    public void onIconsExpanded() {
        dropExpiredIcons();
    }

    public int getExposeDelay() {
        return EXPOSE_DELAY;
    }

    private void dropExpiredIcons() {
        long now = System.currentTimeMillis();
        // Walks from the end so that removals do not shift unvisited indexes, and each notice
        // carries the index at removal. For [A, B, C] with B and C expired it sends C at 2, then B
        // at 1.
        for (int i = icons.size() - 1; i >= 0; i--) {
            final AdIconEntity old = icons.get(i);
            // heapStayPeriod is added to a millisecond timestamp; the strict comparison keeps an
            // icon that is exactly at its limit.
            if (old.inHeapIconTime + old.adImgEntity.heapStayPeriod < now) {
                icons.remove(i);
                // A final copy of i for the caller below, because the loop variable changes.
                final int at = i;
                notifyIcons(new MessageManager.Caller<IAudioAdIconObserver>() {
                    @Override
                    public void call() {
                        ob.IAudioAd_HeapIconsChanged(null, -1, old, at);
                    }
                });
            }
        }
    }

    private void notifyIcons(MessageManager.Caller<IAudioAdIconObserver> caller) {
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_AUDIOAD_ICON, caller);
    }

    public void addPlayAdProgressObserver(PlayAdProgressObserver observer) {
        // Adding the same observer again keeps a single entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removePlayAdProgressObserver(PlayAdProgressObserver observer) {
        observers.remove(observer);
    }

    public interface PlayAdProgressObserver {
        void onPlayAdProgress(int nowTime, int duration, int type);
    }
}
