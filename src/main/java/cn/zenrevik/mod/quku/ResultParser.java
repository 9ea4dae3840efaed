/*
 * Picks the parser for an online response from its OnlineType. Search types go to SearchParse as
 * raw bytes, SIMILAR_SONG and MUSIC_LIBRARY_PAY go as strings to their own parsers, and all other
 * types go to OnlineParser.
 */
package cn.zenrevik.mod.quku;

import cn.zenrevik.base.bean.online.OnlineRootInfo;
import cn.zenrevik.mod.search.SearchParse;

public class ResultParser {
    public static OnlineRootInfo parse(OnlineType type, byte[] data) {
        OnlineRootInfo rootInfo = null;
        // Any exception from a parser is printed and gives a null result, including one from
        // decoding null data in the string branches; only the last branch checks for null first.
        try {
            if (type == OnlineType.SEARCH_ALL || type == OnlineType.SEARCH_ARTIST
                    || type == OnlineType.SEARCH_ALBUM || type == OnlineType.SEARCH_PLAYLIST
                    || type == OnlineType.SEARCH_SONGNAME || type == OnlineType.SEARCH_LRCCONTENT
                    || type == OnlineType.SEARCH_THEME || type == OnlineType.SEARCH_MV) {
                rootInfo = SearchParse.parse(data, type);
            } else if (type == OnlineType.SIMILAR_SONG) {
                rootInfo = SimilarSongParser.parseSimilarSongs(new String(data));
            } else if (type == OnlineType.MUSIC_LIBRARY_PAY) {
                rootInfo =OnlinePayParser.parse(new String(data));
            }else {
                if (data != null) {
                    rootInfo = OnlineParser.parse(new String(data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootInfo;
    }
}
