/*
 * Covers SD card and network state, init completion, exit preparation, the welcome page ending,
 * foreground and background switches, low memory and database updates.
 */
package cn.zenrevik.core.observers.ext;

import cn.zenrevik.core.observers.IAppObserver;

/**
 * Empty implementation of every IAppObserver method, so a subclass overrides only the events it
 * needs.
 */
public class AppObserver implements IAppObserver {

    @Override
    public void IAppObserver_SDCardStateChanged(boolean sdcardState) {
    }

    /**
     * App's connectivity receiver passes whether any network is available first, then whether it
     * is Wi-Fi, as networkSwitch.
     */
    @Override
    public void IAppObserver_NetworkStateChanged(boolean networkState, boolean networkSwitch) {
    }

    @Override
    public void IAppObserver_InitFinished() {
    }

    @Override
    public void IAppObserver_PrepareExitApp() {
    }

    @Override
    public void IAppObserver_WelcomePageDisappear() {
    }

    /**
     * App.updateForgroundState sends OnForground or OnBackground only when the main activity's
     * shown state flips.
     */
    @Override
    public void IAppObserver_OnForground() {
    }

    @Override
    public void IAppObserver_OnBackground() {
    }

    @Override
    public void IAppObserver_OnLowMemory() {
    }

    @Override
    public void IAppObserver_OnUpdateDatabase() {
    }
}
