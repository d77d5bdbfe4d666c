package com.gardebex.pay.util;

/**
 * 支付数据
 */
public class BBKPayData {
    //未知异常
    public static final String UNKNOWN_ERROR = "unknown error";

    //支付渠道错误
    public static final String CHANNEL_IS_ERROR = "the pay channel is error";

    //支付方式错误
    public static final String MODE_IS_ERROR = "the pay mode is error";

    //参数错误
    public static final String ARGS_IS_ERROR = "args is error";

    //已支付错误
    public static final String HAS_BEEN_PAYMENT = "the order has been payment";

    //支付结果为空
    public static final String RESULT_IS_EMPTY = "pay result is empty";

    //支付结果解析异常
    public static final String RESULT_IS_PRASE_ERROR = "pay result prase is error";

    //支付成功
    public static final String PAY_SUCCESS = "pay success";

    //支付失败
    public static final String PAY_FAILED = "pay failed";

    //用户取消
    public static final String PAY_USER_CANCEL= "user cancel";

    //支付中
    public static final String PAY_PROCESSING = "pay processing";

    //支付预信息拉取异常
    public static final String PAY_PRE_INFO_ERROR = "pay pre info error";

    //网络出错
    public static final String PAY_NETWORK_ERROR = "network error";

    //等待返回支付结果
    public static final String WAITING_RESULT_RETURN = "waiting result_return";


}
