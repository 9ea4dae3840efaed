/*
 * Drives the app through its radio tab and its MV pages as a user would, checking the play
 * control's status, the playing list's type and the video view's state after each step. Each test
 * calls start(), then taps views by id name or shown text and polls with waitUntil until loading
 * or playback catches up. The assertion after a wait checks the same condition, so a wait that
 * gives up without it still fails the test. The MV helpers look views up in the top fragment and
 * read the VideoView's Robolectric shadow, so they hold only while the MV page is on top.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.MvFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The radio tab's 随便听听 (the six catalogue songs 1001-1006 in turn) and 会员电台 (the VIP song
 * 1007 first), and the MV list 清晨MV of
 * the music library (the MVs 早安公路 1101 and 晨光 1102), from the start.
 */
public class RadioAndMvTest extends PageTestBase {
    /**
     * The six names the radio can serve; the first track only has to be one of them, whatever
     * order the batch comes in.
     */
    private static final List<String> RADIO_SONGS = Arrays.asList("早安公路", "晨光", "雨天慢行", "伞下", "北方的风", "夜路");

    private static Music playing() {
        return ModMgr.getPlayControl().getNowPlayingMusic();
    }

    /**
     * Starts 随便听听, toggles it with two more taps on its tile, then steps through nine tracks with
     * iv_next.
     */
    @Test
    public void radioPlaysServedTracksTogglesAndFetchesMoreAsTheyRunOut() throws Exception {
        start();
        tap("tv_radio");
        waitForPage("随便听听");
        tap("随便听听");
        // The list type is checked as well as the status, so a song still playing from another
        // list cannot satisfy the wait.
        waitUntil(() -> ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING
                && ModMgr.getPlayControl().getNowPlayingMusicList().getType() == ListType.LIST_RADIO);
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        assertEquals(ListType.LIST_RADIO, ModMgr.getPlayControl().getNowPlayingMusicList().getType());
        assertTrue(RADIO_SONGS.contains(playing().name));

        // A tap on the tile of the radio that plays pauses it; the next tap resumes it.
        tap("随便听听");
        waitForMusic(PlayProxy.Status.PAUSE);
        assertEquals(PlayProxy.Status.PAUSE, ModMgr.getPlayControl().getStatus());
        tap("随便听听");
        waitForMusic(PlayProxy.Status.PLAYING);
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());

        // One batch holds the six songs once: the ninth track needs a second batch.
        List<String> played = new ArrayList<>();
        // The nine taps record positions 0 to 8: if each batch brings the six songs in the same
        // order, position 6 opens the second batch and equals position 0, and position 8 equals
        // position 2.
        for (int i = 0; i < 9; i++) {
            String name = playing().name;
            played.add(name);
            tap("iv_next");
            // name is a new local each turn, so the lambda compares with the track before this
            // tap; PLAYING is required too, so each recorded track is one that started.
            waitUntil(() -> !name.equals(playing().name)
                    && ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        }
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        assertEquals(played.get(0), played.get(6));
        assertEquals(played.get(2), played.get(8));
    }

    /** 会员电台 starts with the VIP-only 雨夜专享: the radio stops at the VIP prompt (the user has no VIP). */
    @Test
    public void aVipSongOnARadioBringsTheVipPrompt() throws Exception {
        start();
        tap("tv_radio");
        waitForPage("会员电台");
        tap("会员电台");
        // getLatestDialog stays null until the app shows a dialog, hence the null check before
        // isShowing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PageTestBase.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该歌曲为会员专享，开通会员后即可播放"));
        // The radio list stays current and the VIP track is the one now playing, but the status
        // must not be PLAYING.
        assertEquals(ListType.LIST_RADIO, ModMgr.getPlayControl().getNowPlayingMusicList().getType());
        assertEquals("雨夜专享", playing().name);
        assertNotEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
    }

    /** The MV list 清晨MV is the last tile of the music library, below the screen's edge. */
    private void openMvList() throws Exception {
        RecyclerView grid = (RecyclerView) mvPage(R.id.rv_content);
        // The grid's adapter fills after the page opens; scrolling before that would have no last
        // position.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        // With a count of n the last tile is at n - 1; the pump lets the grid bind it so the tap
        // can find it by text.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        host.pump(300);
        tap("清晨MV");
        waitForPage("晨光");
    }

    /** Until the page on top shows the text, e.g. a row of a list that is loading. */
    private void waitForPage(String text) throws Exception {
        waitUntil(() -> shownTexts().contains(text));
    }

    private static View mvPage(int id) {
        // Looks up by id in the top fragment, whichever page that is: openMvList reads the library
        // grid through it, the other helpers the MV page.
        return KwFragmentController.getInstance().getTopFragment().getView().findViewById(id);
    }

    private static ShadowVideoView video() {
        // Robolectric's ShadowVideoView records the state and the URI the app last set on the
        // page's VideoView.
        return Shadow.extract((VideoView) mvPage(R.id.videoView));
    }

