/*
 * Immutable value for one push message. PushMgrImpl builds it from the server JSON, and
 * PushHandler.show puts all three fields into the notification intent.
 */
package cn.zenrevik.mod.push;

/**
 * 一条推送消息；content 是要打开的歌单 id。
 */
public class PushMsgBody {
    private final long id;
    private final String title;
    private final String content;

    public PushMsgBody(long id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
