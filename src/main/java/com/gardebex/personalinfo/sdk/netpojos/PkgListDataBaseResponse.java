package com.gardebex.personalinfo.sdk.netpojos;

public class PkgListDataBaseResponse {
    private String stateCode;
    private String stateInfo;
    private PkgListDataResponseBean data;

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

    public PkgListDataResponseBean getData() {
        return data;
    }

    public void setData(PkgListDataResponseBean data) {
        this.data = data;
    }
}
