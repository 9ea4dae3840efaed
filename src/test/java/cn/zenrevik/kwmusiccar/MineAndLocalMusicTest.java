package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.ui.fragment.BatchOperationFragment;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.fragment.LocalArtistFragment;
import cn.zenrevik.ui.fragment.LocalFragment;
import cn.zenrevik.ui.fragment.LocalHomeFragment;
import cn.zenrevik.ui.fragment.LocalMusicFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine page, favourites and local music, from the start: a song liked on the now-playing page;
 * a folder 公路歌 of three songs by 风行者 (第一首, 第二首, 第三首) found by a scan; batch delete and
 * batch add to a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MineAndLocalMusicTest {
    private static final List<String> SONGS = Arrays.asList("第一首", "第二首", "第三首");
    private StartApp host = new StartApp();
    private final List<File> files = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Before
    public void coldStart() {
        WelcomeActivity.initFinished = false;
    }

    private void start() throws Exception {
        host.launch();
        host.pumpUntil(MainActivity.class, 10000);
        host.pump(600);
    }

    /** Taps wait out the pages' 500 ms guard against double taps. */
    private void tap(String what) throws Exception {
        host.command("tap " + what);
        host.pump(300);
    }

    private static Fragment top() {
        return KwFragmentController.getInstance().getTopFragment();
    }

    /** The page of the local music home of that class. */
    private static View tab(Class<? extends Fragment> cls) {
        for (Fragment f : top().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The texts of the TextViews with that id under view, in order. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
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
            Files.write(f.toPath(), new byte[200 * 1024]);
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, SONGS.get(i));
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "风行者");
            files.add(f);
        }
    }

    /** Mine → 本地音乐 → 来源 → 扫描, until the scan is over. */
    private void scanFromLocalHome() throws Exception {
        makeFolder();
        start();
        tap("tv_mine");
        tap("本地音乐");
        assertTrue(top() instanceof LocalHomeFragment);
        tap("来源");
        tap("btn_scan");
        assertEquals("开始正在扫描，请稍等...", ShadowToast.getTextOfLatestToast());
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
        assertEquals("歌曲成功添加至我喜欢听列表", ShadowToast.getTextOfLatestToast());
        tap("iv_next");
        host.pump(500);
        assertEquals("晨光", ModMgr.getPlayControl().getNowPlayingMusic().name);

        host.command("back");
        tap("tv_mine");
        tap("我喜欢听");
        assertTrue(top() instanceof LocalMusicFragment);
        assertEquals(Arrays.asList("早安公路"), texts(top().getView(), R.id.name));
        tap("早安公路");
        host.pump(1000);
        assertEquals("早安公路", ModMgr.getPlayControl().getNowPlayingMusic().name);
        assertEquals("我喜欢听", ModMgr.getPlayControl().getNowPlayingMusicList().getName());
    }

    @Test
    public void scannedFolderShowsUnderAllSongsItsArtistAndItsFolder() throws Exception {
        scanFromLocalHome();
        assertTrue(texts(tab(LocalFragment.class), R.id.tv_local_item_name).contains("公路歌"));

        tap("全部");
        assertEquals(SONGS, texts(tab(LocalMusicFragment.class), R.id.name));
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.btn_batch_operate).getVisibility());

        tap("歌手");
        assertEquals(Arrays.asList("风行者"), texts(tab(LocalArtistFragment.class), R.id.tv_name));
        tap("风行者");
        assertEquals(SONGS, texts(top().getView(), R.id.name));

        host.command("back");
        tap("来源");
        tap("公路歌");
        assertTrue(top() instanceof LocalMusicFragment);
        assertEquals(SONGS, texts(top().getView(), R.id.name));
    }

    @Test
    public void batchDeleteRemovesTheChosenSongsAndTheirFiles() throws Exception {
        scanFromLocalHome();
        tap("全部");
        tap("btn_batch_operate");
        assertTrue(top() instanceof BatchOperationFragment);
        assertEquals("已选3/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));
        tap("tv_select_all");
        assertEquals("已选0/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));
        assertFalse(top().getView().findViewById(R.id.btn_delete).isEnabled());
        tap("第一首");
        tap("第三首");
        assertEquals("已选2/3首歌曲", texts(top().getView(), R.id.tv_select_percent).get(0));

        tap("btn_delete");
        tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("第二首"), names(ModMgr.getLocalMgr().getAllMusicList()));
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(files.get(0).exists(), files.get(1).exists(), files.get(2).exists()));
        assertEquals(Arrays.asList("第二首"), texts(top().getView(), R.id.tv_song_name));
    }

    @Test
    public void songsAddedToAListStayThereAfterARestart() throws Exception {
        scanFromLocalHome();
        tap("全部");
        tap("btn_batch_operate");
        tap("tv_select_all");
        tap("第二首");
        tap("btn_add");
        tap("我喜欢听");
        tap("确定");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        host.top().get().finish();
        host.pump(500);
        ModMgr.getListMgr().release();
        WelcomeActivity.initFinished = false;
        host = new StartApp();
        start();
        tap("tv_mine");
        tap("我喜欢听");
        assertEquals(Arrays.asList("第二首"), texts(top().getView(), R.id.name));
    }
}
