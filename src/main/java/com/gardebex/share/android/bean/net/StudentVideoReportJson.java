package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.StudentVideoReportVo;

/**
 * 学生视频报告.
 * Teacher-server reply: errorCode ("101002" on success), errorInfo, data.
 */
public class StudentVideoReportJson {

    private static final String SUCCESS_CODE = "101002";

    private String errorCode;
    private String errorInfo;
    private StudentVideoReportVo data;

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

    public StudentVideoReportVo getData() {
        return data;
    }

    public void setData(StudentVideoReportVo data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }
}
