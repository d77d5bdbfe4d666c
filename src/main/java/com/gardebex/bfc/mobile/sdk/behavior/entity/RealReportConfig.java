package com.gardebex.bfc.mobile.sdk.behavior.entity;

import java.util.ArrayList;

/**
 * 实时上报配置
 */
public class RealReportConfig {
    public ArrayList<RealtimeReportEntity> eventList;
    public String realtimeTimestamp;
}
