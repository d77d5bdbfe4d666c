package com.gardebex.videoteam.NetWorkService.cache;

/**
 * A cached value and whether its time is up (an expired entry is still handed out as a
 * fallback).
 */
public class CacheInfo<T> {

    private T cache;
    private boolean due;

    public T getCache() {
        return cache;
    }

    public void setCache(T cache) {
        this.cache = cache;
    }

    public boolean isDue() {
        return due;
    }

    public void setDue(boolean due) {
        this.due = due;
    }
}
