/*
 * Public-field request context for ads: tab and subtab, position id, how many ads to ask for, the
 * songs involved, and PlayList with the list's id, name, sequence and begin/end range.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 请求广告的位置：广告位、数量、正在播放的歌曲和所在歌单的播放范围。
 */
public class AdSiteEntity {
    public String tab;
    public String subtab;
    public int posid;
    public int adcnt;
    public List<Music> musicList;
    public PlayList playList;

    public static class PlayList {
        public long id;
        public String name;
        public int sequence;
        public int begin;
        public int end;
    }
}
