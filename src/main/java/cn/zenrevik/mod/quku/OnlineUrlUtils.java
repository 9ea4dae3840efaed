/*
 * Maps an OnlineExtra and a page position to the request URL for its OnlineType; OnlineTask also
 * uses that URL as its cache key. Most builders delegate to UrlManagerUtils. They differ in which
 * OnlineExtra fields they read and in how they express paging.
 */
package cn.zenrevik.mod.quku;

import cn.zenrevik.base.util.UrlManagerUtils;

public class OnlineUrlUtils {
    public static String buildUrl(OnlineExtra extra, int pageIndex, int pageSize) {
        String url = null;
        // Every OnlineType constant has a case here, so url stays null only if a builder returns
        // null; PANCONTENT ignores paging entirely.
        switch (extra.getType()) {
            case PERSONAL_RECOMMEND:
            case RECOMMEND :
            case MUSIC_LIBRARY:
            case LIBRARY_ARTIST_ALBUM_LIST:
            case LIBRARY_ARTIST_MUSIC_LIST:
            case LIBRARY_SUBLIST:
            case LIBRARY_AUTO_TAG:
            case LIBRARY_TEMPLATE_AREA:
                url = buildQukuUrl(extra, pageIndex, pageSize);
                break;
            case SEARCH_ALL:
            case SEARCH_ARTIST:
            case SEARCH_ALBUM:
            case SEARCH_MV:
            case SEARCH_PLAYLIST:
            case SEARCH_SONGNAME:
            case SEARCH_LRCCONTENT:
            case SEARCH_THEME:
                url = buildSearchUrl(extra, pageIndex, pageSize);
                break;
            case PANCONTENT:
                url = UrlManagerUtils.getPanContentHomeRequest();
                break;
            case PANCONTENT_SUBLIST:
                url = buildPanContentUrl(extra, pageIndex, pageSize);
                break;
            case SIMILAR_SONG:
                url = UrlManagerUtils.getSimilarSongUrl(extra.getType().getPath(), extra.getId(), extra.getCount(), extra.getTotal());
                break;
            case MUSIC_LIBRARY_PAY:
                url = buildVipSongListUrl(extra, pageIndex, pageSize);
                break;
        }

        return url;
    }

    public static String buildQukuUrl(OnlineExtra extra, int pageIndex, int pageSize) {
        long id = extra.getId();
        String v = extra.getArtist();
        String v2 = extra.getName();

        // Paging is sent as a start offset: pageIndex 2 with pageSize 30 requests items from 60
        // on.
        String url = UrlManagerUtils.getQukuRequestNew(extra.getType(), id, pageIndex * pageSize, pageSize,
                v, v2, extra.getPage());
        return url;
    }

    public static String buildSearchUrl(OnlineExtra extra, int pageIndex, int pageSize) {
        // Search uses the artist field as the query and passes pageIndex unchanged rather than as
        // an offset.
        String key = extra.getArtist();

        String url;
        url = UrlManagerUtils.getSearchRequest(key, extra.getType(), pageIndex, pageSize);

        return url;
    }

    public static String buildPanContentUrl(OnlineExtra extra, int pageIndex, int pageSize) {
        long id = extra.getId();
        String name = extra.getDesc();

        String url;
        url = UrlManagerUtils.getPanContentTagListRequest(id, pageIndex * pageSize, pageSize, name);

        return url;
    }
    
    private static String buildVipSongListUrl(OnlineExtra extra, int pageIndex, int pageSize){
        // This endpoint counts pages from 1, so pageIndex 0 becomes page=1.
        String page = "&page=" + (pageIndex+1);
        String size = "&pageSize=" + pageSize;
        return "http://vip1.music.example/vip_adv/v2/vipzone/carSongList?type=hot" + page + size;
    }
}
