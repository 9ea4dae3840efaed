package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：泛内容横幅。
 */
public class OnlinePanBanner extends BaseOnlineSection {
}
