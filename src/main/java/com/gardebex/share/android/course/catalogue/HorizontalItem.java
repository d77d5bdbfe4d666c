package com.gardebex.share.android.course.catalogue;

/**
 * 功能：横向目录表格适配器缓存的键
 */
public class HorizontalItem {

    private int itemType;

    private int listIndex;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HorizontalItem)) {
            return false;
        }
        HorizontalItem other = (HorizontalItem) o;
        return itemType == other.itemType && listIndex == other.listIndex;
    }

    @Override
    public int hashCode() {
        return 31 * itemType + listIndex;
    }
}
