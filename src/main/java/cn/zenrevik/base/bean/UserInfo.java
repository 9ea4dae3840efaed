/*
 * Holds the signed-in account's details as mutable fields, along with the login type strings and
 * status codes those fields take. A new instance starts logged out, with empty text, zero numbers,
 * a null login type and virtualUid -1. clearInfo returns every field to those same values, so a
 * cleared object matches a freshly built one.
 */
package cn.zenrevik.base.bean;

/**
 * 登录用户的信息，以及登录方式、登录状态的取值。
 */
public class UserInfo {
    // 登录方式
    public static final String LOGIN_TYPE_NORMAL = "normal";
    public static final String LOGIN_TYPE_OFFLINE = "offline";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_SINA = "sina";

    // 登录状态
    public static final int LOGIN_STATUS_LOGGED_OUT = 0;
    public static final int LOGIN_STATUS_LOGGED_IN = 1;
    public static final int LOGIN_STATUS_AUTO_LOGGED_IN = 2;
    public static final int LOGIN_STATUS_OFFLINE = 3;

    private int uid;
    /**
     * Text fields start as "" rather than null, so getters give non-null values until a setter is
     * handed null.
     */
    private String sessionId = "";
    private String userName = "";
    private String password = "";
    private String nickName = "";
    private String headPicUrl = "";
    private int level;
    private String levelText = "";
    /**
     * Left null until set; setLoginType accepts any text, not only the LOGIN_TYPE_ values.
     */
    private String loginType;
    private int loginStatus = LOGIN_STATUS_LOGGED_OUT;
    private int userType;
    /**
     * -1 marks no virtual id. No setter exists, so after construction only clearInfo writes it,
     * back to -1.
     */
    private int virtualUid = -1;

    public UserInfo() {
    }

    /**
     * Fills only the credentials; the status stays LOGIN_STATUS_LOGGED_OUT until setLoginStatus
     * changes it.
     */
    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Accepts any int; nothing checks it against the LOGIN_STATUS_ codes.
     */
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getUserType() {
        return userType;
    }

    public int getVirtualUid() {
        return virtualUid;
    }

    /**
     * 退出登录时清空账号信息。
     */
    public void clearInfo() {
        uid = 0;
        sessionId = "";
        userName = "";
        password = "";
        nickName = "";
        headPicUrl = "";
        level = 0;
        levelText = "";
        loginType = null;
        loginStatus = LOGIN_STATUS_LOGGED_OUT;
        userType = 0;
        virtualUid = -1;
    }
}
