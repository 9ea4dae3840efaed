package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's metrics that ScreenUtility converts with: the system's until an activity gives its
 * own.
 */
public class ScreenInfoUtil {
    static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }
}
