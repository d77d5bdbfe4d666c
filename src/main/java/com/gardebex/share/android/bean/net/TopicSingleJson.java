/*
 * Holds one Topic. isSuccess compares resultCode directly with the literal 101002, and toString
 * prints all three fields.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.Topic;

public class TopicSingleJson {

    public int resultCode;
    public String resultMessage;
    public Topic resultData;

    public boolean isSuccess() {
        return resultCode == 101002;
    }

    @Override
    public String toString() {
        return "TopicListJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage="
                + resultMessage + "]";
    }

}
