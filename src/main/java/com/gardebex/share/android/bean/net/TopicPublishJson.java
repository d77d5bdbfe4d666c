/*
 * Holds the reply to publishing a topic or reply, and maps resultCode onto one success code,
 * 101002, and two failure codes, 101001 and 101004, each with its own check.
 */
package com.gardebex.share.android.bean.net;

/**
 * 发布话题/回复的返回实体
 */
public class TopicPublishJson {

    /**发布成功时，服务器返回的code*/
    private static final int SUCCESS_CODE = 101002;
    /**发布失败时，返回的code---发送评论十秒内再发只能*/
    private static final int OVER_10_CODE = 101001;
    /**发布失败时，返回的code---发送评论内容非法*/
    private static final int ILLEGAL_WORDS_CODE = 101004;

    /** 错误码:    101001   评论十秒内再发只能     */
    /** 错误码:    101002   发布评论成功/话题成功  */
    /** 错误码:    101004   发布评论非法字符       */


    public int resultCode = -1;
    public String resultMessage;
    public String resultData;

    /**
     * Each check compares one value, so at most one is true; while resultCode keeps its initial
     * -1, all three are false.
     */
    public boolean isSuccess() { return resultCode == SUCCESS_CODE; }

    public boolean isFailCaseByIllegalWords() { return resultCode == ILLEGAL_WORDS_CODE; }

    public boolean isFailCaseByOver10() { return resultCode == OVER_10_CODE; }

    @Override
    public String toString() {
        return "TopicPublishJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage
                + "]";
    }

}
