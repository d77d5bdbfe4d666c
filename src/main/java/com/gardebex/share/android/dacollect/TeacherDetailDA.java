/*
 * Reports clicks on the teacher introduction page through DACollect.clickEvent, each with a
 * DataAttr. Course and video events carry the teacher name as JSON in the DataAttr extend. The
 * like event puts it in the title field instead.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.TeacherNameExtend;
import com.gardebex.share.android.util.DACollect;

public class TeacherDetailDA {

    private static final String moduleDetail = "老师介绍页面";

    /**
     * The course package id and name fill the id and title, and the teacher name goes into the
     * extend.
     */
    public static void clickCourseDetail(Context context, String coursePackageId, String coursePackageName, String teacherName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageId);
        dataAttr.setDataTitle(coursePackageName);

        TeacherNameExtend teacherNameExtend = new TeacherNameExtend();
        teacherNameExtend.setTeacherName(teacherName);
        dataAttr.setDataExtend(teacherNameExtend.toJsonString());

        DACollect.clickEvent("查看课程详情", moduleDetail,context.getClass().getName(), dataAttr);

    }

    public static void clickPlayVideo(Context context, String videoId, String teacherName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        TeacherNameExtend teacherNameExtend = new TeacherNameExtend();
        teacherNameExtend.setTeacherName(teacherName);
        dataAttr.setDataExtend(teacherNameExtend.toJsonString());
        DACollect.clickEvent("观看风采视频", moduleDetail,context.getClass().getName(), dataAttr);
    }

    /**
     * No id is sent for a like, so the teacher name in the title is the only identifying data.
     */
    public static void clickPhraise(Context context, String teacherName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(teacherName);
        DACollect.clickEvent("给老师点赞", moduleDetail, context.getClass().getName(), dataAttr);
    }
}
