package cn.zenrevik.service.downloader;

import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.service.DownloadProxy;

import java.io.File;

/**
 * Temp files of downloads ("*.dat", written from byte 0 on and resumed from their length) and the
 * cache info kept beside each ("*.dat.info": download type, config id, total size). The song
 * cache folder holds them, and the finished play caches ("*.song").
 */
public final class DownCacheMgr {
    private static final String INFO = ".info";

    private DownCacheMgr() {
    }

    /** The temp file, or null when there is none yet. */
    public static File getTempFile(String tmpPath) {
        File f = new File(tmpPath);
        return f.isFile() ? f : null;
    }

    public static int getDownloadedSize(File tmp) {
        return (int) tmp.length();
    }

    /** The size the finished file will have, or -1 when not known. */
    public static int getTotalSize(String tmpPath) {
        return readInfo(tmpPath + INFO, 2);
    }

    /** Moves the finished temp file to dst (replacing it) and drops its info. */
    public static boolean finishDownload(String tmpPath, String dst) {
        removeCacheInfo(tmpPath);
        File to = new File(dst);
        to.delete();
        return new File(tmpPath).renameTo(to);
    }

    /** The type the temp file was downloaded as, or null when it has no info. */
    public static DownloadProxy.DownType getDownType(String tmpPath) {
        int type = readInfo(tmpPath + INFO, 0);
        return type < 0 ? null : DownloadProxy.DownType.values()[type];
    }

    /** The cache info file of a temp file. */
    public static File getCacheFile(String tmpPath) {
        return new File(tmpPath + INFO);
    }

    /** The config id (the bitrate it is fetched at) kept in a cache info file; -1 when none. */
    public static int getConfigId(File info) {
        return readInfo(info.getPath(), 1);
    }

    public static void setDownType(File info, DownloadProxy.DownType type, int configId) {
        writeInfo(info.getPath(), type, configId, readInfo(info.getPath(), 2));
    }

    static void saveCacheInfo(String tmpPath, DownloadProxy.DownType type, int configId, int total) {
        writeInfo(tmpPath + INFO, type, configId, total);
    }

    public static void removeCacheInfo(String tmpPath) {
        new File(tmpPath + INFO).delete();
    }

    /** Deletes a temp file and its info. */
    public static void deleteCache(String tmpPath) {
        removeCacheInfo(tmpPath);
        KwFileUtils.deleteFile(tmpPath);
    }

    /** Whether the file lives in the song cache (rather than among the user's downloads). */
    public static boolean isCacheFile(String path) {
        return path != null && path.startsWith(DirUtils.getDirectory(7));
    }

    public static void deleteCacheFile(String path) {
        if (path.endsWith(".dat")) {
            removeCacheInfo(path);
        }
        KwFileUtils.deleteFile(path);
    }

    private static void writeInfo(String infoPath, DownloadProxy.DownType type, int configId, int total) {
        KwFileUtils.fileWrite(infoPath, type.ordinal() + " " + configId + " " + total);
    }

    /** Field i of the info ("type config total"), -1 when missing or unreadable. */
    private static int readInfo(String infoPath, int i) {
        String text = KwFileUtils.fileRead(infoPath);
        String[] fields = text == null ? new String[0] : text.trim().split(" ");
        try {
            return i < fields.length ? Integer.parseInt(fields[i]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
