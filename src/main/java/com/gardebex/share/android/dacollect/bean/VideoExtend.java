package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class VideoExtend extends CoursePackageExtend implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer videoId;
    private String videoName;

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
