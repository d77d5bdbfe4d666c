package com.gardebex.bfc.mobile.sdk.behavior.entity;

import java.util.ArrayList;

/**
 * URL监控配置
 */
public class MonitorConfig {
    public ArrayList<String> urlList;
    /** 监控周期(ms) */
    public long period;
}
