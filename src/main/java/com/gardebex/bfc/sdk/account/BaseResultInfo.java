package com.gardebex.bfc.sdk.account;

/**
 * 账户服务器的回复, resultCode 101002 表示成功
 */
public class BaseResultInfo {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
