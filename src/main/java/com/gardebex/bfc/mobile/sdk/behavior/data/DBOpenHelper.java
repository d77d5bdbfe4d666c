package com.gardebex.bfc.mobile.sdk.behavior.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 行为数据库, 表 UserBehavior 的列即各属性类写入的字段
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "UserBehavior.db";
    private static final int DB_VERSION = 1;

    static final String[] COLUMNS = {
            // EventAttr
            "eventName", "functionName", "eventType", "trigTime", "trigValue", "page", "moduleDetail",
            // DataAttr
            "dataId", "dataTitle", "dataExtend", "dataGrade", "dataSubject", "dataPublisher",
            // OtherAttr
            "sessionId", "extend", "daVer", "routerMac",
            // ApplicationAttr
            "appId", "appVersion", "moduleName", "channleId", "packageName",
            // MachineAttr
            "mId", "osVersion", "devName", "brand",
            // UserInfo
            "userId", "userName", "grade", "sex"
    };

    private static DBOpenHelper sInstance;

    private DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE UserBehavior (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS UserBehavior");
        onCreate(db);
    }
}
