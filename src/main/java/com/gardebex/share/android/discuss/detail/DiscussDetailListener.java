/*
 * Defines the result codes that discussion-detail requests report, and the single callback that
 * receives them paired with an optional integer argument.
 */
package com.gardebex.share.android.discuss.detail;

public interface DiscussDetailListener {
    /**
     * Success and failure codes for each request kind: loading the topic, the reply list and
     * sub-reply lists, publishing, and praising or un-praising the topic or a reply; the two list
     * loads also have an EMPTY code for a request that succeeded but returned nothing.
     */
    enum DiscussDetailState {
        /***获取帖子成功***/
        GET_MAIN_TOPIC_SUCCESS,
        /***获取帖子失败***/
        GET_MAIN_TOPIC_FAILED,

        /***获取评论成功***/
        GET_SECOND_LIST_SUCCESS,
        /***获取评论失败***/
        GET_SECOND_LIST_FAILED,
        /***获取评论成功，但是是空的***/
        GET_SECOND_LIST_EMPTY,

        /***获取子评论成功***/
        GET_THIRD_LIST_SUCCESS,
        /***获取子评论失败***/
        GET_THIRD_LIST_FAILED,
        /***获取子评论成功，但是是空的***/
        GET_THIRD_LIST_EMPTY,

        /***发表评论成功***/
        PUBLISH_SUCCESS,
        /***发表评论被过滤***/
        PUBLISH_FAILED_ILLEGAL_WORDS,
        /***发表评论失败***/
        PUBLISH_FAILED,

        CRASH_TOPIC,
        CRASH_REPLY,

        /***点赞成功***/
        PRAISE_MAIN_SUCCESS,
        /***点赞失败***/
        PRAISE_MAIN_FAILED,

        /***点赞成功***/
        PRAISE_REPLY_SUCCESS,
        /***点赞失败***/
        PRAISE_REPLY_FAILED,

        /***取消点赞成功***/
        PRAISE_CANCEL_MAIN_SUCCESS,
        /***取消点赞失败***/
        PRAISE_CANCEL_MAIN_FAILED,

        /***取消点赞成功***/
        PRAISE_CANCEL_REPLY_SUCCESS,
        /***取消点赞失败***/
        PRAISE_CANCEL_REPLY_FAILED,
    }

    /**
     * Pairs a state with one int so that one callback method can carry extra data; both fields are
     * public and mutable.
     */
    class DiscussDetailStateWithArg{
        //state:为DiscussDetailState中的一个，arg为参数，未指定时为-1
        public DiscussDetailState state;
        public int arg;

        /**
         * Sets arg to -1, the value receivers see when no argument applies.
         */
        public DiscussDetailStateWithArg(DiscussDetailState state){
            this.state = state;
            this.arg = -1;
        }

        public DiscussDetailStateWithArg(DiscussDetailState state, int arg) {
            this.state = state;
            this.arg = arg;
        }
    }
    /***请求数据后的回调***/
    void onCallback(DiscussDetailStateWithArg discussDetailStateWithArg);

}
