package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;

/**
 * 日志中 设备 字段
 */
public class MachineAttr implements DBOperator {
    private String mId; //机器id
    private String osVersion; //系统版本
    private String devName; //机型
    private String brand; //品牌

    public MachineAttr setmId(String mId) {
        this.mId = mId;
        return this;
    }

    public MachineAttr setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public MachineAttr setDevName(String devName) {
        this.devName = devName;
        return this;
    }

    public MachineAttr setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("mId", mId);
        values.put("osVersion", osVersion);
        values.put("devName", devName);
        values.put("brand", brand);
    }
}
