/*
 * Adds a start seek time and an end seek time to the fields inherited from CoursePackageExtend,
 * the same pair that PlaySeekExtend holds.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class VideoProgressExtend extends CoursePackageExtend implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Plain ints that default to 0 and are stored as given, with no order kept between the two.
     */
    private int playStartSeekTime;
    private int playEndSeekTime;

    public int getPlayStartSeekTime() {
        return playStartSeekTime;
    }

    public void setPlayStartSeekTime(int playStartSeekTime) {
        this.playStartSeekTime = playStartSeekTime;
    }

    public int getPlayEndSeekTime() {
        return playEndSeekTime;
    }

    public void setPlayEndSeekTime(int playEndSeekTime) {
        this.playEndSeekTime = playEndSeekTime;
    }
}
