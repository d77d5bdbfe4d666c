package com.gardebex.personalinfo.sdk.netpojos;

public class PkgListDataResponseBean {
    private String[] data;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
