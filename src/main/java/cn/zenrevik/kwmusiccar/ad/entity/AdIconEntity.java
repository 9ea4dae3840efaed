/*
 * Public-field record linking a decoded icon bitmap and its label to the ad and image it was built
 * from.
 */
package cn.zenrevik.kwmusiccar.ad.entity;

import android.graphics.Bitmap;

/**
 * 主界面广告图标栏里的一个图标，inHeapIconTime 为放入的时间（毫秒）。
 */
public class AdIconEntity {
    public Bitmap icon;
    public AdEntity adEntity;
    public AdImgEntity adImgEntity;
    public String lable;
    public long inHeapIconTime;
}
