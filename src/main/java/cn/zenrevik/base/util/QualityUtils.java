/*
 * Reads the configured listening quality and caps it by what a song offers. It converts between
 * the shared numbering, DownloadProxy.Quality and MusicQuality by index shifts of one, and it
 * builds a song's quality checklist. The conversions index enum arrays directly, so their inputs
 * must lie within those enums' ranges.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.mod.settings.SettingsDefualtValueUtls;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.ui.mine.vipnew.QualityCheckItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 音质编号：0 自动（歌曲最好的资源），1 流畅 到 4 无损，即 DownloadProxy.Quality 的序号、MusicQuality 的序号加一。
 */
public class QualityUtils {

    /** 设置的试听音质 */
    public static int getConfigQuality() {
        return ConfMgr.getIntValue("", "music_quality_when_play", SettingsDefualtValueUtls.getListenSetting());
    }

    /** 歌曲播放的音质：设置的音质，不高于歌曲最好的资源 */
    public static int getMusicNowPlayingQuality(Music music) {
        int quality = getConfigQuality();
        NetResource best = music.findBestResource();
        // 0 (auto) is left unchanged. Any other setting is lowered to the best resource; for
        // example, setting 4 with a best resource of MusicQuality ordinal 1 gives 2.
        if (quality > 0 && best != null) {
            quality = Math.min(quality, best.quality.ordinal() + 1);
        }
        return quality;
    }

    /** 正在播放的歌曲的音质，还没有时为设置的音质 */
    public static int curPlayQuality(Music music) {
        // A type above 0 is taken as the quality already in use for the song; 0 or less falls back
        // to the setting.
        return music != null && music.type > 0 ? music.type : getConfigQuality();
    }

    public static DownloadProxy.Quality getPlayQuality() {
        return DownloadProxy.Quality.values()[getConfigQuality()];
    }

    public static DownloadProxy.Quality getPlayQualityNew(Music music) {
        return DownloadProxy.Quality.values()[getMusicNowPlayingQuality(music)];
    }

    /** Q_LOW..Q_LOSSLESS 对应的 MusicQuality，其它（自动、MV）为 null */
    public static MusicQuality downloadQualityToMusicQuality(DownloadProxy.Quality quality) {
        // Shifts down by one: Quality ordinal 1 gives MusicQuality ordinal 0. Ordinal 0 gives -1,
        // and any ordinal past MusicQuality's length gives null.
        int i = quality.ordinal() - 1;
        return i >= 0 && i < MusicQuality.values().length ? MusicQuality.values()[i] : null;
    }

    public static DownloadProxy.Quality musicQualityToDownloadQuality(MusicQuality quality) {
        return DownloadProxy.Quality.values()[quality.ordinal() + 1];
    }

    /**
     * 试听音质列表：在线歌曲先有“自动”，再从高到低列出歌曲有的音质；正在播放的音质选中。
     */
    public static List<QualityCheckItem> initQualityData(Music music) {
        List<QualityCheckItem> items = new ArrayList<>();
        if (music == null) {
            return items;
        }
        int current = curPlayQuality(music);
        // Local songs and isYuekuPay songs get no auto entry.
        if (!music.isLocal() && !music.isYuekuPay()) {
            items.add(item("自动", 0, current));
        }
        // Walks from the highest MusicQuality down and lists only qualities the song has a
        // resource for. The number given is i + 1, matching curPlayQuality's numbering.
        for (int i = MusicQuality.values().length - 1; i >= 0; i--) {
            MusicQuality quality = MusicQuality.values()[i];
            if (music.findResourceByQuality(quality) != null) {
                items.add(item(quality.getName(), i + 1, current));
            }
        }
        return items;
    }

    private static QualityCheckItem item(String name, int ordinal, int current) {
        QualityCheckItem item = new QualityCheckItem();
        item.mName = name;
        item.mSize = "";
        item.mId = ordinal;
        item.ordinal = ordinal;
        // Only the item whose number equals current is checked; if the current quality isn't
        // offered, no item is checked.
        item.isChecked = ordinal == current;
        return item;
    }
}
