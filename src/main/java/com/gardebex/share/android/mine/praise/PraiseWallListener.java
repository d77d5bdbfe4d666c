package com.gardebex.share.android.mine.praise;

/**
 * <br>类描述: 数据监听器
 */
public interface PraiseWallListener{
    /* 请求更多数据,成功*/
    public void onReqMoreSuccess();
    /* 请求更多数据,无数据*/
    public void onReqMoreNoData();
    /* 请求更多数据, 失败*/
    public void onReqMoreFailed();
    /* 请求第一次数据, 成功*/
    public void onReqFirstSuccess();
    /* 请求第一次数据, 无数据*/
    public void onReqFirstNoData();
    /* 请求第一次数据, 失败*/
    public void onReqFirstFailed();
}
