/*
 * Wraps the private SharedPreferences file "SystemDB" and prefixes every key with the package name
 * and a dot. Every write uses apply(), which updates the in-memory values at once and saves to
 * disk in the background, so a read right after a put sees the new value. Every instance opens the
 * same file, so separate helpers share their keys.
 */
package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有数据存储的工具类（SharedPreferences；普通应用无权在系统设置里存自己的键）
 */
public class SystemDBHelper {

    private Context mContext = null;
    private String mPackageName = null;
    private SharedPreferences mPreferences = null;

    public SystemDBHelper(Context context) {
        mContext = context;
        mPackageName = mContext.getPackageName();
        mPreferences = mContext.getSharedPreferences("SystemDB", Context.MODE_PRIVATE);
    }

    public String getName(String name) {
        // Example: package "a.b" and name "start" give the key "a.b.start".
        return mPackageName + "." + name;
    }

    public String getString(String name) {
        String key = getName(name);
        // Returns null when the key is absent.
        return mPreferences.getString(key, null);
    }

    public int getInt(String name, int def) {
        String key = getName(name);
        return mPreferences.getInt(key, def);
    }

    public float getFloat(String name, float def) {
        String key = getName(name);
        return mPreferences.getFloat(key, def);
    }

    public long getLong(String name, long def) {
        String key = getName(name);
        return mPreferences.getLong(key, def);
    }

    public void delete(String name) {
        String key = getName(name);
        mPreferences.edit().remove(key).apply();
    }

    /**
     * where and selectionArgs are not used; the call removes the same key as delete(name).
     */
    public void delete(String name, String where, String[] selectionArgs) {
        String key = getName(name);
        mPreferences.edit().remove(key).apply();
    }

    public void putInt(String name, int value) {
        String key = getName(name);
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putString(String name, String value) {
        String key = getName(name);
        mPreferences.edit().putString(key, value).apply();
    }

    public void putLong(String name, long value) {
        String key = getName(name);
        mPreferences.edit().putLong(key, value).apply();
    }


    public void putFloat(String name, float value) {
        String key = getName(name);
        mPreferences.edit().putFloat(key, value).apply();
    }

}
