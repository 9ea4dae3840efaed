package cn.zenrevik.kwmusiccar.ad.entity;

/**
 * 解析回调 AdJsonParse.CallBack 报告的音频广告。
 */
public class AdAudioEntity {
}
