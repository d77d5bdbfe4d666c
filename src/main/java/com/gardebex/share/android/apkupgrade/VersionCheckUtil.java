/*
 * Caches the most recent version-check reply as JSON under one fixed key and returns it only while
 * it is fresh. saveUpgradeApp stamps resultData.updateTime on write, and getUpgradeApp compares
 * that stamp with the clock and treats entries four hours or older as absent. Both methods are
 * synchronized on the class, so a read cannot interleave with a write.
 */
package com.gardebex.share.android.apkupgrade;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.bean.net.VersionCheckJson;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.L;

/**
 * app应用版本更新工具类
 *
 */
public class VersionCheckUtil {

    private VersionCheckUtil() {
    }

    /**
     * 获取更新缓存的key
     *
     * @return
     */
    private static String getUpgradeAppKey() {
        // With one fixed key, only one reply is held; each save overwrites the previous one.
        String url = "http://test.service.example/onlinelessonS/apkInfo/getNewApkInfo";
        return url;
    }

    /**
     * 缓存升级数据
     *
     * @param context
     * @param versionCheckJson
     */
    synchronized public static void saveUpgradeApp(Context context, VersionCheckJson versionCheckJson) {
        if (null != versionCheckJson) {
            CacheManager cacheManager = CacheManager.getInstance(context);
            // The save time is stored inside the object, so the JSON carries it for getUpgradeApp
            // to age; resultData must be non-null here.
            versionCheckJson.resultData.updateTime = System.currentTimeMillis();
            String json = JSON.toJSONString(versionCheckJson);
            cacheManager.saveString(getUpgradeAppKey(), json);
            L.d(UpgradeUtil.TAG, "saveUpgradeApp缓存写入成功！");
        }
    }

    /**
     * 获取缓存的升级数据
     *
     * @param context
     * @return
     */
    synchronized public static VersionCheckJson getUpgradeApp(Context context) {
        VersionCheckJson versionCheckJson = null;
        CacheManager cacheManager = CacheManager.getInstance(context);
        try {
            // A failed read or parse counts as no cache.
            versionCheckJson = cacheManager.getObject(getUpgradeAppKey(), VersionCheckJson.class);
        } catch (Exception e) {
            versionCheckJson = null;
            L.d(e.toString());
        }

        if (versionCheckJson == null || versionCheckJson.isResultDataEmpty()) {
            return null;
        }

        // 缓存超过 4 小时即失效
        long absTime = Math.abs(System.currentTimeMillis() - versionCheckJson.resultData.updateTime);
        // Math.abs also expires the entry when the clock has moved backwards. For example,
        // updateTime 1,000,000 and a current time of 14,401,000 give 14,400,000 ms, exactly the
        // limit, so the entry is already stale.
        if (absTime >= 14400 * 1000L) {
            L.d(UpgradeUtil.TAG, "VersionCheckJson is invalid");
            L.d(UpgradeUtil.TAG, "System.currentTimeMillis() " + System.currentTimeMillis());
            L.d(UpgradeUtil.TAG, "versionCheckJson.resultData.updateTime " + versionCheckJson.resultData.updateTime);
            versionCheckJson = null;
        } else {
            L.d(UpgradeUtil.TAG, "VersionCheckJson is valid");
            L.d(UpgradeUtil.TAG, "versionCheck " + versionCheckJson.resultData);
        }
        return versionCheckJson;
    }

}
