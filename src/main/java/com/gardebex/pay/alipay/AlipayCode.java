/*
 * Holds the Alipay SDK result status strings that AlipayPay compares against to turn a payment
 * outcome into its own numeric code.
 */
package com.gardebex.pay.alipay;

public class AlipayCode {

    //支付成功
    public static final String ALIPAY_SUCCESS = "9000";
    //支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
    public static final String ALIPAY_PROCESSING = "8000";
    //支付失败
    public static final String ALIPAY_FAILED = "4000";
    //网络连接出错
    public static final String ALIPAY_NETWORK_ERROR = "6002";
    //用户中途取消
    public static final String ALIPAY_USER_CANCEL = "6001";

}
