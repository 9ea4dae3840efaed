package cn.zenrevik.mod.mvcache;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * MV缓存模块
 */
public interface IMVCacheMgr extends IModuleBase {
}
