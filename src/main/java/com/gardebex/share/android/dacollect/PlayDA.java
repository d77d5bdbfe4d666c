/*
 * Brackets three tabs of the video player page with pageBegin and pageEnd calls, all under the
 * PLAY_PAGE module and tagged with the Context's class name. Each enter method has an exit
 * counterpart that sends the same tab label, so callers invoke them in matching pairs.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

public class PlayDA {
    private static final String PLAY_PAGE = "视频播放页面";

    /** 进入播放页面讲义标签页 */
    public static void enterCourseHandouts(Context context) {
        DACollect.pageBegin("讲义标签页", PLAY_PAGE, context.getClass().getName());
    }

    /** 退出播放页面讲义标签页 */
    public static void exitCourseHandouts(Context context) {
        // Sends the same label as enterCourseHandouts so the end call matches its begin call.
        DACollect.pageEnd("讲义标签页", PLAY_PAGE, context.getClass().getName());
    }

    /** 进入播放页面课时标签页 */
    public static void enterCourseCatalogue(Context context) {
        DACollect.pageBegin("课时标签页", PLAY_PAGE, context.getClass().getName());
    }

    /** 退出播放页面课时标签页 */
    public static void exitCourseCatalogue(Context context) {
        DACollect.pageEnd("课时标签页", PLAY_PAGE, context.getClass().getName());
    }

    /** 进入播放页面笔记标签页 */
    public static void enterCourseNote(Context context) {
        DACollect.pageBegin("笔记标签页", PLAY_PAGE, context.getClass().getName());
    }

    /** 退出播放页面笔记标签页 */
    public static void exitCourseNote(Context context) {
        DACollect.pageEnd("笔记标签页", PLAY_PAGE, context.getClass().getName());
    }

}
