/*
 * Callbacks for cancelling, saving or taking a shot, each with its bitmap and selected region.
 */
package com.gardebex.videoteam.screenshot;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface ScreenShotListener
{

    void cancel(  );

    void save( Bitmap shot, Rect selectedRegion );

    void shot( Bitmap shot, Rect selectedRegion );

}
