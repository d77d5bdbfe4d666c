package com.gardebex.pay.util;

/**
 * 支付方式
 */
public class BBKPayMode {

    //移动支付
    public static final int MODE_MOBILE_PAY = 1;

    //二维码扫描支付
    public static final int MODE_SWEEP_PAY = 2;
}
