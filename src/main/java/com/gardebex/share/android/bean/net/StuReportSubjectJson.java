package com.gardebex.share.android.bean.net;

import com.gardebex.videoteam.NetWorkService.IDataEmpty;
import java.util.List;

/**
 * 学生报告的科目.
 * Teacher-server reply: errorCode ("101002" on success), errorInfo, data.
 */
public class StuReportSubjectJson implements IDataEmpty {

    private static final String SUCCESS_CODE = "101002";

    private String errorCode;
    private String errorInfo;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }

    @Override
    public boolean isResultDataEmpty() {
        return !isSuccess() || data == null || data.isEmpty();
    }
}
