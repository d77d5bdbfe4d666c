/*
 * Response wrapper for one GetOrderPayTimePojo. Success reads the code; emptiness reads only the
 * payload.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.GetOrderPayTimePojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 点播记录中的优惠课时实体类
 */
public class GetOrderLeftPayTimeJson implements IDataEmpty {
    private static final int SUCCESS_CODE = 101002;
    public int resultCode;
    public String resultMessage;
    public GetOrderPayTimePojo resultData;

    public boolean isSuccess() {
        return resultCode == SUCCESS_CODE;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Ignores resultCode, so a failed response that still carries a payload reports not empty.
        return resultData == null;
    }
}
