/*
 * Response wrapper for a MyClassVo list, using the errorCode, errorInfo and data field names.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.MyClassVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 我的班级列表封装类
 * 
 */
public class MyClassJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int errorCode;
    public String errorInfo;
    public List<MyClassVo> data;

    public boolean isSuccess() {
        return SUCCESS_CODE == errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Reports empty on any errorCode but 101002, on a null list, or on an empty one.
        return !(SUCCESS_CODE == errorCode) || data == null || data.isEmpty();
    }

}
