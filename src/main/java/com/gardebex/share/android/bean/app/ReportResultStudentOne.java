/*
 * Carries four nullable Integer counters with plain getters and setters and no logic.
 * StudentReportVo declares the same four fields.
 */
package com.gardebex.share.android.bean.app;

public class ReportResultStudentOne {

    /**
     * Boxed Integer fields start null, so arithmetic on a getter result throws a
     * NullPointerException on unboxing unless the caller checks for null first.
     */
    private Integer homeworkFinishNum;
    private Integer homeworkTotalNum;
    private Integer correctOrWatchNum;
    private Integer totalNum;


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
    public Integer getCorrectOrWatchNum() {
        return correctOrWatchNum;
    }
    public void setCorrectOrWatchNum(Integer correctOrWatchNum) {
        this.correctOrWatchNum = correctOrWatchNum;
    }
    public Integer getTotalNum() {
        return totalNum;
    }
    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
