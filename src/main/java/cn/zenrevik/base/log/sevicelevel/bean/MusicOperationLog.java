/*
 * Enum of the operations a music operation log records, from adding to removing.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

/** Music operation log. */
public class MusicOperationLog {
    public enum OperationType {
        AddTo, Delete, Download, Like, UnLike, Remove_From
    }
}
