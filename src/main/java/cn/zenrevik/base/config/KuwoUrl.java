package cn.zenrevik.base.config;

/**
 * Service addresses that the URL builders start from; each ends where the builders append their
 * parameters.
 */
public class KuwoUrl {
    public enum UrlDef {
        HOST_URL_SEARCH("http://search.melodia.example/r.s?"),
        HIDEAD_URL("http://mobilead.melodia.example/MobileAdServer/getShieldInfo.do?");

        private final String url;

        UrlDef(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
