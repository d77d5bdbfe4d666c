package com.gardebex.bfc.mobile.sdk.behavior.entity;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;

import java.util.Map;

/**
 * 点击事件
 */
public class ClickEvent {
    public String activity;
    public String functionName;
    public String moduleDetail;
    /** 0 表示使用默认类型 */
    public int eventType;
    public DataAttr dataAttr;
    public Map extend;
}
