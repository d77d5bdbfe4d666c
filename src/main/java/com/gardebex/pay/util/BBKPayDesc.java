package com.gardebex.pay.util;

/**
 * 支付码对应的描述
 */
public class BBKPayDesc {
    //支付成功
    public static final String PAY_SUCCESS = "操作成功";

    //支付失败
    public static final String PAY_FAILED = "操作失败";
}
