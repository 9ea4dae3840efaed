/*
 * Drives the Mine page, favourites and local music by taps and checks the list manager, the local
 * library and the files on disk. Tests that need local songs first write three zero-filled files
 * into Music/公路歌 with shadowed title and artist metadata. They then start the app and run a scan
 * from 本地音乐 → 来源 until the library fills. Helpers search the view tree by text or id, walk up to a
 * clickable row or to the row that holds a button, and read the top fragment from
 * KwFragmentController. tearDown removes all local songs and the favourites entries and resets the
 * saved download quality, so the next test in the process starts empty.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.util.SearchHistoryUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.ui.adapter.KuwoLocalAdapter;
import cn.zenrevik.ui.fragment.BatchOperationFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.LocalArtistFragment;
import cn.zenrevik.ui.fragment.LocalFragment;
import cn.zenrevik.ui.fragment.LocalHomeFragment;
import cn.zenrevik.ui.fragment.LocalMusicFragment;
import cn.zenrevik.ui.fragment.MineFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine page, favourites and local music, from the start: a song liked on the now-playing page;
 * a folder 公路歌 of three songs by 风行者 (第一首, 第二首, 第三首) found by a scan, then batch delete,
 * batch add to a list and the like and delete buttons of a row; the Mine page's setting entries.
 */
public class MineAndLocalMusicTest extends PageTestBase {
    /**
     * Titles in file order: 1.mp3 gets 第一首, and so on; sorted() compares shown lists against this
     * same order.
     */
    private static final List<String> SONGS = Arrays.asList("第一首", "第二首", "第三首");
    /**
     * The files written by makeFolder, kept so the tests can check which of them survive a delete.
     */
    private final List<File> files = new ArrayList<>();

    /** What a test would leave to the next in this process: the songs and the saved quality (the pages close after). */
    @After
    public void tearDown() throws Exception {
        MusicList all = ModMgr.getLocalMgr().getAllMusicList();
        // Removes every scanned song from the library, so the next test's scan starts from none.
        ModMgr.getLocalMgr().deleteLocalMusics(all, all.toList(), false);
        ModMgr.getListMgr().deleteMusics("我喜欢听", ModMgr.getListMgr().getList("我喜欢听").toList());
        ConfMgr.setIntValue("", "new_music_quality_when_download", 0, false);
    }

    private static Fragment top() {
        // The fragment on top of the app's own fragment stack, not the top activity.
        return KwFragmentController.getInstance().getTopFragment();
    }

