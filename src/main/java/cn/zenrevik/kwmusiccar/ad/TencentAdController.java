/*
 * Fetches a splash ad list from the ad server, picks at most one ad to play, and reports each
 * outcome to an error-report URL. start() posts the request; the response handler downloads the
 * media and splash image of every unexpired ad into a local cache folder, then plays the first ad
 * that has started, has both files cached and passes the frequency check. Audio goes to the shared
 * AdAudioCtrl and the splash image to AdImgCtrl, whose callbacks send their reports back through
 * error(). Each request ends with a periodic sweep of the cache folder.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.app.Activity;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.http.RequestUtils;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwDate;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.kwmusiccar.ad.entity.AdAudioEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdTextEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdVideoEntity;
import cn.zenrevik.service.downloader.DownCacheMgr;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdController {

    private static final String LAST_SHOW_AD_PERIOD = "last_show_ad_period";
    private static final String LAST_CHECK_AD_CACHE = "last_check_ad_cache";
    final IAdCallback adCallback;
    final AdImgCtrl adImgCtrl;
    final AdAudioCtrl adAudioCtrl;
    /**
     * Raw list of the AdEntity objects parsed from the last response, replaced on each successful
     * request.
     */
    List adEntityList;
    /**
     * Report URL taken from the response's "Error" field; error() falls back to it whenever the
     * URL it is given is empty.
     */
    String errorUrlMain = "";
    /**
     * Report URL of the ad chosen for playback, used by the image and audio controllers for their
     * own reports.
     */
    String errorUrlInLine = "";
    private String adUrl;

    public TencentAdController(Activity activity, IAdCallback adCallback) {
        this.adCallback = adCallback;
        // Image events are reported with the ad slot id as the message; only a failed image load
        // also calls adCallback.error().
        adImgCtrl = AdImgCtrl.getInstance(activity, adCallback, new AdImgCtrl.InlineAd() {
            @Override
            public void imgDisplay(AdImgEntity adImgEntity) {
                error(errorUrlInLine, adImgEntity.adSlotID);
            }

            @Override
            public void imgLoadFailed(AdImgEntity adImgEntity) {
                errorAndCallBackError(errorUrlInLine, adImgEntity.adSlotID);
            }

            @Override
            public void imgEnd(AdImgEntity adImgEntity) {
                error(errorUrlInLine, adImgEntity.adSlotID);
            }
        });
        adAudioCtrl = AdAudioCtrl.getInstance();
    }

    /**
     * Sweeps the ad cache at most once per interval: with no stored check date, it only stores
     * today's date; with a stored date whose advanced value is still not before the given date, it
     * returns without changes; otherwise it deletes the cached files and stores the new date.
     */
    final void clearAdCacheRes(KwDate cinInfoKwDate) {
        if (cinInfoKwDate != null) {
            String date = ConfMgr.getStringValue("ad", LAST_CHECK_AD_CACHE, "");
            if (!TextUtils.isEmpty(date)) {
                KwDate kwDate = new KwDate(date);
                kwDate.increase(2592000, 1);
                if (kwDate.before(cinInfoKwDate)) {
                    // A single-thread pool with an unbounded queue runs the deletion off the
                    // calling thread.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            File adCache = new File(getSavePath(""));
                            File[] files = adCache.listFiles();
                            if (files == null) {
                                return;
                            }
                            for (File childFile : files) {
                                childFile.delete();
                            }
                        }
                    });
                    // shutdown() lets the one queued task finish and then lets the worker thread
                    // end, so no pool is left behind by each sweep.
                    executor.shutdown();
                } else {
                    return;
                }
            }
            ConfMgr.setStringValue("ad", LAST_CHECK_AD_CACHE, cinInfoKwDate.toDateString(), false);
        }
    }

    /**
     * Downloads one resource into the cache unless its final file already exists, writing to a
     * ".dat" temp file next to it.
     */
    private void downAdRes(String extListUrl) {
        String savePath = getSavePath(extListUrl);
        File file = new File(savePath);
        if (file.exists()) {
            return;
        }
        HttpSession httpSession = new HttpSession(10000L);
        String tmpPath = savePath + ".dat";
        int resumePos = 0;
        // A partial temp file lets the download resume at its current size; if that size already
        // equals the recorded total size, the temp file is promoted without any network call.
        File tmpFile = DownCacheMgr.getTempFile(tmpPath);
        if (tmpFile != null) {
            resumePos = DownCacheMgr.getDownloadedSize(tmpFile);
            if (resumePos > 0) {
                int fileSize = DownCacheMgr.getTotalSize(tmpPath);
                if (resumePos == fileSize) {
                    DownCacheMgr.finishDownload(tmpPath, savePath);
                    return;
                }
            }
        }

        httpSession.download(extListUrl, resumePos, tmpPath, new TSNetFileCallBack() {
            @Override
            public void onSuccess(File file) {
                DownCacheMgr.finishDownload(tmpPath, savePath);
            }

            // Nothing is reported on failure; since the final file still does not exist, a later
            // call tries again.
            @Override
            public void onFail(String errMessage) {
            }
        });

    }

    /**
     * Every report gets the message prefixed with "action=splashAd:", e.g. "Frequency" is sent as
     * "action=splashAd:Frequency".
     */
    final void error(String errorUrl, String errMessage) {
        AdserviceLogMgr.cgiReport(TextUtils.isEmpty(errorUrl) ? errorUrlMain : errorUrl, "action=splashAd:" + errMessage);
    }

    final void errorAndCallBackError(String errorUrl, String errMessage) {
        error(errorUrl, errMessage);
        if (adCallback != null) {
            adCallback.error();
        }
    }

    /**
     * Cache path is the cache directory followed by the file name taken from the URL, so two URLs
     * ending in the same file name share one cache file.
     */
    public static String getSavePath(String url) {
        String name = KwFileUtils.getFullFileNameByPath(url);
        return DirUtils.getDirectory(22) + name;

    }

    /**
     * True when the resource for this URL has no local file yet.
     */
    final boolean isCacheNull(String url) {
        return !new File(getSavePath(url)).exists();
    }

    /**
     * Returns true if the current time is before the last stored show time advanced by the period;
     * otherwise it stores the current time as the new show time and returns false. A stored value
     * of 0 means no earlier show, so the first call always stores and returns false.
     */
    final boolean isPlayedAd(int frequencyControlPeriod, KwDate curKwDate) {
        long l = ConfMgr.getLongValue("ad", LAST_SHOW_AD_PERIOD, 0L);
        if (l != 0) {
            KwDate frequencyControlKwDate = new KwDate(l);
            frequencyControlKwDate.increase(1, frequencyControlPeriod);
            if (curKwDate.before(frequencyControlKwDate)) {
                return true;
            }
        }
        ConfMgr.setLongValue("ad", LAST_SHOW_AD_PERIOD, curKwDate.getTime(), false);
        return false;
    }

    /**
     * The body is the JSON from AdJsonParse sent as a "Request=" form field; all ad selection
     * happens in the success callback.
     */
    private void requestConfig() {
        String json = AdJsonParse.getRequestJson();
        LogMgr.logError("json", json);
        String compiledJson = "Request=" + json;
        byte[] postData = String.valueOf(compiledJson).getBytes();
        RequestUtils.post(UrlManagerUtils.getTencentAdBaseUrl(), postData, new RequestUtils.TSNetworkCallBack() {
            @Override
            public void onFail(String errMessage) {
                errorAndCallBackError(errorUrlMain, "Request");
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                errorUrlMain = data.optString("Error");
                // The server time is in seconds and is used only when it is positive and later
                // than the local clock, e.g. a CurrentTime of 2 becomes 2000 ms and replaces a
                // local clock reading of 1000 ms.
                long curTime = data.optLong("CurrentTime") * 1000;
                KwDate curKwDate = new KwDate();
                if (curKwDate.getTime() < curTime && curTime > 0) {
                    curKwDate = new KwDate(curTime);
                }

                JSONArray ad = data.optJSONArray("Ad");
                // An empty or missing "Ad" array is reported but does not call adCallback.error().
                if (ad == null || ad.length() == 0) {
                    error(errorUrlMain, "JsonFailed");
                    return;
                }
                boolean isDateOverdue = false;
                boolean isDateBeginLater = false;
                boolean canPlayAd = false;
                boolean isCacheNull = false;
                String defaultErrorMessage = "AdNull";
                String errorMsg = defaultErrorMessage;
                // Only parse errors are handled here; each parsed entity is read from the returned
                // list below.
                adEntityList = AdJsonParse.initJsonAd(ad, new AdJsonParse.CallBack() {
                    @Override
                    public void imgAdJsonParse(AdImgEntity imgAdEntity) {

                    }

                    @Override
                    public void textAdJsonParse(AdTextEntity adTextEntity) {

                    }

                    @Override
                    public void videoAdJsonParse(AdVideoEntity adVideoEntity) {

                    }

                    @Override
                    public void audioAdJsonParse(AdAudioEntity adAudioEntity) {

                    }

                    @Override
                    public void callbackError() {
                        error(errorUrlMain, "JsonFailed");
                    }
                });
                // Each ad goes through the checks in order: expired, already chose one, not yet
                // started, missing media or splash, not cached, frequency. Each failed check sets
                // the flag used for the final report.
                for (AdEntity adEntity : (List<AdEntity>) adEntityList) {
                    KwDate endKwDate = new KwDate(adEntity.endTime);
                    // Expired ads skip saveFutureAd, so their files are no longer fetched.
                    if (endKwDate.before(curKwDate)) {
                        isDateOverdue = true;
                        continue;
                    }
                    // Downloads run for every unexpired ad before the playback checks, so ads that
                    // start later are already cached by then.
                    saveFutureAd(adEntity);
                    // Only one ad plays per start; later ads are still cached for next time.
                    if (canPlayAd) {
                        continue;
                    }
                    KwDate beginKwDate = new KwDate(adEntity.startTime);
                    // An ad whose start time equals the current time also counts as not started.
                    if (!beginKwDate.before(curKwDate)) {
                        isDateBeginLater = true;
                        continue;
                    }
                    if (adEntity.media == null || adEntity.splashImg == null) {
                        continue;
                    }
                    String audioUrl = adEntity.media.staticResource;
                    String imgUrl = adEntity.splashImg.staticResource;
                    boolean audioCacheNull = isCacheNull(audioUrl);
                    boolean imgCacheNull = isCacheNull(imgUrl);
                    // Playback needs both files already on disk; a download begun by saveFutureAd
                    // above does not make them count unless the file exists when this check runs.
                    if (audioCacheNull || imgCacheNull) {
                        isCacheNull = true;
                        continue;
                    }

                    // The first playable ad records the show time. Within a positive period of an
                    // earlier show, this reports Frequency and leaves the loop. That also skips
                    // clearAdCacheRes.
                    if (isPlayedAd(data.optInt("FrequencyControlPeriod"), curKwDate)) {
                        error(errorUrlMain, "Frequency");
                        return;
                    }
                    canPlayAd = true;

                    // Set before playback so the image callbacks report to this ad's URL.
                    errorUrlInLine = adEntity.errorUrl;
                    adCallback.stopStartRing();

                    adAudioCtrl.setErrorUrl(errorUrlInLine);
                    adAudioCtrl.playAudioAd(adEntity, adEntity.media);
                    adImgCtrl.displaySplash(adEntity.splashImg);
                }


                // When nothing played, one reason is reported, in this priority: missing cache,
                // then not started, then expired, then the default "AdNull".
                if (!canPlayAd) {
                    if (isCacheNull) {
                        errorAndCallBackError(errorUrlMain, "NullCache");
                    } else if (isDateBeginLater) {
                        errorAndCallBackError(errorUrlMain, "NoStart");
                    } else if (isDateOverdue) {
                        errorAndCallBackError(errorUrlMain, "Overdue");
                    } else {
                        errorAndCallBackError(errorUrlMain, errorMsg);
                    }
                }
                // Reached only after a normal loop exit, with the server-adjusted time.
                clearAdCacheRes(curKwDate);


            }
        });
    }

    /**
     * Queues downloads for the audio media and the splash image, each only when present.
     */
    final void saveFutureAd(AdEntity adEntity) {
        AdImgEntity adImgEntity = adEntity.splashImg;
        if (adEntity.media != null)
            downAdRes(adEntity.media.staticResource);
        if (adImgEntity != null)
            downAdRes(adImgEntity.staticResource);
    }

    public void onDestroy() {
        if (adImgCtrl != null) {
            adImgCtrl.onDestroy();
        }
    }

    /**
     * playStartRing() is called after requestConfig() returns; when an ad is chosen,
     * stopStartRing() is called on the same callback.
     */
    public void start() {
        AdserviceLogMgr.init();
        requestConfig();
        adCallback.playStartRing();
    }


    /**
     * Host hooks for the splash screen; this class itself calls only error(), playStartRing() and
     * stopStartRing().
     */
    public interface IAdCallback {
        void imgEnd(int skipTime);

        void skip();

        void error();

        void skip4OpenUrl(String url, String title);

        void playStartRing();

        void stopStartRing();
    }

    /**
     * 广告解析或图片加载出错。
     */
    public interface IAdCallbackError {
        void callbackError();
    }
}
