package com.gardebex.bfc.mobile.sdk.behavior.entity;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;

import java.util.Map;

/**
 * 自定义事件
 */
public class CustomEvent {
    public String eventName;
    public String activity;
    public String functionName;
    public String moduleDetail;
    public String trigValue;
    /** 0 表示使用默认类型 */
    public int eventType;
    public DataAttr dataAttr;
    public Map extend;
}
