/*
 * Holds one student's result for an assignment: two rates typed as Number, a finish rank, the
 * assignment id, the answer time, and a list of StuQuestionTypeVo groups. Each of those groups in
 * turn holds StuQuestionResultVo items, giving two levels of nesting.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class StuExerciseResultVo {

    /**
     * Number accepts either integer or decimal values. A reader gets a primitive through
     * doubleValue() or intValue(), after checking for null, since both rates start unset.
     */
    private Number myRate; // 本人正确率
    private Number classRate; // 班级平均正确率
    private Integer finishRank; // 完成排名
    private Integer homeworkId; // 作业ID
    /**
     * The list is stored and returned by reference, so changes made through the getter's result
     * show up in this object.
     */
    private List<StuQuestionTypeVo> questionType;   // 习题集合
    private Integer timeUse; // 答题用时

    public Number getMyRate() {
        return myRate;
    }


    public void setMyRate(Number myRate) {
        this.myRate = myRate;
    }


    public Number getClassRate() {
        return classRate;
    }


    public void setClassRate(Number classRate) {
        this.classRate = classRate;
    }


    public Integer getFinishRank() {
        return finishRank;
    }


    public void setFinishRank(Integer finishRank) {
        this.finishRank = finishRank;
    }


    public Integer getHomeworkId() {
        return homeworkId;
    }


    public void setHomeworkId(Integer homeworkId) {
        this.homeworkId = homeworkId;
    }


    public List<StuQuestionTypeVo> getQuestionType() {
        return questionType;
    }


    public void setQuestionType(List<StuQuestionTypeVo> questionType) {
        this.questionType = questionType;
    }


    public Integer getTimeUse() {
        return timeUse;
    }


    public void setTimeUse(Integer timeUse) {
        this.timeUse = timeUse;
    }



}
