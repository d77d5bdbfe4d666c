/*
 * Static helpers that report user actions on the course selection screen to DACollect. Each click
 * helper puts the selected item's id and name into a DataAttr and sends it with an event name,
 * this module's constant, and the calling context's class name. The two page helpers mark the
 * start and end of loading the screen's data under one shared event name.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.LoadResultExtend;
import com.gardebex.share.android.util.DACollect;

public class AllCourseDA {

    private static final String MODULE_DETAIL = "选课中心";

    /**
     * selectGrade, selectSubject, selectCourseType and clickCourse all take the same steps and
     * differ only in their event name.
     */
    public static void selectGrade(Context context, String gradeId, String gradeName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(gradeId);
        dataAttr.setDataTitle(gradeName);
        DACollect.clickEvent("选择年级", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectSubject(Context context, String subjectId, String subjectName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(subjectId);
        dataAttr.setDataTitle(subjectName);
        DACollect.clickEvent("选择科目", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void selectCourseType(Context context, String coursePackageTypeId, String coursePackageTypeName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageTypeId);
        dataAttr.setDataTitle(coursePackageTypeName);
        DACollect.clickEvent("选择课程包类型", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void clickCourse(Context context, String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageId);
        dataAttr.setDataTitle(coursePackageName);
        DACollect.clickEvent("查看课程详情", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }

    public static void pageBeginLoadAllCourse(Context context){
        DACollect.pageBegin("加载选课中心信息", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * Pairs with pageBeginLoadAllCourse through the same event name. The loadResult string is
     * wrapped in a LoadResultExtend and sent as its JSON text.
     */
    public static void pageEndLoadAllCourse(Context context, String loadResult){
        LoadResultExtend loadResultExtend = new LoadResultExtend();
        loadResultExtend.setLoadResult(loadResult);
        DACollect.pageEnd("加载选课中心信息", MODULE_DETAIL, context.getClass().getName(), loadResultExtend.toJsonString());
    }
}
