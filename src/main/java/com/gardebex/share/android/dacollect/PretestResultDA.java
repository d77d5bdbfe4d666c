/*
 * Reports clicks on the pre-test result page. Opening a course detail sends the course id and name
 * in a DataAttr. Viewing the answer analysis and retaking the test send only the event name, page
 * label and Context class name.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.util.DACollect;

/**
 * 功能描述：学前测评结果页面
 */

public class PretestResultDA {

    private static final String MODULE_DETAIL = "学前测评结果页面";

    /**
     * 方法功能描述：查看课程详情
     */
    public static void enterCourseDetail(Context context, String courseId, String courseName) {
        // The course id fills the data id and the course name fills the title.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(courseId);
        dataAttr.setDataTitle(courseName);
        DACollect.clickEvent("查看课程详情", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    /**
     * 方法功能描述：点击查看试卷解析
     */
    public static void clickAnalysisAnswer(Context context) {
        DACollect.clickEvent("点击查看试卷解析", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * 方法功能描述：点击再次测试按钮
     */
    public static void clickTestAgain(Context context) {
        DACollect.clickEvent("点击再次测试按钮", MODULE_DETAIL, context.getClass().getName());
    }
}