    /** The page of the local music home of that class. */
    private static View tab(Class<? extends Fragment> cls) {
        // Looks among the top fragment's children, the pager's pages, for the first one of the
        // given class.
        for (Fragment f : top().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Taps the row showing text on one page of the pager (the pages beside it show as well). */
    private void tapIn(View page, String text) throws Exception {
        View view = find(page, text);
        // Climbs from the text to its first clickable ancestor, which is the row itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the page change that the click starts time to settle.
        host.pump(800);
    }

    /** The view with that id in the row of the list on page that shows text. */
    private static View rowButton(View page, String text, int id) {
        View row = find(page, text);
        // Climbs until an ancestor holds a view with that id; the first such ancestor is the row
        // of that text.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Whether the batch row of that song shows the platform's checked box. */
    private boolean checked(String song) {
        ImageView mark = (ImageView) rowButton(top().getView(), song, R.id.btn_select);
        Bitmap on = ((BitmapDrawable) mark.getResources().getDrawable(android.R.drawable.checkbox_on_background)).getBitmap();
        // getCurrent picks the image for the current state, and the bitmaps are compared pixel by
        // pixel with the platform's checked box.
        return ((BitmapDrawable) mark.getDrawable().getCurrent()).getBitmap().sameAs(on);
    }

    /** Taps an entry of the Mine menu, scrolled to first as a hand would. */
    private void tapMine(String text) throws Exception {
        scrollMineTo(text);
        tap(text);
    }

    private void scrollMineTo(String text) throws Exception {
        RecyclerView menu = top().getView().findViewById(R.id.recyclerView);
        KuwoLocalAdapter adapter = (KuwoLocalAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            KuwoLocalAdapter.KuwoLocalItem item = adapter.getItem(i);
            // Entries backed by a list match on the list's title, others on their name; when
            // several match, the last one is the one scrolled to.
            if (text.equals(item.getMusicList() != null ? item.getMusicList().getTitle() : item.getName())) {
                menu.scrollToPosition(i);
            }
        }
        host.pump(300);
    }

    private static View find(View view, String text) {
        // Depth-first with children in order, so the first match in the tree wins; returns null
        // when nothing shows that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the TextViews with that id under view, in order. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // Pre-order, so a list's rows come out in the order they sit in the tree.
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** In the order of SONGS: the scan keeps the order the folder lists its files in. */
    private static List<String> sorted(List<String> songs) {
        List<String> sorted = new ArrayList<>(songs);
        // A name missing from SONGS gets index -1 and sorts first, so an unexpected row makes the
        // equality checks fail.
        sorted.sort(Comparator.comparingInt(SONGS::indexOf));
        return sorted;
    }

    private static List<String> names(MusicList list) {
        List<String> names = new ArrayList<>();
        for (Object o : list) {
            names.add(((Music) o).name);
        }
        return names;
    }

    /** Three tagged audio files in a folder of the device's storage. */
    private void makeFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music/公路歌");
        dir.mkdirs();
        for (int i = 0; i < SONGS.size(); i++) {
            File f = new File(dir, (i + 1) + ".mp3");
            // 200 KiB of zeros; the scan gets the title and artist from the shadow's metadata for
            // this path, not from the bytes.
            Files.write(f.toPath(), new byte[200 * 1024]);
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, SONGS.get(i));
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "风行者");
            files.add(f);
        }
    }

    /** Mine → 本地音乐 → 来源 → 扫描, until the scan is over. */
    private void scanFromLocalHome() throws Exception {
        // The folder is written before the app starts, so the scan finds it.
        makeFolder();
        start();
        tap("tv_mine");
        tapMine("本地音乐");
        assertTrue(top() instanceof LocalHomeFragment);
        tap("来源");
        tap("btn_scan");
        // The scan's start is confirmed by its toast.
        assertTrue(ShadowToast.showedToast("开始正在扫描，请稍等..."));
        // Waits up to 100 × 100 ms while the scan runs or while the library is still empty.
        for (int t = 0; t < 100 && (ModMgr.getLocalMgr().isScanning() || ModMgr.getLocalMgr().getAllMusicList().isEmpty()); t++) {
            host.pump(100);
        }
        host.pump(300);
    }

    @Test
    public void songLikedOnNowPlayingShowsInFavouritesAndPlaysFromThere() throws Exception {
        start();
        tap("轻松驾驶");
        tap("早安公路");
        host.pump(1000);
        tap("tv_local_now_playing");
        tap("ivLike");
        // Liking only adds the song to 我喜欢听; the playing list stays the one the song was started
        // from.
        assertFalse("我喜欢听".equals(ModMgr.getPlayControl().getNowPlayingMusicList().getName()));

        // Backs out of the now-playing page and the list to reach the tabs.
        host.command("back");
        host.command("back");
        tap("tv_mine");
        tapMine("我喜欢听");
        assertTrue(top() instanceof LocalMusicFragment);
        assertTrue(texts(top().getView(), R.id.name).contains("早安公路"));
        tap("早安公路");
        host.pump(1000);
        assertEquals("早安公路", ModMgr.getPlayControl().getNowPlayingMusic().name);
        // Playing from favourites makes 我喜欢听 the playing list.
        assertEquals("我喜欢听", ModMgr.getPlayControl().getNowPlayingMusicList().getName());
    }

    @Test
    public void scannedFolderShowsUnderAllSongsItsArtistAndItsFolder() throws Exception {
        scanFromLocalHome();
        // The 来源 page lists the scanned folder by its name.
        assertTrue(texts(tab(LocalFragment.class), R.id.tv_local_item_name).contains("公路歌"));

        tap("全部");
        // The order is normalised, since the page lists the songs in folder order.
        assertEquals(SONGS, sorted(texts(tab(LocalMusicFragment.class), R.id.name)));
        // The batch-operation button is shown on 全部.
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.btn_batch_operate).getVisibility());

        tap("歌手");
        assertEquals(Arrays.asList("风行者"), texts(tab(LocalArtistFragment.class), R.id.tv_name));
        // The artist row opens a song list holding that artist's songs.
        tapIn(tab(LocalArtistFragment.class), "风行者");
        assertTrue(top() instanceof LocalMusicFragment);
        assertEquals(SONGS, sorted(texts(top().getView(), R.id.name)));

