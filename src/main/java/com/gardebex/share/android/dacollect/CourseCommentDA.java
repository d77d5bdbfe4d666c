/*
 * Reports actions on the course review screen to DACollect: opening another user's page, and
 * submitting a review with its text and rating.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CommentExtend;
import com.gardebex.share.android.util.DACollect;

public class CourseCommentDA {

    private static final String MODULE_DETAIL = "学员评价页面";

    /**
     * Uses the clickEvent form that takes no DataAttr, so only the event, module and class name
     * are sent.
     */
    public static void enterOtherDetail(Context context){
        DACollect.clickEvent("查看他人主页", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * The course is sent as the data id and title. The review text and the float rating go into
     * the CommentExtend JSON extend.
     */
    public static void clickCommentCourse(Context context, String courseId, String courseName, String commentContent, float commentLevel){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(courseId);
        dataAttr.setDataTitle(courseName);
        CommentExtend commentExtend = new CommentExtend();
        commentExtend.setCommentContent(commentContent);
        commentExtend.setCommentLevel(commentLevel);
        dataAttr.setDataExtend(commentExtend.toJsonString());
        DACollect.clickEvent("提交评价", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
