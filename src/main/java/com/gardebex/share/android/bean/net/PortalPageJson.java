package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PortalPagePojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 运营位(广告)页.
 * Teacher-server reply: errorCode ("101002" on success), errorInfo, data.
 */
public class PortalPageJson implements IDataEmpty {

    private static final String SUCCESS_CODE = "101002";

    private String errorCode;
    private String errorInfo;
    private PortalPagePojo data;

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

    public PortalPagePojo getData() {
        return data;
    }

    public void setData(PortalPagePojo data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }

    @Override
    public boolean isResultDataEmpty() {
        return !isSuccess() || data == null || data.getPortalPojos() == null || data.getPortalPojos().isEmpty();
    }
}
