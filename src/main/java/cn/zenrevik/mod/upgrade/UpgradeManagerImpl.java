/*
 * Checks whether a newer app build is offered and, if so, prompts for it, downloads it and
 * installs it. init registers this object as a config observer and starts a server config load.
 * The first UpdateFinish callback loads the stored upgrade record, merges the server record into
 * it, and schedules a background check when the stored version is newer than the installed one.
 * manualCheckUpdate runs the same comparison on demand. The lock flag lets only one check task or
 * "latest version" dialog run at a time, until resetChecking clears it. DownloadReceiver fetches
 * the package through DownloadManager and opens the installer when its own download completes.
 */
package cn.zenrevik.mod.upgrade;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.IConfigMgrObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.ui.dialog.DialogUtils;

import java.io.File;

@TargetApi(9)
public class UpgradeManagerImpl implements IConfigMgrObserver {
    /**
     * Upgrade record that parseNewestInfo reads from the server config entry "NewestSoft".
     */
    private AppUpgradeInfo serverInfo = new AppUpgradeInfo();
    /**
     * Upgrade record persisted under "NewestSoft-prompt". isShouldPrompt caps its promptTimes
     * count at 3.
     */
    AppUpgradeInfo localInfo = new AppUpgradeInfo();
    /**
     * Makes init idempotent; it is read and set only inside the synchronized init.
     */
    private volatile boolean initialized = false;
    /**
     * Guards the config callback so that only its first call does any work; later config updates
     * are logged and ignored.
     */
    private volatile boolean notified = false;
    /**
     * Result of isShouldPrompt, taken before the server record is merged; checkPrompt requires it
     * to be true and then evaluates it again.
     */
    private boolean shouldPrompt = false;
    DownloadReceiver downloadReceiver = new DownloadReceiver();
    /**
     * Set under the object's monitor by scheduleUpdateCheck and showLatestDialog, so a second
     * request is dropped while one is pending; only resetChecking clears it.
     */
    boolean lock = false;
    /**
     * Cancelling a dialog that uses this listener releases the lock, so the next check can start.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            resetChecking();
        }
    };

    /**
     * Compares dot-separated version strings numerically and returns -1, 0 or 1 when local is
     * older than, equal to or newer than server. An empty value on either side yields -1. The
     * "kwplayercar_ar_" prefix is stripped first, and missing or non-numeric parts count as 0.
     * Example: "kwplayercar_ar_5.1.0" against "5.1" becomes [5,1,0] against [5,1]; the third round
     * compares 0 with 0, so the result is 0. "5.2" against "5.10" returns -1 because 2 < 10.
     */
    public static int compareVersion(String local, String server) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(local))
            return -1;
        local = local.replace("kwplayercar_ar_", "");
        server = server.replace("kwplayercar_ar_", "");

        String[] numsA = local.split("\\.");
        String[] numsB = server.split("\\.");

        int lenA = numsA.length;
        int lenB = numsB.length;

        for (int i = 0; i < Math.max(lenA, lenB); i++) {
            int numA = 0;
            try {
                numA = i < lenA ? Integer.parseInt(numsA[i]) : 0;
            } catch (NumberFormatException e) {
            }

            int numB = 0;
            try {
                numB = i < lenB ? Integer.parseInt(numsB[i]) : 0;
            } catch (NumberFormatException e) {
            }
            if (numA < numB) {
                return -1;
            } else if (numA > numB) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 调度检测是否需要升级的任务
     */
    private void scheduleUpdateCheck(final String url, final boolean backgroud) {
        // The lock is tested and set under the monitor, and the task is posted only after the
        // monitor is released. The lock stays true until resetChecking runs.
        synchronized (this) {
            if (lock)
                return;
            lock = true;
        }

        // The check starts after a one-second delay on the message manager, and backgroud is
        // passed on to VersionCheckTask together with this manager.
        MessageManager.getInstance().postDelayedRunner(1000, new MessageManager.Runner() {
            @Override
            public void call() {
                // 提示升级
                new VersionCheckTask(url, backgroud, UpgradeManagerImpl.this).execute();
            }
        });
    }

    /**
     * Clears the lock so that another scheduleUpdateCheck or showLatestDialog can proceed; until
     * then both return without doing anything.
     */
    final void resetChecking() {
        synchronized (this) {
            lock = false;
        }
    }

    /**
     * Shares the lock with scheduleUpdateCheck: when a check is pending, the dialog is skipped,
     * and the dialog's own button releases the lock.
     */
    private void showLatestDialog() {
        synchronized (this) {
            if (lock)
                return;
            lock = true;
        }

        // The dialog cannot be cancelled, so its confirm button is the only way this dialog
        // reaches resetChecking.
        DialogUtils.showSimpleWhiteDialog(MainActivity.getInstance(), "检查更新",
                "您当前使用的是最新版本",
                "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        resetChecking();
                    }
                }).setCancelable(false);
    }

    /**
     * Background prompt gate. It returns true only when the stored record is valid, its version is
     * newer than DeviceUtils.VERSION_CODE, it has been prompted fewer than 3 times and the network
     * is up. The first condition that fails is logged. An empty version on either side makes
     * compareVersion return -1, which blocks the prompt.
     */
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

        // A failed load is only logged; isShouldPrompt then decides from localInfo as it stands.
        if (!localInfo.load("NewestSoft-prompt")) {
            LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] loadMv local conf failed");
        }
        LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] local conf: " + localInfo.toString());
        // The order matters. shouldPrompt is computed from the stored record before
        // parseNewestInfo can replace it, so if the stored record does not qualify, no prompt
        // happens in this pass even when the newly saved server record would.
        shouldPrompt = isShouldPrompt();
        parseNewestInfo();
        LogMgr.logDebug("UpgradeManagerImpl", "[IConfigMgrObserver_UpdateFinish] server conf: " + serverInfo.toString());
        checkPrompt();
    }

    /**
     * Registration comes before loadServerConf so that the UpdateFinish callback from that load
     * can reach this observer; repeated calls return early.
     */
    public synchronized void init() {
        if (initialized)
            return;

        initialized = true;
        MessageManager.getInstance().register(
                MessageID.OBSERVER_CONF, this);
        ConfMgr.loadServerConf();
    }

    /**
     * User-triggered check. The return value reflects only the version comparison: with no network
     * it still returns true for a newer stored version, but only a toast is shown. With network, a
     * newer version schedules a foreground check; otherwise the "latest version" dialog appears.
     * Unlike isShouldPrompt, promptTimes is not consulted here.
     */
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

    /**
     * Loads the server record and adopts it as the stored record when it is valid, newer than the
     * installed version and newer than any valid stored version. Adopting it resets promptTimes to
     * 0 and saves it. The method returns true whenever the server record is valid, adopted or not.
     * Example: installed 5.0 and stored 5.1, then server 5.2 is adopted, while server 5.1 leaves
     * the stored record in place.
     */
    protected boolean parseNewestInfo() {
        String msg = null;
        if (!serverInfo.load("NewestSoft")) {
            msg = "[parseNewestInfo] loadMv server conf failed";
        } else if (serverInfo.isValid()) {
            if (serverInfo.isValid()
                    && compareVersion(serverInfo.version, DeviceUtils.VERSION_CODE) > 0
                    && (!localInfo.isValid() || compareVersion(serverInfo.version, localInfo.version) > 0)) {
                // After this assignment, localInfo and serverInfo are the same instance, so the
                // promptTimes reset is visible through both.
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

    /**
     * Runs the gate a second time just before scheduling, in case a condition such as the network
     * has changed since shouldPrompt was computed; then passes the stored record's URL with
     * backgroud set to true.
     */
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

    /**
     * 下载管理器回调
     */
    class DownloadReceiver extends BroadcastReceiver {
        /**
         * Id that enqueue returned for the current download; onReceive ignores completions that
         * carry any other id.
         */
        protected long downloadId = 0;

        /**
         * 安装apk
         */
        private boolean installApk(String uri) {
            // Accepts either a "file:" URI string, which is parsed as is, or a plain path, which
            // is wrapped with Uri.fromFile; for example, "/sdcard/Download/a.apk" becomes a file
            // URI. The package-archive MIME type lets the system offer an installer for it.
            if (TextUtils.isEmpty(uri)) {
                LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.installApk] bad params");
                return false;
            }

            LogMgr.logDebug("UpgradeManagerImpl", "[DownloadReceiver.installApk] url = " + uri);

            Intent intent = new Intent("android.intent.action.VIEW");
            // Android requires this flag when an activity is started from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri.toString().startsWith("file:") ?
                            Uri.parse(uri.toString()) : Uri.fromFile(new File(uri)),
                    "application/vnd.android.package-archive");

            App.getInstance().startActivity(intent);

            LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.installApk] run apk finished");

            return true;
        }

        /**
         * Downloads uri with DownloadManager into the public Downloads directory under the file
         * name name, over mobile or Wi-Fi and while roaming. Returns false for empty arguments or
         * for any exception during setup, which is logged.
         */
        public boolean download(String uri, String name) {
            if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(name)) {
                LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.download] bad params");
                return false;
            }

            try {
                DownloadManager manager = (DownloadManager) App.getInstance()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                Uri fileUri = android.net.Uri.parse(uri);
                DownloadManager.Request request = new DownloadManager.Request(fileUri);
                request.setTitle("酷我新版");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(true);

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String mimeString = mimeTypeMap.getMimeTypeFromExtension("apk");

                request.setMimeType(mimeString);
                request.setVisibleInDownloadsUi(true);
                request.setShowRunningNotification(true);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver registers itself before enqueueing, so a listener is already in
                // place when the completion broadcast for the new id arrives.
                App.getInstance().registerReceiver(this, filter);

                downloadId = manager.enqueue(request);
            } catch (Exception e) {
                LogMgr.logThrowable("UpgradeManagerImpl", e);
                return false;
            }

            LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.download] request id = " + downloadId);

            return true;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                        0);
                if (id != downloadId)
                    return;

                // 先反注册
                App.getInstance().unregisterReceiver(this);

                LogMgr.logDebug("UpgradeManagerImpl", "[DownloadReceiver.onReceive] download complete");

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);

                DownloadManager manager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = manager.query(query);
                // An empty cursor means there is no record for the id, so nothing is installed.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                int state = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                LogMgr.logDebug("UpgradeManagerImpl", "download state:" + state);

                // Only a successful download is installed, from its local URI; a failed one is
                // just logged.
                if (state == DownloadManager.STATUS_SUCCESSFUL) {
                    String uriString = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    cursor.close();
                    installApk(uriString);
                } else if (state == DownloadManager.STATUS_FAILED) {
                    LogMgr.logDebug("UpgradeManagerImpl", "download apk faild");
                    cursor.close();
                }
            }
        }
    }
}
