package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bundles a test's per-question results with its overall score and time, and serializes them as
 * one JSON object with the list nested inside.
 */
public class QuestionExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Each QuestionResultVo pairs a question id with its result; the list stays null until set,
     * and fastjson then leaves it out of the JSON.
     */
    private List<QuestionResultVo> questionResultVoList;
    /**
     * Both ints default to 0, so an unset score or time serializes as 0.
     */
    private int testScore;
    private int testTime;

    public List<QuestionResultVo> getQuestionResultVoList() {
        return questionResultVoList;
    }

    public void setQuestionResultVoList(List<QuestionResultVo> questionResultVoList) {
        this.questionResultVoList = questionResultVoList;
    }

    public int getTestScore() {
        return testScore;
    }

    public void setTestScore(int testScore) {
        this.testScore = testScore;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }
}
