/*
 * Local-file rules for paid tracks: whether a track's file exists on disk, marking non-free tracks
 * before download, and deciding whether a track may play offline from its pay flag and any saved
 * auth.
 */
package cn.zenrevik.mod.vipnew;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.MusicAuthInfo;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.AuthType;
import cn.zenrevik.service.DownloadProxy.Quality;

import java.io.File;

/**
 * 付费歌曲的本地文件：下载下来的付费歌曲标为加密文件，离线时只有查到过权限的才能播放。
 */
public class VipEncryptUtil {

    public static boolean hasLocalFile(Music music) {
        return music != null && !TextUtils.isEmpty(music.filePath) && new File(music.filePath).exists();
    }

    /** 付费歌曲下载前标上加密标记（extraField1），以后再下载要重新校验 */
    public static void checkMusicEncrypt(Music music) {
        if (music != null && !MusicChargeUtils.isFree(music, AuthType.PLAY)) {
            music.extraField1 = 1;
        }
    }

    public static boolean canPlayOffline(long rid, int payFlag) {
        // When checkPayFlag reports 0 for flag 4, the track plays offline with no saved auth;
        // otherwise a saved auth must pass for low-quality download or low-quality play.
        if (MusicChargeUtils.checkPayFlag(payFlag, 4) == 0) {
            return true;
        }
        MusicAuthInfo auth = ModMgr.getUserInfoMgr().getSavedAuth(rid);
        return auth != null && (MusicChargeUtils.isAuthPassed(auth.getDownloadAuth(Quality.Q_LOW))
                || MusicChargeUtils.isAuthPassed(auth.getPlayAuth(Quality.Q_LOW)));
    }
}
