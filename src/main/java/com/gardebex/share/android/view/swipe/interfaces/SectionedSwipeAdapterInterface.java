/*
 * Adapter contract for sectioned swipe lists: a swipe layout resource is looked up by section and
 * position, and a data-change notification is required.
 */
package com.gardebex.share.android.view.swipe.interfaces;

/**
 * 多类别列表，adapter的接口
 */
@SuppressWarnings("unused")
public interface SectionedSwipeAdapterInterface {

    int getSwipeLayoutResourceId(int section, int position);

    void notifyDatasetChanged();
}
