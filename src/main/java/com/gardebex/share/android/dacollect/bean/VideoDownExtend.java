package com.gardebex.share.android.dacollect.bean;

import java.util.List;
import java.io.Serializable;

public class VideoDownExtend extends JsonString implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<String> videoIdList;

    public List<String> getVideoIdList() {
        return videoIdList;
    }

    public void setVideoIdList(List<String> videoIdList) {
        this.videoIdList = videoIdList;
    }
}
