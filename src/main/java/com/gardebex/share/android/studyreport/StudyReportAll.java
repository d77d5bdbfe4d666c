/*
 * Plain holder for weekly totals: play time, exercise counts, rate text.
 */
package com.gardebex.share.android.studyreport;

/**
 * 总计和 圆环 的时间
 *
 */
public class StudyReportAll{
    public long timeTotal;
    public long exerciseTotal;
    public long exerciseRight;
    public String rate;
}
