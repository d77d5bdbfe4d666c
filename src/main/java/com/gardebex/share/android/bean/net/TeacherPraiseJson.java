/*
 * Code and message are strings. isSuccess needs resultCode "101002" and resultMessage exactly
 * "success", and calls equals on the constants so null fields give false.
 */
package com.gardebex.share.android.bean.net;

/**
 * 点赞老师
 */
public class TeacherPraiseJson {

    private static final String SUCCESS_CODE = "101002";
    private static final String SUCCESS_MSG = "success";

    public String resultCode;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(resultCode) && SUCCESS_MSG.equals(resultMessage);
    }

}
