/*
 * Two click reporters for the exercise result screen; both send only a label, the module constant
 * and the caller's class name, with no DataAttr.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

/**
 * 习题检测结果
 */
public class ExerciseResultDA {

    /**
     * 模块
     */
    private static final String MODULE_DETAIL = "习题检测结果页面";


    /**
     * 点击查看解析按钮
     *
     * @param context
     */
    public static void clickAnalysisAnswer(Context context) {
        DACollect.clickEvent("点击查看解析按钮", MODULE_DETAIL, context.getClass().getName());
    }

    /**
     * 再战一局
     *
     * @param context
     */
    public static void clickTestAgain(Context context) {
        // Same label as the retry event in ExerciseAnalysisDA, but with no course or section data
        // and a different module.
        DACollect.clickEvent("再战一局", MODULE_DETAIL, context.getClass().getName());
    }

}
