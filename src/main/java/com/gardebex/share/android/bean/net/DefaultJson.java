/*
 * Generic response whose payload stays a raw string; success means code 101002.
 */
package com.gardebex.share.android.bean.net;

/**
 * 通用的json解析类
 *
 */
public class DefaultJson {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public String resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return resultCode == SUCCESS_CODE;
    }

}
