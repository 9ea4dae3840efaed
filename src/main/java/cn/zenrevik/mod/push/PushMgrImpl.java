/*
 * Fetches push messages and shows new ones as notifications. init(Activity) registers the click
 * receiver once on the application context. It then asks the push service, on a network thread,
 * for messages newer than the saved last_id. Each message with a larger id is posted to the main
 * thread, where it is shown and last_id moves up to the largest id seen so far. Clicks come back
 * through the receiver to JumpUtils. release unregisters the receiver and clears the context, so
 * the next init(Activity) registers it again. The no-argument init does nothing.
 */
package cn.zenrevik.mod.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.JumpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向推送服务取新消息（答复 {"code":200,"msgs":[{"id":1,"title":"…","content":"歌单id"}]}），
 * 比上次显示过的 id 新的逐条发通知；点击通知打开消息里的歌单。
 */
public class PushMgrImpl implements IPushMgr {
    /**
     * Application context; it is non-null exactly while the receiver is registered, so it also
     * serves as the registration flag.
     */
    private Context context;
    private final BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            JumpUtils.jumpToPushSonglist(intent.getExtras());
        }
    };

    @Override
    public void init() {
    }

    @Override
    public void init(Activity activity) {
        // Repeated calls register the receiver only once, but every call still runs a new fetch.
        if (context == null) {
            context = activity.getApplicationContext();
            IntentFilter filter = new IntentFilter(PushHandler.ACTION_CLICK);
            // RECEIVER_NOT_EXPORTED exists from API 33; it stops other apps from delivering the
            // click action to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(clickReceiver, filter);
            }
        }
        // Read once before the thread starts, so every message is compared against the value saved
        // at call time.
        final long lastId = ConfMgr.getLongValue("push", "last_id", 0);
        final String url = PushHandler.PUSH_URL + "op=get&uid=" + App.getAppUid() + "&last=" + lastId + MusicChargeUtils.appParams();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                try {
                    JSONObject answer = result.isOk() ? new JSONObject(result.getDataString()) : null;
                    JSONArray msgs = answer == null ? null : answer.optJSONArray("msgs");
                    // A failed request or a missing "msgs" array leaves msgs null, and the loop
                    // does not run.
                    for (int i = 0; msgs != null && i < msgs.length(); i++) {
                        JSONObject msg = msgs.getJSONObject(i);
                        // Example: last_id 7 and messages 5, 8 and 9 show only 8 and 9. A message
                        // without an id reads as 0 and is never shown while last_id is 0 or more.
                        if (msg.optLong("id") > lastId) {
                            showOnMainThread(new PushMsgBody(msg.optLong("id"), msg.optString("title"), msg.optString("content")));
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    private void showOnMainThread(final PushMsgBody msg) {
        MessageManager.getInstance().postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                PushHandler.show(context, msg);
                // Math.max keeps last_id from moving backward; after 9 is shown, showing 8 still
                // leaves 9.
                ConfMgr.setLongValue("push", "last_id", Math.max(msg.getId(), ConfMgr.getLongValue("push", "last_id", 0)), false);
            }
        });
    }

    @Override
    public void release() {
        if (context != null) {
            context.unregisterReceiver(clickReceiver);
            context = null;
        }
    }
}
