package cn.zenrevik.base.log.sevicelevel.bean;

/** Page log: a page shown and left. */
public class PageLog {
    public enum LogType {
        PageIn, PageOut
    }
}
