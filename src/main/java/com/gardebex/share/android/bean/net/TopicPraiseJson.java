/*
 * Success only when the string resultCode equals "101002"; a null code gives false because equals
 * is called on the constant.
 */
package com.gardebex.share.android.bean.net;

/**
 * 点赞实体
 */
public class TopicPraiseJson {

	private static final String SUCCESS_CODE = "101002";

    public String resultCode;
    public String resultMessage;
    public String resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(resultCode);
    }

}
