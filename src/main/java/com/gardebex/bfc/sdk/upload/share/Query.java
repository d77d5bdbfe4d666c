package com.gardebex.bfc.sdk.upload.share;

/**
 * 上传任务的查询条件, 与上传服务的 Query 相同
 */
public class Query extends com.gardebex.bfc.mobile.sdk.upload.share.Query {
}
