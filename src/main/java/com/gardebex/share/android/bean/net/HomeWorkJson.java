/*
 * Response wrapper for a HomeWorkVo list. The code, message and payload are named errorCode,
 * errorInfo and data, not resultCode, resultMessage and resultData.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 课后作业封装类
 * 
 */
public class HomeWorkJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int errorCode;
    public String errorInfo;
    public List<HomeWorkVo> data;

    public boolean isSuccess() {
        return SUCCESS_CODE == errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // True on any errorCode but 101002, a null list or an empty list.
        return !(SUCCESS_CODE == errorCode) || data == null || data.isEmpty();
    }


}
