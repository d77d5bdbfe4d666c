package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * 作业: type 1 视频作业, 否则练习作业; studyState 0 未完成; dates are millisecond stamps as text.
 */
public class HomeWorkVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int classId;
    private int type;
    private int studyState;
    private String homeWorkTitle;
    private String startDate;
    private String stopDate;
    private String subjectName;
    private int totalNum;
    private int correctOrWatchNum;
    private int checkState;
    private int videoId;
    private long videoPlayPoint;
    private int coursePackageId;
    private String courseAddedTime;
    private String courseRemovedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudyState() {
        return studyState;
    }

    public void setStudyState(int studyState) {
        this.studyState = studyState;
    }

    public String getHomeWorkTitle() {
        return homeWorkTitle;
    }

    public void setHomeWorkTitle(String homeWorkTitle) {
        this.homeWorkTitle = homeWorkTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCorrectOrWatchNum() {
        return correctOrWatchNum;
    }

    public void setCorrectOrWatchNum(int correctOrWatchNum) {
        this.correctOrWatchNum = correctOrWatchNum;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public long getVideoPlayPoint() {
        return videoPlayPoint;
    }

    public void setVideoPlayPoint(long videoPlayPoint) {
        this.videoPlayPoint = videoPlayPoint;
    }

    public int getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(int coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCourseAddedTime() {
        return courseAddedTime;
    }

    public void setCourseAddedTime(String courseAddedTime) {
        this.courseAddedTime = courseAddedTime;
    }

    public String getCourseRemovedTime() {
        return courseRemovedTime;
    }

    public void setCourseRemovedTime(String courseRemovedTime) {
        this.courseRemovedTime = courseRemovedTime;
    }
}
