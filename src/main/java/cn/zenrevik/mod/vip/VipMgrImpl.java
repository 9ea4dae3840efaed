/*
 * Module hook for VIP; init and release do nothing here.
 */
package cn.zenrevik.mod.vip;

/**
 * 会员模块：没有自己的状态，加载和释放时无事可做。
 */
public class VipMgrImpl implements IVipMgr {
    @Override
    public void init() {
    }

    @Override
    public void release() {
    }
}
