/*
 * Pager adapter whose page count is set by the caller and whose fragments come from an
 * OnFragmentChangeListener, one call per position.
 */
package com.gardebex.share.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private OnFragmentChangeListener mFragmentChangeListener = null;

    private int mCount = 0;

    public CustomFragmentPagerAdapter(FragmentManager fm, OnFragmentChangeListener fragmentChangeListener) {
        super(fm);
        mFragmentChangeListener = fragmentChangeListener;
    }

    /**
     * The count is independent of the listener; the pager only picks up a new count after
     * notifyDataSetChanged.
     */
    public void setCount(int count){
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        // With no listener, every page yields null.
        return mFragmentChangeListener == null ? null : mFragmentChangeListener.getFragment(position);
    }

}
