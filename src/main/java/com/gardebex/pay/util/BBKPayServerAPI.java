package com.gardebex.pay.util;

/**
 * 支付平台公开的请求接口
 */

public class BBKPayServerAPI {
    /**
     * 是否是测试服务器
     */
    public static final boolean DEBUG = false;
    /**
     * 企业支付平台的正式线路
     */
    private static final String OFFICIAL_BASE_URL = "https://pay.example/paygate";
    /**
     * 企业支付平台的测试线路
     */
    private static final String DEBUG_BASE_URL = "http://203.0.113.10:8080/paygate";

    /**
     * 支付平台的根地址
     */
    public static final String BASE_URL = DEBUG ? DEBUG_BASE_URL : OFFICIAL_BASE_URL;

}
