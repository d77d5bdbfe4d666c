package com.gardebex.videoteam.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    private final DisplayMetrics mDisplayMetrics;

    public DensityUtils(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return mDisplayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return mDisplayMetrics.heightPixels;
    }
}
