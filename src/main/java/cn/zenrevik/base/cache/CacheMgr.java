package cn.zenrevik.base.cache;

import cn.zenrevik.kwmusiccar.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Data cached on disk by category and key, each entry with its lifetime. An entry lives in the
 * app's cache dir as category/MD5(key), beside a ".time" file holding when it was saved and for
 * how many milliseconds it stays fresh.
 */
public class CacheMgr {
    private static final CacheMgr instance = new CacheMgr();

    public static CacheMgr getInstance() {
        return instance;
    }

    private File file(String category, String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(App.getInstance().getCacheDir(), category), name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private File timeFile(String category, String key) {
        return new File(file(category, key).getPath() + ".time");
    }

    private static byte[] read(File f) {
        if (!f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    return null;
                }
                n += r;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean write(File f, byte[] data) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** [saved at, lifetime], or null without a readable entry. */
    private long[] times(String category, String key) {
        byte[] t = read(timeFile(category, key));
        if (t == null) {
            return null;
        }
        String[] parts = new String(t, StandardCharsets.UTF_8).split(" ");
        try {
            return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean writeTimes(String category, String key, long savedAt, long lifetime) {
        return write(timeFile(category, key), (savedAt + " " + lifetime).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps data for timeUnit * time seconds from now, in place of any older entry. */
    public synchronized void cache(String category, int timeUnit, int time, String key, byte[] data) {
        if (data == null || !write(file(category, key), data)
                || !writeTimes(category, key, System.currentTimeMillis(), timeUnit * 1000L * time)) {
            delete(category, key);
        }
    }

    public void cache(String category, int timeUnit, int time, String key, String data) {
        cache(category, timeUnit, time, key, data == null ? null : data.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized byte[] readBytes(String category, String key) {
        return read(file(category, key));
    }

    public String readString(String category, String key) {
        byte[] data = readBytes(category, key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** True for an entry never cached (or deleted) as well as for a stale one. */
    public synchronized boolean isOutOfTime(String category, String key) {
        long[] t = times(category, key);
        return t == null || !file(category, key).isFile() || System.currentTimeMillis() > t[0] + t[1];
    }

    /** Starts a cached entry's lifetime again from now; a key with no entry stays without one. */
    public synchronized void updateTime(String category, String key) {
        long[] t = times(category, key);
        if (t != null) {
            writeTimes(category, key, System.currentTimeMillis(), t[1]);
        }
    }

    public synchronized void delete(String category, String key) {
        file(category, key).delete();
        timeFile(category, key).delete();
    }

    /** The entry's file, stale or not; null when there is none. */
    public synchronized String getFilePath(String category, String key) {
        File f = file(category, key);
        return f.isFile() ? f.getAbsolutePath() : null;
    }
}
