/*
 * Response wrapper for a list of CreditPojo entries, with a code-only success check and a combined
 * emptiness check.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.CreditPojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

/**
 * 积分json封装类
 * 
 */
public class CreditJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public List<CreditPojo> resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Requires code 101002 and a non-null list with at least one element before reporting
        // data.
        return !(SUCCESS_CODE == resultCode) || resultData == null || resultData.isEmpty();
    }

}
