/*
 * Channel codes that the mobile and QR pay dispatchers compare against.
 */
package com.gardebex.pay.util;

public class BBKPayChannel {

    //支付宝支付渠道
    public static final int CHANNEL_ALIPAY = 1;

    //微信支付渠道
    public static final int CHANNEL_WECHAT = 2;

}
