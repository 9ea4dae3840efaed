/*
 * Lists the four quality levels lowest first. Each has a stored label, the server's numeric code
 * as text, and a Chinese display name, and two lookups lead from a label or a code back to its
 * constant.
 */
package cn.zenrevik.base.bean;

/**
 * 音乐品质，由低到高排列（序号即付费标志位）。label 用于本地存储，value 是服务器给出的品质编号。
 */
public enum MusicQuality {
    FLUENT("fluent", "1", "流畅"),
    HIGHQUALITY("high", "2", "高品质"),
    PERFECT("perfect", "3", "超品质"),
    LOSSLESS("lossless", "4", "无损");

    private final String label;
    private final String value;
    /**
     * getName returns this display text, not the enum's name() such as "PERFECT".
     */
    private final String name;

    MusicQuality(String label, String value, String name) {
        this.label = label;
        this.value = value;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public static MusicQuality fromLabel(String label) {
        for (MusicQuality q : values()) {
            if (q.label.equals(label)) {
                return q;
            }
        }
        return null;
    }

    /**
     * Matches the code as a string, so "2" gives HIGHQUALITY, while "02" or a null value gives
     * null.
     */
    public static MusicQuality fromValue(String value) {
        for (MusicQuality q : values()) {
            if (q.value.equals(value)) {
                return q;
            }
        }
        return null;
    }
}
