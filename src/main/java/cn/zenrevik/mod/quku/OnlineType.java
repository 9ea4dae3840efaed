/*
 * Lists the kinds of online request the music-library module can make. Each constant supplies a
 * URL path segment and may override three flags, whose defaults are cacheable true, search false
 * and source type 12. OnlineTask uses isCacheable and isSearch to decide whether a response is
 * decoded from the compressed "sig=" format or delivered raw. OnlineUrlUtils and ResultParser
 * switch on the constant itself.
 */
package cn.zenrevik.mod.quku;

public enum OnlineType {
    /**
     * Only this constant and PERSONAL_RECOMMEND override getSourceType, returning 1; they also
     * share the path "recommend", so they differ only by identity.
     */
    RECOMMEND() {
        @Override
        public int getSourceType() {
            return 1;
        }

        @Override
        public String getPath() {
            return "recommend";
        }
    },

    PERSONAL_RECOMMEND(){
        @Override
        public int getSourceType() {
            return 1;
        }

        @Override
        public String getPath() {
            return "recommend";
        }
    },

    /**
     * Like the three constants after it, this overrides only getPath and so keeps the cacheable
     * default.
     */
    MUSIC_LIBRARY() {

        @Override
        public String getPath() {
            return "musiclib";
        }
    },
    LIBRARY_SUBLIST() {
        @Override
        public String getPath() {
            return "sub_list";
        }
    },

    LIBRARY_ARTIST_MUSIC_LIST() {
        @Override
        public String getPath() {
            return "music_list";
        }
    },

    LIBRARY_ARTIST_ALBUM_LIST() {
        @Override
        public String getPath() {
            return "album_list";
        }
    },

    /**
     * Each SEARCH_ constant turns caching off and search on, so OnlineTask hands its response body
     * to the listener undecoded.
     */
    SEARCH_ALL() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {

            return "all";
        }
    },

    SEARCH_SONGNAME() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "songname";
        }
    },

    SEARCH_LRCCONTENT() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "lrccontent";
        }
    },

    /**
     * Shares the path "all" with SEARCH_ALL.
     */
    SEARCH_THEME() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "all";
        }
    },

    SEARCH_ARTIST(){
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "artist";
        }
    },

    SEARCH_ALBUM() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "album";
        }
    },

    SEARCH_MV() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "mv";
        }
    },

    SEARCH_PLAYLIST() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {
            return "playlist";
        }
    },

    /**
     * This constant and the three after it override only getPath, so their responses go through
     * decodeResponse.
     */
    PANCONTENT(){
        public String getPath(){
            return "fan_Home";
        }
    },

    PANCONTENT_SUBLIST(){
        public String getPath(){
            return "fan_List";
        }
    },

    LIBRARY_TEMPLATE_AREA(){
        public String getPath(){
            return "get_qz_data";
        }
    },

    LIBRARY_AUTO_TAG()
    {
        public String getPath(){
            return "get_autotag_data";
        }
    },
    
    /**
     * Flagged as a search type, so its JSON body skips decodeResponse; ResultParser sends it to
     * SimilarSongParser.
     */
    SIMILAR_SONG() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {

            return "rcm_sim_pl";
        }
    },
    /**
     * Flagged the same way as SIMILAR_SONG, so its raw body reaches OnlinePayParser through
     * ResultParser.
     */
    MUSIC_LIBRARY_PAY(){
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isSearch() {
            return true;
        }

        @Override
        public String getPath() {

            return "music_pay_lib";
        }
    }
    ;

    /**
     * Each constant returns its own path segment; "recommend" and "all" are each shared by two
     * constants.
     */
    public abstract String getPath();

    /**
     * When this returns false, OnlineTask never passes the response through decodeResponse.
     */
    public boolean isCacheable() {
        return true;
    }

    /**
     * Read only when isCacheable is false; every constant in this enum that turns caching off also
     * turns search on.
     */
    public boolean isSearch() {
        return false;
    }

    /**
     * Overridden only by RECOMMEND and PERSONAL_RECOMMEND.
     */
    public int getSourceType() {
        return 12;
    }
}
