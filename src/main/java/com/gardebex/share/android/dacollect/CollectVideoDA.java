/*
 * Reports a tap on a video in one course package's saved-exercise list. The video is sent as the
 * data id and title, and the package goes into the QuestionExtendEx JSON extend.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.QuestionExtendEx;
import com.gardebex.share.android.util.DACollect;

public class CollectVideoDA {

    private static final String MODULE_DETAIL = "单课程包收藏习题页面";

    public static void clickVideoItem(Context context, int videoId, String videoName, int coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId + "");
        dataAttr.setDataTitle(videoName);
        QuestionExtendEx questionExtend = new QuestionExtendEx();
        questionExtend.setCoursePackageId(coursePackageId + "");
        questionExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(questionExtend.toJsonString());
        DACollect.clickEvent("查看某视频下的收藏习题", MODULE_DETAIL, context.getClass().getName(), dataAttr);
    }
}
