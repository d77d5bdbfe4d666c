/*
 * Declares open and close tracking for swipeable rows addressed by section and position, and
 * access to the open layouts. It also exposes the Attributes.Mode that governs how many rows may
 * be open. getOpenItems reports rows as SectionedSwipeItemMangerImpl.SectionPosition values.
 */
package com.gardebex.share.android.view.swipe.interfaces;

import com.gardebex.share.android.view.swipe.SwipeLayout;
import com.gardebex.share.android.view.swipe.implments.SectionedSwipeItemMangerImpl;
import com.gardebex.share.android.view.swipe.util.Attributes;

import java.util.List;

/**
 * 多类别列表，适配器对比功能的接口
 */
@SuppressWarnings("unused")
public interface SectionedSwipeItemMangerInterface {
    //打开某个列表（非选择模式）
    void openItem(int section, int position);

    //关闭某个列表（非选择模式）
    void closeItem(int section, int position);

    //关闭除指定列表外的所有列表（非选择模式）
    void closeAllExcept(SwipeLayout layout);

    //集合的方式返回打开列表
    List<SectionedSwipeItemMangerImpl.SectionPosition> getOpenItems();

    //集合打开的列表
    List<SwipeLayout> getOpenLayouts();

    //移除打开列表
    void removeShownLayouts(SwipeLayout layout);

    //关闭所有列表（非选择模式）
    void closeAllItems();

    //判断某个列表是否展开（非选择模式）
    boolean isOpen(int section, int position);

    /**
     * Single allows one open row at a time and Multiple allows several, per the Attributes enum.
     */
    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
