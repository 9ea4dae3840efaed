/*
 * Names each cache category with its storage name and its default lifetime, given as a unit length
 * in seconds and a count of units.
 */
package cn.zenrevik.base.cache;

/**
 * Cache categories with how long their entries last: getDefaultTime() units of getTimeUnit()
 * seconds.
 */
public enum CacheCategoryNames {
    /**
     * Lyrics last 30 units of 86,400 seconds (one day), which is 30 * 86400 = 2,592,000 seconds,
     * or 30 days.
     */
    CATEGORY_LYRICS_TYPE("LYRICS_CACHE", 24 * 3600, 30);

    private final String category;
    private final int timeUnit;
    private final int defaultTime;

    CacheCategoryNames(String category, int timeUnit, int defaultTime) {
        this.category = category;
        this.timeUnit = timeUnit;
        this.defaultTime = defaultTime;
    }

    public String getCategory() {
        return category;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public int getDefaultTime() {
        return defaultTime;
    }
}
