/*
 * A MessageManager runner whose call body is empty, so running it changes no state.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.core.messagemgr.MessageManager;

/**
 * 歌词搜索列表的通知在主线程排队：等主线程处理完之前的消息，列表随后由LyricsSendNotice$6送给观察者
 */
final class LyricsSendNotice$5 extends MessageManager.Runner {
    @Override
    public void call() {
    }
}
