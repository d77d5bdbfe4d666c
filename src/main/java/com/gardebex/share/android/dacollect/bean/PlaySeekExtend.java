/*
 * Adds a start seek time and an end seek time to the fields inherited from CoursePackageExtend;
 * VideoProgressExtend has the same pair.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class PlaySeekExtend extends CoursePackageExtend implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Both ints default to 0 and are stored exactly as given, with no order kept between start and
     * end.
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
