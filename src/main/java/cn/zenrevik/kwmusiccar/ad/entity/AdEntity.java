/*
 * Plain public-field record for one ad: ids, title, advertiser and texts, an error-report address,
 * its time window, and its audio, splash, song-cover and lyric parts.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

/**
 * 一条广告：广告服务返回的 Ad 项（音频、开屏图、歌曲封面图和歌词），时间为毫秒。
 */
public class AdEntity {
    public int adId;
    public int campaignId;
    public String adTitle;
    public String advertiser;
    public String description;
    public String errorUrl;
    public long startTime;
    public long endTime;
    public MediaFilesEntity media;
    public AdImgEntity splashImg;
    public AdImgEntity songCover;
    public AdLyricEntity lyric;
}
