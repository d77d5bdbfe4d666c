package com.gardebex.personalinfo.sdk.pojo;

public class ReceiveContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
