/*
 * Holds a rank-submission reply with errorCode, errorInfo, totalNum and a SubmitRankVo.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.SubmitRankVo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

public class SubmitRankJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int errorCode;
    public String errorInfo;
    public int totalNum;
    public SubmitRankVo data;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.errorCode;
    }

    @Override
    public boolean isResultDataEmpty() {
        // The conditions run left to right, so getRankingVos is called only after data is known
        // non-null. The result is empty on another code, null data, or a null or empty rankings
        // list.
        return SUCCESS_CODE != this.errorCode
                || this.data == null
                || this.data.getRankingVos() == null
                || this.data.getRankingVos().isEmpty();
    }
}
