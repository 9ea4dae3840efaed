/*
 * Converts sp to pixels and pixels to dp with ScreenInfoUtil's current metrics, rounding positive
 * results to the nearest integer.
 */
package cn.zenrevik.base.util;

public class ScreenUtility {

    public static int sp2px(float sp) {
        return (int) (sp * ScreenInfoUtil.metrics.scaledDensity + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / ScreenInfoUtil.metrics.density + 0.5f);
    }
}
