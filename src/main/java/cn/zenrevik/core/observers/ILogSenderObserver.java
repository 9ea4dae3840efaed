/*
 * Callbacks that report whether a log send or upload succeeded, one form also carrying a message.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

public interface ILogSenderObserver extends IObserverBase {

	void onSendResult(boolean isSuccess);
	void onUploadResult(boolean isSuccess);

	void onSendResultMessage(boolean isSuccess, String message);

}
