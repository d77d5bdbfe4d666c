/*
 * Relays widget analytics through a broadcast. Each static sender puts a method id into an Intent
 * with WIDGET_DA_ACTION, restricted to the app's own package; three senders also add a string
 * array of parameters. onReceive reads the id back and calls the matching WidgetDA method with the
 * context and, where needed, those parameters. Senders and receiver are linked only by the id
 * constants and the two extra keys, so both sides must change together.
 */
package com.gardebex.share.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardebex.share.android.dacollect.WidgetDA;
import com.gardebex.videoteam.utils.L;

/**
 * 小部件的广播接收器<br>
 * 用这个接收器来中转数据采集操作
 */
public class WidgetDABroadcastReceiver extends BroadcastReceiver {

    /**
     * The action that the senders use and that the receiver must be registered for.
     */
    public static final String WIDGET_DA_ACTION = "vtraining_widget_data_collect";
    /**
     * The senders write the keys as literal strings equal to these values, so renaming a constant
     * alone breaks the link.
     */
    public static final String KEY_METHOD_ID = "methodId";
    public static final String KEY_PARAMS_ARRAY = "params_array";

    //@formatter:off
    public static final int clickTitle = 101;
    /**
     * Ids must be positive and distinct, because onReceive ignores ids of 0 or less and dispatches
     * by exact value.
     */
    public static final int clickGuidePageTab = 102;
    public static final int clickMyCourseTab = 103;
    public static final int clickTeacherRecommend = 104;
    public static final int clickCourseTypeJiChu = 105;
    public static final int clickCourseTypeTiGao = 106;
    public static final int clickCourseTypePeiYou = 107;
    public static final int clickCourseTypeZhuanTi = 108;
    public static final int enterMyHonorActivity = 109;
    public static final int enterWeekRankActivity = 110;
    public static final int enterCourseCenter = 111;
    /**
     * Ids 112 to 114 are the only events that carry a params array.
     */
    public static final int enterCourseDetailActivity = 112;
    public static final int enterPlayActivity = 113;
    public static final int enterExerciseActivity = 114;
	//@formatter:on


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0 and is skipped by the check below.
        int methodId = intent.getIntExtra(KEY_METHOD_ID, 0);
        L.d("widget-da", "methodId:" + methodId);
        // Null when no array was sent; only the cases for 112 to 114 read it.
        String[] params = intent.getStringArrayExtra(KEY_PARAMS_ARRAY);

