/*
 * Throttles repeated actions by time. CanExcute keeps the last accepted time per operation name in
 * a shared table, measured with the uptime clock. isCanToClick keeps one global last-click time,
 * measured with the wall clock. Both use the 500 ms default threshold.
 */
package cn.zenrevik.base.util;

import android.os.SystemClock;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * 针对各种业务的重复操作控制
 */
public class MultiOperationUtil {

    /**
     * Default window in milliseconds, used by the one-argument CanExcute and by isCanToClick.
     */
    private static long Threshold = 500;

    // 最后一次点击时间
    private static long mLastClickTime = -1;

    // 操作字典
    private static Dictionary _opDic = new Hashtable();

    public static Boolean CanExcute(String strOpName) {
        return CanExcute(strOpName, Threshold);
    }

    /**
     * 在指定的时间间隔内只允许进行一次此操作，间隔内的后续尝试均被拒绝。
     */
    public static Boolean CanExcute(String strOpName, long threshold) {
        // Entries are keyed by the name's hash code, not the name itself.
        int hashCode = strOpName.hashCode();
        long now = SystemClock.elapsedRealtime();

        if (_opDic.get(hashCode) != null) {
            long latest = now - (Long) _opDic.get(hashCode);
            // With threshold 500, an accepted call at 1000 and a try at 1300 gives a gap of 300,
            // which is rejected; a try at 1500 is accepted.
            if (latest >= 0 && latest < threshold) {
                return false;
            }
        }

        // Only accepted calls store a time, so rejected tries do not extend the window.
        _opDic.put(hashCode, now);
        return true;
    }

    public final static boolean isCanToClick() {
        long currentTime = System.currentTimeMillis();
        // The absolute value lets a click through if the wall clock moved backwards by more than
        // the threshold.
        if (Math.abs(currentTime - mLastClickTime) > Threshold) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
