/*
 * Checks MusicChargeUtils' VIP state and free-song checks. The VIP test restarts the user manager
 * and feeds it VIP info lists as the VIP service would, then reads the flags. The other test
 * changes single fields of a Music and asks whether it is free to play or to download.
 */
package cn.zenrevik.mod.vipnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.mod.userinfo.UserInfoMgrImpl;
import cn.zenrevik.mod.vipnew.MusicChargeConstant.AuthType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicChargeUtilsTest {

    private static VipUserInfo vip(String type, long expire, long serverTime) {
        VipUserInfo info = new VipUserInfo();
        info.infoType = type;
        info.expireTime = expire;
        info.serverTime = serverTime;
        return info;
    }

    @Test
    public void vipStateFollowsTheExpiryTheVipServiceGave() throws Exception {
        UserInfoMgrImpl mgr = (UserInfoMgrImpl) StandIns.restartUserInfoMgr();
        assertFalse(MusicChargeUtils.isVipUser());
        // An expireTime equal to serverTime (1000 and 1000) counts as expired, as does 0, so no
        // VIP flag is set.
        mgr.onVipInfoGetComplete(Arrays.asList(vip("VIP", 1000, 1000), vip("CARPLAY_VIP", 0, 1000)));
        assertFalse(MusicChargeUtils.isVipUser());
        assertFalse(MusicChargeUtils.isCarPlayVip());
        // A car-play expiry of 1001 against server time 1000 is enough for both car checks to
        // pass, while the plain VIP at 1000 still counts as expired.
        mgr.onVipInfoGetComplete(Arrays.asList(vip("VIP", 1000, 1000), vip("CARPLAY_VIP", 1001, 1000)));
        assertTrue(MusicChargeUtils.isCarVipUser());
        assertTrue(MusicChargeUtils.isCarPlayVip());
        assertFalse(MusicChargeUtils.isPackageVip());
    }

    @Test
    public void paidFlagsNeedTheCheck() {
        Music music = new Music();
        assertTrue(MusicChargeUtils.isFree(music, AuthType.PLAY));
        music.extraField1 = 1;
        // extraField1 = 1 changes only the download answer: play stays free, download does not.
        assertTrue(MusicChargeUtils.isFree(music, AuthType.PLAY));
        assertFalse(MusicChargeUtils.isFree(music, AuthType.DOWNLOAD));
        // Bit 4 of payFlag, the paid-song bit, on its own makes playing not free.
        music.payFlag = 1 << 4;
        assertFalse(MusicChargeUtils.isFree(music, AuthType.PLAY));
        music.payFlag = 0;
        // With payFlag back at 0, extraField2 alone also makes playing not free.
        music.extraField2 = true;
        assertFalse(MusicChargeUtils.isFree(music, AuthType.PLAY));
    }
}
