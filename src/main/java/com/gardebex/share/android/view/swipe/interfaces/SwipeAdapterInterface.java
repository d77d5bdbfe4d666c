package com.gardebex.share.android.view.swipe.interfaces;

/**
 * 单类别集合，adapter的接口
 */
@SuppressWarnings("unused")
public interface SwipeAdapterInterface {
    //获取Item SwipeLayout内容布局资源ID
    int getSwipeLayoutResourceId(int position);
    //更新适配器的数据
    void notifyDataSetChanged();
}
