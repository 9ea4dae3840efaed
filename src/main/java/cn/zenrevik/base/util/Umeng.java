/*
 * Sends push-notification shown and clicked events to MobclickAgent while isSendUmengLog is true.
 */
package cn.zenrevik.base.util;

import android.content.Context;

import cn.zenrevik.kwmusiccar.MainActivity;

import com.umeng.analytics.MobclickAgent;

public class Umeng {

	private static boolean isSendUmengLog = true;

	private static String ACTION_SHOW_PUSH_NOTIFICATION_EVENT = "action_push_show_notification_event";
	private static String ACTION_CLICK_PUSH_NOTIFICATION_EVENT = "action_click_push_notification_event";


	public static void onPushNotificationShowEVENT(Context context) {
		if (!isSendUmengLog) {
			return;
		}
		MobclickAgent.onEvent(context, ACTION_SHOW_PUSH_NOTIFICATION_EVENT);
	}

	public static void onPushNotificationClickEVENT(Context context) {
		if (!isSendUmengLog) {
			return;
		}
		MobclickAgent.onEvent(context, ACTION_CLICK_PUSH_NOTIFICATION_EVENT);
	}

	/**
	 * Reports the process kill to MobclickAgent only while a MainActivity instance exists;
	 * otherwise it does nothing.
	 */
	public static void onAppExit(Context context) {
	    if (MainActivity.getInstance() != null) {
	        MobclickAgent.onKillProcess(context);
        }
	}
}
