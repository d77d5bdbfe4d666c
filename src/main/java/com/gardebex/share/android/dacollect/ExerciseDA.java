/*
 * Reports user actions on the exercise test screen through DACollect. It uses the same event
 * labels and payload layout as ExerciseAnalysisDA but a different module constant. Question-level
 * events put the question id in DataAttr's data id, and a QuestionExtendEx with course package and
 * section details, serialized to JSON, in the data extend field. clickSubmitAnswer converts the
 * list of ExerciseDataVo answers into right or wrong results before reporting. Every method is
 * static and stateless; the module constant is the only value the calls share.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.QuestionExtendEx;
import com.gardebex.share.android.dacollect.bean.QuestionResultVo;
import com.gardebex.share.android.exercise.ExerciseDataVo;
import com.gardebex.share.android.util.DACollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题检测
 */
public class ExerciseDA {

    /**
     * 模块
     */
    private static final String MODULE_DETAIL = "习题检测页面";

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
        // Question-level payload: paper id as data id, course package and section in the JSON
        // extend field.
        DataAttr extract = new DataAttr();
        extract.setDataId(paperId);
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        // The int package id is turned into decimal text, for example 305 becomes "305", because
        // the extend stores it as a String; the section id stays an int.
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        // toJsonString() runs last so the JSON includes every field set above.
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("使用草稿纸", MODULE_DETAIL, context.getClass().getName(), extract);
    }

    /**
     * 点击答题卡
     *
     * @param context
     */
    public static void clickAnswerCard(Context context) {
        // Carries no payload beyond the label, module and caller class name.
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
        // Same fields as clickDraftPaper; only the label differs, so adding and cancelling a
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
        // Identical payload to clickAddCollect for the same question, with only the label changed.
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
        // The paper id names the question being reported as wrong; the section and package fields
        // locate it.
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();
        _QuestionExtend.setCoursePackageId(coursePackageId + "");
        _QuestionExtend.setCoursePackageName(subjectName);
        _QuestionExtend.setVideoId(selectedSectionId);
        _QuestionExtend.setVideoName(selectedSectionTitle);
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("点击纠错按钮", MODULE_DETAIL, context.getClass().getName(), extract);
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
        // Each option tap produces its own event with the full question payload.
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
     */
    public static void clickSubmitAnswer(Context context, List<ExerciseDataVo> questionList, int selectedSectionId, String selectedSectionTitle, int coursePackageId, String subjectName) {
        // This DataAttr gets no data id or title; the whole submission is described in the extend
        // JSON.
        DataAttr extract = new DataAttr();
        QuestionExtendEx _QuestionExtend = new QuestionExtendEx();

        // Presized to the list length; a null list throws NullPointerException here, and an empty
        // list still produces a report with an empty result list.
        List<QuestionResultVo> _QuestionResultVoList = new ArrayList<>(questionList.size());
        QuestionResultVo _QuestionResultVo;
        // Builds one result per ExerciseDataVo, in list order, keeping only questionId and isRight
        // mapped to "right" or "wrong"; three answers with isRight true, false and true give
        // "right", "wrong" and "right".
        for (ExerciseDataVo _ExerciseDataVo : questionList) {
            _QuestionResultVo = new QuestionResultVo();
            _QuestionResultVo.setQuestionId(_ExerciseDataVo.questionId);
            _QuestionResultVo.setQuestionResult(_ExerciseDataVo.isRight ? "right" : "wrong");
            _QuestionResultVoList.add(_QuestionResultVo);
        }

        _QuestionExtend.setQuestionResultVoList(_QuestionResultVoList);//题目详情
        _QuestionExtend.setCoursePackageId(coursePackageId + "");//课程Id
        _QuestionExtend.setCoursePackageName(subjectName);//课程名称
        _QuestionExtend.setVideoId(selectedSectionId);//视频Id
        _QuestionExtend.setVideoName(selectedSectionTitle);//视频名称
        // Serialized only after all fields above are set, so the result list and the course and
        // section data reach the JSON.
        extract.setDataExtend(_QuestionExtend.toJsonString());
        DACollect.clickEvent("点击提交答案", MODULE_DETAIL, context.getClass().getName(), extract);
    }
}
