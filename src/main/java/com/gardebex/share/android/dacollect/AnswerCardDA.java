/*
 * Reports two answer-card actions to DACollect. Both send the video as the data id and title, with
 * the course package id and name packed as QuestionExtendEx JSON in the data extend.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.QuestionExtendEx;
import com.gardebex.share.android.util.DACollect;

public class AnswerCardDA {

    private static final String MODULE_DETAIL = "答题卡页面";

    /**
     * The int ids become strings through concatenation with an empty string. For example, videoId
     * 42 is sent as "42".
     */
    public static void clickQuestionIndex(Context context, int videoId, String videoName, int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId + "");
        dataAttr.setDataTitle(videoName);
        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("点击题目序号", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickSubmitAnswer(Context context, int videoId, String videoName, int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId + "");
        dataAttr.setDataTitle(videoName);
        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("点击提交答案", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
