package cn.zenrevik.ui.fragment;

import cn.zenrevik.core.observers.IConfigMgrObserver;

/**
 * Rebuilds the menu when settings change, since entries and the download-while-listening state
 * follow them.
 */
class MineFragment$4 implements IConfigMgrObserver {
    final MineFragment fragment;

    MineFragment$4(MineFragment fragment) {
        this.fragment = fragment;
    }

    private void update() {
        if (fragment.getView() != null) {
            fragment.update();
        }
    }

    @Override
    public void IConfigMgrObserver_UpdateFinish(boolean succeed) {
        update();
    }

    @Override
    public void IConfigMgrObserver_ItemChanged(String tag, String newValue) {
        update();
    }
}
