package com.gardebex.videoteam.screenshot;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtil {

    public static int dip2px(Resources res, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics()) + 0.5f);
    }

    public static int dip2px(Resources res, int dip) {
        return dip2px(res, (float) dip);
    }
}
