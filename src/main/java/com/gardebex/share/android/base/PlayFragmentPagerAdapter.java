/*
 * Pager adapter that maps each page position to a TabItem and asks the listener for the fragment
 * matching that tab's tabNum. The caller sets the count and the tab list separately, so the two
 * should be kept in step.
 */
package com.gardebex.share.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gardebex.share.android.view.tabview.TabItem;

import java.util.List;

public class PlayFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = CustomFragmentPagerAdapter.class.getSimpleName();

    private OnFragmentChangeListener mFragmentChangeListener = null;
    private List<TabItem> mTabItems;

    private int mCount = 0;

    public PlayFragmentPagerAdapter(FragmentManager fm, OnFragmentChangeListener fragmentChangeListener) {
        super(fm);
        mFragmentChangeListener = fragmentChangeListener;
    }

    /**
     * Not derived from the tab list; positions beyond the list's size give null pages.
     */
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Looks up the tab at the position and passes its tabNum, not the position. For example, with
     * tabNums 3 and 5, position 1 calls getFragment(5); a missing listener or list, or a position
     * out of range, gives null.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragmentChangeListener == null || mTabItems == null || position < 0 || position >= mTabItems.size() ? null :
                mFragmentChangeListener.getFragment(mTabItems.get(position).tabNum);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setTabItems(List<TabItem> tabItems){
        this.mTabItems = tabItems;
    }

}
