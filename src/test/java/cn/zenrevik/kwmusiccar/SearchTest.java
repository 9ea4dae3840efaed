/*
 * Exercises the search page against the server's catalogue: hot words, history, results by song,
 * artist and album, the keyboard's search action, the diagnostic codes and the car's voice search.
 * Most tests go through openSearch, which starts the app, empties the saved history and opens the
 * page, waiting for the hot words to load. labels reads the texts of a list container's children
 * in order, and the checks compare them with what the catalogue holds.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.SearchHistoryUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.OnlineMusicFragment;
import cn.zenrevik.ui.fragment.SearchFragment;
import cn.zenrevik.ui.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The search page from the music library's search button, against the catalogue: hot words
 * 早安公路 雨天慢行 北方的风 晨曦乐队 林小雨; the artist 林小雨 sings 雨天慢行, 伞下 and 雨夜专享 (VIP) on
 * the album 雨季.
 */
public class SearchTest extends PageTestBase {

    private void openSearch() throws Exception {
        start();
        // History is cleaned after start() so entries from earlier tests do not show in
        // lv_search_history.
        SearchHistoryUtils.clean();
        tap("layout_search");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchFragment);
        // The hot words load after the page opens; tests that read them need them shown.
        waitUntil(() -> !labels(R.id.lv_search_hotwords).isEmpty());
    }

    /**
     * Every child of the container must be a TextView; texts come in child order, so history is
     * compared as a list and the hot words as a set.
     */
    private static List<String> labels(int id) {
        ViewGroup labels = (ViewGroup) page().findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            texts.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * The toast's view is a layout; following the first child of each group down reaches the view
     * holding the message, which must be a TextView.
     */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * A tapped hot word searches and is saved; back returns to the search page, where it is
     * listed; clearing empties both the list and the search manager's history.
     */
    @Test
    public void searchPageShowsServedHotWordsAndHistoryClears() throws Exception {
        openSearch();
        assertEquals(new HashSet<>(Arrays.asList("早安公路", "雨天慢行", "北方的风", "晨曦乐队", "林小雨")),
                new HashSet<>(labels(R.id.lv_search_hotwords)));

        tap("北方的风");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchResultFragment);
        host.command("back");
        assertEquals(Arrays.asList("北方的风"), labels(R.id.lv_search_history));

        tap("tv_clear_history");
        assertEquals(new ArrayList<String>(), labels(R.id.lv_search_history));
        assertTrue(ModMgr.getSearchMgr().getSearchHistory().isEmpty());
    }

    /** When the hot-word request fails, ten of the bundled words stand in. */
    @Test
    public void hotWordsFallBackToTheBundledOnesWhenTheServerFails() throws Exception {
        start();
        // The old address is kept and put back once the page has its words, so later tests reach
        // the server again.
        String server = System.getProperty(HttpSession.SERVER_PROPERTY);
        System.setProperty(HttpSession.SERVER_PROPERTY, "http://127.0.0.1:1");
        tap("layout_search");
        // Polls in 100 ms steps, at most 100 of them (about 10 s), instead of waitUntil, so the
        // address is put back whether or not words appeared.
        for (int i = 0; i < 100 && labels(R.id.lv_search_hotwords).isEmpty(); i++) {
            host.pump(100);
        }
        System.setProperty(HttpSession.SERVER_PROPERTY, server);
        List<String> shown = labels(R.id.lv_search_hotwords);
        assertEquals(10, shown.size());
        // Exactly ten words show, each one from the bundled search_hotkeys array.
        assertTrue(Arrays.asList(page().getResources().getStringArray(R.array.search_hotkeys)).containsAll(shown));
    }

    @Test
    public void artistSearchShowsSongsAlbumsArtistsAndPlaysOrOpens() throws Exception {
        openSearch();
        host.command("type 林小雨");
        tap("tv_search");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchResultFragment);
        // 共3首 counts the artist's three songs, 雨天慢行, 伞下 and 雨夜专享; it is the sign the song tab has
        // loaded, and 早安公路 by another artist must be absent.
        waitUntil(() -> shownTexts().contains("共3首"));
        assertTrue(shownTexts().containsAll(Arrays.asList("林小雨", "雨天慢行", "伞下")));
        assertFalse(shownTexts().contains("早安公路"));

        tap("雨天慢行");
        waitUntil(() -> ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING
                && "雨天慢行".equals(ModMgr.getPlayControl().getNowPlayingMusic().name));
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        assertEquals("雨天慢行", ModMgr.getPlayControl().getNowPlayingMusic().name);

        tap("tab_search_artist");
        // The wait is on 林小雨 showing twice among the texts once the artist tab has loaded; 晨曦乐队,
        // the other artist, must not show.
        waitUntil(() -> Collections.frequency(shownTexts(), "林小雨") == 2);
        assertEquals(2, Collections.frequency(shownTexts(), "林小雨"));
        assertFalse(shownTexts().contains("晨曦乐队"));

        tap("tab_search_album");
        waitUntil(() -> shownTexts().contains("雨季"));
        assertTrue(shownTexts().contains("雨季"));
        assertFalse(shownTexts().contains("清晨"));
        // An album row opens the album's song list, which loads after the page opens.
        tap("雨季");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof OnlineMusicFragment);
        waitUntil(() -> shownTexts().contains("伞下"));
        assertTrue(shownTexts().containsAll(Arrays.asList("雨天慢行", "伞下")));

        // The first back leaves the album, the second the results; the keyword is in the history
        // exactly once.
        host.command("back");
        host.command("back");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchFragment);
        assertEquals(Arrays.asList("林小雨"), labels(R.id.lv_search_history));
    }

    /**
     * An empty keyword gives the toast and neither opens results nor saves history; once text is
     * typed, the clear icon shows and the same action searches.
     */
    @Test
    public void keyboardSearchActionSearchesButAnEmptyKeywordDoesNot() throws Exception {
        openSearch();
        EditText field = (EditText) page().findViewById(R.id.et_search_keywords);
        // onEditorAction is called on the field directly, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.pump(300);
        assertEquals("请输入关键字", toastText());
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchFragment);
        assertTrue(ModMgr.getSearchMgr().getSearchHistory().isEmpty());

        host.command("type 晨曦乐队");
        assertEquals(View.VISIBLE, page().findViewById(R.id.clear_empty_ic).getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.pump(300);
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchResultFragment);
        waitUntil(() -> shownTexts().contains("晨光"));
        assertTrue(shownTexts().containsAll(Arrays.asList("早安公路", "晨光")));
    }

    /** "###l" toggles the log and says so; "###" shows the screen info; neither searches. */
    @Test
    public void diagnosticCodesShowInfoInsteadOfSearching() throws Exception {
        // The debug flag is kept first and set back at the end, so the toggle does not carry into
        // other tests; the first dialog is dismissed so the second check reads a new one.
        openSearch();
        boolean logWas = LogMgr.isDebugEnabled();
        host.command("type ###l");
        tap("tv_search");
        assertEquals(!logWas, LogMgr.isDebugEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        host.command("type ###");
        tap("tv_search");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchFragment);
        assertTrue(ModMgr.getSearchMgr().getSearchHistory().isEmpty());
        LogMgr.setDebugEnabled(logWas);
    }

    /** The car's voice search opens the results and plays the songs found. */
    @Test
    public void voiceSearchPlaysItsResults() throws Exception {
        // Starts through host.launch and pumpUntil instead of start(), then pumps 600 ms more
        // before the car's intent arrives.
        host.launch();
        host.pumpUntil(MainActivity.class, 10000);
        host.pump(600);
        // handleCarPlay is called directly with the key 北风 and a count of 2; the wait is on the
        // playing song's artist, since the key names an artist.
        KwCarPlay.handleCarPlay(new Intent(KwCarPlay.ACTION_SEARCH_MUSIC).putExtra("key", "北风").putExtra("count", 2));
        waitUntil(() -> ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING
                && "北风".equals(ModMgr.getPlayControl().getNowPlayingMusic().artist));
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof SearchResultFragment);
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        assertEquals("北风", ModMgr.getPlayControl().getNowPlayingMusic().artist);
        // the car gets the songs found
        Intent result = null;
        // The last broadcast whose action ends in SEARCH_RESULT is kept; its musics extra is JSON
        // text, searched for the artist field.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().endsWith("SEARCH_RESULT")) {
                result = sent;
            }
        }
        assertTrue(result.getStringExtra("musics").contains("\"artist\":\"北风\""));
    }
}
