/*
 * Lets a host report whether all of its fragments are currently visible.
 */
package com.gardebex.share.android.home;

public interface FragmentVisibleListener {
    boolean isAllFragmentVisible();
}
