/*
 * Describes one row of the video list: its type (teacher message or video), its index in the
 * course list, and flags for a top split block and a see-more-courses entry. A plain holder with
 * getters and setters that validates nothing.
 */
package com.gardebex.share.android.homework.play.list;

/**
 * Activity描述：视频列表item项标记
 */
public class VideoListItem {
    /** 老师留言类型 */
    public static final int VIDEO_ITEM_MSG = 0;
    /** 视频类型 */
    public static final int VIDEO_ITEM_VIDEO = 1;

    /** 课程列表下标 */
    private int listIndex;
    /** 课程列表类型 */
    private int type;
    /** 是否有顶部分割区块 */
    private boolean hasHeadSplitBlock = false;
    /** 是否有查看更多课程 */
    private boolean hasSeeMoreCourse = false;

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; VIDEO_ITEM_MSG and VIDEO_ITEM_VIDEO are the two types defined here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasHeadSplitBlock() {
        return hasHeadSplitBlock;
    }

    public void setHasHeadSplitBlock(boolean hasHeadSplitBlock) {
        this.hasHeadSplitBlock = hasHeadSplitBlock;
    }

    public boolean isHasSeeMoreCourse() {
        return hasSeeMoreCourse;
    }

    public void setHasSeeMoreCourse(boolean hasSeeMoreCourse) {
        this.hasSeeMoreCourse = hasSeeMoreCourse;
    }

}
