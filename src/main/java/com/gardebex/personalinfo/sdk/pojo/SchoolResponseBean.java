package com.gardebex.personalinfo.sdk.pojo;

public class SchoolResponseBean {
    private String name;
    private String firstletter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }
}
