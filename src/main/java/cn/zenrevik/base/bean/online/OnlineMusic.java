package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：歌曲。
 */
public class OnlineMusic extends BaseOnlineSection {
}
