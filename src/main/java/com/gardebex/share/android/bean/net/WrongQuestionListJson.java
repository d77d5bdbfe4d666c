package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.WrongQuestion;
import java.util.List;

/**
 * 错题列表.
 * Lesson-server reply: resultCode (101002 on success), resultMessage, resultData.
 */
public class WrongQuestionListJson {

    private static final int SUCCESS_CODE = 101002;

    private int resultCode;
    private String resultMessage;
    private List<WrongQuestion> resultData;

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

    public List<WrongQuestion> getResultData() {
        return resultData;
    }

    public void setResultData(List<WrongQuestion> resultData) {
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }
}
