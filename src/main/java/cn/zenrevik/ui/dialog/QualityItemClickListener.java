/*
 * Handles a tap in the quality popup. High qualities are gated first behind a login check and then
 * a VIP check. Otherwise the tapped quality becomes the single checked one, is saved as the play
 * quality, and the current song restarts so it takes effect. Every path ends with the popup
 * dismissed.
 */
package cn.zenrevik.ui.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.MusicChargeConstant;
import cn.zenrevik.mod.vipnew.MusicChargeDialogUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.mine.vipnew.QualityCheckItem;

import java.util.List;

final class QualityItemClickListener implements BaseKuwoAdapter.OnItemClickListener {
    final List qualityItems;
    final PopupWindow popupWindow;
    final Context context;

    QualityItemClickListener(List qualityItems, PopupWindow popupWindow, Context context) {
        this.qualityItems = qualityItems;
        this.popupWindow = popupWindow;
        this.context = context;
    }

    @Override
    public void onItemClick(BaseKuwoAdapter adapter, int position) {
        QualityCheckItem qualityItem = (QualityCheckItem) qualityItems.get(position);
        // Qualities whose ordinal is more than one above HIGHQUALITY's enum ordinal need a login.
        // This applies only when the appconfig flag key_open_login_quality is true (default
        // false), and this check runs before the VIP one.
        if (qualityItem.ordinal > MusicQuality.HIGHQUALITY.ordinal() + 1 && ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT && ConfMgr.getBooleanValue("appconfig", "key_open_login_quality", false)) {
            popupWindow.dismiss();
            DialogUtils.showLoginDialog(context);
            ToastUtil.showDefault("登录后就可以试听了~");
            popupWindow.dismiss();
            return;
        }
        if (qualityItem.ordinal > MusicQuality.HIGHQUALITY.ordinal() + 1 && !MusicChargeUtils.isVipUser()) {
            // Opens the single-listen charge dialog with an empty id and no song or callbacks; the
            // user's selection is left unchanged.
            MusicChargeData musicChargeData = new MusicChargeData("", MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, null, null);
            MusicChargeDialogUtils.showChargeDialog(null, null, null, musicChargeData, null);
            popupWindow.dismiss();
            return;
        }

        QualityCheckItem item = (QualityCheckItem) adapter.getItem(position);
        // Tapping the quality that is already checked skips saving and replay, but the list is
        // still refreshed and the popup closed.
        if (item != null && !item.isChecked) {
            // Clears every non-null entry so that exactly one item is checked after the next line.
            for (int i = 0; i < qualityItems.size(); i++) {
                if (qualityItems.get(i) != null) {
                    ((QualityCheckItem) qualityItems.get(i)).isChecked = false;
                }
            }
            item.isChecked = true;
            // Persists the chosen ordinal under music_quality_when_play so later playback uses it.
            ConfMgr.setIntValue("", "music_quality_when_play", item.ordinal, true);
            MusicList list = ModMgr.getPlayControl().getNowPlayingMusicList();
            Music music = ModMgr.getPlayControl().getNowPlayingMusic();
            if (music != null)
                music.selected = true;

            if (list != null) {
                // Replays the current song at its index in the playing list so the new quality is
                // applied; with no list, nothing is replayed.
                ModMgr.getPlayControl().playAt(list, list.indexOfMusic(music));
            }
        }
        adapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
}
