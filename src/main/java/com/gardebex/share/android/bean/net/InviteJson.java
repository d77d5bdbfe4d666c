package com.gardebex.share.android.bean.net;

/**
 * 邀请码提交结果.
 * Lesson-server reply: resultCode (101002 on success), resultMessage, resultData.
 */
public class InviteJson {

    private static final int SUCCESS_CODE = 101002;

    private int resultCode;
    private String resultMessage;
    private Object resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }
}
