/*
 * Wraps one search hot word as a name fixed at construction.
 */
package cn.zenrevik.base.bean;

/**
 * 搜索热词。
 */
public class HotWord {
    private final String name;

    public HotWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
