/*
 * Endpoint URLs formed by appending fixed paths to the server base URL. The base URL is a
 * compile-time choice between the test and production servers. The sync-result constant uses the
 * bare base URL with no path.
 */
package com.gardebex.pay.util;

public class BBKPayNetConstant {
    public static final String NET_POST_PRE_PAY_URL = BBKPayServerAPI.BASE_URL+"/mobilePay/cps/pre";//移动支付预支付的url
    public static final String NET_POST_CHECK_SYNC_RESULT = BBKPayServerAPI.BASE_URL;//主动去支付同步结果
    public static final String NET_POST_PRE_VALIDATE_PAY_URL = BBKPayServerAPI.BASE_URL+"/qrcode/validatePay";//能否支付预校验


    public static final String NET_POST_PAY_ALIPAY_QRCODE_URL = BBKPayServerAPI.BASE_URL+"/qrcode/aliPay";//支付宝二维码支付的url
    public static final String NET_POST_PAY_WECHAT_QRCODE_URL = BBKPayServerAPI.BASE_URL+"/qrcode/wxPay";//微信二维码支付的url

}
