/*
 * Holds the scan criteria a scanner reads: formats, ignored directories and a minimum file size.
 */
package cn.zenrevik.base.scanner;

import java.util.Collection;

/**
 * 扫描条件：格式为小写带点的扩展名（".mp3"），忽略的目录和文件为绝对路径
 */
public class ScanFilter {
    /**
     * Package-private, so scanners in this package read these collections directly.
     */
    Collection<String> mFormats;
    Collection<String> mIgnoreDirs;
    Collection<String> mIgnoreFiles;
    private final long minFileSize;

    public ScanFilter(Collection<String> formats, Collection<String> ignoreDirs, long minFileSize) {
        this.mFormats = formats;
        this.mIgnoreDirs = ignoreDirs;
        this.minFileSize = minFileSize;
    }

    public Collection<String> getmFormats() {
        return mFormats;
    }

    public boolean isIgnoreHiddenFiles() {
        // Hidden files are ignored in every case.
        return true;
    }

    public boolean isSkipMinFile() {
        // A minimum of zero or less turns the size check off.
        return minFileSize > 0;
    }

    public long getMinFileSize() {
        return minFileSize;
    }
}
