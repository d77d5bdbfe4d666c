/*
 * Reports click events from the pre-test exercise page through DACollect.clickEvent, each tagged
 * with MODULE_DETAIL and the class name of the passed Context. Simple clicks send only a question
 * id in a DataAttr, or no extra data at all. The two submit events put grade, subject, publisher
 * and a JSON extend with the learned-chapter id into the DataAttr, then pass a second JSON string
 * holding one right/wrong entry per question plus the score and time. The cancel event sends the
 * same DataAttr without any results. The methods keep no state, so they can be called in any
 * order.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.bean.app.PretestQuestion;
import com.gardebex.share.android.dacollect.bean.PretestConfigExtend;
import com.gardebex.share.android.dacollect.bean.QuestionExtend;
import com.gardebex.share.android.dacollect.bean.QuestionResultVo;
import com.gardebex.share.android.util.DACollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：学前测评做题页面
 */

public class PretestExerciseDA {

    /**
     * Module label passed as the second argument of every event here, so all of this class's
     * events group under one page.
     */
    private static final String MODULE_DETAIL = "学前测评做题页面";

    /**
     * 方法功能描述：点击使用草稿纸
     */
    public static void clickDraftPaper(Context context, String questionId) {
        // Only the data id is filled, and no null check is made on questionId here.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(questionId);
        // context must be non-null, because getClass() on a null context throws
        // NullPointerException before any event is reported.
        DACollect.clickEvent("使用草稿纸", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * 方法功能描述：点击答题卡
     */
    public static void clickAnswerCard(Context context) {
        DACollect.clickEvent("点击答题卡", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * 方法功能描述：点击纠错按钮
     */
    public static void clickCorrectMistake(Context context, String questionId) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(questionId);
        DACollect.clickEvent("点击纠错按钮", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * 方法功能描述：点击题目选项
     */
    public static void clickQuestionAnswer(Context context, String questionId) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(questionId);
        DACollect.clickEvent("点击题目选项", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * 方法功能描述：点击交卷并查看结果
     */
    public static void clickSubmitAnswer(Context context, String gradeId,String subjectId, String publishingCode, String keendChapterId, List<PretestQuestion> questionList, int testScore, int testTime) {

        // Grade, subject and publisher go into dedicated DataAttr fields, while the learned
        // chapter goes into the extend field below.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataGrade(gradeId);
        dataAttr.setDataSubject(subjectId);
        dataAttr.setDataPublisher(publishingCode);

        PretestConfigExtend pretestConfigExtend = new PretestConfigExtend();
        pretestConfigExtend.setHaveLearned(keendChapterId);
        // keendChapterId is wrapped in a PretestConfigExtend and stored as its JSON text in the
        // DataAttr extend.
        dataAttr.setDataExtend(pretestConfigExtend.toJsonString());

        QuestionExtend questionExtend = new QuestionExtend();
        // Sized to the question count. questionList must not be null, or size() throws. An empty
        // list yields an empty result list.
        List<QuestionResultVo> questionResultVoList = new ArrayList<>(questionList.size());
        for (PretestQuestion pretestQuestion : questionList) {
            QuestionResultVo questionResultVo = new QuestionResultVo();
            questionResultVo.setQuestionId(pretestQuestion.questionId);
            // isRight maps to the fixed labels "right" or "wrong". For example, answers true,
            // false, true become right, wrong, right, in the order of questionList.
            questionResultVo.setQuestionResult(pretestQuestion.isRight ? "right" : "wrong");
            questionResultVoList.add(questionResultVo);
        }
        questionExtend.setQuestionResultVoList(questionResultVoList);
        questionExtend.setTestScore(testScore);
        questionExtend.setTestTime(testTime);

        // Per-question results, score and time travel as a separate JSON argument, apart from the
        // DataAttr.
        DACollect.clickEvent("点击交卷并查看结果", MODULE_DETAIL, context.getClass().getName(), dataAttr, questionExtend.toJsonString());
    }

    /**
     * 方法功能描述：点击确认交卷
     */
    public static void clickConfirmSubmit(Context context, String gradeId,String subjectId, String publishingCode, String keendChapterId, List<PretestQuestion> questionList, int testScore, int testTime) {

        // Builds the same payload as clickSubmitAnswer and differs only in the event name, so a
        // change to one payload shape should be matched in the other.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataGrade(gradeId);
        dataAttr.setDataSubject(subjectId);
        dataAttr.setDataPublisher(publishingCode);

        PretestConfigExtend pretestConfigExtend = new PretestConfigExtend();
        pretestConfigExtend.setHaveLearned(keendChapterId);
        dataAttr.setDataExtend(pretestConfigExtend.toJsonString());

        QuestionExtend questionExtend = new QuestionExtend();
        List<QuestionResultVo> questionResultVoList = new ArrayList<>(questionList.size());
        for (PretestQuestion pretestQuestion : questionList) {
            QuestionResultVo questionResultVo = new QuestionResultVo();
            questionResultVo.setQuestionId(pretestQuestion.questionId);
            questionResultVo.setQuestionResult(pretestQuestion.isRight ? "right" : "wrong");
            questionResultVoList.add(questionResultVo);
        }
        questionExtend.setQuestionResultVoList(questionResultVoList);
        questionExtend.setTestScore(testScore);
        questionExtend.setTestTime(testTime);

        DACollect.clickEvent("点击确认交卷", MODULE_DETAIL, context.getClass().getName(), dataAttr, questionExtend.toJsonString());
    }

    /**
     * 方法功能描述：点击空白处或取消按钮取消交卷
     */
    public static void clickCancelSubmit(Context context, String gradeId,String subjectId, String publishingCode, String keendChapterId) {

        // Cancelling sends grade, subject, publisher and learned chapter, but no question results,
        // score or time.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataGrade(gradeId);
        dataAttr.setDataSubject(subjectId);
        dataAttr.setDataPublisher(publishingCode);

        PretestConfigExtend pretestConfigExtend = new PretestConfigExtend();
        pretestConfigExtend.setHaveLearned(keendChapterId);
        dataAttr.setDataExtend(pretestConfigExtend.toJsonString());

        DACollect.clickEvent("点击空白处或取消按钮取消交卷", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
