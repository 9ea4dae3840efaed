/*
 * Public-field record for the ad audio file: id, bitrate, duration, skip offset, resource address,
 * tracking and click addresses, and the icon image shown with it.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

/**
 * 广告的音频文件（Creatives 的第一个 MediaFile）及其上报地址和图标。
 */
public class MediaFilesEntity {
    public int id;
    public int bitrate;
    public int duration;
    public int skipoffset;
    public String staticResource;
    public String trackingEvents;
    public String thirdPartyTracking;
    public String clickThrough;
    public String clickTracking;
    public AdImgEntity icons;
}
