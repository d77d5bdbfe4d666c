package com.gardebex.personalinfo.sdk.netpojos;

/**
 * 获取授权码接口的请求参数
 */
public class GetTokenParamBean {
}
