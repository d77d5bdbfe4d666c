/*
 * Adds a video clarity string to the fields inherited from CoursePackageExtend, with the same
 * field and accessors as PlayClarityExtend.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class PlayPPIExtend extends CoursePackageExtend implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty rather than null.
     */
    private String videoClarity = "";

    public String getVideoClarity() {
        return videoClarity;
    }

    public void setVideoClarity(String videoClarity) {
        this.videoClarity = videoClarity;
    }
}
