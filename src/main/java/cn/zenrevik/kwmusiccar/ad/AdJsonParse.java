/*
 * Builds the JSON body for an ad request and turns the server's ad array into AdEntity objects.
 * getRequestJson assembles an id, site, app, device and user section from local state such as
 * device info, location, network and login status. initJsonAd walks the response array and hands
 * each ad to initAudioAd, initAdImgs (which uses initImg) and initAdLyric. The one piece of shared
 * state is the static error callback: initJsonAd stores it first, and every malformed part found
 * afterwards is reported through error().
 */
package cn.zenrevik.kwmusiccar.ad;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.crypt.MD5;
import cn.zenrevik.base.util.CopyrightInfo;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwLocationClient;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.ad.entity.AdAudioEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdImgEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdLyricEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdSiteEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdTextEntity;
import cn.zenrevik.kwmusiccar.ad.entity.AdVideoEntity;
import cn.zenrevik.kwmusiccar.ad.entity.MediaFilesEntity;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsType;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonParse {

    /**
     * Set by each call to initJsonAd and read by error(); it stays in place after parsing ends, so
     * a later parse with a null callback silences the reports.
     */
    private static TencentAdController.IAdCallbackError callbackError;

    /**
     * 封装请求数据
     */
    public static String getRequestJson() {
        // With no site entity, the site section falls back to the fixed default from getSiteObj():
        // one fixed position id and an ad count of 1.
        return getRequestJson(null);
    }

    /**
     * 封装请求数据
     */
    public static String getRequestJson(AdSiteEntity siteEntity) {
        // A JSONException from any section is caught below, and whatever was already put is still
        // returned as a string, so a partly built request can be sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", get16UUID());
            if (siteEntity == null) {
                jsonObject.put("site", getSiteObj());
            } else {
                jsonObject.put("site", getSiteObj(siteEntity));
            }
            jsonObject.put("app", getAppObj());
            jsonObject.put("device", getDeviceObj());
            jsonObject.put("user", getUserObj());
            jsonObject.put("version", "4.4.2.7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // /////////////////////////////////////////////private//////////////////////////////////////////

    // 姑且封装的uuid
    private static String get16UUID() {
        // A random UUID without dashes is 32 hex characters, so the first branch normally trims it
        // to 16. The lowercase-letter padding only runs when the string is shorter than 16.
        String s = UUID.randomUUID().toString().replace("-", "");

        StringBuilder stringBuilder = new StringBuilder(s);
        int length = stringBuilder.length();
        if (length > 16)
            return stringBuilder.substring(0, 16);
        for (int i = 0; i < 16 - length; i++) {
            stringBuilder.append((char) (Math.random() * 26 + 'a'));
        }

        return stringBuilder.toString();
    }

    private static JSONObject getSiteObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("posid", 1020000001);
        jsonObject.putOpt("adcnt", 1);
        return jsonObject;
    }

    private static JSONObject getSiteObj(AdSiteEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Empty or null tab and subtab values are left out of the request rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(entity.tab)) {
            jsonObject.putOpt("tab", entity.tab);
        }

        if (!TextUtils.isEmpty(entity.subtab)) {
            jsonObject.putOpt("subtab", entity.subtab);
        }

        jsonObject.putOpt("posid", entity.posid);
        jsonObject.putOpt("adcnt", entity.adcnt);

        // The content array is written only for a non-empty list. Null entries are skipped, but
        // sequence still uses the list index: for [a, null, b] the sequences are 0 and 2.
        if (entity.musicList != null && entity.musicList.size() > 0) {
            JSONArray contentArray = new JSONArray();
            for (int i = 0; i < entity.musicList.size(); i++) {
                Music music = entity.musicList.get(i);
                if (music == null)
                    continue;

                JSONObject musicObj = new JSONObject();
                musicObj.putOpt("id", music.musicId);
                musicObj.putOpt("sequence", i);
                musicObj.putOpt("title", music.name);
                musicObj.putOpt("artist", music.artist);
                musicObj.putOpt("album", music.album);
                musicObj.putOpt("livestream", 0);
                musicObj.putOpt("len", music.duration);

                contentArray.put(musicObj);
            }

            jsonObject.putOpt("content", contentArray);
        }

        // The play list goes out as a nested object, with its sequence, begin and end grouped
        // under "page".
        if (entity.playList != null) {
            JSONObject playListObj = new JSONObject();
            JSONObject playListPageObj = new JSONObject();
            playListObj.putOpt("id", entity.playList.id);
            playListObj.putOpt("name", entity.playList.name);
            playListPageObj.putOpt("sequence", entity.playList.sequence);
            playListPageObj.putOpt("begin", entity.playList.begin);
            playListPageObj.putOpt("end", entity.playList.end);
            playListObj.putOpt("page", playListPageObj);

            jsonObject.putOpt("playList", playListObj);
        }


        return jsonObject;
    }

    private static JSONObject getAppObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Every value here is a constant, so the app section is the same on every request.
        jsonObject.putOpt("name", "kuwo");
        jsonObject.putOpt("ver", "4.4.2.7");
        jsonObject.putOpt("channel", "B_carmaker_vh");
        jsonObject.putOpt("installType", 2);
        return jsonObject;
    }

    private static JSONObject getDeviceObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("geo", getGeoObj());

        // The cached client IP is preferred; the stored config value is used only when that is
        // null or empty, and the fallback is an empty string.
        String ip = CopyrightInfo.CLIENT_IP;
        if (ip == null || ip.length() <= 0) {
            ip = ConfMgr.getStringValue("appconfig", "ipdomian_client_ip", "");
        }
        jsonObject.putOpt("ip", ip);

        jsonObject.putOpt("devicetype", 1);
        jsonObject.putOpt("make", android.os.Build.BRAND);
        jsonObject.putOpt("model", "car");
        jsonObject.putOpt("os", "android");
        jsonObject.putOpt("osv", android.os.Build.VERSION.RELEASE);
        jsonObject.putOpt("hwv", android.os.Build.HARDWARE);
        // Height and width are swapped when the device reports vertical orientation, so the stored
        // WIDTH is sent as "h" in that case.
        jsonObject.putOpt("h", DeviceUtils.isVertical() ? DeviceUtils.WIDTH : DeviceUtils.HEIGHT);
        jsonObject.putOpt("w", DeviceUtils.isVertical() ? DeviceUtils.HEIGHT : DeviceUtils.WIDTH);
        jsonObject.putOpt("ppi", DeviceUtils.DENSITY_DPI);
        jsonObject.putOpt("carrier", NetworkStateUtil.getOperatorType());
        String nt = NetworkStateUtil.getNetworkTypeName();
        // Network names map to codes: WIFI 2, 2G 4, 3G 5, 4G 6. Any other name, including null,
        // stays 0, and the code is sent as a string.
        int type = 0;
        if ("WIFI".equals(nt)) {
            type = 2;
        } else if ("2G".equals(nt)) {
            type = 4;
        } else if ("3G".equals(nt)) {
            type = 5;
        } else if ("4G".equals(nt)) {
            type = 6;
        }
        jsonObject.putOpt("connectiontype", String.valueOf(type));
        // Only an MD5 hash of the IMEI is sent. When IMEI is null, putOpt with a null value adds
        // nothing, so the key is omitted.
        jsonObject.putOpt("imei", DeviceUtils.IMEI == null ? null : MD5.md5(DeviceUtils.IMEI));
        jsonObject.putOpt("mac", MD5.md5(NetworkStateUtil.getLocalMacAddressFromIp()));
        return jsonObject;
    }

    private static JSONObject getGeoObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        KwLocationClient locationClient = KwLocationClient.getInstance();
        if (locationClient != null) {
            KwLocationClient.KwLocation location = locationClient.getLocation4Record();
            if (location != null) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                // Coordinates are written only when at least one of latitude or longitude is at
                // least 0.000001 in magnitude. A location at exactly (0, 0) leaves the geo object
                // empty, and so does a missing client or location.
                if (Math.abs(lat) >= 0.000001 || Math.abs(lon) >= 0.000001) {
                    jsonObject.putOpt("lat", lat);
                    jsonObject.putOpt("lon", lon);
                    jsonObject.putOpt("type", 1);
                    // type and accuracy are fixed values; they are not taken from the location.
                    jsonObject.putOpt("accuracy", 1000);
                    jsonObject.putOpt("lastfix", location.getRecordTime());
                    jsonObject.putOpt("country", location.getCountry());
                    jsonObject.putOpt("city", location.getAreaCityCode());
                }
            }
        }
        return jsonObject;
    }

    private static JSONObject getUserObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        String id;
        boolean login;
        Integer idType;
        int memberLevel;

        // When the user is offline, the device id replaces the user id and memberLevel is 0.
        if (ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_OFFLINE) {
            // 离线状态
            id = DeviceUtils.getDeviceId();
            login = false;
            // no idType is sent when not logged in
            idType = null;
            memberLevel = 0;
        } else {
            // 在线
            id = String.valueOf(ModMgr.getUserInfoMgr().getUserInfo().getUid());
            login = true;
            String type = ModMgr.getUserInfoMgr().getUserInfo().getLoginType();

            // Login types map to idType 1, 2 and 6 for the three listed constants. Any other type,
            // including null, becomes 3.
            if (UserInfo.LOGIN_TYPE_NORMAL.equals(type)) {
                idType = 1;
            } else if (UserInfo.LOGIN_TYPE_QQ.equals(type)) {
                idType = 2;
            } else if (UserInfo.LOGIN_TYPE_SINA.equals(type)) {
                idType = 6;
            } else {
                idType = 3;
            }

            // Logged-in users start at level 1 and move to 2 when the VIP check passes.
            memberLevel = 1;
            if (MusicChargeUtils.isVipUser()) {
                memberLevel = 2;
            }
        }

        jsonObject.putOpt("id", id);
        jsonObject.putOpt("login", login);
        jsonObject.putOpt("idType", idType);
        jsonObject.putOpt("memberLevel", memberLevel);

        return jsonObject;
    }

    public static List initJsonAd(JSONArray ads,
                                  TencentAdController.IAdCallbackError callbackError) throws JSONException {
        // The callback is stored before the loop, so error() calls from the helper methods below
        // reach it.
        AdJsonParse.callbackError = callbackError;
        List<AdEntity> entities = new ArrayList<>();
        int length = ads.length();
        for (int i = 0; i < length; i++) {
            // getJSONObject throws if an entry is not an object; that exception leaves the method
            // and the whole parse is lost, unlike a missing InLine, which only skips that ad.
            JSONObject object = ads.getJSONObject(i);
            JSONObject inLine = object.optJSONObject("InLine");
            if (inLine == null) {
                error();
                continue;
            }
            int id = object.optInt("Id");
            int campaignId = object.optInt("CampaignId");
            AdEntity adEntity = new AdEntity();
            adEntity.adId = id;
            adEntity.campaignId = campaignId;
            adEntity.adTitle = inLine.optString("AdTitle");
            adEntity.advertiser = inLine.optString("Advertiser");
            adEntity.description = inLine.optString("Description");
            // Effective and Expires are read as seconds and stored as milliseconds; for example
            // 1500 becomes 1500000. A missing value gives 0.
            adEntity.startTime = inLine.optLong("Effective") * 1000;
            adEntity.endTime = inLine.optLong("Expires") * 1000;
            adEntity.errorUrl = inLine.optString("Error");
            // media may be null when the creative chain is incomplete; the ad is still added to
            // the result.
            adEntity.media = initAudioAd(object);

            Map<String, AdImgEntity> adImgMap = initAdImgs(object);
            // Only the "splash" and "songcover" slot ids are used; images from other slots are
            // parsed but dropped here.
            adEntity.splashImg = adImgMap.get("splash");
            adEntity.songCover = adImgMap.get("songcover");
            // initAdLyric reads InLine without a null check; it relies on the InLine check above.
            adEntity.lyric = initAdLyric(object);

            entities.add(adEntity);
        }

        return entities;
    }

    private static MediaFilesEntity initAudioAd(JSONObject object) throws JSONException {
        // Only the first creative and its first media file are used. Each missing level reports an
        // error and returns null, so a caller cannot tell which level was missing.
        JSONArray creatives = object.optJSONObject("InLine").optJSONArray("Creatives");
        if (creatives == null || creatives.length() == 0) {
            error();
            return null;
        }
        JSONObject creative = creatives.optJSONObject(0);
        if (creative == null) {
            error();
            return null;
        }
        JSONArray mediaFiles = creative.optJSONArray("MediaFiles");
        if (mediaFiles == null || mediaFiles.length() == 0) {
            error();
            return null;
        }
        JSONObject mediaFile = mediaFiles.optJSONObject(0);
        if (mediaFile == null) {
            error();
            return null;
        }

        MediaFilesEntity mediaFilesEntity = new MediaFilesEntity();
        mediaFilesEntity.id = mediaFile.optInt("Id");
        mediaFilesEntity.bitrate = mediaFile.optInt("Bitrate");
        mediaFilesEntity.staticResource = mediaFile.optString("StaticResource");
        mediaFilesEntity.duration = creative.optInt("Duration");
        // Skipoffset defaults to 5 when it is absent, unlike image ads, which default to 0.
        mediaFilesEntity.skipoffset = creative.optInt("Skipoffset", 5);
        mediaFilesEntity.trackingEvents = creative.optString("TrackingEvents");
        mediaFilesEntity.thirdPartyTracking = creative.optString("ThirdPartyTracking");
        JSONArray icons = creative.optJSONArray("Icons");
        // Only the first icon is used; a missing or empty Icons array leaves icons null without
        // reporting an error.
        if (icons == null || icons.length() == 0) {
            mediaFilesEntity.icons = null;
        } else {
            JSONObject icon = icons.getJSONObject(0);
            mediaFilesEntity.icons = new AdImgEntity();
            initImg(mediaFilesEntity.icons, icon);
        }
        JSONObject clicks = creative.optJSONObject("Clicks");
        // A missing Clicks object is reported, but the entity is still returned with its media
        // fields set and its click URLs unset.
        if (clicks == null) {
            error();
            return mediaFilesEntity;
        }
        mediaFilesEntity.clickThrough = clicks.optString("ClickThrough");
        mediaFilesEntity.clickTracking = clicks.optString("ClickTracking");

        return mediaFilesEntity;
    }

    private static Map<String, AdImgEntity> initAdImgs(JSONObject object) {
        Map<String, AdImgEntity> entityMap = new HashMap<>();
        // CompanionAds is read from the ad object itself, not from InLine. An absent block or an
        // empty Companion array gives an empty map, so both image lookups in the caller return
        // null.
        JSONObject companionAds = object.optJSONObject("CompanionAds");
        if (companionAds == null) {
            return entityMap;
        }
        // The group's Required value is copied onto every image in the group.
        String required = companionAds.optString("Required");
        JSONArray companion = companionAds.optJSONArray("Companion");
        if (companion == null || companion.length() == 0) {
            return entityMap;
        }

        int length = companion.length();
        for (int i = 0; i < length; i++) {
            JSONObject imgObj = companion.optJSONObject(i);
            String adSlotID = imgObj.optString("AdSlotID");
            AdImgEntity adImgEntity = new AdImgEntity();
            adImgEntity.required = required;
            initImg(adImgEntity, imgObj);
            // Images are keyed by AdSlotID, so when two companions share a slot id the later one
            // replaces the earlier one.
            entityMap.put(adSlotID, adImgEntity);
        }

        return entityMap;
    }

    private static void initImg(AdImgEntity adImgEntity, JSONObject imgObj) {
        adImgEntity.adSlotID = imgObj.optString("AdSlotID");
        adImgEntity.width = imgObj.optInt("Width");
        adImgEntity.height = imgObj.optInt("Height");
        adImgEntity.staticResource = imgObj.optString("StaticResource");
        adImgEntity.altText = imgObj.optString("AltText");
        adImgEntity.trackingEvents = imgObj.optString("TrackingEvents");
        adImgEntity.thirdPartyTracking = imgObj.optString("ThirdPartyTracking");
        adImgEntity.duration = imgObj.optInt("Duration");
        adImgEntity.skipoffset = imgObj.optInt("Skipoffset");
        adImgEntity.skipText = imgObj.optString("SkipText");
        // HeapStayPeriod is read in seconds, defaults to 300, and is stored in milliseconds: 300
        // becomes 300000.
        int heapStayPeriod = imgObj.optInt("HeapStayPeriod", 300);
        adImgEntity.heapStayPeriod = heapStayPeriod * 1000;

        JSONObject clicks = imgObj.optJSONObject("Clicks");
        // Without Clicks the error is reported and the click fields stay unset, but the fields
        // already filled in above are kept.
        if (clicks == null) {
            error();
            return;
        }
        adImgEntity.clickThrough = clicks.optString("ClickThrough");
        adImgEntity.clickPicUrl = clicks.optString("ClickPicUrl");
        adImgEntity.clickTracking = clicks.optString("ClickTracking");
        adImgEntity.clickThirdPartyTracking = clicks.optString("ThirdPartyTracking");
    }

    private static AdLyricEntity initAdLyric(JSONObject object) {
        JSONObject lyric = object.optJSONObject("InLine");
        // The null fallback makes an absent Lyric key return null, so an ad without lyrics gets a
        // null lyric entity and no error is reported.
        String lyric_uri = lyric.optString("Lyric", null);
        if (lyric_uri == null) {
            return null;
        }
        AdLyricEntity entity = new AdLyricEntity();
        entity.staticResource = lyric_uri;
        // The type comes only from the URI suffix: one ending in "lrc" is treated as LRC, and
        // anything else as plain text.
        entity.type = lyric_uri.endsWith("lrc") ? LyricsType.LRC : LyricsType.TXT;
        return entity;
    }

    private static void error() {
        // Reports are dropped when no callback was given.
        if (callbackError != null) {
            callbackError.callbackError();
        }
    }

    /**
     * 按类型报告解析出的广告；解析出错时走 callbackError。
     */
    public interface CallBack extends TencentAdController.IAdCallbackError {
        void imgAdJsonParse(AdImgEntity imgAdEntity);

        void textAdJsonParse(AdTextEntity adTextEntity);

        void videoAdJsonParse(AdVideoEntity adVideoEntity);

        void audioAdJsonParse(AdAudioEntity adAudioEntity);
    }
}
