/*
 * Receives the comment text and star rating when DetailCommentPopup's submit succeeds.
 */
package com.gardebex.share.android.course.detail.comments;

interface DetailCommentPopupCallBack {
    void onSubmitClick(String content, double rating);
}
