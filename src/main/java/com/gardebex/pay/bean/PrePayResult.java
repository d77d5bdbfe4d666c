package com.gardebex.pay.bean;

import android.text.TextUtils;

/**
 * 预支付信息：code 为 PreValidatePayResult.CODE_PAID 时订单已支付，否则 data 是支付渠道的预支付参数
 */
public class PrePayResult extends PreValidatePayResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(data) && !hasBeenPayment();
    }
}
