package com.gardebex.share.android.course;

/**
 * AppBarLayout在屏幕中的显示状态发生改变侦听器
 */
public interface OnAppBarLayoutVisibilityChangedListener {
    int VISIBLE_STATE_SHOW = 0;         // 显示了
    int VISIBLE_STATE_PARTIAL_SHOW = 1; // 部分显示
    int VISIBLE_STATE_HIDE = 2;         // 隐藏了
    /**
     * Covers both VISIBLE_STATE_SHOW and VISIBLE_STATE_PARTIAL_SHOW, for callers that treat either
     * state the same way.
     */
    int VISIBLE_STATE_BOTH = 3;         // 显示和部分显示状态

    /**
     * AppBarLayout在屏幕中的显示状态发生改变的回调
     * @param state 改变之后的Layout状态
     */
    void onAppBarLayoutVisibilityChanged(int state);
}
