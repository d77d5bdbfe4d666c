/*
 * Compares the string code with "101002" through the constant's equals, so a null resultCode
 * yields false.
 */
package com.gardebex.share.android.bean.net;

/**
 * 删除信息实体
 */
public class TopicDeleteJson {

    private static final String SUCCESS_CODE = "101002";

    public String resultCode;
    public String resultMessage;
    public String resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(resultCode);
    }

}
