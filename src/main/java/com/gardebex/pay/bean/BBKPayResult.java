package com.gardebex.pay.bean;

/**
 * 支付结果数据：说明、扫码支付的页面或二维码内容，以及微信的 appId
 */
public class BBKPayResult {

    private String data;
    private String appId;

    public BBKPayResult(String data) {
        this.data = data;
    }

    public BBKPayResult(String data, String appId) {
        this.data = data;
        this.appId = appId;
    }

    public String getData() {
        return data;
    }

    public String getAppId() {
        return appId;
    }
}
