/*
 * Contract for a file scanner: whether a scan runs and a directory's size.
 */
package cn.zenrevik.base.scanner;

/**
 * 文件扫描器
 */
public interface IScanner {

    boolean isScanning();

    long getDirSize(String dir, boolean containSub);
}
