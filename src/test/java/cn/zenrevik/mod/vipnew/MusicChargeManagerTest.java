/*
 * Checks the play-time charge check of MusicChargeManager against the pay service stood in by
 * StandIns. A song flagged VIP only is refused for a user without VIP and passes for a user whose
 * VIP has not expired. A song with no pay flags plays as Free, and the check fails when the
 * service gives no answer. checkBeforePlay starts a charge for a one-song list and waits, idling
 * the main looper, for the first status the callback reports.
 */
package cn.zenrevik.mod.vipnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.userinfo.UserInfoMgrImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicChargeManagerTest {
    /** Every quality paid (bits 0-3) and the paid-song bit 4. */
    private static final int VIP_ONLY = 0x1F;
    /**
     * The service's answer marks song 1 with charge type VIP, so the outcome for it depends on the
     * user's VIP state.
     */
    private static final String VIP_ANSWER = "{\"code\":200,\"songs\":[{\"id\":1,\"chargeType\":\"VIP\",\"resultCode\":1}]}";
    private StandIns services;

    @Before
    public void start() throws Exception {
        services = new StandIns();
        StandIns.restartUserInfoMgr();
    }

    @After
    public void stop() {
        services.stop();
    }

    private static Music song(long id, int payFlag) {
        Music music = new Music();
        music.musicId = id;
        music.payFlag = payFlag;
        return music;
    }

    /** The check PlayControlImpl.playMusicWithCharge runs before each play. */
    private static MusicChargeStatus checkBeforePlay(Music music) throws InterruptedException {
        final List<MusicChargeStatus> results = new ArrayList<>();
        // Index 0 names the song in the one-element list to check; the callback records only the
        // status and ignores the song and description.
        MusicChargeManager.getInstance().startCharge(new ArrayList<>(Collections.singletonList(music)), 0,
                (m, status, description) -> results.add(status));
        StandIns.waitFor(() -> !results.isEmpty());
        // null when no status came within waitFor's 5 seconds, so a timeout shows up as a wrong
        // status in the assertion.
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void vipSongIsRefusedForAnUnpaidUserAndAFreeSongPlays() throws Exception {
        services.answer("/musicpay.melodia.example/music.pay?op=auth&action=play", VIP_ANSWER);
        assertEquals(MusicChargeStatus.VIP, checkBeforePlay(song(1, VIP_ONLY)));
        // The request to the pay service carried the song's id as ids=1.
        assertTrue(services.saw("&ids=1&"));
        assertEquals(MusicChargeStatus.Free, checkBeforePlay(song(2, 0)));
    }

    @Test
    public void paidUserPassesTheSameAnswer() throws Exception {
        services.answer("/musicpay.melodia.example/music.pay?op=auth&action=play", VIP_ANSWER);
        VipUserInfo vip = new VipUserInfo();
        vip.infoType = "VIP";
        // expireTime 2000 is after serverTime 1000, so this VIP counts as not expired.
        vip.expireTime = 2000;
        vip.serverTime = 1000;
        ((UserInfoMgrImpl) ModMgr.getUserInfoMgr()).onVipInfoGetComplete(Collections.singletonList(vip));
        assertEquals(MusicChargeStatus.Free, checkBeforePlay(song(1, VIP_ONLY)));
    }

    @Test
    public void noAnswerFromThePayServiceRefusesWithFail() throws Exception {
        // No answer is registered, so StandIns replies 404 to the pay request and the check ends
        // with Fail.
        assertEquals(MusicChargeStatus.Fail, checkBeforePlay(song(1, VIP_ONLY)));
    }
}
