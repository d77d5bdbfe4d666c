/*
 * Serializable view of one course package order as shown to its buyer. It holds order ids and
 * number, the package's name, cover, class hours and recommended weeks, payment status, price and
 * timing values. It also holds the teacher list, a layout string and where playback last stood.
 * Each field sits behind a plain getter and setter with no checks, so whatever is put in is
 * returned unchanged. Java serialization writes every non-transient field, so the objects in
 * teacherList and userPlayLocationPojo must be serializable too, or writing the order fails with
 * NotSerializableException.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class MyOrderVo implements Serializable {
    /**
     * Unlike the other beans' serialVersionUID, this one is public. Changing its value makes
     * orders serialized earlier unreadable.
     */
    public static final long serialVersionUID = 1L;
    private String coursePackageCoverUrl;
    /**
     * id, coursePackageId and userId are primitive ints, so an id that was never set reads as 0
     * rather than null.
     */
    private int id;
    private int coursePackageId;
    private int totalClassHour;
    private int userId;
    /**
     * createTime, putAwayTime and realExpireDate are longs rather than strings, so they can be
     * compared numerically; each reads as 0 when unset.
     */
    private long createTime;
    private long putAwayTime;
    private long realExpireDate;
    /**
     * A plain int code with no constants defined here, so its meaning comes from whoever fills it.
     */
    private int orderPayStatus;
    private String coursePackageName;
    private String orderNo;
    private String userName;
    /**
     * A binary double, so an amount such as 0.1 is not held exactly. Round or format it before
     * showing or comparing prices.
     */
    private double realPrice;
    private List<MyOrderTeacherVo> teacherList;
    private int recommendTotalWeek;
    private String layout;

    private UserPlayLocationPojo userPlayLocationPojo;//课程包播放位置信息类
    /**
     * Integer rather than int, so it is null until set. Unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer realStudyVideoId;

    public Integer getRealStudyVideoId() {
        return realStudyVideoId;
    }

    public void setRealStudyVideoId(Integer realStudyVideoId) {
        this.realStudyVideoId = realStudyVideoId;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public UserPlayLocationPojo getUserPlayLocationPojo() {
        return userPlayLocationPojo;
    }

    public void setUserPlayLocationPojo(UserPlayLocationPojo userPlayLocationPojo) {
        this.userPlayLocationPojo = userPlayLocationPojo;
    }

    public int getOrderPayStatus() {
        return orderPayStatus;
    }

    public void setOrderPayStatus(int orderPayStatus) {
        this.orderPayStatus = orderPayStatus;
    }

    public String getCoursePackageCoverUrl() {
        return coursePackageCoverUrl;
    }

    public void setCoursePackageCoverUrl(String coursePackageCoverUrl) {
        this.coursePackageCoverUrl = coursePackageCoverUrl;
    }

    public int getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(int coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getPutAwayTime() {
        return putAwayTime;
    }

    public void setPutAwayTime(long putAwayTime) {
        this.putAwayTime = putAwayTime;
    }

    public long getRealExpireDate() {
        return realExpireDate;
    }

    public void setRealExpireDate(long realExpireDate) {
        this.realExpireDate = realExpireDate;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getRecommendTotalWeek() {
        return recommendTotalWeek;
    }

    public void setRecommendTotalWeek(int recommendTotalWeek) {
        this.recommendTotalWeek = recommendTotalWeek;
    }

    public int getTotalClassHour() {
        return totalClassHour;
    }

    public void setTotalClassHour(int totalClassHour) {
        this.totalClassHour = totalClassHour;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it shows up in this
     * order.
     */
    public List<MyOrderTeacherVo> getTeacherList() {
        return teacherList;
    }

    /**
     * Keeps the caller's list reference as given; a null argument makes getTeacherList return
     * null.
     */
    public void setTeacherList(List<MyOrderTeacherVo> teacherList) {
        this.teacherList = teacherList;
    }
}
