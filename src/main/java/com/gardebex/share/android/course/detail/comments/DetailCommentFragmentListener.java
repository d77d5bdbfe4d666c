/*
 * Declares callbacks for a comment view's refresh completion and pull-scale changes.
 */
package com.gardebex.share.android.course.detail.comments;

public interface DetailCommentFragmentListener {

    void onRefreshComplete();

    void onPullScaleChanged(float v);
}
