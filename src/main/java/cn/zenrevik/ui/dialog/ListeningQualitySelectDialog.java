/*
 * Offers playback qualities for the song now playing and applies the chosen one by saving it and
 * restarting that song. show builds the items with QualityUtils and wires the tap handler. It then
 * either opens the dialog at once or first fetches the song's quality data and rebuilds the same
 * item list. Higher qualities are gated: a logged-out user may be sent to log in, and a non-VIP
 * user to the charge dialog, before any choice is saved.
 */
package cn.zenrevik.ui.dialog;

import android.content.Context;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.MusicQualityUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.mod.vipnew.MusicChargeDialogUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.adapter.BaseKuwoAdapter;
import cn.zenrevik.ui.mine.vipnew.QualityCheckItem;
import cn.zenrevik.ui.mine.vipnew.QualityChoiceAdapter;

import java.util.List;

public class ListeningQualitySelectDialog extends ListDialog {
    public ListeningQualitySelectDialog(Context context) {
        super(context, "试听音质");
    }
    public static void show(final Context context){
        final Music music = ModMgr.getPlayControl().getNowPlayingMusic();
        final ListeningQualitySelectDialog dialog = new ListeningQualitySelectDialog(context);
        final List<QualityCheckItem> qualityItems = QualityUtils.initQualityData(music);
        final QualityChoiceAdapter qualityAdapter = new QualityChoiceAdapter(context);
        qualityAdapter.setOnItemClickListener(new BaseKuwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseKuwoAdapter mAdapter, int position) {
                int quality = ((QualityCheckItem) qualityItems.get(position)).ordinal;
                // Ordinals above HIGHQUALITY.ordinal() + 1 are gated. The login check comes first
                // and applies only while "key_open_login_quality" is true; otherwise, or once
                // logged in, a user for whom isVipUser is false gets the charge dialog. Both paths
                // close this dialog without saving anything.
                if (quality > MusicQuality.HIGHQUALITY.ordinal() + 1 && ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_OUT && ConfMgr.getBooleanValue("appconfig", "key_open_login_quality", false)) {
                    dialog.dismiss();
                    DialogUtils.showLoginDialog(context);
                    ToastUtil.showDefault("登录后就可以试听了~");
                } else if (quality > MusicQuality.HIGHQUALITY.ordinal() + 1 && !MusicChargeUtils.isVipUser()) {
                    MusicChargeDialogUtils.showChargeDialog(null, null, null, new MusicChargeData("", MusicChargeEntrance.SINGLE_LISTEN, null, null), null);
                    dialog.dismiss();
                } else {
                    QualityCheckItem item = (QualityCheckItem) mAdapter.getItem(position);
                    // Tapping the item that is already checked changes nothing but still closes
                    // the dialog.
                    if (item != null && !item.isChecked) {
                        for (int i = 0; i < qualityItems.size(); i++) {
                            if (qualityItems.get(i) != null) {
                                ((QualityCheckItem) qualityItems.get(i)).isChecked = false;
                            }
                        }
                        item.isChecked = true;
                        // Replaying the current song at its index in the playing list makes the
                        // new quality take effect at once.
                        ConfMgr.setIntValue("", "music_quality_when_play", item.ordinal, true);
                        MusicList playingMusicList = ModMgr.getPlayControl().getNowPlayingMusicList();
                        Music music = ModMgr.getPlayControl().getNowPlayingMusic();
                        if (music != null) music.selected = true;
                        if (playingMusicList != null) {
                            ModMgr.getPlayControl().playAt(playingMusicList, playingMusicList.indexOfMusic(music));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        // The list is shown as is only when it looks complete. A song whose isYuekuPay is false
        // needs a count other than one, a song whose isYuekuPay is true needs at least one item,
        // and the best resource must have a nonzero bitrate. For example, a song with isYuekuPay
        // false and a single item goes to the fetch below.
        if ((music.isYuekuPay() || qualityItems.size() != 1) && (!music.isYuekuPay() || qualityItems.size() != 0) && (music == null || music.findBestResource().bitrate != 0)) {
            qualityAdapter.setList(qualityItems);
            dialog.setBaseKuwoAdapter(qualityAdapter);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            // the quality list is incomplete, fetch it before showing the dialog
            new MusicQualityUtils()
                    .fetchMusicQuality(music, new MusicQualityUtils.CheckMusicQualityListener() {
                        @Override
                        public void onSuccess() {
                            // The list is refilled in place because the tap handler holds this
                            // same list object.
                            qualityItems.clear();
                            qualityItems.addAll(QualityUtils.initQualityData(music));
                            qualityAdapter.setList(qualityItems);
                            dialog.setBaseKuwoAdapter(qualityAdapter);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                        @Override
                        public void onFailed() {
                            // On failure only a toast appears, and the dialog is never shown.
                            ToastUtil.showDefault("获取音质资源失败");
                        }
                    });
        }
    }
}
