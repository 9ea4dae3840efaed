/*
 * Checks CacheMgr through its shared singleton. A key that was never cached, or that was deleted,
 * counts as out of time. A key cached with a lifetime stays fresh until that lifetime passes and
 * reads back only under its own category. A stale entry still reads, and updateTime renews it.
 * updateTime on a key that was never cached leaves it out of time.
 */
package cn.zenrevik.base.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheMgrTest {
    private final CacheMgr cache = CacheMgr.getInstance();

    @Test
    public void aPageIsServedFromTheCacheUntilItsLifetimeEnds() {
        String url = "http://mobi.melodia.example/mobi.s?q=page1";
        // never cached: OnlineTask must fetch, and updateTime before the fetch keeps it so
        assertTrue(cache.isOutOfTime("QUKU_CACHE", url));
        cache.updateTime("QUKU_CACHE", url);
        // Touching the time of a key with no stored content must not make it look fresh.
        assertTrue(cache.isOutOfTime("QUKU_CACHE", url));

        cache.cache("QUKU_CACHE", 3600, 12, url, new byte[]{1, 2, 3});
        assertFalse(cache.isOutOfTime("QUKU_CACHE", url));
        assertArrayEquals(new byte[]{1, 2, 3}, cache.readBytes("QUKU_CACHE", url));
        // The same key under another category is a separate entry, so it reads as null.
        assertNull(cache.readBytes("LYRICS_CACHE", url));

        cache.delete("QUKU_CACHE", url);
        assertTrue(cache.isOutOfTime("QUKU_CACHE", url));
        assertNull(cache.readBytes("QUKU_CACHE", url));
    }

    @Test
    public void aStaleEntryStaysReadableAndUpdateTimeRenewsIt() throws InterruptedException {
        cache.cache("LYRICS_CACHE", 1, 1, "42.lrc", "[00:01]歌词");
        // 1100 ms is past the one-second lifetime passed above, with a 100 ms margin.
        Thread.sleep(1100);
        assertTrue(cache.isOutOfTime("LYRICS_CACHE", "42.lrc"));
        assertEquals("[00:01]歌词", cache.readString("LYRICS_CACHE", "42.lrc"));
        cache.updateTime("LYRICS_CACHE", "42.lrc");
        assertFalse(cache.isOutOfTime("LYRICS_CACHE", "42.lrc"));
    }
}
