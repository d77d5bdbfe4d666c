package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.Context;
import android.provider.Settings;

/**
 * System数据存储的工具类
 */
public class SystemDBHelper {

    private Context mContext = null;
    private String mPackageName = null;

    public SystemDBHelper(Context context) {
        mContext = context;
        mPackageName = mContext.getPackageName();
    }

    public String getName(String name) {
        return mPackageName + "." + name;
    }

    public String getString(String name) {
        String key = getName(name);
        return Settings.System.getString(mContext.getContentResolver(), key);
    }

    public int getInt(String name, int def) {
        String key = getName(name);
        return Settings.System.getInt(mContext.getContentResolver(), key, def);
    }

    public float getFloat(String name, float def) {
        String key = getName(name);
        return Settings.System.getFloat(mContext.getContentResolver(), key, def);
    }

    public long getLong(String name, long def) {
        String key = getName(name);
        return Settings.System.getLong(mContext.getContentResolver(), key, def);
    }

    public void delete(String name) {
        String key = getName(name);
        mContext.getContentResolver().delete(Settings.System.getUriFor(key), null, null);
    }

    public void delete(String name, String where, String[] selectionArgs) {
        String key = getName(name);
        mContext.getContentResolver().delete(Settings.System.getUriFor(key), where, selectionArgs);
    }

    public void putInt(String name, int value) {
        String key = getName(name);
        Settings.System.putInt(mContext.getContentResolver(), key, value);
    }

    public void putString(String name, String value) {
        String key = getName(name);
        Settings.System.putString(mContext.getContentResolver(), key, value);
    }

    public void putLong(String name, long value) {
        String key = getName(name);
        Settings.System.putLong(mContext.getContentResolver(), key, value);
    }


    public void putFloat(String name, float value) {
        String key = getName(name);
        Settings.System.putFloat(mContext.getContentResolver(), key, value);
    }

}
