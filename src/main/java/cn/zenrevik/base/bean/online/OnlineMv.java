package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：MV。
 */
public class OnlineMv extends BaseOnlineSection {
}
