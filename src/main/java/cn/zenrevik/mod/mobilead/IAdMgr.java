package cn.zenrevik.mod.mobilead;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 广告模块；开屏广告由 TencentAdController、音频广告由 TencentAudioAdMgr 向广告服务读取。
 */
public interface IAdMgr extends IModuleBase {
}
