/*
 * Public-field record for one ad image: slot id, resource and alt text, pixel size, display
 * duration, skip offset and text, heap stay time, and the click-through and tracking addresses.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

/**
 * 广告图片（开屏 splash、歌曲封面 songcover 或图标），heapStayPeriod 为毫秒。
 */
public class AdImgEntity {
    public String adSlotID;
    public String staticResource;
    public String altText;
    public String trackingEvents;
    public String thirdPartyTracking;
    public String skipText;
    public String clickThrough;
    public String clickPicUrl;
    public String clickTracking;
    public String clickThirdPartyTracking;
    public String required;
    public int width;
    public int height;
    public int duration;
    public int skipoffset;
    public int heapStayPeriod;
}
