/*
 * Holds two lists of ReportResultWeek rows, one under weekAgoResult and one under monthAgoResult.
 * The accessors store and return the list objects as given, so a caller shares the same lists it
 * set.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class ReportResultFour {

    private List<ReportResultWeek> weekAgoResult;
    private List<ReportResultWeek> monthAgoResult;

    public List<ReportResultWeek> getWeekAgoResult() {
        return weekAgoResult;
    }

    public void setWeekAgoResult(List<ReportResultWeek> weekAgoResult) {
        this.weekAgoResult = weekAgoResult;
    }

    public List<ReportResultWeek> getMonthAgoResult() {
        return monthAgoResult;
    }

    public void setMonthAgoResult(List<ReportResultWeek> monthAgoResult) {
        this.monthAgoResult = monthAgoResult;
    }
}
