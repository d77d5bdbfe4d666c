package com.gardebex.personalinfo.sdk.netpojos;

public class CheckAccountParamBean extends BaseParamBean {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
