/*
 * Holds one VIP kind's status from the server as public mutable fields, among them expiry and
 * server times and the total and used download counts.
 */
package cn.zenrevik.base.bean.vipnew;

/**
 * 一种 VIP（音乐包、豪华 VIP、车载 VIP）的状态。
 */
public class VipUserInfo {
    public String result;
    public String infoType;
    public boolean notNewUser;
    public long expireTime;
    public long serverTime;
    public String vipId;
    public String payInfo;
    public String upgradeInfo;
    public int totalDownloadCount;
    public int usedDownloadCount;
}
