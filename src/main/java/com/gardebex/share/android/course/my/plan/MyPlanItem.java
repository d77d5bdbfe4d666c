/*
 * Pairs a row type with an index for the plan list. Both are plain mutable ints that start at 0,
 * and 0 equals ITEM_TYPE_DEFAULT. The setter accepts any int, not only the four constants.
 */
package com.gardebex.share.android.course.my.plan;

/**
 *
 * 功能：该对象支持“我的计划”的所有控件显示
 *
 * ==============================<br/>
 *
 *
 */
public class MyPlanItem {

    public static final int ITEM_TYPE_DEFAULT = 0x000;

    public static final int ITEM_TYPE_HEAD = 0x001;

    public static final int ITEM_TYPE_COURSE = 0x002;

    public static final int ITEM_TYPE_REFRESH = 0x003;

    private int itemType;

    private int itemIndex;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

}
