/*
 * A single callback with a call id and an error message for a share request.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

public interface IShareObserver extends IObserverBase {
	public void onShareReuslt(int callId, String errorMsg);
}
