/*
 * Shows charge-related prompts: VIP purchase dialogs for car-only and paid-listen songs, fixed
 * notices for paid add-to-list and favorite actions, and a package-expired notice. Each builds a
 * DialogHolder and routes it through showDialog, which picks a one- or two-button dialog depending
 * on which button texts are set. Calls without a usable activity show nothing.
 */
package cn.zenrevik.mod.vipnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AppInfo;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog.PathFrom;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.mod.mobilead.vipdialogconfig.VipDialogInfo;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.AuthType;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeType;
import cn.zenrevik.service.DownloadProxy.Quality;
import cn.zenrevik.ui.dialog.DialogHolder;
import cn.zenrevik.ui.dialog.DialogHolder.ShowVipPayDlgInterface;
import cn.zenrevik.ui.dialog.DialogUtils;

public class MusicChargeDialogUtils {
    /**
     * A two-button dialog needs both texts; if either is empty the single-button form is used with
     * okText only. The holder's listener replaces the default when set.
     */
    private static void showDialog(Context context, DialogHolder holder) {
        if (holder != null && context != null) {
            DialogInterface.OnClickListener listener = DialogHolder.DefaultOnClickListener;
            if (holder.onClickListener != null) {
                listener = holder.onClickListener;
            }
            if (TextUtils.isEmpty(holder.okText) || TextUtils.isEmpty(holder.cancleText)) {
                DialogUtils.showSimpleWhiteDialog(context, "悦听提示", holder.msg, holder.okText, listener);
            } else {
                DialogUtils.showSimpleWhiteDialog(context, "悦听提示", holder.msg, holder.okText, holder.cancleText, listener);
            }
        }
    }

    /**
     * The login button appears only for logged-out users, so logged-in users get a single-button
     * dialog; a null music falls back to the now-playing song, which the pay listener receives.
     */
    public static void showVipPayDialogForCar(Music music, Activity act, String msg) {
        if (act == null) {
            return;
        }
        DialogHolder holder = new DialogHolder();
        holder.msg = msg;
        // string resource: VIP purchase button text
        holder.okText = act.getResources().getString(2131427360);
        if (!UserInfoHelper.isLoggedIn()) {
            holder.cancleText = "已开通,登录";
        }
        if (music == null) {
            music = ModMgr.getPlayControl().getNowPlayingMusic();
        }
        holder.onClickListener = new ShowVipPayDlgInterface(act, PathFrom.MUSICLIB_FOR_CAR, music);
        showDialog(act, holder);
    }

    /**
     * mcData must be non-null, since its entrance is read before any check. Listen and intercut
     * entrances get the VIP purchase dialog, add-to-list and favorite get a single-button notice,
     * and any other entrance shows nothing.
     */
    public static void showChargeDialog(Music music, String chargeType, MusicAuthResult authInfo, MusicChargeData mcData, Quality curQuality) {
        MainActivity ctx = MainActivity.getInstance();
        MusicChargeEntrance mcEntrance = mcData.getEntrance();
        if (ctx != null && !ctx.isFinishing() && mcEntrance != null) {
            DialogHolder holder;
            switch (mcEntrance) {
                case SINGLE_INTERCUT:
                case SINGLE_LISTEN:
                    holder = new DialogHolder();
                    // string resource: VIP-only playback tip
                    holder.msg = ctx.getResources().getString(2131427358);
                    // string resource: VIP purchase button text
                    holder.okText = ctx.getResources().getString(2131427360);
                    if (!UserInfoHelper.isLoggedIn()) {
                        holder.cancleText = "已开通,登录";
                    }
                    if (music == null) {
                        music = ModMgr.getPlayControl().getNowPlayingMusic();
                    }
                    holder.onClickListener = new ShowVipPayDlgInterface(ctx, PathFrom.MUSICLIB_LISTEN, music);
                    showDialog(ctx, holder);
                    return;
                case SINGLE_ADD_LIST:
                    holder = new DialogHolder();
                    holder.msg = "版权方要求,添加本歌曲需要付费";
                    holder.okText = "我知道了";
                    showDialog(ctx, holder);
                    return;
                case SINGLE_FAVORITE_MUSIC:
                    holder = new DialogHolder();
                    holder.msg = "版权方要求,喜欢本歌曲需要付费";
                    holder.okText = "我知道了";
                    showDialog(ctx, holder);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns true only when the expiry notice was shown. It stays silent for VIP-type charges
     * when the user is already VIP, when no expiry time is stored (0 or less), before expiry, for
     * non-VIP charge types, and when a dialog config exists but is disabled.
     */
    public static boolean showExpiredDialog(boolean isCache, MusicChargeData mcData, MusicChargeType curChargeType, AuthType curAuthType, String SDKAction) {
        MainActivity ctx = MainActivity.getInstance();
        if (ctx == null) {
            return false;
        }
        if ((curChargeType == MusicChargeType.VIP || curChargeType == MusicChargeType.ALBUM_VIP || curChargeType == MusicChargeType.SONG_VIP) && MusicChargeUtils.isVipUser()) {
            return false;
        }
        long expireTime = ConfMgr.getLongValue("", "key_is_expire_time", 0L);
        long appTime = AppInfo.serverTime;
        // An unset server time falls back to the device clock.
        if (appTime <= 0) {
            appTime = System.currentTimeMillis();
        }
        if (expireTime <= 0) {
            return false;
        }
        boolean isExpired = false;
        // Expiry is inclusive. Example: expireTime 2000 with appTime 1999 stays silent; appTime
        // 2000 or more shows the notice.
        if (appTime >= expireTime) {
            isExpired = true;
        }
        // Reaching here with a VIP type means the user is not currently VIP, given the early
        // return above.
        if ((curChargeType == MusicChargeType.VIP || curChargeType == MusicChargeType.ALBUM_VIP || curChargeType == MusicChargeType.SONG_VIP) && isExpired) {
            VipDialogInfo dialogInfo = ModMgr.getVipConfig().getVipDialogInfo();
            // A missing config still shows the dialog; only a config that exists and is disabled
            // suppresses it.
            if (dialogInfo != null && !dialogInfo.isEnabled()) {
                return false;
            }
            DialogHolder holder = new DialogHolder();
            holder.msg = "您的音乐包已过期，请到手机版悦听音乐续费";
            holder.okText = "我知道了";
            showDialog(ctx, holder);
            return true;
        }
        return false;
    }
}
