package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：列表。
 */
public class OnlineList extends BaseOnlineSection {
}
