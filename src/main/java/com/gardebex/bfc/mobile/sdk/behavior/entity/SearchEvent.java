package com.gardebex.bfc.mobile.sdk.behavior.entity;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;

/**
 * 搜索事件
 */
public class SearchEvent {
    public String activity;
    public String functionName;
    public String moduleDetail;
    public String keyWrod;
    public String resultCount;
    /** 0 表示使用默认类型 */
    public int eventType;
    public DataAttr dataAttr;
}
