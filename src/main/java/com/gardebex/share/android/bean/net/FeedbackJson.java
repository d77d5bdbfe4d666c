/*
 * Holds the message returned after feedback is submitted.
 */
package com.gardebex.share.android.bean.net;

/**
 * 用户反馈提交后返回的数据信息
 * 
 */
public class FeedbackJson {

    public String message;

    @Override
    public String toString() {
        return "FeedbackJson [message=" + message + "]";
    }
}
