/*
 * Each test starts cold, taps through the music library to the first song of 轻松驾驶 and opens its
 * now-playing page, then checks what that page shows and does. Taps go through the StartApp host,
 * and time passes only when host.pump is called. Results are read from three places: the play
 * control in `pc`, the views of the fragment on top, and the effect array of the player, which is
 * reached by reflection. Tests about a saved effect write the config and membership before
 * `playOnlineListAndOpenNowPlaying`, because the app reads them as it starts.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.uilib.DrawLyricView;
import cn.zenrevik.base.util.CarEffectParamUtil;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.playcontrol.IPlayControl;
import cn.zenrevik.mod.userinfo.UserInfoMgrImpl;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.kwplayer.PlayManager;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.NowPlayingNewFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The play bar and the now-playing page, from the start: the list 轻松驾驶 of the music library
 * (早安公路, 晨光, 北方的风; songs of about 5 s, 早安公路's lyric lines at 0, 1.5 and 3 s) played from
 * its first song; the sound effect pages reached from it.
 */
public class NowPlayingTest extends PageTestBase {
    /**
     * Set by `playOnlineListAndOpenNowPlaying` and null before it, so `waitPlaying` and the
     * assertions need that call first.
     */
    private IPlayControl pc;

    /** As a first start: no sound effect chosen, no membership known. */
    @Before
    public void coldStart() throws Exception {
        // Both effect keys are set to 0 so that no effect value held in the config applies.
        // @Before runs before each test body, so tests that want a saved effect overwrite these
        // values.
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 0, false);
        ConfMgr.setIntValue("audioeffect", "effecttype", 0, false);
        ((UserInfoMgrImpl) ModMgr.getUserInfoMgr()).onVipInfoGetComplete(new ArrayList<VipUserInfo>());
    }

    /**
     * The bar's song name and artist are checked only after `waitPlaying`, because playback starts
     * asynchronously after the row tap. The test then opens the now-playing page and requires it
     * to be the top fragment.
     */
    private void playOnlineListAndOpenNowPlaying() throws Exception {
        start();
        tap("轻松驾驶");
        tap("早安公路");
        pc = ModMgr.getPlayControl();
        waitPlaying();
        assertEquals("早安公路", text(host.top().get().findViewById(R.id.tv_local_musicname)));
        assertEquals("晨曦乐队", text(host.top().get().findViewById(R.id.tv_local_artist)));
        tap("tv_local_now_playing");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof NowPlayingNewFragment);
    }

    private void waitPlaying() throws Exception {
        // `waitUntil` gives up after 10 s without failing, so the assertion that follows is what
        // makes a stalled start fail.
        waitUntil(() -> pc.getStatus() == PlayProxy.Status.PLAYING);
        assertEquals(PlayProxy.Status.PLAYING, pc.getStatus());
    }

    /**
     * Looks up the view on whichever fragment is currently on top, so after a navigation it reads
     * the new page.
     */
    private static View page(int id) {
        return KwFragmentController.getInstance().getTopFragment().getView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The sentence the lyric view lights. */
    private static String litLine() throws Exception {
        // Reads the private `lyricInfo` of the lyric view. Its `lineIndex` indexes the sentences
        // of the lyrics currently loaded by the lyrics manager.
        Field f = DrawLyricView.class.getDeclaredField("lyricInfo");
        f.setAccessible(true);
        int line = ((LyricsDefine.LyricsPlayInfo) f.get(page(R.id.LyricView))).lineIndex;
        return ModMgr.getLyricsMgr().getLyrics().getSentences().get(line);
    }

    @Test
    public void songShowsWithCoverProgressAndLyricsInStep() throws Exception {
        playOnlineListAndOpenNowPlaying();
        assertTrue(text(page(R.id.tv_song_name)).startsWith("早安公路"));
        assertNotNull(((ImageView) page(R.id.ivCover)).getDrawable());
        SeekBar bar = (SeekBar) page(R.id.durationSeekBar);
        assertEquals(pc.getDuration(), bar.getMax());
        // With lines starting at 0, 1.5 and 3 s, a seek to 2000 ms falls in the second line.
        // Pumping 300 ms lets the view catch up.
        pc.seekTo(2000);
        host.pump(300);
        assertEquals("阳光落在车窗上", litLine());
        int shown = bar.getProgress();
        // After another 1500 ms, playback is at about 3.8 s, past the 3 s start of the last line.
        // The bar must have moved at least 1000 ms, which leaves slack for timing.
        host.pump(1500);
        assertTrue(bar.getProgress() >= shown + 1000);
        assertEquals("我们一路向前", litLine());
    }

    @Test
    public void buttonsProgressBarAndLyricDragActAsLabelled() throws Exception {
        playOnlineListAndOpenNowPlaying();
        // Mode 2 is 列表循环 in the labels of the mode test. With it, next goes from 早安公路 to 晨光 and
        // previous goes back, as asserted.
        pc.setPlayMode(2);
        tap("iv_play_pause");
        assertEquals(PlayProxy.Status.PAUSE, pc.getStatus());
        tap("iv_play_pause");
        assertEquals(PlayProxy.Status.PLAYING, pc.getStatus());
        tap("iv_next");
        host.pump(500);
        assertEquals("晨光", pc.getNowPlayingMusic().name);
        assertTrue(text(page(R.id.tv_song_name)).startsWith("晨光"));
        tap("iv_pre");
        host.pump(500);
        assertEquals("早安公路", pc.getNowPlayingMusic().name);

        SeekBar bar = (SeekBar) page(R.id.durationSeekBar);
        // `setProgress` alone does not seek. The page seeks when its listener sees the touch end,
        // so that callback is invoked directly through the shadow.
        bar.setProgress(3000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.pump(300);
        // The window from 3000 up to 3500 ms allows for the 300 ms of playback pumped after the
        // seek.
        assertTrue(pc.getCurrentPos() >= 3000 && pc.getCurrentPos() < 3500);

        // The test starts in the first lyric line and then drags the lyric view up 200 px. All
        // four events share time t. The only result checked is that playback lands at or after the
        // second line's 1.5 s.
        pc.seekTo(500);
        host.pump(300);
        View lyric = page(R.id.LyricView);
        long t = SystemClock.uptimeMillis();
        lyric.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        lyric.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
        lyric.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        lyric.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        host.pump(300);
        assertTrue(pc.getCurrentPos() >= 1500);
    }

    @Test
    public void playModeButtonCyclesAndEachModeActsAtTheEndOfASong() throws Exception {
        playOnlineListAndOpenNowPlaying();
        String[] labels = {"单曲循环", "顺序播放", "列表循环", "随机播放"};
        for (int i = 0; i < 4; i++) {
            // The expected mode after one tap is the next of four, wrapping. For example, from 3
            // the tap gives 0.
            int mode = (pc.getPlayMode() + 1) % 4;
            tap("iv_mode");
            assertEquals(mode, pc.getPlayMode());
            assertEquals(labels[mode], text(page(R.id.iv_mode)));
            // For modes 1 and 2 the test starts at index 2, the last of the three songs, so the
            // end of the song shows either the stop or the wrap back to the first song.
            if (mode == 1 || mode == 2) {
                pc.playAt(pc.getNowPlayingMusicList(), 2);
                host.pump(500);
            }
            String before = pc.getNowPlayingMusic().name;
            // The seek lands 300 ms before the end, and pumping 1500 ms lets the song end and the
            // mode decide what follows.
            pc.seekTo(pc.getDuration() - 300);
            host.pump(1500);
            switch (mode) {
                case 0:
                    assertEquals(before, pc.getNowPlayingMusic().name);
                    break;
                case 1:
                    assertEquals(PlayProxy.Status.STOP, pc.getStatus());
                    // Playback is resumed so the next pass of the loop starts from a playing song.
                    pc.continuePlay();
                    break;
                case 2:
                    assertEquals("早安公路", pc.getNowPlayingMusic().name);
                    break;
                default:
                    // In the random mode the next song has to load first. Any of the three may
                    // follow, including the same song.
                    waitPlaying();
                    assertTrue(Arrays.asList("早安公路", "晨光", "北方的风").contains(pc.getNowPlayingMusic().name));
            }
        }
    }

    @Test
    public void tappingARowOfTheNowPlayingListPlaysIt() throws Exception {
        playOnlineListAndOpenNowPlaying();
        // Taps the row by its text in the now-playing list on this page.
        tap("北方的风");
        host.pump(500);
        assertEquals("北方的风", pc.getNowPlayingMusic().name);
        assertTrue(text(page(R.id.tv_song_name)).startsWith("北方的风"));
    }

    /** Whether the player's audio session has an effect of this type switched on. */
    private static boolean effectOn(Class<? extends AudioEffect> type) throws Exception {
        // Reads `ijkPlayerPlayCtrl` from the PlayManager instance, then its `effects` array.
        // `getDeclaredField` on the runtime class finds only fields declared in that class itself.
        Field ctrl = PlayManager.class.getDeclaredField("ijkPlayerPlayCtrl");
        ctrl.setAccessible(true);
        Object player = ctrl.get(PlayManager.getInstance());
        Field effects = player.getClass().getDeclaredField("effects");
        effects.setAccessible(true);
        for (AudioEffect effect : (AudioEffect[]) effects.get(player)) {
            // Any one enabled effect of the type is enough, and disabled ones are skipped.
            if (type.isInstance(effect) && effect.getEnabled()) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The loop condition checks the type on every pass, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** What the pay service reports for a car member. */
    private static void reportCarMember() {
        VipUserInfo info = new VipUserInfo();
        // The expiry time is set above the server time, and the report replaces the empty list
        // given in `coldStart`.
        info.infoType = "CARPLAY_VIP";
        info.serverTime = 1;
        info.expireTime = 2;
        ((UserInfoMgrImpl) ModMgr.getUserInfoMgr()).onVipInfoGetComplete(Collections.singletonList(info));
    }

    /** On the car tab of the effect page: a brand, one of its models, confirmed. */
    private void chooseCar() throws Exception {
        // Requires the now-playing page on top, since the effect button is tapped from there.
        tap("effect");
        tap("品牌A");
        tap("品牌A 轿车");
        tap("确定");
    }

    @Test
    public void soundEffectIsAppliedToThePlayerAndASecondTapTurnsItOff() throws Exception {
        playOnlineListAndOpenNowPlaying();
        tap("effect");
        ((RecyclerView) page(R.id.rv_title_bar)).getChildAt(1).performClick();
        // The 600 ms pump after the second title tab is clicked lets that tab's page load before
        // its entries are tapped by text.
        host.pump(600);
        tap("超重低音");
        // 超重低音 is stored as 2 both in the config and in the effect manager. Tapping it again sets
        // the manager back to 0 and disables BassBoost.
        assertEquals(2, ConfMgr.getIntValue("appconfig", "key_sound_effect", -1));
        assertEquals(2, ModMgr.getAudioEffectMgr().getEffect());
        assertTrue(effectOn(BassBoost.class));
        tap("超重低音");
        assertEquals(0, ModMgr.getAudioEffectMgr().getEffect());
        assertFalse(effectOn(BassBoost.class));
    }

    @Test
    public void savedSoundEffectIsAppliedAtTheNextStart() throws Exception {
        // These values are written after `coldStart` and before the app starts, as if saved by an
        // earlier run. Value 1 must bring up a Virtualizer on the player.
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 1, false);
        ConfMgr.setIntValue("audioeffect", "effecttype", 1, false);
        playOnlineListAndOpenNowPlaying();
        assertTrue(effectOn(Virtualizer.class));
    }

    @Test
    public void carEffectIsForMembersOnly() throws Exception {
        playOnlineListAndOpenNowPlaying();
        chooseCar();
        // A non-member choosing a car gets a dialog with this text, and the effect neither becomes
        // 6 nor enables an Equalizer.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "车型音效为会员专享，开通会员后即可使用"));
        assertNotEquals(6, ModMgr.getAudioEffectMgr().getEffect());
        assertFalse(effectOn(Equalizer.class));
    }

    @Test
    public void membersCarEffectIsAppliedShownTunedAndSaved() throws Exception {
        playOnlineListAndOpenNowPlaying();
        reportCarMember();
        chooseCar();
        // For a member, car effect 6 enables both an Equalizer and a BassBoost, and the bar names
        // the brand's effect.
        assertEquals(6, ModMgr.getAudioEffectMgr().getEffect());
        assertTrue(effectOn(Equalizer.class) && effectOn(BassBoost.class));
        assertEquals("品牌A音效", text(host.top().get().findViewById(R.id.bar_effect_state)));

        tap("btn_config_params");
        SeekBar bass = (SeekBar) page(R.id.sk_bass_gain);
        // The preset bass gain shows as 200. Reset sets it to 0 and disables BassBoost. Setting
        // 600 through the listener enables BassBoost again. Save writes the file that the config
        // names. Preset then shows 200 again, not the saved 600.
        assertEquals(200, bass.getProgress());
        tap("btn_reset");
        assertEquals(0, bass.getProgress());
        assertFalse(effectOn(BassBoost.class));
        bass.setProgress(600);
        shadowOf(bass).getOnSeekBarChangeListener().onStopTrackingTouch(bass);
        host.pump(300);
        assertTrue(effectOn(BassBoost.class));
        tap("btn_save_config");
        String file = ConfMgr.getStringValue("appconfig", "key_car_sound_effect_file_default", "");
        assertEquals(600, CarEffectParamUtil.readParams(file).bassGain);
        tap("btn_preset");
        assertEquals(200, bass.getProgress());
    }

    @Test
    public void membersSavedCarEffectIsAppliedAtTheNextStart() throws Exception {
        // Membership, effect 6, model and parameter file are all set before the app starts. The
        // file's bass gain of 600 must switch BassBoost on once playback begins.
        reportCarMember();
        ConfMgr.setIntValue("audioeffect", "effecttype", 6, false);
        ConfMgr.setIntValue("appconfig", "key_sound_effect", 6, false);
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_module_default", "品牌A 轿车", false);
        ConfMgr.setStringValue("appconfig", "key_car_sound_effect_file_default",
                CarEffectParamUtil.getParamPath("品牌A_品牌A 轿车.txt"), false);
        CarEffxParams saved = new CarEffxParams();
        saved.bassGain = 600;
        CarEffectParamUtil.saveParamToLocal("品牌A_品牌A 轿车.txt", saved);
        playOnlineListAndOpenNowPlaying();
        assertTrue(effectOn(BassBoost.class));
    }
}
