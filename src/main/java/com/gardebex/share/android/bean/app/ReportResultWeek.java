/*
 * Describes one row of the lists held by ReportResultFour: two identifiers, a start date, a title,
 * two rate values and two counts, each with a plain getter and setter.
 */
package com.gardebex.share.android.bean.app;

public class ReportResultWeek {

    private Integer id;
    private Integer homeWorkId;
    /**
     * startDate is a primitive long, so it reads 0 when never set. Every other numeric field here
     * is a boxed Integer and reads null instead.
     */
    private long startDate;
    private String homeworkTitle;
    /**
     * okRate and myOkRate hold whole numbers only. A caller dividing them gets integer division
     * unless it converts to floating point first.
     */
    private Integer okRate;
    private Integer myOkRate;
    private Integer commit;
    private Integer review;

    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getHomeWorkId() {
        return homeWorkId;
    }
    public void setHomeWorkId(Integer homeWorkId) {
        this.homeWorkId = homeWorkId;
    }
    public long getStartDate() {
        return startDate;
    }
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
    public String getHomeworkTitle() {
        return homeworkTitle;
    }
    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }
    public Integer getOkRate() {
        return okRate;
    }
    public void setOkRate(Integer okRate) {
        this.okRate = okRate;
    }
    public Integer getMyOkRate() {
        return myOkRate;
    }
    public void setMyOkRate(Integer myOkRate) {
        this.myOkRate = myOkRate;
    }
    public Integer getCommit() {
        return commit;
    }
    public void setCommit(Integer commit) {
        this.commit = commit;
    }
    public Integer getReview() {
        return review;
    }
    public void setReview(Integer review) {
        this.review = review;
    }
}
