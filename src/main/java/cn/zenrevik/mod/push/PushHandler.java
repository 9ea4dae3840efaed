/*
 * Builds the push service URLs, shows a notification for each message and reports "show" and
 * "click" events. show packs the message fields into a broadcast intent limited to this app, wraps
 * it in a PendingIntent keyed by the message id, posts it through NotificationUtils, then reports
 * "show". report sends a GET request on a network thread and ignores the answer.
 */
package cn.zenrevik.mod.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.NotificationUtils;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

/**
 * 推送服务的地址、消息的通知显示和展示、点击上报。点击通知发出 ACTION_CLICK 广播，
 * 附带 JumpUtils.jumpToPushSonglist 读取的各项。
 */
public class PushHandler {
    static final String PUSH_URL = "http://push.melodia.example/car/push?";
    static final String ACTION_CLICK = "cn.zenrevik.kwmusiccar.PushHandler";

    /** 上报 show 或 click，不关心结果 */
    public static void report(String action, int type, long pushId, String extra) {
        final String url = PUSH_URL + "op=report&action=" + action + "&type=" + type + "&pushid=" + pushId
                + "&extra=" + (extra == null ? "" : extra) + "&uid=" + App.getAppUid() + MusicChargeUtils.appParams();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                new HttpSession(10000L).get(url);
            }
        });
    }

    static void show(Context context, PushMsgBody msg) {
        // setPackage limits delivery to receivers inside this app, such as the one PushMgrImpl
        // registers.
        Intent intent = new Intent(ACTION_CLICK).setPackage(context.getPackageName());
        intent.putExtra(ACTION_CLICK, true);
        intent.putExtra("PushHandler.content", msg.getContent());
        intent.putExtra("PushHandler.pushid", msg.getId());
        intent.putExtra("PushHandler.title", msg.getTitle());
        // The request code is the message id cast to int, so each message gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when an id is reused. Ids that
        // differ only above 32 bits share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) msg.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationUtils.notifyPushMsg(context, pendingIntent, msg, true);
        report("show", 0, msg.getId(), null);
    }
}
