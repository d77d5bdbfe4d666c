package com.gardebex.videoteam.NetWorkService.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * JSON text cache with expiry, one file per key in the app's cache directory. Cache times are in
 * seconds.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    private static final String CACHE_DIR = "NetWorkCache";
    /** 默认缓存时间(秒) */
    public static final int DEFAULT_CACHE_TIME = 60 * 60;

    private static CacheManager mCacheManager;
    private final Context mContext;
    private final File mCacheDir;

    private CacheManager(Context context) {
        mContext = context;
        mCacheDir = new File(context.getCacheDir(), CACHE_DIR);
    }

    /** One instance per application (a host that makes a new application gets a new one). */
    public static synchronized CacheManager getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (mCacheManager == null || mCacheManager.mContext != app) {
            mCacheManager = new CacheManager(app);
        }
        return mCacheManager;
    }

    public void saveString(String key, String json) {
        saveString(key, json, DEFAULT_CACHE_TIME);
    }

    public synchronized void saveString(String key, String json, int cacheTime) {
        JSONObject entry = new JSONObject();
        entry.put("saveTime", System.currentTimeMillis());
        entry.put("cacheTime", cacheTime);
        entry.put("data", json);
        mCacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(getFile(key))) {
            out.write(entry.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.e(TAG, "saveString " + e.toString());
        }
    }

    /** The stored text and whether its time is up; null when nothing is stored. */
    public synchronized CacheInfo<String> loadString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject entry = JSON.parseObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            CacheInfo<String> info = new CacheInfo<String>();
            info.setCache(entry.getString("data"));
            long dueTime = entry.getLongValue("saveTime") + entry.getLongValue("cacheTime") * 1000L;
            info.setDue(System.currentTimeMillis() > dueTime);
            return info;
        } catch (Exception e) {
            L.e(TAG, "loadString " + e.toString());
            return null;
        }
    }

    /** The stored text parsed into the class, expired or not; null when missing or unparsable. */
    public <T> T getObject(String key, Class<T> clazz) {
        CacheInfo<String> info = loadString(key);
        if (info == null || info.getCache() == null) {
            return null;
        }
        try {
            return JSON.parseObject(info.getCache(), clazz);
        } catch (Exception e) {
            L.e(TAG, "getObject " + e.toString());
            return null;
        }
    }

    public synchronized void removeCache(String key) {
        getFile(key).delete();
    }

    /** Drops every entry. */
    public synchronized void resetCache(Context context) {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getFile(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(mCacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(mCacheDir, String.valueOf(key.hashCode()));
        }
    }
}
