/*
 * Checks the per-key throttle in MultiOperationUtil.CanExcute. A repeat of the same key within 500
 * ms is refused, and a different key is counted on its own. Once 501 ms have passed on
 * Robolectric's clock, the key is accepted again.
 */
package cn.zenrevik.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiOperationUtilTest {

    @Test
    public void anOperationRepeatedWithinItsThresholdIsRefused() {
        assertTrue(MultiOperationUtil.CanExcute("download", 500));
        assertFalse(MultiOperationUtil.CanExcute("download", 500));
        assertTrue(MultiOperationUtil.CanExcute("other", 500));
        SystemClock.sleep(501);
        assertTrue(MultiOperationUtil.CanExcute("download", 500));
    }
}
