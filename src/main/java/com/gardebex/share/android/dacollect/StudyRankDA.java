/*
 * Reports clicks on the weekly ranking page with no data attributes. The first two event names are
 * also used by StudyPraiseMePeopleDA, so only the page label tells them apart.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

public class StudyRankDA {

    private static final String STUDY_RANK_PAGE = "周排行榜页面";

    public static void enterHomePage(Context context) {
        DACollect.clickEvent("查看他人主页", STUDY_RANK_PAGE, context.getClass().getName());
    }

    public static void clickPraise(Context context) {
        DACollect.clickEvent("点赞", STUDY_RANK_PAGE, context.getClass().getName());
    }

    public static void enterPraiseMePeople(Context context) {
        DACollect.clickEvent("查看赞我的人", STUDY_RANK_PAGE, context.getClass().getName());
    }
}
