/*
 * Groups a list of StuQuestionResultVo entries under a questionType string. StuExerciseResultVo
 * keeps a list of these groups, and both levels use plain accessors only.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class StuQuestionTypeVo {

    private List<StuQuestionResultVo> questionResult;
    private String questionType;

    public List<StuQuestionResultVo> getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(List<StuQuestionResultVo> questionResult) {
        this.questionResult = questionResult;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

}
