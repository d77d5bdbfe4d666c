/*
 * Holds a SignPojo reply. isSuccess needs both code 101002 and a non-null resultData, so a success
 * code with no data counts as failure.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.SignPojo;

/**
 * 签到实体
 */
public class SignJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public SignPojo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode && resultData != null;
    }

}
