/*
 * Holds where the lyric resource is and which LyricsDefine format it uses.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

import cn.zenrevik.mod.lyric.LyricsDefine;

/**
 * 音频广告的歌词地址和格式。
 */
public class AdLyricEntity {
    public String staticResource;
    public LyricsDefine.LyricsType type;
}
