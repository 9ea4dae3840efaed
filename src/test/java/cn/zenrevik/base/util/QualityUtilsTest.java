/*
 * Checks QualityUtils against a song that offers only a FLUENT 48 kbps MP3 and a HIGHQUALITY 128
 * kbps MP3. The play-quality setting is written through ConfMgr under the empty section before
 * each check.
 */
package cn.zenrevik.base.util;

import static org.junit.Assert.assertEquals;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicFormat;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.ui.mine.vipnew.QualityCheckItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualityUtilsTest {

    private static Music songWithFluentAndHigh() {
        Music m = new Music();
        m.musicId = 1001;
        m.addResource(new NetResource(MusicQuality.FLUENT, 48, MusicFormat.MP3, 1000));
        m.addResource(new NetResource(MusicQuality.HIGHQUALITY, 128, MusicFormat.MP3, 3000));
        return m;
    }

    @Test
    public void playQualityIsTheSettingButNoBetterThanTheSongHas() {
        ConfMgr.setIntValue("", "music_quality_when_play", 4, false);
        // Setting 4 asks for more than the song has, so the result is capped at 2, the
        // high-quality resource, which getPlayQualityNew reports as Q_HIGH.
        assertEquals(2, QualityUtils.getMusicNowPlayingQuality(songWithFluentAndHigh()));
        assertEquals(DownloadProxy.Quality.Q_HIGH, QualityUtils.getPlayQualityNew(songWithFluentAndHigh()));
        ConfMgr.setIntValue("", "music_quality_when_play", 0, false);
        // Setting 0 is returned as it is.
        assertEquals(0, QualityUtils.getMusicNowPlayingQuality(songWithFluentAndHigh()));
    }

    @Test
    public void qualityListOffersAutoThenTheSongsQualitiesFromTheBestWithThePlayingOneChecked() {
        Music song = songWithFluentAndHigh();
        // The type is set to 1 before the list is built.
        song.type = 1;
        List<String> names = new ArrayList<>();
        for (QualityCheckItem item : QualityUtils.initQualityData(song)) {
            // A * is appended when an item is checked, so one list compare asserts both the order
            // and which item is checked.
            names.add(item.mName + (item.isChecked ? "*" : ""));
        }
        // 自动 comes first, then the song's qualities from the best down, with the mark on 流畅 here.
        assertEquals(Arrays.asList("自动", "高品质", "流畅*"), names);
        song.musicId = 0;
        // With musicId 0 the list shrinks to two items.
        assertEquals(2, QualityUtils.initQualityData(song).size());
    }
}
