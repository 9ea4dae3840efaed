package cn.zenrevik.base.util;

import android.os.Environment;

public class SDCardUtils {

    /** Whether external storage is mounted for reading and writing. */
    public static boolean isAvaliable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
