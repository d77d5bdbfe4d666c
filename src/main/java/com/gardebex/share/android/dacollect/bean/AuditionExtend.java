/*
 * Adds a list of per-video entries to the fields inherited from CoursePackageExtend, so one
 * audition record carries all of its videos.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;
import java.util.List;

public class AuditionExtend extends CoursePackageExtend implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Starts as null, not as an empty list, so readers must handle null until the setter runs.
     */
    private List<AuditionVideoExtend> videoExtendLists;

    public List<AuditionVideoExtend> getVideoExtendLists() {
        return videoExtendLists;
    }

    public void setVideoExtendLists(List<AuditionVideoExtend> videoExtendLists) {
        this.videoExtendLists = videoExtendLists;
    }
}
