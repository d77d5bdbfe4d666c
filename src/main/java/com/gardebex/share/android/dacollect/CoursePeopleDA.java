/*
 * Reports a single click for opening another user's page, tagged with the module constant and the
 * caller's runtime class name.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

public class CoursePeopleDA {

    private static final String MODULE_DETAIL = "在学的人页面";

    /**
     * 查看他人主页
     *
     * @param context
     */
    public static void enterOtherDetail(Context context) {
        DACollect.clickEvent("查看他人主页", MODULE_DETAIL, context.getClass().getName());
    }
}
