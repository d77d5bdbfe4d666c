/*
 * Holds PretestFilterData entries, and isSuccess tests the code only.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestFilterData;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class PretestFilterDataJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public List<PretestFilterData> resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Counts as empty on a non-success code, a null list or zero entries. For example, code
        // 101002 with two entries gives false.
        return SUCCESS_CODE != this.resultCode
                || resultData == null || resultData.size() == 0;
    }
}
