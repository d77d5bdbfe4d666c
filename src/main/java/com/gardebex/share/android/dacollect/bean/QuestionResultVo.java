/*
 * One answered question, made of its id and its result string, kept in QuestionExtend's list and
 * serialized there as a nested object.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class QuestionResultVo extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;
    private String questionResult = "";
    /**
     * Defaults to 0 when no id has been set.
     */
    private int questionId;

    public String getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(String questionResult) {
        this.questionResult = questionResult;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
