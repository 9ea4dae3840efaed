/*
 * Radio module contract whose default init and release only register and unregister the observer,
 * so implementations supply those two methods plus playRadio.
 */
package cn.zenrevik.mod.radio;

import cn.zenrevik.core.modulemgr.IModuleBase;

/**
 * 电台：播放一个电台，并在播放中不断补充它的歌曲
 */
public interface IRadioMgr extends IModuleBase {
    void registerObserver();

    void unregisterObserver();

    /**
     * id为电台id，showName为列表显示的名字
     */
    boolean playRadio(int id, String showName, String rid);

    @Override
    default void init() {
        registerObserver();
    }

    @Override
    default void release() {
        unregisterObserver();
    }
}
