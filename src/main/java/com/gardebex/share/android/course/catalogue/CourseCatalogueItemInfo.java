package com.gardebex.share.android.course.catalogue;

/**
 * 功能：课程目录列表中一行的显示信息
 */
public class CourseCatalogueItemInfo {

    /**
     * 试听目录行的下标偏移，使试听行与课程行的id不重复
     */
    private static final int AUDITION_INDEX_OFFSET = 10000;

    private int itemType;   // 0 课程目录, 1 试听目录

    private int itemState;

    private int listIndex;

    private int headIndex;  // -1 无头部, -2 试听头部, 其他为章节下标

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * 试听行返回下标+10000
     */
    public int getListIndex() {
        return listIndex;
    }

    /**
     * 需在setItemType之后调用
     */
    public void setListIndex(int listIndex) {
        this.listIndex = 1 == itemType ? listIndex + AUDITION_INDEX_OFFSET : listIndex;
    }

    public int getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }
}
