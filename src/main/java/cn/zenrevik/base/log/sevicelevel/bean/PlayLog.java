package cn.zenrevik.base.log.sevicelevel.bean;

/** Play log: what was played and how it ended. */
public class PlayLog {
    public enum LogType {
        Music, Mv, Radio
    }

    public enum Result {
        End, Fail, User
    }
}
