package com.gardebex.bfc.module.account.httpentity;

import com.gardebex.bfc.module.account.serverentity.UserInfoVo;

import java.util.List;

/**
 * BFC账户: 登录的账户及其当前用户
 */
public class User {
    private String name;
    private String password;
    /** 序列号(token) */
    private String serialNumber;
    private String mAccountId;
    private String currentChildUserID;
    private String currentChildUserName;
    /** online / offline */
    private String mCurrentMode;
    private boolean isSwitchTask;
    private UserInfoVo mUserInfoVo;
    private List<UserInfoVo> userInfoVoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setToken(String token) {
        this.serialNumber = token;
    }

    public String getmAccountId() {
        return mAccountId;
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public String getCurrentChildUserID() {
        return currentChildUserID;
    }

    public void setCurrentChildUserID(String currentChildUserID) {
        this.currentChildUserID = currentChildUserID;
    }

    public String getCurrentChildUserName() {
        return currentChildUserName;
    }

    public void setCurrentChildUserName(String currentChildUserName) {
        this.currentChildUserName = currentChildUserName;
    }

    public String getmCurrentMode() {
        return mCurrentMode;
    }

    public void setmCurrentMode(String mCurrentMode) {
        this.mCurrentMode = mCurrentMode;
    }

    public void setIsSwitchTask(boolean isSwitchTask) {
        this.isSwitchTask = isSwitchTask;
    }

    public UserInfoVo getmUserInfoVo() {
        return mUserInfoVo;
    }

    public void setmUserInfoVo(UserInfoVo mUserInfoVo) {
        this.mUserInfoVo = mUserInfoVo;
    }

    public List<UserInfoVo> getUserInfoVoList() {
        return userInfoVoList;
    }

    public void setUserInfoVoList(List<UserInfoVo> userInfoVoList) {
        this.userInfoVoList = userInfoVoList;
    }

    @Override
    public String toString() {
        return "User [name=" + name + ", mAccountId=" + mAccountId + ", currentChildUserID=" + currentChildUserID
                + ", currentChildUserName=" + currentChildUserName + ", mCurrentMode=" + mCurrentMode
                + ", isSwitchTask=" + isSwitchTask + ", mUserInfoVo=" + mUserInfoVo + "]";
    }
}
