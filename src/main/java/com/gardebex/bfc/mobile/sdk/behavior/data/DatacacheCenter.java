package com.gardebex.bfc.mobile.sdk.behavior.data;

import com.gardebex.personalinfo.sdk.utils.DesUtils;

/**
 * 缓存数据的加解密
 */
public class DatacacheCenter {
    private static final String PRIVATE_KEY = "DES_KEY_PLACEHOLDER";
    private static DatacacheCenter sInstance;

    public DesUtils desUtils = new DesUtils(PRIVATE_KEY);

    private DatacacheCenter() {
    }

    public static synchronized DatacacheCenter getInstance() {
        if (sInstance == null) {
            sInstance = new DatacacheCenter();
        }
        return sInstance;
    }
}
