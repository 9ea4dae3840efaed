package cn.zenrevik.base.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtils {

    /** Up to count items of list, drawn at random without repeats. */
    public static List getRandomList(List list, int count) {
        List copy = new ArrayList(list);
        Collections.shuffle(copy);
        return new ArrayList(copy.subList(0, Math.min(count, copy.size())));
    }
}
