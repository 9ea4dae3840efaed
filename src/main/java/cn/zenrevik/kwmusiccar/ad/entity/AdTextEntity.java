package cn.zenrevik.kwmusiccar.ad.entity;

/**
 * 解析回调 AdJsonParse.CallBack 报告的文字广告。
 */
public class AdTextEntity {
}
