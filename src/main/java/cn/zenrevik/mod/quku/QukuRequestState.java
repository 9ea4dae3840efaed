package cn.zenrevik.mod.quku;

/**
 * What OnlineTask reports for a request: LOADING before a fetch, then SUCCESS with the body or one
 * of the failures.
 */
public enum QukuRequestState {
    SUCCESS,
    FAILURE,
    NET_UNAVAILABLE,
    LOADING,
    ONLY_WIFI
}
