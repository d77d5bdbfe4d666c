package com.gardebex.share.android.bean.net;

/**
 * 作业排名 (data goes back to the page as JSON).
 * Teacher-server reply: errorCode ("101002" on success), errorInfo, data.
 */
public class HomeWorkRankJson {

    private static final String SUCCESS_CODE = "101002";

    private String errorCode;
    private String errorInfo;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }
}
