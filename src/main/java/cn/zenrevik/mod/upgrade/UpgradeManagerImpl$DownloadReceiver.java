package cn.zenrevik.mod.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.kwmusiccar.App;

import java.io.File;

/**
 * 下载管理器回调
 */
class DownloadReceiver extends BroadcastReceiver {
    protected long downloadId = 0;

    /**
     * 安装apk
     */
    private boolean installApk(String uri) {
        if (TextUtils.isEmpty(uri)) {
            LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.installApk] bad params");
            return false;
        }

        LogMgr.logDebug("UpgradeManagerImpl", "[DownloadReceiver.installApk] url = " + uri);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri.toString().startsWith("file:") ?
                        Uri.parse(uri.toString()) : Uri.fromFile(new File(uri)),
                "application/vnd.android.package-archive");

        App.getInstance().startActivity(intent);

        LogMgr.logVerbose("UpgradeManagerImpl", "[DownloadReceiver.installApk] run apk finished");

        return true;
    }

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
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(".apk");

            request.setMimeType(mimeString);
            request.setVisibleInDownloadsUi(true);
            request.setShowRunningNotification(true);
            request.setDestinationInExternalPublicDir("/download/", name);

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            App.getInstance().registerReceiver(this, filter);

            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            LogMgr.logThrowable("UpgradeManagerImpl", e);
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
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            int state = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            LogMgr.logDebug("UpgradeManagerImpl", "download state:" + state);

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
