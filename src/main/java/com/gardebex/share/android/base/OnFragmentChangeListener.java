/*
 * Callback that supplies the fragment for a page index to the pager adapters here.
 */
package com.gardebex.share.android.base;

import android.support.v4.app.Fragment;

public interface OnFragmentChangeListener {

    Fragment getFragment(int position);
}
