/*
 * Reports user actions on the answer analysis screen through DACollect. Most methods build the
 * same payload: the question id as DataAttr's data id, and a QuestionExtendEx holding the course
 * package id and name plus the section id and title, serialized with toJsonString() into the data
 * extend field. clickTestAgain instead puts the section into the id and title fields and only the
 * package into the extend. clickSubmitAnswer turns a list of PretestQuestion into per-question
 * right or wrong results. The event labels match those in ExerciseDA, so only the module constant
 * tells the two screens apart.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.bean.app.PretestQuestion;
import com.gardebex.share.android.dacollect.bean.QuestionExtendEx;
import com.gardebex.share.android.dacollect.bean.QuestionResultVo;
import com.gardebex.share.android.util.DACollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案解析
 */
public class ExerciseAnalysisDA {

    /**
     * 模块
     */
    private static final String MODULE_DETAIL = "答案解析页面";

    /**
     * 使用草稿纸
     *
     * @param context
     * @param paperId              题目Id
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程名称
     */
    public static void clickDraftPaper(Context context, String paperId, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        // Question-level payload: paper id as data id, course package and section details in the
        // JSON extend field.
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        // Appending an empty string turns the int into its decimal text, for example 1024 becomes
        // "1024", because the package id is stored as a String while the section id below is
        // passed on as an int.
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        // The extend is serialized only after every setter has run, so the JSON holds all four
        // course and section fields.
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("使用草稿纸", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 点击答题卡
     *
     * @param context
     */
    public static void clickAnswerCard(Context context) {
        // Carries no question or course data, only the label, module and class name.
        DACollect.clickEvent("点击答题卡", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * 添加试题收藏
     *
     * @param context
     * @param paperId              题目Id
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     */
    public static void clickAddCollect(Context context, String paperId, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        // Same fields as clickDraftPaper; only the event label differs, so adding and cancelling a
        // favourite are told apart by label alone.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("添加收藏题目", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 取消收藏试题
     *
     * @param context
     * @param paperId              题目Id
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     */
    public static void clickCancelCollect(Context context, String paperId, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        // Mirrors clickAddCollect field for field, so the add and cancel events for one question
        // carry identical payloads.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("取消收藏题目", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 点击纠错按钮
     *
     * @param context
     * @param paperId              题目Id
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     */
    public static void clickCorrectMistake(Context context, String paperId, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        // Same payload as the other question events; the paper id identifies which question the
        // error report is about.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("点击纠错按钮", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 再战一局
     *
     * @param context
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     */
    public static void clickTestAgain(Context context, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        // Unlike the other events here, no question id is sent: the section id becomes the data id
        // as text, for example 7 becomes "7", and the section title becomes the data title.
        DataAttr extract = new DataAttr();
        extract.setDataId(selectedSectionId + "");
        extract.setDataTitle(selectedSectionTitle);
        // The extend holds only the course package fields, because the section is already in the
        // id and title.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("再战一局", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 点击题目选项
     *
     * @param context
     * @param paperId              题目Id
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     */
    public static void clickQuestionAnswer(Context context, String paperId, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        // Each option click is reported separately with the full question payload, so one question
        // can produce several of these events.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("点击题目选项", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 点击提交答案
     *
     * @param context
     * @param selectedSectionId    视频Id
     * @param selectedSectionTitle 视频名称
     * @param coursePackageId      课程包Id
     * @param subjectName          课程包名称
     * @param questionList         答题详情
     */
    public static void clickSubmitAnswer(Context context, List<PretestQuestion> questionList, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        // No data id or title is set on this DataAttr; everything about the submission goes into
        // the extend JSON.
        DataAttr extract = new DataAttr();
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();

        // Presized to the question count; a null list throws NullPointerException here, while an
        // empty list gives an empty result list that is still serialized and reported.
        List<QuestionResultVo> _QuestionResultVoList = new ArrayList<>(questionList.size());
        QuestionResultVo _QuestionResultVo;
        // One QuestionResultVo per question, in list order, holding only the question id and the
        // isRight flag written as text: a question with isRight true is reported as "right", one
        // with false as "wrong".
        for (PretestQuestion _PretestQuestion : questionList) {
            _QuestionResultVo = new QuestionResultVo();
            _QuestionResultVo.setQuestionId(_PretestQuestion.questionId);
            _QuestionResultVo.setQuestionResult(_PretestQuestion.isRight ? "right" : "wrong");
            _QuestionResultVoList.add(_QuestionResultVo);
        }

        _QuestionExtend.setQuestionResultVoList(_QuestionResultVoList);//题目详情
        _QuestionExtend.setCoursePackageId(coursePackageId + "");//课程Id
        _QuestionExtend.setCoursePackageName(subjectName);//课程名称
        _QuestionExtend.setVideoId(selectedSectionId);//视频Id
        _QuestionExtend.setVideoName(selectedSectionTitle);//视频名称
        // Serialized after the result list and the course and section fields are set, so the JSON
        // contains all of them.
        extract.setDataExtend(_QuestionExtend.toJsonString());
        // Shares its label with ExerciseDA.clickSubmitAnswer; only MODULE_DETAIL separates the
        // two.
        DACollect.clickEvent("点击提交答案", MODULE_DETAIL, context.getClass().getName(), extract);
    }

}
