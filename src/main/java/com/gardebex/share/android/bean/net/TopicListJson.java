/*
 * Holds a list of Topic items and sorts the int code into three outcomes: 101002 for success,
 * 101009 for isCrashTopic and 101010 for isCrashReply.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.Topic;

import java.util.List;

public class TopicListJson {

    private static final int CODE_SUCCESS = 101002;
    private static final int CODE_CRASH_TOPIC = 101009;
    private static final int CODE_CRASH_REPLY = 101010;

    public int resultCode;
    public List<Topic> resultData;
    public String resultMessage;

    /**
     * Each check tests a single value, so at most one of the three is true, and any other code
     * makes all three false.
     */
    public boolean isSuccess() {
        return resultCode == CODE_SUCCESS;
    }

    public boolean isCrashTopic() {
        return resultCode == CODE_CRASH_TOPIC;
    }

    public boolean isCrashReply() {
        return resultCode == CODE_CRASH_REPLY;
    }

    @Override
    public String toString() {
        return "TopicListJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage
                + "]";
    }

}
