/*
 * Enum of the two search log kinds, Search and VoiceSearch.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

/** Search log. */
public class SearchLog {
    public enum LogType {
        Search, VoiceSearch
    }
}
