/*
 * Reports two click events on the page listing people who liked the user, each with only the event
 * name, page label and Context class name.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

public class StudyPraiseMePeopleDA {

    private static final String STUDY_PRAISE_ME_PEOPLE_PAGE = "赞我的人页面";

    public static void enterHomePage(Context context) {
        DACollect.clickEvent("查看他人主页", STUDY_PRAISE_ME_PEOPLE_PAGE, context.getClass().getName());
    }

    public static void clickPraise(Context context) {
        DACollect.clickEvent("点赞", STUDY_PRAISE_ME_PEOPLE_PAGE, context.getClass().getName());
    }
}
