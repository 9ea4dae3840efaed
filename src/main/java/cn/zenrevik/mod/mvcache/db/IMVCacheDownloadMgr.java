/*
 * Records and removes finished MVs keyed by music and quality; MVDownloadMgrImpl calls add when a
 * download finishes and remove when one is deleted.
 */
package cn.zenrevik.mod.mvcache.db;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 已缓存（下载完）的MV：文件和数据库中的记录
 */
public interface IMVCacheDownloadMgr extends IModuleBase {
    void removeDownloadedMv(Music music, String quality);

    boolean addDownloadedMv(Music music, String quality, String filePath);
}
