package com.gardebex.personalinfo.sdk.provides;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.gardebex.personalinfo.sdk.columns.UserColumns;
import com.gardebex.personalinfo.sdk.databases.ConvertCursor2Bean;
import com.gardebex.personalinfo.sdk.databases.DbUtils;

/**
 * 账号信息共享给同一账号体系的其他应用（content://包名.PersonalAccount），数据为user_table中的加密值
 */
public class PersonalInfoProvider extends ContentProvider {

    private DBHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query("user_table", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/user_table";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        new DbUtils(new ConvertCursor2Bean()).insertOrUpdate(values, getContext());
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return new DbUtils(new ConvertCursor2Bean()).clearAccountInfo(getContext());
    }

    /**
     * values带明文telephone及要修改的列，与本应用修改自己的账号信息相同
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return new DbUtils(new ConvertCursor2Bean()).editAccountInfo(values, getContext());
    }

    public static class DBHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "personal_info.db";
        private static final int DB_VERSION = 1;

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS user_table ("
                    + UserColumns.ACCOUNT_ID + " INTEGER, "
                    + UserColumns.AREA_ID + " TEXT, "
                    + UserColumns.BIRTHDAY + " TEXT, "
                    + UserColumns.CITY + " TEXT, "
                    + UserColumns.COURSEPUBLISH_AGENCY + " TEXT, "
                    + UserColumns.CREATE_TIME + " TEXT, "
                    + UserColumns.DISTRICT + " TEXT, "
                    + UserColumns.EMAIL + " TEXT, "
                    + UserColumns.GRADE + " TEXT, "
                    + UserColumns.HEADPORTRAIT + " TEXT, "
                    + UserColumns.LOGIN_PWD + " TEXT, "
                    + UserColumns.LOGIN_STATE + " TEXT, "
                    + UserColumns.MACHINE_ID + " TEXT, "
                    + UserColumns.PARENT_ID + " INTEGER, "
                    + UserColumns.PERSONAL_SIGN + " TEXT, "
                    + UserColumns.PKG_NAME_LIST + " TEXT, "
                    + UserColumns.PROVINCE + " TEXT, "
                    + UserColumns.QQ + " TEXT, "
                    + UserColumns.ROLE + " INTEGER, "
                    + UserColumns.SCHOOL + " TEXT, "
                    + UserColumns.SCORE + " INTEGER, "
                    + UserColumns.SERIAL_NUMBER + " TEXT, "
                    + UserColumns.SEX + " TEXT, "
                    + UserColumns.STATE + " TEXT, "
                    + UserColumns.TELEPHONE + " TEXT, "
                    + UserColumns.UPDATE_TIME + " TEXT, "
                    + UserColumns.USER_ALIAS + " TEXT, "
                    + UserColumns.USER_NAME + " TEXT, "
                    + UserColumns.AUTO_LOGIN + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
