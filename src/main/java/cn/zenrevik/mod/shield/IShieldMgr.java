package cn.zenrevik.mod.shield;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 广告屏蔽模块。
 */
public interface IShieldMgr extends IModuleBase {
}
