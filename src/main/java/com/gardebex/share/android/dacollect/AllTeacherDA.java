/*
 * Static helpers that report actions on the teacher screen to DACollect. The click helpers send a
 * DataAttr under this module's constant and the caller's class name. The two page helpers bracket
 * the loading of teacher data.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.LoadResultExtend;
import com.gardebex.share.android.util.DACollect;

public class AllTeacherDA {

    private static final String MODULE_DETAIL = "名师";

    /**
     * These click helpers set only the data title, from a grade, subject or teacher name. No id is
     * sent, so events are told apart by name alone.
     */
    public static void selectGrade(Context context, String gradeName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(gradeName);
        DACollect.clickEvent("选择年级", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectSubject(Context context, String subjectName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(subjectName);
        DACollect.clickEvent("选择科目", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickTeacher(Context context, String teacherName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(teacherName);
        DACollect.clickEvent("查看名师详情", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickTeacherVideo(Context context, String teacherName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataTitle(teacherName);
        DACollect.clickEvent("观看风采视频", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void pageBeginLoadAllTeacher(Context context){
        DACollect.pageBegin("加载名师信息", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * Must use the same event name as pageBeginLoadAllTeacher to close that span. The load result
     * is sent as LoadResultExtend JSON.
     */
    public static void pageEndLoadAllTeacher(Context context, String loadResult){
        LoadResultExtend loadResultExtend = new LoadResultExtend();
        loadResultExtend.setLoadResult(loadResult);
        DACollect.pageEnd("加载名师信息", MODULE_DETAIL, context.getClass().getName(), loadResultExtend.toJsonString());
    }
}
