package cn.zenrevik.base.util;

import android.content.Context;

import cn.zenrevik.kwmusiccar.App;

import java.io.File;

/**
 * The app's numbered folders, under its external files dir (its files dir when there is no
 * external one), made on first use.
 */
public class DirUtils {

    /** The folder's path, ending with a separator. */
    public static String getDirectory(int id) {
        String name;
        switch (id) {
            case 1: // home: the p2p cache
                name = "";
                break;
            case 2: // downloaded songs
                name = "download";
                break;
            case 7: // play and prefetch cache (*.dat, *.song)
                name = "songcache";
                break;
            case 10: // device id, uid, equalizer, VIP data
                name = "data";
                break;
            case 11:
                name = "log";
                break;
            case 13:
                name = "skin";
                break;
            case 14: // audio-ad cache, deleted on exit
                name = "audioad";
                break;
            case 22: // ad pictures
                name = "adimg";
                break;
            case 23: // ad reports waiting to be sent
                name = "adlog";
                break;
            default:
                throw new IllegalArgumentException("no directory " + id);
        }
        Context context = App.getInstance();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
