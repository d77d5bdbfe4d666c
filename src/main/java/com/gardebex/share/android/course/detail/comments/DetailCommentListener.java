/*
 * Declares one callback that reports the outcome of comment loading, refreshing, paging,
 * publishing or updating as a single enum value.
 */
package com.gardebex.share.android.course.detail.comments;

/**
 * @des: 回调详情点评页面上刷新的状况
 */

public interface DetailCommentListener {

    /**
     * States are split by operation into success, empty and failed. The two ILLEGAL values report
     * a publish or update that succeeded although the content was judged illegal.
     */
    public static enum DetailCommmetState {
        //第一次请求数据
        REQUEST_DATA_SUCCESS, REQUEST_DATA_FAILED, REQUEST_DATA_EMPTY,
        //下拉刷新获取最新数据
        REQUEST_NEW_EMPTY, REQUEST_NEW_SUCCESS, REQUEST_NEW_FAILED,
        //上拉获取以前数据
        REQUEST_OLD_EMPTY, REQUEST_OLD_SUCCESS, REQUEST_OLD_FAILED,
        //发表点评操作
        PUBLISH_SUCCESS, PUBLISH_FAILED,
        //修改点评操作
        UPDATE_SUCCESS, UPDATE_FAILED,
        //点评中有非法数据 例如广告等等
        PUBLISH_SUCCESS_COMMENT_ILLEGAL, UPDATE_SUCCESS_COMMENT_ILLEGAL}

    ;

    /**
     * @param detailCommmetState -
     * @Description 获取数据或者刷新后的状态回调
     */
    void onStateNotify(DetailCommmetState detailCommmetState);

}
