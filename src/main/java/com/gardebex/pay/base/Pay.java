/*
 * Abstract pay channel: mobilePay and sweepPay each turn an order string into a BBKPayResultJson.
 */
package com.gardebex.pay.base;

import com.gardebex.pay.bean.BBKPayResultJson;

/**
 * Describe :支付抽象类。
 */
public abstract class Pay {

    public abstract BBKPayResultJson mobilePay(String orderInfo);

    public abstract BBKPayResultJson sweepPay(String orderInfo);
}
