/*
 * Wraps two LinearLayout buffering indicators found in a given view, one for the normal layout and
 * one for full screen, and shows or hides both together. It also scales a 0–100 buffer percentage
 * onto a SeekBar's secondary progress.
 */
package com.gardebex.ijkvideoplayer.loading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gardebex.ijkvideoplayer.R;

/**
 * 加载缓冲的进度条
 */

public class VideoPlayerBufferProgress {

    private LinearLayout mProgressBar = null;
    private LinearLayout mProgressBarFull = null;

    public VideoPlayerBufferProgress(View v) {
        mProgressBar = (LinearLayout) v
                .findViewById(R.id.videoplayerprogressbar);
        mProgressBarFull = (LinearLayout) v
                .findViewById(R.id.videoplayerprogressbar_full);
    }

    /**
     * @param status View.GONE, View.INVISIBLE, View.VISIBLE
     */
    public void setStatus(int status) {
        // Either indicator may be missing from the layout; the null checks let each be absent on
        // its own.
        if (mProgressBar != null)
            mProgressBar.setVisibility(status);
        if (mProgressBarFull != null) {
            mProgressBarFull.setVisibility(status);
        }
    }

    /**
     * Rebinds only the full-screen indicator, e.g. after the full-screen layout is replaced;
     * mProgressBar keeps its old view.
     */
    public void resetLayout(View v) {
        mProgressBarFull = (LinearLayout) v
                .findViewById(R.id.videoplayerprogressbar_full);
    }

    public boolean getProgressBarShowStatus() {
        // Only the normal indicator's state is reported.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void setSecondaryProgress(SeekBar seekBar, int progress) {
        // Multiplying before dividing keeps precision: a max of 1000 and progress 45 give 450.
        seekBar.setSecondaryProgress(seekBar.getMax() * progress / 100);
    }

}
