/*
 * Assembles one report from the ReportResult classes: a ReportResultOne under desc, a
 * ReportResultTwo under correctRate, a ReportResultFour under trendChart, and a list of
 * ReportResultThree under knowledge. It also carries type and url strings.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class StudentExerciseReportVo {

    /**
     * Field names differ from their types' names, for example desc holds ReportResultOne and
     * trendChart holds ReportResultFour. The accessor names, not the type names, tell which part
     * is which.
     */
    private ReportResultOne desc;
    private ReportResultTwo correctRate;
    private ReportResultFour trendChart;
    private List<ReportResultThree> knowledge;
    private String type;
    /**
     * Every member starts null and no setter checks its argument, so a reader must handle any part
     * being absent.
     */
    private String url;

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public List<ReportResultThree> getKnowledge() {
        return knowledge;
    }
    public void setKnowledge(List<ReportResultThree> knowledge) {
        this.knowledge = knowledge;
    }
    public ReportResultFour getTrendChart() {
        return trendChart;
    }
    public void setTrendChart(ReportResultFour trendChart) {
        this.trendChart = trendChart;
    }
    public ReportResultOne getDesc() {
        return desc;
    }
    public void setDesc(ReportResultOne desc) {
        this.desc = desc;
    }
    public ReportResultTwo getCorrectRate() {
        return correctRate;
    }
    public void setCorrectRate(ReportResultTwo correctRate) {
        this.correctRate = correctRate;
    }
}
