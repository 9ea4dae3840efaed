/*
 * Lists five online fragment kinds; the constants carry no fields or behavior.
 */
package cn.zenrevik.mod.quku;

public enum OnlineFragmentType {

    RECOMMEND {},
    MUSIC_LIBRARY {},
    PANCONTENT {},
    LIBRARY_CONTENT {},
    PANCONTENT_CONTENT {};
    private OnlineFragmentType() {
    }
}
