/*
 * Holds an AllRanking with a full rank list and a personal rank.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.AllRanking;
import com.gardebex.videoteam.NetWorkService.IDataEmpty;

/**
 * 获取本周和上周排名(包括个人总的和全部的)
 */
public class WeekRankJson implements IDataEmpty{

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public AllRanking resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == this.resultCode;
    }


    @Override
    public boolean isResultDataEmpty() {
        // Conditions run left to right, so getAllRank and getPersonalRank are called only on
        // non-null data. The result is empty on another code, null data, a null or empty all-rank
        // list, or a null personal rank.
        return SUCCESS_CODE != this.resultCode
                || this.resultData == null
                || this.resultData.getAllRank() == null
                || this.resultData.getAllRank().isEmpty()
                || this.resultData.getPersonalRank() == null;
    }
}
