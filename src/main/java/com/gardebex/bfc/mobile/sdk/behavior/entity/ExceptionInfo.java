package com.gardebex.bfc.mobile.sdk.behavior.entity;

/**
 * App异常信息
 */
public class ExceptionInfo {
    public String stack;
    public String sysLog;
    public String diskTotal;
    public String diskUsage;
    public String sdTotal;
    public String sdUsage;
    public String memTotal;
    public String memUsage;
}
