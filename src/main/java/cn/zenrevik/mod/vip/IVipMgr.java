package cn.zenrevik.mod.vip;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 会员模块；会员状态本身由 MusicChargeUtils 从用户的 VIP 信息算出。
 */
public interface IVipMgr extends IModuleBase {
}
