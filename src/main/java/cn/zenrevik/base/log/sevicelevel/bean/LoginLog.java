/*
 * Enum of the two login log events, Login and Logout.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

/** Login log. */
public class LoginLog {
    public enum LogType {
        Login, Logout
    }
}
