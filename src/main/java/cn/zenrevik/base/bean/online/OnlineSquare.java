package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：方块。
 */
public class OnlineSquare extends BaseOnlineSection {
}
