package com.gardebex.personalinfo.sdk.netpojos;

public class CheckCodeParamBean extends BaseParamBean {
    private String userName;
    private String code;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
