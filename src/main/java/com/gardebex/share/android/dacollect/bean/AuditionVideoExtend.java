package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class AuditionVideoExtend extends JsonString implements Serializable {

    private static final long serialVersionUID = 1L;
    private int videoId;
    private String videoName;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
