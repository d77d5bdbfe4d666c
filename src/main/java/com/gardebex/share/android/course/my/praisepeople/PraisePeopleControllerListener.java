package com.gardebex.share.android.course.my.praisepeople;

import com.gardebex.share.android.bean.app.RankingPojo;

import java.util.List;

/**
 * Implemented by the list screen. Its methods are called from PraisePeopleController, including
 * from its network callbacks.
 */
public interface PraisePeopleControllerListener {
    //更新数据
    void notifyDataSetChanged();

    /**
     * 请求点赞的人数据回调
     *
     * @param praisePeoples    请求的数据
     * @param resultCode       请求成功或者失败
     * @param canPullUp        是否允许继续上拉加载
     * @param isNoFirstInitData 是否不是第一次加载数据(包括数据为空和不为空)
     */
    void onGetPraisePeopleData(List<RankingPojo> praisePeoples, int resultCode, boolean canPullUp, boolean isNoFirstInitData);
}
