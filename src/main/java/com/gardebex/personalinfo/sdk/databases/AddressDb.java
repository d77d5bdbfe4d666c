package com.gardebex.personalinfo.sdk.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 全国省市区数据库：首次使用时从raw/addressdb拷贝到databases目录后打开
 */
public class AddressDb {
    private static final String DB_NAME = "addressdb.db";
    private Context mContext;
    private SQLiteDatabase mDatabase;

    public AddressDb(Context context) {
        this.mContext = context;
    }

    public void initDatabase() {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
            File tmpFile = new File(dbFile.getPath() + ".tmp");
            try (InputStream in = mContext.getResources().openRawResource(R.raw.addressdb);
                 OutputStream out = new FileOutputStream(tmpFile)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (Exception e) {
                LogUtils.w("hecp", e);
                tmpFile.delete();
                return;
            }
            tmpFile.renameTo(dbFile);
        }
        mDatabase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void closeDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
