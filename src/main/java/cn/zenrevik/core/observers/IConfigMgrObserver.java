/*
 * Callbacks for configuration: one when an update finishes, with its outcome, and one for each
 * item whose value changes.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

public interface IConfigMgrObserver extends IObserverBase {
  void IConfigMgrObserver_UpdateFinish(boolean succeed);

  void IConfigMgrObserver_ItemChanged(String tag, String newValue);
}
