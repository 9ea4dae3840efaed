package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：泛内容标签方块。
 */
public class OnlinePanTagSquare extends BaseOnlineSection {
}
