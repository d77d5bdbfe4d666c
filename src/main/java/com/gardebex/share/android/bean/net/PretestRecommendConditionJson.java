/*
 * Holds a list of PretestRecommendCondition entries. isSuccess compares resultCode with 101002
 * only, so callers must check for null or empty resultData themselves.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PretestRecommendCondition;

import java.util.List;

/**
 * 同步练推荐条件实体
 */
public class PretestRecommendConditionJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<PretestRecommendCondition> resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }
}
