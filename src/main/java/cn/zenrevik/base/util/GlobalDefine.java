/*
 * Holds one shared constant naming the mobile source for dosoy reports.
 */
package cn.zenrevik.base.util;

public class GlobalDefine {
    /** dosoy 上报的来源：移动端 */
    public static final String MOBILE = "mobile";
}
