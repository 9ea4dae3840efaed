/*
 * Keeps one SQLiteOpenHelper for the database file kwmusiccar.db at schema version 1. init must
 * run before getInstance, which returns null until then. onCreate builds the musiclist and music
 * tables and an index on music.listid. It then creates mvcache from music with WHERE 0, which
 * matches no row, so mvcache gets music's columns and no data.
 */
package cn.zenrevik.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holder of the app's database. The modules that keep tables add them here.
 */
public class DataBaseManager extends SQLiteOpenHelper {
    /**
     * Built from the application context, so this static field never holds an Activity.
     */
    private static DataBaseManager instance;

    private DataBaseManager(Context context) {
        // onUpgrade is empty, so raising this version number runs no schema change on existing
        // databases.
        super(context, "kwmusiccar.db", null, 1);
    }

    public static synchronized void init(Context context) {
        // The synchronized null check means repeated init calls keep the first helper.
        if (instance == null) {
            instance = new DataBaseManager(context.getApplicationContext());
        }
    }

    public static DataBaseManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 列表管理的歌单（uid：随登录账号变化的歌单所属的用户，其它为0）和歌单中的歌曲（列同Music.toContentValues）
        db.execSQL("CREATE TABLE musiclist (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, name TEXT, title TEXT, type TEXT, position INTEGER)");
        // mvcache copies these columns when the database is created, so a column added here
        // reaches both tables, but only in new databases.
        db.execSQL("CREATE TABLE music (id INTEGER PRIMARY KEY AUTOINCREMENT, listid INTEGER, musicid INTEGER, name TEXT, artist TEXT, artistid INTEGER, album TEXT, duration INTEGER, hot INTEGER, source TEXT, resource TEXT, hasmv INTEGER, mvquality TEXT, haskalaok INTEGER, downsize INTEGER, downquality TEXT, filepath TEXT, fileformat TEXT, filesize INTEGER, createtime TEXT, payflag INTEGER, songlistname TEXT, songlistid INTEGER, songlistposition INTEGER, sourcetype TEXT, isUsbMusic INTEGER, extra_field1 TEXT, extra_field2 TEXT, cartype INTEGER)");
        db.execSQL("CREATE INDEX music_listid ON music (listid)");
        // 已缓存（下载完）的MV，列同 music（MVCacheDBHelper）
        db.execSQL("CREATE TABLE mvcache AS SELECT * FROM music WHERE 0");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
