package com.gardebex.personalinfo.sdk.netpojos;

public class DataResponseBean {
    private int status;
    private String message;
    private AccountInfoResponseBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AccountInfoResponseBean getData() {
        return data;
    }

    public void setData(AccountInfoResponseBean data) {
        this.data = data;
    }
}
