package com.gardebex.bfc.mobile.sdk.behavior.data;

import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorConfig;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealReportConfig;

/**
 * 全局配置
 */
public class GlobalData {
    /** 实时上报配置 */
    public static RealReportConfig relreportConfig;
    /** URL监控配置 */
    public static MonitorConfig monitorconfig;
}
