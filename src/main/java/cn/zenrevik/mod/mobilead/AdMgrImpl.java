/*
 * Module implementation for ads whose init and release bodies are both empty.
 */
package cn.zenrevik.mod.mobilead;

/**
 * 广告模块：没有自己的状态，加载和释放时无事可做。
 */
public class AdMgrImpl implements IAdMgr {
    @Override
    public void init() {
    }

    @Override
    public void release() {
    }
}
