package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.adapter.MusicAdapter;
import cn.zenrevik.ui.adapter.OnlineRootAdapter;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.OnlineMusicFragment;
import cn.zenrevik.ui.fragment.OnlineRootFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The online library pages from the start, against the catalogue: the music library (乐库) shows
 * the lists 轻松驾驶 (早安公路, 晨光, 北方的风) and 雨天歌单 (雨天慢行, 伞下), the artists 晨曦乐队, 林小雨
 * (雨天慢行, 伞下, 雨夜专享) and 北风, the albums 清晨, 雨季 and 北方 (北方的风, 夜路), and the MV list
 * 清晨MV; the pay tab (付费) and 精品 show 夜间电台精选, the radio tab (电台) 随便听听 and 会员电台.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineLibraryTest extends PageTestBase {
    /**
     * Compared with `equals`, so both the order and the count of entries must match.
     */
    private static final List<String> MUSIC_LIBRARY = Arrays.asList("轻松驾驶", "雨天歌单", "晨曦乐队", "林小雨", "北风",
            "清晨", "雨季", "北方", "清晨MV");

    @Override
    void start() throws Exception {
        super.start();
        // `waitUntil` does not fail by itself, so tests that rely on the grid assert it
        // themselves.
        waitUntil(() -> grid().equals(MUSIC_LIBRARY));
    }

    /** The library's taps wait out the pages' guard against double taps and the page's load. */
    @Override
    void tap(String what) throws Exception {
        // The pump is 600 ms here against the base class's 300 ms.
        host.command("tap " + what);
        host.pump(600);
    }

    private static RecyclerView.Adapter adapter() {
        return ((RecyclerView) page().findViewById(R.id.rv_content)).getAdapter();
    }

    /** The names of the shown tab's grid. */
    private static List<String> grid() {
        List<String> names = new ArrayList<>();
        // A page other than the root gives an empty list instead of failing the adapter cast.
        if (KwFragmentController.getInstance().getTopFragment() instanceof OnlineRootFragment) {
            OnlineRootAdapter grid = (OnlineRootAdapter) adapter();
            for (int i = 0; i < grid.getItemCount(); i++) {
                names.add(grid.getItem(i).getName());
            }
        }
        return names;
    }

    /** The songs of the shown song list. */
    private static List<String> tracks() {
        List<String> names = new ArrayList<>();
        if (KwFragmentController.getInstance().getTopFragment() instanceof OnlineMusicFragment) {
            for (Music music : ((MusicAdapter) adapter()).getMuscis()) {
                names.add(music.name);
            }
        }
        return names;
    }

    private static String playing() {
        Music music = ModMgr.getPlayControl().getNowPlayingMusic();
        // Gives null unless the status is PLAYING and a song is set, so a paused or loading player
        // reads as nothing.
        return ModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING && music != null ? music.name : null;
    }

    /** The tile of a shown grid, by its name. */
    private static View tile(String name) {
        RecyclerView rv = (RecyclerView) page().findViewById(R.id.rv_content);
        // Only children currently laid out in the RecyclerView are searched, and a name not found
        // gives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = (TextView) rv.getChildAt(i).findViewById(R.id.textName);
            if (name.equals(text.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void musicLibraryShowsTheCataloguesCovers() throws Exception {
        start();
        assertEquals(MUSIC_LIBRARY, grid());
        OnlineRootAdapter grid = (OnlineRootAdapter) adapter();
        // Only the first two tiles are checked: 轻松驾驶 and 雨天歌单.
        for (int i = 0; i < 2; i++) {
            View tile = tile(grid.getItem(i).getName());
            ImageView cover = (ImageView) tile.findViewById(R.id.imageCover);
            waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
            // The same image URL is fetched from the server with a 10 s timeout, decoded, and
            // compared with the middle of the shown bitmap.
            byte[] served = new HttpSession(10000L).get(grid.getItem(i).getImageUrl()).data;
            int want = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(32, 32);
            int got = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // the same colour, as far as the cover's 16-bit pixels keep it
            for (int shift = 0; shift < 24; shift += 8) {
                // Shifts 0, 8 and 16 compare blue, green and red, each within 8, and alpha is not
                // compared. For example, a wanted channel of 128 passes for shown values from 120
                // to 136.
                assertEquals(want >> shift & 0xff, got >> shift & 0xff, 8);
            }
        }
    }

    private void tapTab(String tab, List<String> shown) throws Exception {
        tap(tab);
        // The test waits for the tab's grid, then asserts it, since waiting alone would pass
        // silently.
        waitUntil(() -> grid().equals(shown));
        assertEquals(shown, grid());
    }

    @Test
    public void eachTabShowsItsGrid() throws Exception {
        start();
        // 付费 and 精品 show the same single entry, and 乐库 is tapped last to show that it refills.
        tapTab("付费", Arrays.asList("夜间电台精选"));
        tapTab("电台", Arrays.asList("随便听听", "会员电台"));
        tapTab("精品", Arrays.asList("夜间电台精选"));
        tapTab("乐库", MUSIC_LIBRARY);
    }

    @Test
    public void songListOpensToItsTracksAndATappedRowPlays() throws Exception {
        start();
        tap("轻松驾驶");
        waitUntil(() -> !tracks().isEmpty());
        assertEquals(Arrays.asList("早安公路", "晨光", "北方的风"), tracks());
        tap("晨光");
        waitUntil(() -> playing() != null);
        assertEquals("晨光", playing());
        // Tapping a row makes the whole list of three songs the now-playing list.
        assertEquals(3, ModMgr.getPlayControl().getNowPlayingMusicList().size());
    }

    @Test
    public void quickPlayPlaysACoversListAndTogglesIt() throws Exception {
        start();
        // The tile's play button starts 雨天歌单 from its first song without leaving the root page,
        // and a second click pauses it.
        tile("雨天歌单").findViewById(R.id.ivPlay).performClick();
        waitUntil(() -> playing() != null);
        assertEquals("雨天慢行", playing());
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof OnlineRootFragment);
        tile("雨天歌单").findViewById(R.id.ivPlay).performClick();
        host.pump(300);
        assertEquals(PlayProxy.Status.PAUSE, ModMgr.getPlayControl().getStatus());
    }

    @Test
    public void artistAndAlbumOpenToTheirSongs() throws Exception {
        start();
        tap("林小雨");
        waitUntil(() -> !tracks().isEmpty());
        assertEquals(Arrays.asList("雨天慢行", "伞下", "雨夜专享"), tracks());
        // Going back returns to the root grid, so 北方 can be tapped there.
        host.command("back");
        tap("北方");
        waitUntil(() -> !tracks().isEmpty());
        assertEquals(Arrays.asList("北方的风", "夜路"), tracks());
    }

    @Test
    public void withTheServerStoppedTheErrorPanelShowsAndItsTapRetries() throws Exception {
        // The server is down only for launch and the wait for the error panel. The finally block
        // restarts it even if the wait fails, and the tap on the panel then reloads the library
        // from it.
        StartApp.stopServer();
        try {
            host.launch();
            host.pumpUntil(MainActivity.class, 10000);
            waitUntil(() -> page().findViewById(R.id.load_state_panel).isShown());
        } finally {
            StartApp.startServer();
        }
        assertEquals("服务器错误", ((TextView) page().findViewById(R.id.tv_state_name)).getText().toString());
        assertEquals("请点击屏幕重试", ((TextView) page().findViewById(R.id.tv_state_detail)).getText().toString());
        tap("load_state_panel");
        waitUntil(() -> !grid().isEmpty());
        assertEquals(MUSIC_LIBRARY, grid());
        // After the retry the panel must no longer be shown.
        assertTrue(!page().findViewById(R.id.load_state_panel).isShown());
    }
}
