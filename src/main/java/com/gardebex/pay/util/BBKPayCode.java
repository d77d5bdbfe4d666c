package com.gardebex.pay.util;

/**
 * 支付码
 */
public class BBKPayCode {
    //未知异常
    public static final int BBK_PAY_UNKNOWN_ERROR = 100;

    //支付渠道异常，1=支付宝支付渠道；2=微信支付渠道
    public static final int BBK_PAY_CHANNEL_ERROR = 101;

    //参数错误
    public static final int BBK_PAY_PARAMS_ERROR = 102;

    //支付成功
    public static final int BBK_PAY_SUCCESS = 103;

    //支付处理中
    public static final int BBK_PAY_PROCESSING = 104;

    //支付失败
    public static final int BBK_PAY_FAILED = 105;

    //用户取消
    public static final int BBK_PAY_USER_CANCEL = 106;

    //网络出错
    public static final int BBK_PAY_NETWORK_ERROR = 107;

    //预支付信息错误
    public static final int BBK_PAY_PRE_INFO_ERROR = 108;

    //支付方式错误
    public static final int BBK_PAY_MODEL_ERROR = 109;

    //已支付错误
    public static final int BBK_PAY_PAIED_ERROR = 110;
}
