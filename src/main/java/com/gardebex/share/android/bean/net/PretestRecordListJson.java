/*
 * Holds a list of PretestRecord entries with separate code and list checks.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestRecord;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class PretestRecordListJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<PretestRecord> resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Looks only at the list, not resultCode. A reply with another code and a non-empty list
        // reports not empty, while isSuccess reports false.
        return resultData == null || resultData.isEmpty();
    }
}
