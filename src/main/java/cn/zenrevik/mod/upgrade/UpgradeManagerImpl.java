package cn.zenrevik.mod.upgrade;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.ui.dialog.DialogUtils;

@TargetApi(9)
public class UpgradeManagerImpl implements IConfigMgrObserver {
    private AppUpgradeInfo serverInfo = new AppUpgradeInfo();
    AppUpgradeInfo localInfo = new AppUpgradeInfo();
    private volatile boolean initialized = false;
    private volatile boolean notified = false;
    private boolean shouldPrompt = false;
    DownloadReceiver downloadReceiver = new DownloadReceiver();
    Boolean lock = false;
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            resetChecking();
        }
    };

    public static int compareVersion(String local, String server) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(local))
            return -1;
        local = local.replace("kwplayercar_ar_", "");
        server = server.replace("kwplayercar_ar_", "");

        String[] numsA = local.split("\\.");
        String[] numsB = server.split("\\.");

        int lenA = numsA.length;
        int lenB = numsB.length;

        if (lenA < lenB) {
            return -1;
        } else if (lenA > lenB) {
            return 1;
        } else if (lenA == lenB) {
            for (int i = 0; i < lenA; i++) {
                int numA = 0;
                try {
                    numA = Integer.parseInt(numsA[i]);
                } catch (NumberFormatException e) {
                }

                int numB = 0;
                try {
                    numB = Integer.parseInt(numsB[i]);
                } catch (NumberFormatException e) {
                }
                if (numA < numB) {
                    return -1;
                } else if (numA > numB) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 调度检测是否需要升级的任务
     */
    private void scheduleUpdateCheck(final String url, final boolean backgroud) {
        synchronized (lock) {
            if (lock)
                return;
            lock = true;
        }

        MessageManager.getInstance().postDelayedRunner(1000, new Runnable() {
            @Override
            public void run() {
                // 提示升级
                new VersionCheckTask(url, backgroud, UpgradeManagerImpl.this).execute();
            }
        });
    }

    final void resetChecking() {
        synchronized (lock) {
            lock = false;
        }
    }

    private void showLatestDialog() {
        synchronized (lock) {
            if (lock)
                return;
            lock = true;
        }

        DialogUtils.showSimpleWhiteDialog(MainActivity.getInstance(), "检查更新",
                "您当前使用的是最新版本",
                "确定", new Runnable() {

                    @Override
                    public void run() {
                        resetChecking();
                    }
                }).setCancelable(false);
    }

    private boolean isShouldPrompt() {
        String msg = null;
        if (!localInfo.isValid()) {
            msg = "[isShouldPrompt] invalid";
        } else if (compareVersion(localInfo.version, DeviceUtils.VERSION_CODE) <= 0) {
            msg = "[isShouldPrompt] version is less than current version";
        } else if (localInfo.promptTimes >= 3) {
            msg = "[isShouldPrompt] prompted times >= 3";
        } else if (!NetworkStateUtil.isAvaliable()) {
            msg = "[isShouldPrompt] network is not avaliable";
        } else {
            return true;
        }
        LogMgr.logDebug("UpgradeManagerImpl", msg);
        return false;
    }

    @Override
    public void IConfigMgrObserver_ItemChanged(String strKey, String noUsed) {
    }

    @Override
    public void IConfigMgrObserver_UpdateFinish(boolean bSuccess) {
        LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] bSuccess = " + bSuccess);

        if (notified) {
            LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] already notified. ingore.");
            return;
        }
        notified = true;

        if (!localInfo.load("NewestSoft-prompt")) {
            LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] loadMv local conf failed");
        }
        LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] local conf: " + localInfo.toString());
        shouldPrompt = isShouldPrompt();
        parseNewestInfo();
        LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] server conf: " + serverInfo.toString());
        checkPrompt();
    }

    public synchronized void init() {
        if (initialized)
            return;

        initialized = true;
        MessageManager.getInstance().register(
                MessageID.OBSERVER_CONF, this);
        ConfMgr.loadServerConf();
    }

    public synchronized boolean manualCheckUpdate() {
        String msg = null;
        boolean needUpgrade = false;
        if (!localInfo.isValid()) {
            msg = "[manualCheckUpdate] invalid";
            LogMgr.logDebug("UpgradeManagerImpl", msg);
        } else if (compareVersion(localInfo.version, DeviceUtils.VERSION_CODE) > 0) {
            needUpgrade = true;
        } else {
            msg = "[manualCheckUpdate] version is less than current version";
            LogMgr.logDebug("UpgradeManagerImpl", msg);
        }

        if (!NetworkStateUtil.isAvaliable()) {
            ToastUtil.showNormal("目前没有网络可用", 1);
        } else if (needUpgrade) {
            scheduleUpdateCheck(localInfo.getUrl(), false);
        } else {
            showLatestDialog();
        }
        return needUpgrade;
    }

    protected boolean parseNewestInfo() {
        String msg = null;
        if (!serverInfo.load("NewestSoft")) {
            msg = "[parseNewestInfo] loadMv server conf failed";
        } else if (serverInfo.isValid()) {
            if (serverInfo.isValid()
                    && compareVersion(serverInfo.version, DeviceUtils.VERSION_CODE) > 0
                    && (!localInfo.isValid() || compareVersion(serverInfo.version, localInfo.version) > 0)) {
                localInfo = serverInfo;
                localInfo.promptTimes = 0;
                // 保存到本地
                if (!localInfo.save("NewestSoft-prompt")) {
                    LogMgr.logDebug("UpgradeManagerImpl", "[parseNewestInfo] save new upgrade conf failed");
                }
            }
            return true;
        } else {
            msg = "[parseNewestInfo] server conf is invalid";
        }
        LogMgr.logDebug("UpgradeManagerImpl", msg);
        return false;
    }

    protected boolean checkPrompt()
    {
        if (!shouldPrompt) {
            LogMgr.logDebug("UpgradeManagerImpl", "[checkPrompt] no prompt 0");
            return false;
        }

        //  再次判断提示条件
        shouldPrompt = isShouldPrompt();
        if(!shouldPrompt) {
            LogMgr.logDebug("UpgradeManagerImpl", "[checkPrompt] no prompt 1");
            return false;
        }
        scheduleUpdateCheck(localInfo.getUrl(), true);
        return true;
    }
}
