/*
 * Static VIP and charge logic. Each VIP kind is active when its record from the user info manager
 * has an expireTime later than its own serverTime, so the device clock is not used. It also holds
 * the charge-check switch and the car VIP flag kept in config between starts, builds the shared
 * app parameters, and binds a temp user's VIP to the logged-in account.
 */
package cn.zenrevik.mod.vipnew;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IBindAccountObserver;
import cn.zenrevik.mod.userinfo.IUserInfoMgr;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.AuthType;
import cn.zenrevik.mod.vipnew.nologin.NoLoginPlayMgr;

import java.util.Map;

/**
 * 会员与收费的判断。会员状态全部由用户的 VIP 信息（付费服务给出的到期时间和服务器时间）算出。
 */
public class MusicChargeUtils {
    /**
     * Base for the bind request; toBindAccount appends the bind path and query directly to it.
     */
    static final String VIP_HOST = "https://car-vip.musicvendor.example/";
    /**
     * Set only by init; stays false until then.
     */
    private static boolean chargeSdkOpen;
    /**
     * The value read from config at startup, replaced by setCarPlayVip when a new VIP answer
     * arrives.
     */
    private static boolean carPlayVip;

    /**
     * 启动时调用：打开或关闭付费校验，并读回上次保存的车载会员标记（用于启动时是否展示开屏广告）。
     */
    public static void init(boolean openChargeSdk) {
        chargeSdkOpen = openChargeSdk;
        // Defaults to false when no VIP answer has ever been saved.
        carPlayVip = ConfMgr.getBooleanValue("vip", "isCarPlayVip", false);
    }

    public static boolean isChargeSdkOpen() {
        return chargeSdkOpen;
    }

    /** 付费校验打开，且服务器开关 CarPayMusic 允许付费歌曲 */
    public static boolean isChargeEnabled() {
        return chargeSdkOpen && DeviceUtils.isShowPaySong();
    }

    /** payFlag 的第 bit 位（0 或 1） */
    public static int checkPayFlag(int payFlag, int bit) {
        // For example, payFlag 16 with bit 4 gives (16 >> 4) & 1 = 1.
        return (payFlag >> bit) & 1;
    }

    /**
     * payFlag 第 4 位或服务器的 needPay 表示收费歌曲；下载时已标记为加密付费文件的也要校验。
     */
    public static boolean isFree(Music music, AuthType type) {
        boolean free = !music.extraField2 && checkPayFlag(music.payFlag, 4) == 0;
        // Play needs only the flag and extraField2 checks; download also needs extraField1 to be
        // 0.
        return type == AuthType.PLAY ? free : free && music.extraField1 == 0;
    }

    private static boolean isActive(VipUserInfo info) {
        // For example, expireTime 100 with serverTime 90 is active; equal times are not.
        return info != null && info.expireTime > info.serverTime;
    }

    /** 音乐包会员 */
    public static boolean isPackageVip() {
        return isActive(ModMgr.getUserInfoMgr().getMusicVipUserInfo());
    }

    /** 豪华会员（悦库） */
    public static boolean isYuekuVip() {
        return isActive(ModMgr.getUserInfoMgr().getWebVipUserInfo());
    }

    /** 车载会员 */
    public static boolean isCarVipUser() {
        return isActive(ModMgr.getUserInfoMgr().getCarVipUserInfo());
    }

    /** 任一种会员未过期 */
    public static boolean isVipUser() {
        // Checked in this order and stops at the first active kind.
        return isPackageVip() || isYuekuVip() || isCarVipUser();
    }

    public static boolean canDownloadVipQuality() {
        return isVipUser();
    }

    /**
     * Returns the saved flag, which may lag behind the current VIP records until setCarPlayVip
     * runs.
     */
    public static boolean isCarPlayVip() {
        return carPlayVip;
    }

    public static void setCarPlayVip(boolean vip) {
        carPlayVip = vip;
    }

    /** 已购买、免费，或会员歌曲且用户是会员 */
    static boolean isAuthPassed(MusicAuthResult result) {
        if (result == null || result.chargeType == null) {
            return false;
        }
        // SONG and ALBUM fall to the default case and fail; the VIP kinds depend on VIP status at
        // the time of this call, not at the time of the answer.
        switch (result.chargeType) {
            case FREE:
            case VIP_BUY:
            case SONG_BUY:
            case ALBUM_BUY:
                return true;
            case VIP:
            case SONG_VIP:
            case ALBUM_VIP:
                return isVipUser();
            default:
                return false;
        }
    }

    /** 付费和会员请求共有的版本、渠道和包签名参数，以 & 开头 */
    public static String appParams() {
        // Meant to be appended to a url that already has a query, as buildUrl and toBindAccount
        // do.
        return "&ver=" + DeviceUtils.VERSION_CODE + "&src=" + DeviceUtils.INSTALL_SOURCE
                + "&packageName=" + DeviceUtils.PACKAGE_NAME + "&packageSign=" + DeviceUtils.SIGN;
    }

    public static String getRemainDownloadMsg(int count) {
        return "您还可以下载" + count + "首付费歌曲";
    }

    /** 未登录时付费用的临时用户 */
    public static UserInfo getTempUserInfo() {
        return NoLoginPlayMgr.getInstance().getTempUserInfo();
    }

    /** 已登录时为登录用户，否则为临时用户 */
    public static UserInfo getCurrentUserInfo() {
        IUserInfoMgr mgr = ModMgr.getUserInfoMgr();
        if (mgr.getLoginStatus() != UserInfo.LOGIN_STATUS_LOGGED_OUT) {
            return mgr.getUserInfo();
        }
        // May be null when no temp user exists, as refreshVip allows for.
        return getTempUserInfo();
    }

    public static void refreshVipState(boolean force) {
        ModMgr.getUserInfoMgr().refreshVip();
    }

    /**
     * 把临时用户买的会员并到登录账号上，结果发给 OBSERVER_BIND_ACCOUNT，成功后重新读取会员信息。
     */
    public static void toBindAccount() {
        UserInfo user = ModMgr.getUserInfoMgr().getUserInfo();
        UserInfo temp = getTempUserInfo();
        // Returns without a request or any notice to bind observers when either user is missing.
        if (user == null || temp == null) {
            return;
        }
        final String url = VIP_HOST + UrlManagerUtils.URL_BIND_VIP_TO_COUNT + "uid=" + user.getUid()
                + "&sid=" + user.getSessionId() + "&virtualUid=" + temp.getUid()
                + "&virtualSid=" + temp.getSessionId() + appParams();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                Map<String, String> answer = result.isOk() ? JsonUtils.jsonToMap(result.getDataString()) : null;
                // The code is compared as the string "200"; a failed request or a missing code
                // counts as failure.
                final boolean ok = answer != null && "200".equals(answer.get("code"));
                // Observers are told before the VIP refresh starts.
                MessageManager.getInstance().sendNow(MessageID.OBSERVER_BIND_ACCOUNT,
                        new MessageManager.Caller<IBindAccountObserver>() {
                            @Override
                            public void call() {
                                if (ok) {
                                    ob.onBindSucc();
                                } else {
                                    ob.onBindFail();
                                }
                            }
                        });
                if (ok) {
                    // Reloads the VIP records so that the bound VIP shows on the account.
                    ModMgr.getUserInfoMgr().refreshVip();
                }
            }
        });
    }
}
