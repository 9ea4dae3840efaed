/*
 * Defines the music source categories, each carrying its own Chinese display label through a
 * per-constant override of getLabel. An order value can also be set on each constant.
 */
package cn.zenrevik.mod.quku;

public enum SourceType {
    YUEKU_PAY {
        @Override
        public String getLabel() {
            return "付费专区";
        }
    },
    YUEKU {
        @Override
        public String getLabel() {
            return "推荐";
        }
    },
    SHOUDONG_SEARCH {
        @Override
        public String getLabel() {
            return "手动搜索";
        }
    },
    YUYIN_SEARCH {
        @Override
        public String getLabel() {
            return "语音搜索";
        }
    },
    /**
     * The radio parser uses this label as the sourceType of every track it builds from a radio
     * response.
     */
    RADIO {
        @Override
        public String getLabel() {
            return "电台";
        }
    },
    YOUSHENG {
        @Override
        public String getLabel() {
            return "有声";
        }
    },
    LOCAL {
        @Override
        public String getLabel() {
            return "本地";
        }
    },
    RECENT {
        @Override
        public String getLabel() {
            return "最近播放";
        }
    },
    LIKE {
        @Override
        public String getLabel() {
            return "我喜欢听";
        }
    },
    MYSONGLIST {
        @Override
        public String getLabel() {
            return "我的歌单";
        }
    },
    SIMILAR {
        @Override
        public String getLabel() {
            return "相似歌曲";
        }
    },
    MINE {
        @Override
        public String getLabel() {
            return "我的";
        }
    },
    DOWNLOAD {
        @Override
        public String getLabel() {
            return "下载歌曲";
        }
    },
    PUSH {
        @Override
        public String getLabel() {
            return "推送";
        }
    },
    VIPJINGPIN {
        @Override
        public String getLabel() {
            return "VIP精品";
        }
    };

    /**
     * Enum constants are single shared instances, so a value set through setOrder is seen by every
     * holder of that constant. Only setOrder writes it here.
     */
    private int order;
    /**
     * Abstract, so every constant must give a body that returns its label; the compiler rejects a
     * constant without one.
     */
    public abstract String getLabel();

    public void setOrder(int order) {
        this.order = order;
    }
}
