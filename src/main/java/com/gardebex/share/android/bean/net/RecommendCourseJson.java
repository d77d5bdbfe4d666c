package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.NewOrHotCoursePackage;

/**
 * 最新或最热课程.
 * Lesson-server reply: resultCode (101002 on success), resultMessage, resultData.
 */
public class RecommendCourseJson {

    private static final int SUCCESS_CODE = 101002;

    private int resultCode;
    private String resultMessage;
    private NewOrHotCoursePackage resultData;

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

    public NewOrHotCoursePackage getResultData() {
        return resultData;
    }

    public void setResultData(NewOrHotCoursePackage resultData) {
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }
}
