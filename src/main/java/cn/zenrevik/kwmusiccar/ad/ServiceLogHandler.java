/*
 * Handles the log thread's messages one at a time on that thread, so the work they trigger runs in
 * sequence. The case numbers match the FLAG constants in AdserviceLogMgr: -1 exit, 1 send, 2
 * resend stored logs, 3 check, 4 clean expired files.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.base.util.NetworkStateUtil;

import java.util.List;

class ServiceLogHandler extends Handler {
    final AdserviceLogMgr.ServiceLogThread thread;
    ServiceLogHandler(AdserviceLogMgr.ServiceLogThread serviceLogThread) {
        thread = serviceLogThread;
    }
    public void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            case -1:
                removeMessages(3);
                break;
            case 1: {
                AdserviceLogMgr.AdLogBean bean = (AdserviceLogMgr.AdLogBean) message.obj;
                // 无网络或发送失败时保存到本地
                if (!NetworkStateUtil.isAvaliable() || !AdserviceLogMgr.logSender(bean.url, bean.param)) {
                    AdserviceLogMgr.saveLog(bean.url, bean.param);
                }
                break;
            }
            case 2: {
                List logs;
                try {
                    logs = (List) message.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                    logs = null;
                }
                if (logs == null) {
                    break;
                }
                for (AdserviceLogMgr.AdLogBean bean : (List<AdserviceLogMgr.AdLogBean>) logs) {
                    // A stored file is deleted only after its resend succeeds; failed ones stay on
                    // disk for a later check.
                    if (NetworkStateUtil.isAvaliable() && AdserviceLogMgr.logSender(bean.url, bean.param)) {
                        AdserviceLogMgr.deleteOffLineLog(bean);
                    }
                }
                break;
            }
            case 3:
                // With network the stored logs are queued for resend and no further check is
                // scheduled; without it the check repeats after 600000 ms, ten minutes.
                if (NetworkStateUtil.isAvaliable()) {
                    AdserviceLogMgr.sendOfflineLog();
                    break;
                }
                this.thread.handler.sendEmptyMessageDelayed(3, 600000L);
                break;
            case 4:
                AdserviceLogMgr.cleanOutTimeLog();
                break;
            default:
                break;
        }
    }
}
