package com.gardebex.pay.bean;

/**
 * 支付结果：支付码（见 BBKPayCode）、描述和数据
 */
public class BBKPayResultJson {

    private int code;
    private String desc;
    private BBKPayResult data;

    public BBKPayResultJson(int code, String desc, BBKPayResult data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public BBKPayResult getData() {
        return data;
    }
}
