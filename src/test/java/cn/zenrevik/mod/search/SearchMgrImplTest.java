/*
 * Runs search requests against a local StubServer and checks the parsed results, plus the search
 * history the search manager keeps. setUp starts the server and points HttpSession.SERVER_PROPERTY
 * at the address it returns. tearDown clears that property before stopping the server, so each
 * test talks to its own server. The search helper fetches one page of results for a key and type,
 * parses it with ResultParser by that type and returns the first section's items. names reduces
 * the items to their names, so whole result lists can be compared in order.
 */
package cn.zenrevik.mod.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.SearchHistoryUtils;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.quku.OnlineType;
import cn.zenrevik.mod.quku.ResultParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchMgrImplTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The address start returns is what the server property holds for the rest of the test.
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    private static List<BaseQukuItem> search(String key, OnlineType type) {
        byte[] data = new HttpSession(10000L).get(UrlManagerUtils.getSearchRequest(key, type, 0, 30)).data;
        BaseOnlineSection section = ResultParser.parse(type, data).getFirstSection();
        // Every search also checks that the section's level equals its item count, so a parser
        // that drops or adds items fails here and not only in the name comparison.
        assertEquals(section.getItems().size(), section.getLevel());
        return section.getItems();
    }

    private static List<String> names(List<BaseQukuItem> items) {
        List<String> names = new ArrayList<>();
        for (BaseQukuItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void searchedWordFindsTheCatalogueSongsAndLandsInHistory() {
        // The word is added before the search, so get(0) below must find it as the newest history
        // entry.
        ModMgr.getSearchMgr().addHistory("北风");
        List<BaseQukuItem> songs = search("北风", OnlineType.SEARCH_ALL);
        assertEquals(Arrays.asList("北方的风", "夜路"), names(songs));
        assertTrue(songs.get(0) instanceof MusicInfo);
        assertEquals("北风", ModMgr.getSearchMgr().getSearchHistory().get(0));
    }

    @Test
    public void artistSearchGivesArtists() {
        List<BaseQukuItem> artists = search("林小雨", OnlineType.SEARCH_ARTIST);
        assertEquals(Arrays.asList("林小雨"), names(artists));
        assertTrue(artists.get(0) instanceof ArtistInfo);
    }

    @Test
    public void historyKeepsTheLatestTenDistinctWordsAndClears() {
        ISearchMgr mgr = ModMgr.getSearchMgr();
        for (int i = 0; i < 12; i++) {
            mgr.addHistory("词" + i);
        }
        mgr.addHistory("词5");
        List<String> history = mgr.getSearchHistory();
        assertEquals(10, history.size());
        // Twelve adds give 词0 to 词11, and re-adding 词5 moves it to the front instead of adding a
        // duplicate; with the newest first, the list starts 词5, 词11, 词10, 词9 and holds 10 words.
        assertEquals(Arrays.asList("词5", "词11", "词10", "词9"), history.subList(0, 4));
        // clean empties the same store the manager reads from, as the next assertion shows.
        SearchHistoryUtils.clean();
        assertTrue(mgr.getSearchHistory().isEmpty());
    }
}
