/*
 * Opens and versions a per-user SQLite database holding one table of saved questions, where each
 * row repeats its course package, unit (video) and question fields. The two-argument constructor
 * builds the file name from a directory, the user id and a fixed suffix, and fixes the schema
 * version at 3. onCreate builds the full current table. onUpgrade adds the columns introduced
 * after version 1 to older files, so both routes end with the same columns.
 */
package com.gardebex.share.android.collect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.videoteam.utils.L;

public class CollectDBHelper extends SQLiteOpenHelper {

    /**
     * Schema version used by the two-argument constructor. Raising it makes SQLiteOpenHelper call
     * onUpgrade on existing files, so each bump needs a matching step there.
     */
    private static final int dbVersion = 3;


    public static final String DBName = "_collect.db";
    public static final String TABLE_NAME = "user_collect_question";
    /**
     * Built once per instance in the constructor. Its column list must include every column
     * onUpgrade adds, or new installs and upgraded files would differ.
     */
    private final String crateQuestionTableSQLStr;

    //课包信息
    public static final String KEY_COURSEPACKAGE_ID = "coursePackageId";
    public static final String KEY_COURSEPACKAGE_NAME = "coursePackageName";
    public static final String KEY_COURSEPACKAGE_COVER_URL = "coursePackageCoverURL";
    public static final String KEY_HAS_DISCUSS = "hasDiscuss";

    //单元信息
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_VIDEO_NAME = "videoName";
    public static final String KEY_VIDEO_REAL_NAME = "videoRealName";

    //题目信息
    public static final String KEY_COLLECT_TYPE = "collectType";
    public static final String KEY_DB_QUESTION_ID = "collectIdQ";
    public static final String KEY_QUESTION_ID = "questionId";
    public static final String KEY_QUESTION_TYPE = "questionType";
    public static final String KEY_QUESTION_RIGHT_ANSWER = "questionRightAnswer";
    public static final String KEY_QUESTION_USER_ANSWER = "questionUserAnswer";
    public static final String KEY_QUESTION_DIFFICULTY = "questionDifficulty";
    public static final String KEY_COLLECT_TIME = "collectTime";
    public static final String KEY_IS_RIGHT = "isRight";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_QUESTION_HTML = "questionHtml";
    public static final String KEY_PUTAWAY_TIME = "putAwayTime";
    public static final String KEY_SOLDOUT_TIME = "soldOutTime";

    public CollectDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context.getApplicationContext(), name, factory, version);
        // Only collectIdQ is a key. No other column is unique, so the same question can be stored
        // in several rows unless callers delete before inserting.
        this.crateQuestionTableSQLStr = "CREATE TABLE user_collect_question (collectIdQ integer primary key autoincrement, "
                + KEY_COURSEPACKAGE_ID
                + " integer, "
                + KEY_COURSEPACKAGE_NAME
                + " text, "
                + KEY_COURSEPACKAGE_COVER_URL
                + " text, "
                + KEY_VIDEO_ID
                + " integer, "
                + KEY_VIDEO_NAME
                + " text, "
                + KEY_QUESTION_ID
                + " integer, "
                + KEY_QUESTION_TYPE
                + " integer, "
                + KEY_QUESTION_RIGHT_ANSWER
                + " text, "
                + KEY_QUESTION_USER_ANSWER
                + " text, "
                + KEY_QUESTION_DIFFICULTY
                + " integer, "
                + KEY_IS_RIGHT
                + " integer, "
                + KEY_COLLECT_TIME
                + " text, "
                + KEY_SUBJECT
                + " text, "
                + KEY_PUTAWAY_TIME
                + " text, "
                + KEY_SOLDOUT_TIME
                + " text, "
                + KEY_VIDEO_REAL_NAME
                + " text, "
                + KEY_HAS_DISCUSS
                + " integer, "
                + KEY_COLLECT_TYPE
                + " integer, "
                + KEY_QUESTION_HTML + " text)";
    }

    public CollectDBHelper(Context context, String DBPath) {
        // The path is joined as is, so it must end with a separator. A user id of 42, for example,
        // gives a file named 42_collect.db inside DBPath, and each user gets a separate database.
        this(context.getApplicationContext(), DBPath + AppManager.getUserId(context) + DBName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(crateQuestionTableSQLStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These are separate ifs, not else-if. A version-1 file runs both steps, a version-2 file
        // runs only the second, and each step fills existing rows with 0.
        if(oldVersion < 2) {
            addNewColumn(db, KEY_HAS_DISCUSS, "integer", "0");
        }
        if (oldVersion < 3) {
            addNewColumn(db, KEY_COLLECT_TYPE, "integer", "0");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding replaces SQLiteOpenHelper's default downgrade, which throws. Here a downgrade
        // is only logged and the table keeps whatever columns it has.
        L.w("yjj-collect", "CollectDB onDowngrade,oldVersion:" + oldVersion + ",newVersion:" + newVersion);
    }

    /**
     * Adds the column without a default, then sets it on every existing row. The value is written
     * quoted ('0'), and integer affinity stores it as the number 0. Failures, such as the column
     * already existing, are logged and swallowed, so the rest of onUpgrade still runs.
     */
    public void addNewColumn(SQLiteDatabase db, String newColumn, String typeColumn, String defaultValue) {
        try {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + newColumn + " "
                    + typeColumn);
            db.execSQL("UPDATE " + TABLE_NAME + " SET " + newColumn + "='"
                    + defaultValue + "'");
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

}
