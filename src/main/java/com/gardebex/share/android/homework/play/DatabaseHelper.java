package com.gardebex.share.android.homework.play;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 作业视频最后播放记录数据库（表 homework_video_play，每个作业一行）
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int dbVersion = 1;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE homework_video_play (homeworkId integer, videoId text, coursePackageId text, "
                + "putAwayTime text, soldOutTime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
