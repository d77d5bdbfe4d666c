/*
 * Reports opening a course package's wrong-answer exercises from the study report page. The course
 * id is sent as the data id and the course name as the title.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.util.DACollect;

public class StudyReportDA {

    private static final String MODULE_DETAIL = "学习报告页面";

    public static void enterWrongExercise(Context context, String courseId, String courseName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(courseId);
        dataAttr.setDataTitle(courseName);
        DACollect.clickEvent("查看课程包错题", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
