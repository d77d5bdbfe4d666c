package com.gardebex.share.android.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 相机界面工具.
 */
public class CameraUtils {

    /** The screen's width (x) and height (y) in pixels. */
    public static Point getScreenWH(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
