package com.gardebex.share.android.bean.app;

import java.util.Date;

/**
 * 提交订单的签名参数.
 */
public class SubmitOrderParam {

    private String userId;
    private String machineId;
    private Integer coursePackageId;
    private Date putAwayTime;
    private double coursePackageMarkPrice;
    private double coursePackageTruePrice;
    private Integer validPeriod;
    private Date expireStartDate;
    private Date expireEndDate;
    private Date timeStamp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public Integer getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(Integer coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public Date getPutAwayTime() {
        return putAwayTime;
    }

    public void setPutAwayTime(Date putAwayTime) {
        this.putAwayTime = putAwayTime;
    }

    public double getCoursePackageMarkPrice() {
        return coursePackageMarkPrice;
    }

    public void setCoursePackageMarkPrice(double coursePackageMarkPrice) {
        this.coursePackageMarkPrice = coursePackageMarkPrice;
    }

    public double getCoursePackageTruePrice() {
        return coursePackageTruePrice;
    }

    public void setCoursePackageTruePrice(double coursePackageTruePrice) {
        this.coursePackageTruePrice = coursePackageTruePrice;
    }

    public Integer getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Integer validPeriod) {
        this.validPeriod = validPeriod;
    }

    public Date getExpireStartDate() {
        return expireStartDate;
    }

    public void setExpireStartDate(Date expireStartDate) {
        this.expireStartDate = expireStartDate;
    }

    public Date getExpireEndDate() {
        return expireEndDate;
    }

    public void setExpireEndDate(Date expireEndDate) {
        this.expireEndDate = expireEndDate;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
