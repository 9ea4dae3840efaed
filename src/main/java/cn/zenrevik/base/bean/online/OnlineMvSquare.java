package cn.zenrevik.base.bean.online;

/**
 * 曲库板块：MV方块。
 */
public class OnlineMvSquare extends BaseOnlineSection {
}
