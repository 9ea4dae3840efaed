/*
 * Module hook for ad blocking; init and release do nothing here.
 */
package cn.zenrevik.mod.shield;

/**
 * 广告屏蔽模块：广告开关随服务器配置（ConfMgr 的 ad 段）下发，这里加载和释放时无事可做。
 */
public class ShieldMgrImpl implements IShieldMgr {
    @Override
    public void init() {
    }

    @Override
    public void release() {
    }
}
