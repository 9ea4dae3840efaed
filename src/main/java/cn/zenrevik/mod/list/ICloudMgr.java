package cn.zenrevik.mod.list;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 歌单云同步
 */
public interface ICloudMgr extends IModuleBase {

    /**
     * 与歌单服务同步登录用户的歌单；未登录或正在同步时返回false
     */
    boolean startSync();
}
