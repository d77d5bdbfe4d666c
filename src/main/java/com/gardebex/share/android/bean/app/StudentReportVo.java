/*
 * Carries four nullable Integer counters with plain getters and setters. The fields match
 * ReportResultStudentOne by name and type, though they are declared in a different order.
 */
package com.gardebex.share.android.bean.app;

/**
 * 学生学习情况报告
 */
public class StudentReportVo {

    /**
     * No counter is derived from another here. homeworkFinishNum and homeworkTotalNum are set
     * independently, so nothing in this class keeps the finished count at or below the total.
     */
    private Integer homeworkFinishNum;
    private Integer homeworkTotalNum;
    private Integer totalNum;
    private Integer correctOrWatchNum;

    public Integer getHomeworkFinishNum() {
        return homeworkFinishNum;
    }

    public void setHomeworkFinishNum(Integer homeworkFinishNum) {
        this.homeworkFinishNum = homeworkFinishNum;
    }

    public Integer getHomeworkTotalNum() {
        return homeworkTotalNum;
    }

    public void setHomeworkTotalNum(Integer homeworkTotalNum) {
        this.homeworkTotalNum = homeworkTotalNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getCorrectOrWatchNum() {
        return correctOrWatchNum;
    }

    public void setCorrectOrWatchNum(Integer correctOrWatchNum) {
        this.correctOrWatchNum = correctOrWatchNum;
    }


}
