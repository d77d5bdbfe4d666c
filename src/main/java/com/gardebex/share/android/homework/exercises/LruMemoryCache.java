package com.gardebex.share.android.homework.exercises;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * Process-wide bitmap cache in two tiers. A bounded strong LruCache comes first. Bitmaps that
 * leave it are kept as soft references, which the GC may clear under memory pressure.
 */
public class LruMemoryCache {
    private static final String TAG = "LruMemoryCache";
    private static final int SOFT_CACHE_CAPACITY = 10;

    // This list stores cached images which have expired from the LruCache
    // in SoftReference.
    private static final LinkedHashMap<String, SoftReference<Bitmap>> softMemoryCache =
            // reserve more space for the cache data and
            // also make the entries sorted by access order
            new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f, true);

    private static LruMemoryCache instance = null;

    // set memory cache capability
    private int mCacheSize = 16*1024*1024;

    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
        // override sizeOf
        @Override
        protected int sizeOf(String key, Bitmap value){
            return value.getRowBytes() * value.getHeight();
        }

        // override entryRemoved
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue){
            // This runs on eviction, on replacement and on removal. Every bitmap leaving the
            // strong cache moves to the soft tier.
            softMemoryCache.put(key, new SoftReference<Bitmap>(oldValue));
        }
    };

    public static synchronized LruMemoryCache getInstance() {
        if (instance == null) {
            instance = new LruMemoryCache();
            Log.d(TAG, "初始化LruMemoryCache");
        }
        return instance;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // A key already present in either tier is never replaced.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            synchronized (mMemoryCache) {
                mMemoryCache.put(key, bitmap);
            }
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        Bitmap bitmap = null;

        // The soft-map lock is taken inside the cache lock. Keep this order everywhere to avoid
        // deadlock.
        synchronized (mMemoryCache) {
            bitmap = mMemoryCache.get(key);
            if (bitmap == null) {
                // if not found in the LruCache, also try to find in SoftReference
                synchronized (softMemoryCache) {
                    SoftReference<Bitmap> reference = softMemoryCache.get(key);
                    if (reference != null) {
                        bitmap = reference.get();
                    } else {
                        softMemoryCache.remove(key);
                    }
                }
            }
        }

        return bitmap;
    }
}
