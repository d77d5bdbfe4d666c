package com.gardebex.personalinfo.sdk.pojo;

public class MessageBean {
    private String operateType;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
