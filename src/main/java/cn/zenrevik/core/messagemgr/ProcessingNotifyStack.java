/*
 * Tracks each observer walk in progress as a stack item holding the message ID, the cursor and the
 * observer count, so register and unregister made during a walk can correct it. Items are reused:
 * two are preallocated, more are added and logged when nesting goes deeper, and depth counts the
 * active ones.
 */
package cn.zenrevik.core.messagemgr;

import cn.zenrevik.base.log.LogMgr;

import java.util.ArrayList;

public class ProcessingNotifyStack {

    public final static int MAX_DEPTH = 2;

    static ArrayList items = new ArrayList(MAX_DEPTH);

    static {
        for (int i = 0; i < MAX_DEPTH; i++) {
            items.add(new ProcessingItem());
        }
    }
    static private int depth = 0;

    public static class ProcessingItem {
        //消息ID
        public int msgId;
        //下次通知的观察者位置
        public int nextIndex;
        //观察者的总个数
        public int count;
    }

    public ProcessingNotifyStack() {

    }

    public static ProcessingItem push(int id, int counts) {
        ProcessingItem item = null;
        // Items are never removed, so a new one is added only when depth reaches the deepest
        // nesting seen so far.
        if (depth == items.size()) {
            item = new ProcessingItem();
            items.add(item);
            LogMgr.logDebug("MessageManager", "\u540c\u6b65\u901a\u77e5\u5d4c\u5957\u8fbe\u5230" + (depth + 1) + "\u5c42");
        } else {
            item = (ProcessingItem) items.get(depth);
        }
        item.msgId = id;
        item.nextIndex = 0;
        item.count = counts;
        depth++;
        return item;
    }

    public static void pop() {
        depth--;
    }

    public static void incrementCounts(int id) {
        // Every active item with this ID is adjusted, since the same message may be walked at more
        // than one nesting level.
        for (int i = 0; i < depth; i++) {
            ProcessingItem item = (ProcessingItem) items.get(i);
            if (item.msgId == id) {
                item.count++;
            }
        }
    }

    public static void decrementCounts(int id, int pos) {
        for (int i = 0; i < depth; i++) {
            ProcessingItem item = (ProcessingItem) items.get(i);
            if (item.msgId == id) {
                item.count--;
                // Example: walking [A,B,C] with nextIndex 1 at B; removing A or B (pos 0 or 1)
                // drops nextIndex to 0, and the loop's increment then lands on C at its new index
                // 1; removing C (pos 2) leaves nextIndex and only shrinks count.
                if (pos <= item.nextIndex) {
                    item.nextIndex--;
                }
            }
        }
    }

}
