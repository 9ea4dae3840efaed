package cn.zenrevik.base.log.sevicelevel.bean;

/** App log: the app's install, start, show, hide and exit. */
public class AppLog {
    public enum LogType {
        Install, Start, Show, Hide, Exit
    }
}
