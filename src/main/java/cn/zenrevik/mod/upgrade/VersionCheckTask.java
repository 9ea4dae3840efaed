/*
 * Shows the upgrade dialog for one download url and handles the user's answer. Background prompts
 * first bump and persist the prompt count. A positive answer hands the url to the manager's
 * download receiver, and any answer resets the manager's checking state.
 */
package cn.zenrevik.mod.upgrade;

import android.content.DialogInterface;
import android.net.Uri;

import cn.zenrevik.base.util.ToastUtil;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.ui.dialog.DialogUtils;

/**
 * 提示升级，用户同意就交给下载管理器下载安装包（下完由DownloadReceiver启动安装）。
 * 自动检查（background）的提示计入提示次数。
 */
class VersionCheckTask implements DialogInterface.OnClickListener {
    private final String url;
    private final boolean background;
    private final UpgradeManagerImpl manager;

    VersionCheckTask(String url, boolean background, UpgradeManagerImpl manager) {
        this.url = url;
        this.background = background;
        this.manager = manager;
    }

    /**
     * The count is saved before the dialog is shown, so a background prompt counts even if the
     * user ignores or cancels it.
     */
    void execute() {
        if (background) {
            manager.localInfo.promptTimes++;
            manager.localInfo.save("NewestSoft-prompt");
        }
        DialogUtils.showSimpleWhiteDialog(MainActivity.getInstance(), "检查更新",
                "发现新版本" + manager.localInfo.version + "，是否立即更新？", "立即更新", "以后再说", this)
                .setOnCancelListener(manager.cancelListener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The downloaded file is named after the last path segment of the url; the toast
            // appears only when the receiver accepts the download.
            if (manager.downloadReceiver.download(url, Uri.parse(url).getLastPathSegment())) {
                ToastUtil.show("正在下载新版本");
            }
        }
        // Runs for every button, so a declined prompt also ends the current check.
        manager.resetChecking();
    }
}
