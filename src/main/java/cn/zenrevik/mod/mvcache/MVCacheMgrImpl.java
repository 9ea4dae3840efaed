package cn.zenrevik.mod.mvcache;

/**
 * MV缓存模块：ModMgr 只创建和释放它；已缓存的MV由 db.MVCacheDownloadMgrImpl 管理，MV下载由 mvdown 管理。
 */
public class MVCacheMgrImpl implements IMVCacheMgr {
    @Override
    public void init() {
    }

    @Override
    public void release() {
    }
}
