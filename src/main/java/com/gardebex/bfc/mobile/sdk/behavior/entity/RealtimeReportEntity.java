package com.gardebex.bfc.mobile.sdk.behavior.entity;

/**
 * 需要实时上报的事件, "*" 匹配任意值
 */
public class RealtimeReportEntity {
    public int eventType;
    public String activity;
    public String functionName;
    public String moduleDetail;
}
