/*
 * Records analytics click events from the wrong-answer detail page: using scratch paper, adding or
 * removing a favorite, and reporting an error. All four methods build the same payload, with the
 * exercise id as the DataAttr data id and a QuestionExtendEx JSON extend holding the course
 * package and video. The page identifier is the runtime class name of the passed Context, so a
 * null context throws NullPointerException.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.QuestionExtendEx;
import com.gardebex.share.android.util.DACollect;

public class WrongExerciseDA {

    /**
     * Module label shared by all four events in this class.
     */
    private static final String MODULE_DETAIL = "错题详情页面";

    /**
     * No data title is set; the exercise is identified only by exerciseId.
     */
    public static void clickDraftPaper(Context context, String exerciseId, int videoId, String videoName,
                                       int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(exerciseId);

        QuestionExtendEx questionExtend = new QuestionExtendEx();
        // The int id is turned into a String by concatenation, for example 42 becomes "42", while
        // videoId is passed to the bean as an int.
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        questionExtend.setVideoId(videoId);
        questionExtend.setVideoName(videoName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("使用草稿纸", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * Identical payload to clickDraftPaper; only the event label differs.
     */
    public static void clickAddCollect(Context context, String exerciseId, int videoId, String videoName,
                                       int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(exerciseId);

        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        questionExtend.setVideoId(videoId);
        questionExtend.setVideoName(videoName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("添加收藏题目", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * Pairs with clickAddCollect, using the same payload under the remove-favorite label.
     */
    public static void clickCancelCollect(Context context, String exerciseId, int videoId, String videoName,
                                          int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(exerciseId);

        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        questionExtend.setVideoId(videoId);
        questionExtend.setVideoName(videoName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("取消收藏题目", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * Same payload again, logged under the error-report label.
     */
    public static void clickCorrectMistake(Context context, String exerciseId, int videoId, String videoName,
                                       int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(exerciseId);

        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        questionExtend.setVideoId(videoId);
        questionExtend.setVideoName(videoName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("点击纠错按钮", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
