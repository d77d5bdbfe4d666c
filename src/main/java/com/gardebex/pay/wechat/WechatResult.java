package com.gardebex.pay.wechat;

/**
 * 微信扫码支付的二维码内容
 */
public class WechatResult {

    private String code_url;
    private String appid;

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
