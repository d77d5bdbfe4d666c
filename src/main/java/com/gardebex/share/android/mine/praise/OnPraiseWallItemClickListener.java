/*
 * Callback that reports the grid position of a tapped praised-user avatar.
 */
package com.gardebex.share.android.mine.praise;

/**
 * <br>类描述: 被点赞的用户头像点击回调
 */
public interface OnPraiseWallItemClickListener {
    public void onPraiseWallItemClick(int position);
}
