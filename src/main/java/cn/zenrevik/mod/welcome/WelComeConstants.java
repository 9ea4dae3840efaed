package cn.zenrevik.mod.welcome;

import java.io.File;

/**
 * Shared mutable launch-image state. logoFile starts null and logoReady starts false until
 * assigned.
 */
public class WelComeConstants {

    /**** 启动加载图 开始 ****/
    // 启动图显示时长
    public static long logoTime = 0;
    // 启动图URL
    public static String logoUrl = "http://www.musicvendor.example/pa_mbox/shouji/android/logo/kj.jpg";
    // 启动图版本号
    public static long logoVersion = 647098L;
    // 启动图文件路径
    public static File logoFile ;
    // 启动图文件是否有效
    public static boolean logoReady ;
    /**** 启动加载图 结束 ****/

}
