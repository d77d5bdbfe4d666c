/*
 * Holds a single RankingPojo. isSuccess checks the code only.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 本周与上周单个自己的排名
 */
public class SingleWeekRankJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public RankingPojo resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode;
    }


    @Override
    public boolean isResultDataEmpty() {
        // Also requires resultData, so code 101002 with null data makes isSuccess true and this
        // method true.
        return SUCCESS_CODE != this.resultCode
                || this.resultData == null;
    }
}
