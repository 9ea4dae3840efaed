/*
 * Singleton over the shared writable database from DataBaseManager. insert writes a Music's
 * content values, delete removes rows by music id and quality, and loadAll reads the rows back
 * into Music objects.
 */
package cn.zenrevik.mod.mvcache.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.db.DataBaseManager;

import java.util.List;

/**
 * 已缓存MV的数据库表 mvcache（列同歌曲表 music，mvquality 为MV的品质 "MP4"/"MP4L"）
 */
public class MVCacheDBHelper {
    private static final String TABLE = "mvcache";
    private static final MVCacheDBHelper instance = new MVCacheDBHelper();

    public static MVCacheDBHelper getInstance() {
        return instance;
    }

    /** 行号，失败为-1 */
    public long insert(Music music) {
        return db().insert(TABLE, null, music.toContentValues(0));
    }

    public void delete(long musicId, String quality) {
        // Removes every row that matches both the id and the quality, so deleting "MP4" leaves an
        // "MP4L" row of the same song in place.
        db().delete(TABLE, "musicid=? AND mvquality=?", new String[]{String.valueOf(musicId), quality});
    }

    /** 按加入的顺序读出全部 */
    public void loadAll(List list) {
        // Ordering by rowid returns the rows in the order they were inserted, as long as no rowid
        // has been reused.
        Cursor c = db().query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                Music music = new Music();
                // Rows that readFromCursor rejects are skipped, so the list can be shorter than
                // the table.
                if (music.readFromCursor(c)) {
                    list.add(music);
                }
            }
        } finally {
            c.close();
        }
    }

    private static SQLiteDatabase db() {
        return DataBaseManager.getInstance().getWritableDatabase();
    }
}
