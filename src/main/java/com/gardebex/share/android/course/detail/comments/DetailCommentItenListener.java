/*
 * Declares row and avatar click callbacks, each given the row's adapter position.
 */
package com.gardebex.share.android.course.detail.comments;

/**
 * @des: 课程详情点评条目onClick
 */
public interface DetailCommentItenListener {

    void onAvatarClick(int itemPostion);

    void onItemClick(int itemPostion);
}
