package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ExerciseQuestionVo;

/**
 * 作业练习题.
 * Teacher-server reply: errorCode ("101002" on success), errorInfo, data.
 */
public class HomeWorkExerciseJson {

    private static final String SUCCESS_CODE = "101002";

    private String errorCode;
    private String errorInfo;
    private ExerciseQuestionVo data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public ExerciseQuestionVo getData() {
        return data;
    }

    public void setData(ExerciseQuestionVo data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }
}
