/*
 * Creates and evolves a SQLite database holding one table, note_table, whose columns are all TEXT.
 * onCreate builds the full schema. onUpgrade tries to add four later columns and fill them with
 * defaults. SQL errors are logged through L and not rethrown, so a failed statement leaves the
 * schema as it was.
 */
package com.gardebex.share.android.note.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardebex.videoteam.utils.L;

public class NoteDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "NoteDBHelper";
    private static final String TABLE_NAME = "note_table";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, and
     * lowering it calls onDowngrade.
     */
    private static final int DB_VERSION = 21;

    public NoteDBHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    /**
     * Every column, including flags and counters, is TEXT, so values such as "0", "1", "true" and
     * "false" are compared as strings by the code that reads them. The table declares no primary
     * key.
     */
    private static final String DB_CREATE = "create table " + TABLE_NAME + "("
            + "isDelete TEXT, "
            + "noteId TEXT, "
            + "imgUrl TEXT, "
            + "content TEXT, "
            + "userId TEXT, "
            + "userName TEXT, "
            + "userAlias TEXT, "
            + "headPortrait TEXT, "
            + "school TEXT, "
            + "module TEXT, "
            + "machineId TEXT, "
            + "coursePackageId TEXT, "
            + "coursePackageName TEXT, "
            + "coursePackageCoverUrl TEXT, "
            + "coursePackageSubject TEXT , "
            + "videoId TEXT, "
            + "videoName TEXT, "
            + "videoRealName TEXT, "
            + "videoPlayPoint TEXT, "
            + "createTime TEXT, "
            + "putAwayTime TEXT, "
            + "soldOutTime TEXT, "
            + "localImgName TEXT, "
            + "localtionTime TEXT, "
            + "uploadFlag TEXT, "
            + "downloadFlag TEXT, "
            + "imgFlag TEXT, "
            + "textFlag TEXT, "
            + "deleteFlag TEXT, "
            + "localNoteFlag TEXT, "
            + "isShare TEXT, "
            + "hasDiscuss TEXT, "
            + "praiseNumber TEXT, "
            + "reprintNumber TEXT"
            + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(DB_CREATE);
        } catch (Exception e) {
            // The failure is only logged, so opening the database still succeeds.
            L.e(e.toString());
        }
    }
    
    //升级数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.i(TAG, "onUpgrade note_table oldVersion=" + oldVersion + "  newVersion="
                + newVersion);
        // The same four additions run whatever oldVersion is. When a column already exists, its
        // ALTER TABLE throws inside addNewColumn, the UPDATE is skipped, and existing values are
        // kept.
        addNewColumn(db, "isShare", "TEXT",
                "0");
        addNewColumn(db, "hasDiscuss", "TEXT",
                "false");
        addNewColumn(db, "praiseNumber",
                "TEXT", "0");
        addNewColumn(db, "reprintNumber",
                "TEXT", "0");
    }
    
    //降级数据库
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this with a log call replaces SQLiteOpenHelper's default, which throws on a
        // downgrade, so the existing table is left unchanged.
        L.i(TAG, "onDowngrade note_table oldVersion=" + oldVersion + "  newVersion="
                + newVersion);
    }

    //升级修改数据库字段
    public void updateColumn(SQLiteDatabase db, String oldColumn, String columnName, String columnType) {
        
        // The statement is built by concatenating the arguments, and any exception from execSQL is
        // logged and swallowed.
        try {
            String sql = "ALTER TABLE " + TABLE_NAME + " CHANGE " + oldColumn
                    + " " + columnName + " " + columnType;
            db.execSQL(sql);

        } catch (Exception e) {
            L.e(e.toString());
        }
    }
    public void addNewColumn(SQLiteDatabase db, String columnName, String columnType, String defaultVal) {
        try {
            String addSql = "ALTER TABLE " + TABLE_NAME + " ADD " + columnName
                    + " " + columnType;
            // ADD leaves the new column NULL in every existing row, so the UPDATE that follows
            // fills it in.
            db.execSQL(addSql);

            // Sets the default on all rows; e.g. ("isShare", "TEXT", "0") gives every existing
            // note isShare='0'. It runs only when the ADD above succeeded.
            String updateSql = "UPDATE " + TABLE_NAME + " SET " + columnName + "='" + defaultVal + "'";
            db.execSQL(updateSql);

        } catch (Exception e) {
            L.e(e.toString());
        }
    }
}
