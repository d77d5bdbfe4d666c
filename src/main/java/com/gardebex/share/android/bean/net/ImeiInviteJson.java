package com.gardebex.share.android.bean.net;

/**
 * 本机的邀请码 (resultCode 104001: 已有邀请).
 * Lesson-server reply: resultCode (101002 on success), resultMessage, resultData.
 */
public class ImeiInviteJson {

    private static final int SUCCESS_CODE = 101002;

    private int resultCode;
    private String resultMessage;
    private ImeiInviteResuleData resultData;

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

    public ImeiInviteResuleData getResultData() {
        return resultData;
    }

    public void setResultData(ImeiInviteResuleData resultData) {
        this.resultData = resultData;
    }
}
