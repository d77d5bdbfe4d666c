/*
 * Adds a playback speed, held as a string, to the fields inherited from CoursePackageExtend.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class PlaySpeedExtend extends CoursePackageExtend implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty rather than null.
     */
    private String playSpeed = "";

    public String getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }
}
