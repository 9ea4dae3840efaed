/*
 * Callbacks for app-wide events: storage and network state, startup and exit, moving between
 * foreground and background, low memory and database updates.
 */
package cn.zenrevik.core.observers;

import cn.zenrevik.core.messagemgr.IObserverBase;

public interface IAppObserver extends IObserverBase {
  void IAppObserver_SDCardStateChanged(boolean sdcardState);

  void IAppObserver_NetworkStateChanged(boolean networkState, boolean networkSwitch);

  void IAppObserver_InitFinished();

  void IAppObserver_PrepareExitApp();

  void IAppObserver_WelcomePageDisappear();

  void IAppObserver_OnForground();

  void IAppObserver_OnBackground();

  void IAppObserver_OnLowMemory();

  void IAppObserver_OnUpdateDatabase();
}
