package com.gardebex.share.android.dacollect.bean;

import java.util.List;
import java.io.Serializable;

public class QuestionExtendEx extends CoursePackageExtend implements Serializable {

    private static final long serialVersionUID = 1L;
    private int videoId;
    private String videoName;
    private List<QuestionResultVo> questionResultVoList;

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

    public List<QuestionResultVo> getQuestionResultVoList() {
        return questionResultVoList;
    }

    public void setQuestionResultVoList(List<QuestionResultVo> questionResultVoList) {
        this.questionResultVoList = questionResultVoList;
    }
}
