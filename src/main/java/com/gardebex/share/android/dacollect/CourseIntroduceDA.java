/*
 * Reports one click on the course introduce screen, opening a teacher's style video, through
 * DACollect under this class's module constant.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.TeacherNameExtend;
import com.gardebex.share.android.util.DACollect;

/**
 * 课程介绍
 */
public class CourseIntroduceDA {
    /**
     * 模块
     */
    private static final String COURSE_INTRODUCE_PAGE = "课程介绍页面";

    /**
     * 观看风采视频
     *
     * @param context
     * @param videoId     视频Id
     * @param teacherName 教师名称
     */
    public static void clickStyleVideo(Context context, String videoId, String teacherName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(videoId);
        // No data title is set: the video id is the data id, and the teacher name travels in the
        // extend field as the JSON produced by TeacherNameExtend.
        TeacherNameExtend _TeacherNameExtend = new TeacherNameExtend();
        _TeacherNameExtend.setTeacherName(teacherName);
        extract.setDataExtend(_TeacherNameExtend.toJsonString());
        DACollect.clickEvent("观看风采视频", COURSE_INTRODUCE_PAGE, context.getClass().getName(), extract);
    }


}
