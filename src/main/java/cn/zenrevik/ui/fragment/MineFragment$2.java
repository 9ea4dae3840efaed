/*
 * Each event this observer overrides, from lists loaded to a list renamed, becomes the same
 * guarded rebuild of the fragment's menu.
 */
package cn.zenrevik.ui.fragment;

import cn.zenrevik.core.observers.ext.ListObserver;

/**
 * Rebuilds the menu once the lists are loaded or a list comes, goes or is renamed.
 */
class MineFragment$2 extends ListObserver {
    final MineFragment fragment;

    MineFragment$2(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The rebuild is skipped while the fragment has no view, e.g. before onViewCreated or after
     * its view is destroyed. Events in that window are dropped, not queued.
     */
    private void update() {
        if (fragment.getView() != null) {
            fragment.update();
        }
    }

    @Override
    public void IListObserver_initComplete() {
        update();
    }

    @Override
    public void IListObserver_loadComplete() {
        update();
    }

    @Override
    public void IListObserver_insertList(String name) {
        update();
    }

    @Override
    public void IListObserver_deleteList(String name) {
        update();
    }

    @Override
    public void IListObserver_changeName(String oldname, String newname) {
        update();
    }
}
