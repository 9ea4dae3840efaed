package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：横幅。
 */
public class OnlineBanner extends BaseOnlineSection {
}
