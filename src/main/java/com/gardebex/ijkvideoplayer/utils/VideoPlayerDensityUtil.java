package com.gardebex.ijkvideoplayer.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class VideoPlayerDensityUtil {

    /**
     * 屏幕宽度(px)
     */
    public static float getWidthInPx(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