    private void waitForMusic(PlayProxy.Status status) throws Exception {
        waitUntil(() -> ModMgr.getPlayControl().getStatus() == status);
    }

    /** Until the MV page plays the MV of that rid. */
    private void waitForVideo(String rid) throws Exception {
        // The URI must end in "/" + rid + ".mp4": rid 1102 matches .../file/mv/1102.mp4 but not
        // .../11102.mp4; String.valueOf turns a URI not yet set into "null", so polling can start
        // before any video is set.
        waitUntil(() -> video().getCurrentVideoState() == ShadowVideoView.START
                && String.valueOf(video().getVideoURIString()).endsWith("/" + rid + ".mp4"));
    }

    private static String mvName() {
        return ((TextView) mvPage(R.id.tvName)).getText().toString();
    }

    /**
     * Plays a song, then opens an MV and checks that the song pauses, that a quality switch keeps
     * the position, that next and previous move through the list and that the control bar hides.
     */
    @Test
    public void mvPlaysSwitchesQualityInPlaceAndMovesThroughTheList() throws Exception {
        start();
        tap("轻松驾驶");
        waitForPage("晨光");
        tap("早安公路");
        waitUntil(() -> ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING
                && "早安公路".equals(playing().name));
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        assertEquals("早安公路", playing().name);
        // Leaves the song list so openMvList finds the music library on top.
        host.command("back");

        openMvList();
        tap("晨光");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof MvFragment);
        waitForVideo("1102");
        assertEquals("晨光-晨曦乐队", mvName());
        assertTrue(video().getVideoURIString().endsWith("/file/mv/1102.mp4"));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        // Opening the MV paused the song started above.
        assertEquals(PlayProxy.Status.PAUSE, ModMgr.getPlayControl().getStatus());

        // The tap shows the bottom control bar, which holds the quality and navigation buttons
        // tapped next.
        tap("videoView");
        assertEquals(View.VISIBLE, mvPage(R.id.bottomControlBar).getVisibility());
        ((VideoView) mvPage(R.id.videoView)).seekTo(1500);
        // The 1500 ms position set just before must survive the switch to 流畅: playback starts
        // again where it was.
        tap("tvQuality");
        tap("tvLowQuality");
        waitUntil(() -> video().getCurrentVideoState() == ShadowVideoView.START);
        assertEquals("流畅", ((TextView) mvPage(R.id.tvQuality)).getText().toString());
        assertEquals(1500, ((VideoView) mvPage(R.id.videoView)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());

        // Next from 1102, the second of the two MVs, lands on 1101, so the list wraps; previous
        // then goes back to 1102.
        tap("ivNext");
        waitForVideo("1101");
        assertEquals("早安公路-晨曦乐队", mvName());
        assertTrue(video().getVideoURIString().endsWith("/file/mv/1101.mp4"));
        tap("ivPrevious");
        waitForVideo("1102");
        assertEquals("晨光-晨曦乐队", mvName());
        // a touch on the seek bar that moves nothing stays on the MV
        SeekBar bar = (SeekBar) mvPage(R.id.sbProgress);
        // The listener is called directly, start then stop with no progress change between, as a
        // touch that moves nothing.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A second of pumping gives any unwanted switch time to happen before the name is read.
        host.pump(1000);
        assertEquals("晨光-晨曦乐队", mvName());

        // With 5.5 s more and no touch, the control bar hides by itself.
        host.pump(5500);
        assertEquals(View.GONE, mvPage(R.id.bottomControlBar).getVisibility());
    }

    /**
     * Hardware media buttons, phone calls and the on-screen pause button each act on the playing
     * MV rather than on music.
     */
    @Test
    public void mediaButtonsPhoneCallsAndThePauseButtonDriveTheMv() throws Exception {
        start();
        openMvList();
        tap("早安公路");
        waitForVideo("1101");
        assertEquals("早安公路-晨曦乐队", mvName());

        // Each send copies this base intent with new Intent(button) before adding EXTRA, so one
        // command never carries into the next.
        Intent button = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON").putExtra("Hardware_MediaButton", true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(button).putExtra("EXTRA", "MEDIA_NEXT"));
        waitForVideo("1102");
        assertEquals("晨光-晨曦乐队", mvName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(button).putExtra("EXTRA", "MEDIA_PAUSE"));
        // Pause and play are read after a fixed 300 ms pump, not a wait, so they must take effect
        // within that time.
        host.pump(300);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(button).putExtra("EXTRA", "MEDIA_PLAY"));
        host.pump(300);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());

        // Robolectric's shadow sets the call state and tells registered listeners: ringing pauses
        // the MV, idle starts it again.
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        host.pump(300);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        host.pump(300);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());

        // The bar is hidden here, so the first tap on the video shows it and the second reaches
        // the pause button on it.
        assertEquals(View.GONE, mvPage(R.id.bottomControlBar).getVisibility());
        tap("videoView");
        tap("ivPlayPuase");
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        // Pausing and resuming the activity must not restart an MV the user paused.
        host.top().pause().resume();
        host.pump(300);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
    }
}
