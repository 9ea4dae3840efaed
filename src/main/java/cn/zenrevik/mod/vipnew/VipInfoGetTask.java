/*
 * Fetches the user's VIP status from a remote service inside a Runnable and reports it through
 * OnVipInfoGetTaskListener callbacks. run posts a start callback, builds a query URL from either
 * the uid/sid pair or the virtual pair plus device fields, performs an HTTP GET and hands the
 * response bytes to parseResponse, which turns the "data" object into three VipUserInfo entries.
 * Every listener callback is posted through MessageManager.postNow and checks the listener for
 * null only when the runner executes. Failures at the HTTP, status-code or JSON stage each post
 * onVipInfoGetFaild.
 */
package cn.zenrevik.mod.vipnew;

import android.text.TextUtils;

import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.core.messagemgr.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class VipInfoGetTask implements Runnable {

    private final String tag = "VipInfoGetTask";
    private String uid;
    private String sid;
    private String virtualUid;
    private String virtualSid;
    /**
     * Set to true in the constructor; isCancelled reports its negation, so run does its work only
     * while this flag is true.
     */
    private final AtomicBoolean running;
    OnVipInfoGetTaskListener listener;

    public VipInfoGetTask(String uid, String sid, String virtualUid, String virtualSid , OnVipInfoGetTaskListener listener) {
        super();
        this.uid = uid;
        this.sid = sid;
        this.virtualUid =virtualUid;
        this.virtualSid = virtualSid;
        this.listener = listener;
        running = new AtomicBoolean();
        running.set(true);
    }

    /**
     * The real uid/sid pair takes priority, and a pair counts only when both of its values are
     * non-empty. For example, uid "1" with an empty sid and virtual values "v"/"s" sends
     * virtualUid=v&virtualSid=s. The version, source, package name and signature fields are
     * appended whatever pair is chosen.
     */
    private String buildRequestUrl(String url, String uid, String sid, String virtualUid,String virtualSid) {
        StringBuilder builder = new StringBuilder(url);
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
            builder.append("uid=");
            builder.append(uid);
            builder.append("&sid=");
            builder.append(sid);
        } else if (!TextUtils.isEmpty(virtualUid) && !TextUtils.isEmpty(virtualSid)) {
            builder.append("virtualUid=");
            builder.append(virtualUid);
            builder.append("&virtualSid=");
            builder.append(virtualSid);
        }
        builder.append("&ver=");
        builder.append(DeviceUtils.VERSION_CODE);
        builder.append("&src=");
        builder.append(DeviceUtils.INSTALL_SOURCE);
        builder.append("&packageName=");
        builder.append(DeviceUtils.PACKAGE_NAME);
        builder.append("&packageSign=");
        builder.append(DeviceUtils.SIGN);
        return builder.toString();
    }

    /**
     * A non-200 code or any exception posts the failure callback and returns null; otherwise it
     * returns three entries in fixed order: VIP, luxury, car.
     */
    private List parseResponse(byte[] data) {
        List<VipUserInfo> vipUserInfos = new ArrayList<>();
        try {
            String json = new String(data);
            LogMgr.logError("MusicChargeTask", json);
            // getJSONObject below throws when "data" is missing, which lands in the catch block
            // and reports failure.
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            String desc = jsonObject.optString("desc");
            if (code != 200) {
                LogMgr.logError(tag, "get carvip faild: " + desc);
                notifyFailure();
                return null;
            }
            JSONObject object = jsonObject.getJSONObject("data");
            VipUserInfo vipUserInfo = new VipUserInfo();
            vipUserInfo.result = "vip";
            vipUserInfo.infoType = "VIP";
            // optInt yields 0 when "isNewUser" is absent, so notNewUser is true unless the field
            // is exactly 1; the same rule is repeated for each entry.
            vipUserInfo.notNewUser = object.optInt("isNewUser") == 1 ? false : true;
            // optLong gives 0 for a missing expiry, so an absent field reads as no expiry time.
            vipUserInfo.expireTime = object.optLong("vipmExpire");
            vipUserInfo.serverTime = object.optLong("time");
            vipUserInfos.add(vipUserInfo);


            // Same shape as the VIP entry but reads the luxury expiry field; only infoType and the
            // expiry key differ between the three entries.
            VipUserInfo vipUserInfoLuxury = new VipUserInfo();
            vipUserInfoLuxury.result = "vip";
            vipUserInfoLuxury.infoType = "CATEGRAY_VIP_LUXURY";
            vipUserInfoLuxury.notNewUser = object.optInt("isNewUser") == 1 ? false : true;
            vipUserInfoLuxury.expireTime = object.optLong("vipLuxuryExpire");
            vipUserInfoLuxury.serverTime = object.optLong("time");
            vipUserInfos.add(vipUserInfoLuxury);


            VipUserInfo vipUserInfoCar = new VipUserInfo();
            vipUserInfoCar.result = "vip";
            vipUserInfoCar.infoType = "CARPLAY_VIP";
            vipUserInfoCar.notNewUser = object.optInt("isNewUser") == 1 ? false : true;
            vipUserInfoCar.expireTime = object.optLong("vipVehicleExpire");
            vipUserInfoCar.serverTime = object.optLong("time");
            vipUserInfos.add(vipUserInfoCar);


            return vipUserInfos;
        } catch (Exception e) {
            notifyFailure();
            LogMgr.logError(tag, "get carvip faild: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private void notifyFailure() {
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                if (listener != null) {
                    listener.onVipInfoGetFaild();
                }
            }
        });
    }

    private boolean isCancelled() {
        return !running.get() ;
    }

    @Override
    public void run() {
        // Checked once before any callback or network work; nothing is posted when the task is
        // cancelled.
        if (isCancelled()) {
            return;
        }
        // Posted before the request starts, so listeners see start before either completion or
        // failure.
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                if (listener != null) {
                    listener.onVipInfoGetStart();
                }
            }
        });

        String url = buildRequestUrl("https://car-vip.musicvendor.example/vehicle/vipinfo?" , uid, sid, virtualUid, virtualSid);
        HttpResult httpResult = new HttpSession(10000L).get(url);
        // A null result, a non-OK status or a missing body all take the failure branch without
        // parsing.
        if (httpResult != null && httpResult.isOk() && httpResult.data != null) {
            final List list = parseResponse(httpResult.data);
            MessageManager.getInstance().postNow(new MessageManager.Runner() {
                @Override
                public void call() {
                    if (listener != null) {
                        listener.onVipInfoGetComplete(list);
                    }
                }
            });
        } else {
            LogMgr.logError(tag, "car vipinfo get faild: " + (httpResult != null ? httpResult.errorDescription : null));
            notifyFailure();
            return;
        }
    }

}
