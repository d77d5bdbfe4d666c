/*
 * Carries one tab's settings and, once TabView builds the tab, its views. The caller sets the
 * title, the normal and selected colors, and the weight. TabView fills rootLayout, titleTv, iconIv
 * and indicatorIcon, and overwrites hasIndicator according to the tab type. As the selection
 * changes, it switches titleTv between color and selectColor.
 */
package com.gardebex.share.android.view.tabview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * TabView中单个Tab的数据及其视图
 */
public class TabItem {
    public ViewGroup rootLayout = null;
    /**
     * Zero keeps the layout's own params; a nonzero value becomes the inner layout's weight for
     * PLAY and course detail tabs.
     */
    public float weight = 0;
    public TextView titleTv = null;
    public String title = null;//Title
    public int color = Color.BLACK;//正常状态的颜色
    public int selectColor = Color.BLACK;//选中状态的颜色
    public int size = 24;//字体大小,
    public View iconIv = null;//显示Icon
    public boolean hasIndicator = false;//是否需要显示"新"图标
    public ImageView indicatorIcon = null;
    public boolean isIndicatorVisible = false;
    public int tabNum = 0;

    public TabItem() {

    }

    @Override
    public String toString() {
        // Colors print as hex, so the default Color.BLACK gives ff000000.
        return "TabItem [title=" + title + ", color=0x" + Integer.toHexString(color) + ", selectColor=0x" + Integer.toHexString(selectColor) + ", size=" + size + ",weight="+weight+"]";
    }
}
