/*
 * Declares the two lifecycle hooks every module implements, neither returning a value.
 */
package cn.zenrevik.core.modulemgr;

/**
 * 模块基类：ModMgr创建模块时调用init，destroy时调用release
 */
public interface IModuleBase {
    void init();

    void release();
}
