/*
 * Success requires string code "101002" and message exactly "success". A success code with any
 * other message, including null, gives false.
 */
package com.gardebex.share.android.bean.net;

/**
 * 点赞课程实体
 */
public class VideoPraiseJson {

    private static final String SUCCESS_CODE = "101002";
    private static final String SUCCESS_MSG = "success";

    public String resultCode;
    public String resultMessage;
    public String resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(resultCode) && SUCCESS_MSG.equals(resultMessage);
    }

}
