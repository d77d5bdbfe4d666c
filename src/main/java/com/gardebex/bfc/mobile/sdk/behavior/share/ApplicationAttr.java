package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;

/**
 * 日志中 应用 字段
 */
public class ApplicationAttr implements DBOperator {
    private String appId; //应用id
    private String appVersion; //应用版本
    private String moduleName; //模块名
    private String channleId; //渠道id
    private String packageName; //包名

    public ApplicationAttr setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ApplicationAttr setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public ApplicationAttr setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public ApplicationAttr setchannleId(String channleId) {
        this.channleId = channleId;
        return this;
    }

    public ApplicationAttr setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("appId", appId);
        values.put("appVersion", appVersion);
        values.put("moduleName", moduleName);
        values.put("channleId", channleId);
        values.put("packageName", packageName);
    }
}
