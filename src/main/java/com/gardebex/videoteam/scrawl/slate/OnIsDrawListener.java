package com.gardebex.videoteam.scrawl.slate;

/**
 * Told whether the slate holds strokes: true after the first stroke, false after clear().
 */
public interface OnIsDrawListener {
    void onIsDraw(boolean isDraw);
}
