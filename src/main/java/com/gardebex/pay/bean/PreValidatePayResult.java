package com.gardebex.pay.bean;

/**
 * 预支付校验结果
 */
public class PreValidatePayResult {

    //订单已支付
    public static final String CODE_PAID = "000110";

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean hasBeenPayment() {
        return CODE_PAID.equals(code);
    }
}
