package com.gardebex.personalinfo.sdk.netpojos;

public class BaseResponseBean {
    private String stateCode;
    private String stateInfo;
    private DataResponseBean data;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public DataResponseBean getData() {
        return data;
    }

    public void setData(DataResponseBean data) {
        this.data = data;
    }
}