        if (methodId > 0) {//代表是一个事件
            switch (methodId) {
                case clickTitle:
                    WidgetDA.clickTitle(context);
                    break;
                case clickGuidePageTab:
                    WidgetDA.clickGuidePageTab(context);
                    break;
                case clickMyCourseTab:
                    WidgetDA.clickMyCourseTab(context);
                    break;
                case clickTeacherRecommend:
                    WidgetDA.clickTeacherRecommend(context);
                    break;
                case clickCourseTypeJiChu:
                    WidgetDA.clickCourseTypeJiChu(context);
                    break;
                case clickCourseTypeTiGao:
                    WidgetDA.clickCourseTypeTiGao(context);
                    break;
                case clickCourseTypePeiYou:
                    WidgetDA.clickCourseTypePeiYou(context);
                    break;
                case clickCourseTypeZhuanTi:
                    WidgetDA.clickCourseTypeZhuanTi(context);
                    break;
                case enterMyHonorActivity:
                    WidgetDA.enterMyHonorActivity(context);
                    break;
                case enterWeekRankActivity:
                    WidgetDA.enterWeekRankActivity(context);
                    break;
                case enterCourseCenter:
                    WidgetDA.enterCourseCenter(context);
                    break;
                case enterCourseDetailActivity:
                    // Expects three entries, type name, course id and course name, in the order
                    // enterCourseDetailActivity packs them.
                    WidgetDA.enterCourseDetailActivity(context, params[0], params[1], params[2]);
                    break;
                case enterPlayActivity:
                    // Expects four entries: video id, video name, course id and course name.
                    WidgetDA.enterPlayActivity(context, params[0], params[1], params[2], params[3]);
                    break;
                case enterExerciseActivity:
                    // Uses the same four-entry layout as the play event.
                    WidgetDA.enterExerciseActivity(context, params[0], params[1], params[2], params[3]);
                    break;
                // Unknown positive ids are dropped without logging beyond the id above.
                default:
                    break;
            }
        }
    }

    /**
     * 点击引导页这个tab
     *
     * @param context 上下文
     */
    public static void clickGuidePageTab(Context context) {
        // Each sender broadcasts only the action and an id; onReceive picks the WidgetDA call from
        // that id. The package makes it explicit: Android 8+ hands no implicit broadcast to a
        // receiver declared in the manifest.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickGuidePageTab);
        context.sendBroadcast(intent);
    }

    /**
     * 点击我的课程这个tab
     *
     * @param context 上下文
     */
    public static void clickMyCourseTab(Context context) {
        // Carries only id 103 and no params array, so the receiver's params is null for this
        // event.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickMyCourseTab);
        context.sendBroadcast(intent);
    }

    /**
     * 点击老师推荐
     *
     * @param context 上下文
     */
    public static void clickTeacherRecommend(Context context) {
        // Id 104 is dispatched to WidgetDA.clickTeacherRecommend.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickTeacherRecommend);
        context.sendBroadcast(intent);
    }


    /**
     * 点击小部件课程分类 基础类
     *
     * @param context 上下文
     */
    public static void clickCourseTypeJiChu(Context context) {
        // The four course-type senders differ only in their id, 105 to 108.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickCourseTypeJiChu);
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件课程分类 提高类
     *
     * @param context 上下文
     */
    public static void clickCourseTypeTiGao(Context context) {

        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickCourseTypeTiGao);
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件课程分类 陪优类
     *
     * @param context 上下文
     */
    public static void clickCourseTypePeiYou(Context context) {

        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickCourseTypePeiYou);
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件课程分类 专题类
     *
     * @param context 上下文
     */
    public static void clickCourseTypeZhuanTi(Context context) {

        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", clickCourseTypeZhuanTi);
        context.sendBroadcast(intent);
    }


    /**
     * 点击小部件进入我的荣誉页面
     *
     * @param context 上下文
     */
    public static void enterMyHonorActivity(Context context) {
        // Id 109 is dispatched to WidgetDA.enterMyHonorActivity.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterMyHonorActivity);
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件进入周榜页面
     *
     * @param context 上下文
     */
    public static void enterWeekRankActivity(Context context) {
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterWeekRankActivity);
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件进入课程中心
     *
     * @param context 上下文
     */
    public static void enterCourseCenter(Context context) {
        // Id 111; like every sender without parameters, it sends the id alone.
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterCourseCenter);
        context.sendBroadcast(intent);
    }


    /**
     * 点击小部件的课程进入课程详情
     *
     * @param context    上下文
     * @param typeName   课程类别名称
     * @param courseId   课程id
     * @param courseName 课程名称
     */
    public static void enterCourseDetailActivity(Context context, String typeName, String courseId, String courseName) {

        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterCourseDetailActivity);
        // The array order must match the indexes 0 to 2 that onReceive reads for id 112.
        intent.putExtra("params_array", new String[]{typeName, courseId, courseName});
        context.sendBroadcast(intent);
    }


    /**
     * 点击小部件的视频播放项
     *
     * @param context    上下文
     * @param videoId    视频id
     * @param videoName  视频名称
     * @param courseId   课程id
     * @param courseName 课程名称
     */
    public static void enterPlayActivity(Context context, String videoId, String videoName, String courseId, String courseName) {
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterPlayActivity);
        // The order matches params[0] to params[3] in the play case of onReceive.
        intent.putExtra("params_array", new String[]{videoId, videoName, courseId, courseName});
        context.sendBroadcast(intent);
    }

    /**
     * 点击小部件的练习题项
     *
     * @param context    上下文
     * @param videoId    视频id
     * @param videoName  视频名称
     * @param courseId   课程id
     * @param courseName 课程名称
     */
    public static void enterExerciseActivity(Context context, String videoId, String videoName, String courseId, String courseName) {
        Intent intent = new Intent(WIDGET_DA_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("methodId", enterExerciseActivity);
        // Packed in the same order as the play event, which the exercise case reads by the same
        // indexes.
        intent.putExtra("params_array", new String[]{videoId, videoName, courseId, courseName});
        context.sendBroadcast(intent);
    }


}
