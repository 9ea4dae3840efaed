package cn.zenrevik.mod.quku;

/**
 * The music library's fixed categories, in the order QukuUtils lists them. They carry no picture.
 */
public enum QukuItem {
    ARTIST("歌手"),
    HOT("热门"),
    MOOD("心情"),
    LANGUAGE("语种"),
    SENCE("场景"),
    PEOPLE("人群"),
    STYLE("曲风");

    private final String title;

    QukuItem(String title) {
        this.title = title;
    }

    public int getId() {
        return ordinal();
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getImageUrl() {
        return null;
    }
}
