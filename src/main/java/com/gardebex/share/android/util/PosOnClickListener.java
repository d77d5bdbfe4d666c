/*
 * Click listener carrying a list position, fixed at construction, for subclasses' onClick.
 */
package com.gardebex.share.android.util;

import android.view.View;

public abstract class PosOnClickListener implements View.OnClickListener {
    protected int mPosition;

    public PosOnClickListener(int pos) {
        mPosition = pos;
    }
}
