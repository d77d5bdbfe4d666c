/*
 * Holds a list of RankingPojo entries.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

import java.util.List;

public class SupportPeopleJson implements IDataEmpty {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<RankingPojo> resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // Empty on a code other than 101002, a null list or no entries. isSuccess looks only at
        // the code, so both can be true together.
        return SUCCESS_CODE != this.resultCode
                || resultData == null || resultData.isEmpty();
    }
}
