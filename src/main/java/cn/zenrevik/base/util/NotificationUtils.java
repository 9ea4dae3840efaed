/*
 * Builds and posts status-bar notifications through the system NotificationManager. notify is the
 * shared posting path: it can first clear a notification with the same id, and it swallows any
 * exception from the manager. notifyDownLoad builds a progress notification and returns its
 * builder so the caller can post updates. notifyPushMsg posts a push message under one fixed id,
 * using a notification channel on API 26 and above.
 */
package cn.zenrevik.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.push.PushMsgBody;

public class NotificationUtils {
    public static final int NOTIFICATION_ID_DOWNLOAD = 67330;
    public static final int NOTIFICATION_ID_DOWNLOAD_GAME = 67338;
    public static final int NOTIFICATION_ID_LOGIN = 67331;
    public static final int NOTIFICATION_ID_PLAY = 67329;
    public static final int NOTIFICATION_ID_PUSHMSG_ALBUM = 67336;
    public static final int NOTIFICATION_ID_PUSHMSG_PLIST = 67333;
    public static final int NOTIFICATION_ID_PUSHMSG_SKIN = 67335;
    public static final int NOTIFICATION_ID_PUSHMSG_SONG = 67334;
    public static final int NOTIFICATION_ID_REALPUSH = 67337;
    public static final int NOTIFICATION_ID_WIFISHARE = 67332;

    public static void cancel(Context context, int id) {
        getNotificationManager(context).cancel(id);
    }

    /**
     * Decodes a drawable and retries once if an OutOfMemoryError escapes the first attempt. It
     * returns null when no bitmap results, so callers must check for null.
     */
    private static Bitmap getBitmap(Resources res, int id) {
        try {
            return loadBitmap(res, id);
        } catch (OutOfMemoryError e) {
            try {
                return loadBitmap(res, id);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService("notification");
    }

    /**
     * An OutOfMemoryError thrown while decoding is caught here, so the method returns null instead
     * of throwing.
     */
    private static Bitmap loadBitmap(Resources res, int id) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * When canCancel is true, the old notification with this id is removed before the new one is
     * posted, rather than updated in place. Manager failures are ignored, so a notification may
     * silently not appear.
     */
    public static void notify(Context context, int id, Notification notification, boolean canCancel) {
        if (canCancel) {
            cancel(context, id);
        }
        try {
            getNotificationManager(context).notify(id, notification);
        } catch (Exception e) {
        }
    }

    /**
     * The returned builder keeps every setting, so the caller can change its progress and pass its
     * build result to notify with the same id to refresh the bar.
     */
    public static NotificationCompat.Builder notifyDownLoad(Context targetContext, int id, String title, String content, boolean canCancel, String tickerText, int progress, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(targetContext);
        builder.setSmallIcon(R.drawable.notification_download);
        // The large icon is set only when the logo decodes; otherwise only the small icon shows.
        if (getBitmap(targetContext.getResources(), R.drawable.logo) != null) {
            builder.setLargeIcon(getBitmap(targetContext.getResources(), R.drawable.logo));
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(tickerText);
        builder.setContentIntent(pendingIntent);
        // Progress uses a scale of 100, and 0 turns on the indeterminate bar: 0 shows an animated
        // bar, while 45 shows a bar 45 percent full.
        builder.setProgress(100, progress, progress == 0);
        builder.setOngoing(false);
        notify(targetContext, id, builder.build(), canCancel);
        return builder;
    }

    public static void notifyPushMsg(Context targetContext, PendingIntent pendingIntent, PushMsgBody pushMessage, boolean canCancel) {
        // Fallback title, kept if reading the app name resource throws.
        String title = "TuneBox";
        try {
            title = targetContext.getResources().getString(R.string.app_name);
        } catch (Exception e) {
        }
        NotificationManager nm = getNotificationManager(targetContext);
        Notification notification;
        // From API 26 a notification must name a channel, so the channel is registered before the
        // builder that refers to it.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("cn.zenrevik.kwmusiccar", "tunebox", 2));
            notification = new Notification.Builder(App.getInstance(), "cn.zenrevik.kwmusiccar").setContentTitle(title).setContentText(pushMessage.getContent()).setSmallIcon((int) R.drawable.notification).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(targetContext);
            builder.setContentTitle(title);
            builder.setContentText(pushMessage.getContent());
            builder.setSmallIcon((int) R.drawable.notification);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }
        // auto-cancel on tap, vibrate by default
        notification.flags |= 16;
        notification.defaults |= 2;
        // 67337 equals NOTIFICATION_ID_REALPUSH, so each push message replaces the previous one
        // instead of stacking.
        nm.notify(67337, notification);
    }
}
