package com.gardebex.video.account.bean;

import java.io.Serializable;

/**
 * 当前用户的账户信息
 */
public class Account implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String accountId;
    private String machineId;
    private String userAlias;
    private String mobilePhone;
    private String userName;
    private String grade;
    private String headPortrait;
    private int headType;
    private String school;
    private String sex;
    private String areaId;
    private String province;
    private String city;
    private String district;
    private String personalSign;

    public Account() {
    }

    /**
     * 是否为空账户(见NullAccount)
     */
    public boolean isNull() {
        return false;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    @Override
    public String toString() {
        return "Account{id=" + id + ", accountId=" + accountId + ", machineId=" + machineId
                + ", userAlias=" + userAlias + ", mobilePhone=" + mobilePhone + ", userName=" + userName
                + ", grade=" + grade + ", headPortrait=" + headPortrait + ", headType=" + headType
                + ", school=" + school + ", sex=" + sex + ", areaId=" + areaId + ", province=" + province
                + ", city=" + city + ", district=" + district + ", personalSign=" + personalSign + "}";
    }
}
