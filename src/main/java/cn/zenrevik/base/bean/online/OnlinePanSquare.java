package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：泛内容方块。
 */
public class OnlinePanSquare extends BaseOnlineSection {
}
