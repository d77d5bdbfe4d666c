/*
 * Response wrapper for a list of past HomeWorkVideoInfo records. It uses the errorCode, errorInfo
 * and data field names, and both checks compare against 101002.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 根据座机号获取该座机下的作历史作业
 * 
 */
public class HomeWorkVideoInfoJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int errorCode;
    public String errorInfo;
    public List<HomeWorkVideoInfo> data;

    public boolean isSuccess() {
        return SUCCESS_CODE == errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Needs success plus a non-null, non-empty list to report data.
        return !(SUCCESS_CODE == errorCode) || data == null || data.isEmpty();
    }

}
