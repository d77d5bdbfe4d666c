/*
 * Carries one question result string and gets its JSON form from the inherited toJsonString.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class QuestionResultExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null.
     */
    private String questionResult = "";

    public String getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(String questionResult) {
        this.questionResult = questionResult;
    }

}
