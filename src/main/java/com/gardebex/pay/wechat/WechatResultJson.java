package com.gardebex.pay.wechat;

/**
 * 微信扫码支付的应答：code 为 CODE_SUCCESS 时 data 是 WechatResult 的 JSON
 */
public class WechatResultJson {

    public static final String CODE_SUCCESS = "000001";

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
