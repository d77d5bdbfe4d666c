package com.gardebex.bfc.mobile.sdk.behavior.entity;

import android.content.ContentValues;

import com.gardebex.bfc.mobile.sdk.behavior.share.DBOperator;

/**
 * 日志中 用户 字段
 */
public class UserInfo implements DBOperator {
    private String userId; //用户id
    private String userName; //用户名
    private String grade; //年级
    private String sex; //性别

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("userId", userId);
        values.put("userName", userName);
        values.put("grade", grade);
        values.put("sex", sex);
    }

    @Override
    public String toString() {
        return "UserInfo [userId=" + userId + ", userName=" + userName + ", grade=" + grade + ", sex=" + sex + "]";
    }
}
