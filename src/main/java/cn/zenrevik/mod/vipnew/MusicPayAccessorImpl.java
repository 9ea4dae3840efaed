/*
 * Sorts the online songs of a list into VIP songs, songs to buy and songs the user cannot play. It
 * filters the list, runs one play-rights charge task through MusicChargeCheckImpl with itself as
 * listener, and turns the task's success, failure or cancel into one AccessMusicPayListener
 * callback.
 */
package cn.zenrevik.mod.vipnew;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.mod.userinfo.AccessMusicPayListener;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询一个列表里在线歌曲的播放权限，分成会员歌曲、需单独购买的和当前用户不能播放的三组。
 */
public class MusicPayAccessorImpl implements MusicChargeTaskListener {
    private final AccessMusicPayListener listener;

    public MusicPayAccessorImpl(AccessMusicPayListener listener) {
        this.listener = listener;
    }

    public void accessMusics(int listId, List<Music> musics) {
        List<Music> online = new ArrayList<>();
        for (Music music : musics) {
            // Null songs and songs whose musicId is not positive are skipped, so they show up in
            // none of the groups.
            if (music != null && music.musicId > 0) {
                online.add(music);
            }
        }
        if (online.isEmpty()) {
            // With nothing to check, the listener is called at once on the caller's thread with
            // three empty lists, and no task is started.
            listener.onSuccess(online, new ArrayList(), new ArrayList());
            return;
        }
        // Play rights at the current play quality, entered as SINGLE_LISTEN.
        new MusicChargeCheckImpl(this).startChargeTask(new MusicChargeData("play", MusicChargeEntrance.SINGLE_LISTEN,
                QualityUtils.getPlayQuality(), online));
    }

    @Override
    public void onMusicChargeStart(MusicChargeData data, MusicChargeTask task) {
    }

    @Override
    public void onMusicChargeSuccess(MusicChargeData data, List musics) {
        List<Music> vip = new ArrayList<>();
        List<Music> mustBuy = new ArrayList<>();
        List<Music> canNotListen = new ArrayList<>();
        for (Music music : (List<Music>) musics) {
            // Read at the same quality as the request; MusicChargeTask writes the same result for
            // every quality.
            MusicAuthResult result = music.authInfo.getPlayAuth(data.getQuality());
            MusicChargeType type = result.chargeType;
            if (type == MusicChargeType.VIP || type == MusicChargeType.SONG_VIP || type == MusicChargeType.ALBUM_VIP) {
                vip.add(music);
            } else if (type == MusicChargeType.SONG || type == MusicChargeType.ALBUM) {
                mustBuy.add(music);
            }
            // This check is separate from the grouping above, so a VIP song lands in both vip and
            // canNotListen when the user has no active VIP, and every SONG or ALBUM song lands in
            // both mustBuy and canNotListen.
            if (!MusicChargeUtils.isAuthPassed(result)) {
                canNotListen.add(music);
            }
        }
        listener.onSuccess(vip, mustBuy, canNotListen);
    }

    @Override
    public void onMusicChargeFail(MusicChargeData data) {
        listener.onFail();
    }

    @Override
    public void onMusicChargeCancel() {
        // A cancel is reported as a failure, so the listener only ever sees success or failure.
        listener.onFail();
    }
}
