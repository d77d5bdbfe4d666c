package com.gardebex.bfc.mobile.sdk.behavior.entity;

/**
 * URL监控事件
 */
public class MonitorURLEvent {
    /** 加密后的url */
    public String moduleDetail;
    /** 请求耗时(ms), 失败为 -1 */
    public String trigValue;
}
