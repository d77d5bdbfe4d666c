/*
 * Single callback through which the discussion controller reports outcomes to the screen. The enum
 * groups them by flow: NORMAL for the first load, NEW for pull-down, OLD for pull-up, PUBLISH for
 * sending, CANCEL_REFRESH, and PRAISE for liking and cancelling a like.
 */
package com.gardebex.share.android.discuss.play;

/**
 * 回调
 */
public interface DiscussListener {

    public enum DiscussRequestState {
        /** 正常数据请求成功 */
        NORMAL_SUCCESS,
        /** 正常数据请求成功,但是无数据 */
        NORMAL_NO_DATA,
        /** 正常数据请求失败 */
        NORMAL_FAILED,
        /** 被动下拉刷新成功 */
        NEW_SUCCESS,
        /** 被动下拉刷新成功，但是无数据 */
        NEW_NO_DATA,
        /** 被动下拉刷新失败 */
        NEW_FAILED,
        /** 主动上来加载，但是无数据 */
        OLD_NO_DATA,
        /** 主动上来加载，请求也失败 */
        OLD_FAILED,
        /** 主动上来加载，请求成功 */
        OLD_SUCCESS,
        /** 发送某一条成功 */
        PUBLISH_SUCCESS,
        /** 发送状态变化 */
        PUBLISH_STATE_CHANGE,
        /** 发送时内容含有非法词汇 */
        PUBLISH_FAIL_ILLEGAL_WORDS,
        /**
         * DiscussFragment handles this like an unknown failure, clearing the editor and reloading
         * the list.
         */
        PUBLISH_FAIL_OVER_10,
        /** 发送时发送失败 */
        PUBLISH_FAIL_UNKONWN,
        /** 取消刷新 */
        CANCEL_REFRESH,
        /**
         * DiscussFragment redraws the list 200 ms after either success and shows a toast for
         * either failure.
         */
        PRAISE_SUCCESS,
        PRAISE_FAILED,
        PRAISE_CANCEL_SUCCESS,
        PRAISE_CANCEL_FAILED,
    }
    /**
     * 讨论数据回调
     */
    public void onNetworkCallback(DiscussRequestState requestState);
}
