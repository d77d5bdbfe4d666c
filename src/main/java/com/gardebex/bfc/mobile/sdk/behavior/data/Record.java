package com.gardebex.bfc.mobile.sdk.behavior.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 一条行为记录; 通过 Gson 序列化上报, 字段名即上报的字段名
 */
public class Record {
    private transient long _id;

    private String eventName;
    private String functionName;
    private String eventType;
    private String trigTime;
    private String trigValue;
    private String page;
    private String moduleDetail;
    private String dataId;
    private String dataTitle;
    private String dataExtend;
    private String dataGrade;
    private String dataSubject;
    private String dataPublisher;
    private String sessionId;
    private String extend;
    private String daVer;
    private String routerMac;
    private String appId;
    private String appVersion;
    private String moduleName;
    private String channleId;
    private String packageName;
    private String mId;
    private String osVersion;
    private String devName;
    private String brand;
    private String userId;
    private String userName;
    private String grade;
    private String sex;

    public Record(ContentValues values) {
        for (String column : DBOpenHelper.COLUMNS) {
            set(column, values.getAsString(column));
        }
    }

    public Record(Cursor cursor) {
        _id = cursor.getLong(cursor.getColumnIndex("_id"));
        for (String column : DBOpenHelper.COLUMNS) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0) {
                set(column, cursor.getString(index));
            }
        }
    }

    public long getId() {
        return _id;
    }

    private void set(String column, String value) {
        try {
            getClass().getDeclaredField(column).set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(column, e);
        }
    }
}
