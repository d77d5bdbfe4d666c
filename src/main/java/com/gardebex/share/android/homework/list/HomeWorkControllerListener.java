/*
 * Receives each homework load result from HomeWorkController, together with paging flags.
 */
package com.gardebex.share.android.homework.list;

import com.gardebex.share.android.bean.app.HomeWorkVo;

import java.util.List;

/**
 * 作业标签控制器监听
 */
public interface HomeWorkControllerListener {
    void onGetHomeWorkData(List<HomeWorkVo> homeWorkList, int result, boolean isCanPullUp, boolean isHomeWorkLoadMore);
}
