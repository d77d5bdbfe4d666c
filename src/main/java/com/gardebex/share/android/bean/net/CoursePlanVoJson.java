/*
 * Response wrapper for a single CoursePlanVo, with checks for success by code and for emptiness by
 * code and payload.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.CoursePlanVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 用户在线教学包json封装类
 * 
 */
public class CoursePlanVoJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public CoursePlanVo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // True when the code is not 101002 or the payload is null; a successful response without a
        // payload still counts as empty.
        return !(SUCCESS_CODE == resultCode) || resultData == null;
    }

}
