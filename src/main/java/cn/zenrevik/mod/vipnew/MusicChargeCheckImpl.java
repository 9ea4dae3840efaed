/*
 * Decides whether a song may be played or downloaded now, or must go through a remote charge
 * check. Play and download paths build charge data and hand it to startChargeTask, which picks the
 * logged-in user's or a temporary guest's credentials and runs a MusicChargeTask on a pool thread.
 * That task reports back through the listener given to the constructor. checkBeforePlay answers
 * simple cases synchronously through its own MusicChargeListener, including lowering the song's
 * quality to one it can play.
 */
package cn.zenrevik.mod.vipnew;

import android.content.Context;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.KwThreadPool.JobType;
import cn.zenrevik.base.util.MusicListUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.AuthType;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.MusicChargeEntrance;
import cn.zenrevik.service.DownloadProxy.Quality;

import java.util.ArrayList;
import java.util.List;

public class MusicChargeCheckImpl implements MusicChargeCheck {
    /**
     * Messages passed with each synchronous onChargeResult status.
     */
    private static String freeText = "可免费播放";
    private static String vipText = "需要购买vip";
    private static String albumText = "需要购买专辑";
    private static String songText = "需要购买单曲";
    private static String carVipText = "需要购买车载vip";
    private static String noNetworkText = "没有网络连接";
    private final String tag = "MusicChargeCheckImpl";
    private MusicChargeTaskListener taskListener;

    protected MusicChargeCheckImpl(MusicChargeTaskListener listener) {
        this.taskListener = listener;
    }

    /**
     * A logged-in user with no UserInfo aborts silently; logged-out falls back to a temporary
     * guest (isGuest true) or, without one, userType -1 and a null session. The task runs on the
     * IMMEDIATELY pool and reports to taskListener.
     */
    void startChargeTask(MusicChargeData mcData) {
        int userType;
        String sessionId;
        boolean isGuest;
        if (UserInfo.LOGIN_STATUS_LOGGED_OUT != ModMgr.getUserInfoMgr().getLoginStatus()) {
            LogMgr.logInfo("升级", "登陆状态校验歌曲");
            UserInfo userInfo = ModMgr.getUserInfoMgr().getUserInfo();
            if (userInfo == null) {
                return;
            }
            userType = userInfo.getUserType();
            sessionId = userInfo.getSessionId();
            isGuest = false;
        } else {
            LogMgr.logInfo("升级", "非登陆状态校验歌曲");
            UserInfo guestUser = MusicChargeUtils.getTempUserInfo();
            if (guestUser != null) {
                userType = guestUser.getUserType();
                sessionId = guestUser.getSessionId();
                isGuest = true;
            } else {
                sessionId = null;
                isGuest = false;
                userType = -1;
            }
        }
        MusicChargeTask task = new MusicChargeTask(userType, sessionId, mcData, this.taskListener, isGuest);
        KwThreadPool.runThread(JobType.IMMEDIATELY, task);
    }

    /**
     * Scans from the current ordinal down to 1, never 0, and stores the first playable ordinal in
     * music.type. Example: current ordinal 3 with only ordinal 2 playable checks 3, then 2, sets
     * type 2 and returns true; a current ordinal of 0 returns false at once.
     */
    private boolean findAvailableQuality(Music music, Quality curQuality) {
        if (music.isYuekuPay()) {
            return false;
        }
        int curQualityType = curQuality.ordinal();
        for (int i = curQualityType; i > 0; i--) {
            if (music.canPlayQuality(QualityUtils.downloadQualityToMusicQuality(Quality.values()[i]))) {
                music.type = i;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean downloadMusic(Context context, Music music, boolean isCache, int songListType) {
        return downloadMusic(context, music, isCache, songListType, false);
    }

    /**
     * Every path returns false. With the charge SDK on, songs with a nonzero extraField1, an
     * invalid pay flag, or a forced charge go to a charge task at Q_LOW; other songs, and all
     * songs with the SDK off, download directly.
     */
    public boolean downloadMusic(Context context, Music music, boolean isCache, int songListType, boolean forceCharge) {
        boolean isOpenChargeSDK = MusicChargeUtils.isChargeSdkOpen();
        List<Music> data = new ArrayList(1);
        data.add(music);
        if (isOpenChargeSDK) {
            if (music == null || music.extraField1 != 0 || !music.isPayFlagValid() || forceCharge) {
                startChargeTask(new DownloadChargeData("download", MusicChargeEntrance.SINGLE_DOWNLOAD, Quality.Q_LOW, data, isCache, songListType));
                return false;
            }
            MusicListUtils.downloadMusicInner(context, music, isCache, null, -1);
            return false;
        }
        MusicListUtils.downloadMusicInner(context, music, isCache, null, -1);
        return false;
    }

    @Override
    public boolean checkBeforePlay(List list, int position, Quality curQuality, MusicChargeListener listener) {
        if (listener == null) {
            return false;
        }
        LogMgr.logDebug("MusicChargeCheckImpl", "checkbeforeplay");
        if (list == null || position <= -1 || position >= list.size()) {
            return false;
        }
        Music music = (Music) list.get(position);
        if (music == null) {
            return false;
        }
        MusicChargeStatus status;
        String message;
        // Car-type songs depend only on car VIP status and skip the network and quality checks
        // below.
        if (music.normalizeCarType()) {
            if (MusicChargeUtils.isCarVipUser()) {
                status = MusicChargeStatus.Free;
                message = freeText;
            } else {
                listener.onChargeResult(music, MusicChargeStatus.CarVip, carVipText);
                return false;
            }
        } else {
            boolean unplayableOffline;
            boolean needAuth = !MusicChargeUtils.isFree(music, AuthType.PLAY);
            // A song is unplayable offline only when there is no network and no local file.
            if (NetworkStateUtil.isAvaliable() || VipEncryptUtil.hasLocalFile(music)) {
                unplayableOffline = false;
            } else {
                unplayableOffline = true;
            }
            if (!needAuth && !unplayableOffline) {
                status = MusicChargeStatus.Free;
                message = freeText;
            } else if (music.selected || unplayableOffline || !findAvailableQuality(music, curQuality)) {
                if (NetworkStateUtil.isAvaliable()) {
                    List<Music> songList = new ArrayList(1);
                    songList.add(music);
                    // The full list is passed along with the single song; the outcome arrives
                    // later through taskListener, not listener.
                    startChargeTask(new MusicChargeData("play", MusicChargeEntrance.SINGLE_LISTEN, curQuality, songList, list));
                    return false;
                }
                status = MusicChargeStatus.Fail;
                message = noNetworkText;
            } else {
                status = MusicChargeStatus.Free;
                message = freeText;
            }
        }
        listener.onChargeResult(music, status, message);
        return true;
    }
}
