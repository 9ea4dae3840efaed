/*
 * Callbacks for the local music scan: progress with counts and the folder being scanned, and a
 * final report with the counts and the current collection.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

import java.util.Collection;

public interface ILocalMgrObserver extends IObserverBase {

	/**
	 * 第一次初始化完成
	 */
	void ILocalMgrObserver_OnFinished(int delta, int old, int add, Collection current);

	void ILocalMgrObserver_OnProgress(int total, int scanned, int added, String currentFolderPath);
}
