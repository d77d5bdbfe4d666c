package com.gardebex.personalinfo.sdk.pojo;

public class LocationResponseBean {
    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
