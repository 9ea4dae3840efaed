package cn.zenrevik.base.log;

import cn.zenrevik.core.observers.ext.AppObserver;

/** Uploads the pending client log when the network comes up. */
public class LogSenderObserver extends AppObserver {

    @Override
    public void IAppObserver_NetworkStateChanged(boolean networkState, boolean networkSwitch) {
        if (networkState) {
            LogMgr.sendClientLog();
        }
    }
}