        // Back to the local home, so the folder can be opened from 来源.
        host.command("back");
        tap("来源");
        tapIn(tab(LocalFragment.class), "公路歌");
        assertTrue(top() instanceof LocalMusicFragment);
        assertEquals(SONGS, sorted(texts(top().getView(), R.id.name)));
    }

    @Test
    public void batchDeleteRemovesTheChosenSongsAndTheirFiles() throws Exception {
        scanFromLocalHome();
        tap("全部");
        tap("btn_batch_operate");
        assertTrue(top() instanceof BatchOperationFragment);
        // The batch page opens with every song selected, so the 全选 tap below clears them all.
        assertEquals("已选3/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));
        tap("tv_select_all");
        assertEquals("已选0/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));
        // Delete is disabled while nothing is selected.
        assertFalse(top().getView().findViewById(R.id.btn_delete).isEnabled());
        tap("第一首");
        tap("第三首");
        assertEquals("已选2/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));
        // Rows in SONGS order: the first and third are checked, the second is not.
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(checked("第一首"), checked("第二首"), checked("第三首")));

        tap("btn_delete");
        tap("确定");
        // The library and the disk both lose the two chosen songs; the second song and its file
        // stay.
        assertEquals(Arrays.asList("第二首"), names(ModMgr.getLocalMgr().getAllMusicList()));
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(files.get(0).exists(), files.get(1).exists(), files.get(2).exists()));
        // The batch page's own list shrinks to the one song left.
        assertEquals(Arrays.asList("第二首"), texts(top().getView(), R.id.tv_song_name));
    }

    @Test
    public void songsAddedToAListStayThereAfterARestart() throws Exception {
        scanFromLocalHome();
        tap("全部");
        tap("btn_batch_operate");
        // Clears the selection, so only 第二首 is added.
        tap("tv_select_all");
        tap("第二首");
        tap("btn_add");
        tap("我喜欢听");
        tap("确定");

        // A restart in the same JVM: the activity finishes, the list manager is released so lists
        // are read from storage again, and the start flag is reset so a new host runs start-up
        // again.
        host.top().get().finish();
        host.pump(500);
        ModMgr.getListMgr().release();
        WelcomeActivity.initFinished = false;
        host = new StartApp();
        start();
        tap("tv_mine");
        tapMine("我喜欢听");
        List<String> shown = texts(top().getView(), R.id.name);
        // Only the added song is in favourites after the reload.
        assertTrue(shown.contains("第二首") && !shown.contains("第一首") && !shown.contains("第三首"));
    }

    @Test
    public void rowOfLocalSongsLikesIntoAChosenListAndDeletesAfterConfirming() throws Exception {
        scanFromLocalHome();
        tap("全部");
        View all = tab(LocalMusicFragment.class);
        rowButton(all, "第一首", R.id.local_listitemi_love_tx).performClick();
        host.pump(500);
        // The window wraps the list's set size (so it shows in the middle), its rows dark on white.
        ViewGroup window = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(window.getWidth(), ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0).getWidth());
        assertTrue(Color.luminance(((TextView) find(window, "我喜欢听")).getCurrentTextColor()) < 0.5f);
        tap("我喜欢听");
        tap("确定");
        // Confirming the chosen list adds the song to it.
        assertTrue(names(ModMgr.getListMgr().getList("我喜欢听")).contains("第一首"));

        rowButton(all, "第二首", R.id.local_listitemi_digbtnsdel_tx).performClick();
        host.pump(500);
        // Cancel leaves the file in place.
        tap("取消");
        assertTrue(files.get(1).exists());
        rowButton(all, "第二首", R.id.local_listitemi_digbtnsdel_tx).performClick();
        host.pump(500);
        tap("删除");
        // After 删除 the file is gone and its row leaves the list.
        assertFalse(files.get(1).exists());
        assertEquals(Arrays.asList("第一首", "第三首"), sorted(texts(tab(LocalMusicFragment.class), R.id.name)));
    }

    @Test
    public void mineSettingsEntries() throws Exception {
        // Seeded so 清除缓存 has a search history to clear.
        SearchHistoryUtils.save(Collections.singletonList("晨光"));
        // Starts switched off, so the entry first reads 已关闭.
        ConfMgr.setBooleanValue("", "download_when_play_setting_enable", false, false);
        start();
        tap("tv_mine");
        assertTrue(top() instanceof MineFragment);

        scrollMineTo("边听边存");
        assertTrue(texts(top().getView(), R.id.tv_local_item_detail).contains("已关闭"));
        tap("边听边存");
        // Switching it on goes through the 开启 choice.
        tap("开启");
        assertTrue(ConfMgr.getBooleanValue("", "download_when_play_setting_enable", false));
        assertTrue(texts(top().getView(), R.id.tv_local_item_detail).contains("已打开"));
        // A second tap switches it off with no dialog.
        tap("边听边存");
        assertFalse(ConfMgr.getBooleanValue("", "download_when_play_setting_enable", true));

        tapMine("下载音质");
        tap("高品质(4-5M/首)");
        // 高品质 is stored as 2.
        assertEquals(2, ConfMgr.getIntValue("", "new_music_quality_when_download", -1));

        tapMine("清除缓存");
        tap("清除");
        // Clearing the cache empties the search history too.
        assertTrue(SearchHistoryUtils.load().isEmpty());
    }
}
