package com.gardebex.personalinfo.sdk.uploadmanage.upload.share;

/**
 * 上传任务查询条件（不带条件时查询全部任务）
 */
public class Query {
    public Query() {
    }
}
