package cn.zenrevik.base.bean;

/**
 * 用户的 VIP 信息，由用户信息模块保存和读取。
 */
public class VipInfo {
}
