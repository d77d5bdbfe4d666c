/*
 * Static helpers that report user actions on the course detail screen through DACollect. Each
 * method passes an event label, the shared module constant and the runtime class name of the given
 * Context. Methods that carry course package data first fill a DataAttr with the package id as
 * data id and the package name as data title. Tab tracking comes in pairs: an enter method calls
 * pageBegin with no attributes, and the matching exit method calls pageEnd with the same label
 * plus the package id and name. Nothing is stored between calls.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.ShareExtend;
import com.gardebex.share.android.util.DACollect;

/**
 * 课程详情
 */
public class CourseDetailDA {

    /**
     * 模块
     */
    private static final String COURSE_DETAIL_PAGE = "课程详情页面";

    /**
     * 开始学习
     *
     * @param context
     */
    public static void clickStartStudy(Context context) {
        // context.getClass().getName() records the concrete runtime class, such as an Activity
        // subclass, not the declared Context type; a null context throws NullPointerException here
        // before anything is reported.
        DACollect.clickEvent("开始学习", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 免费领取
     *
     * @param context
     */
    public static void clickGetFree(Context context) {
        DACollect.clickEvent("免费领取", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 立即购买
     *
     * @param context
     */
    public static void clickBuyNow(Context context) {
        DACollect.clickEvent("立即购买", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 加入课程
     *
     * @param context
     * @param coursePackageId   课程包Id
     * @param coursePackageName 课程包名称
     */
    public static void clickJoinCourse(Context context, String coursePackageId, String coursePackageName) {
        // The package id and name Strings are passed through exactly as given, so whatever the
        // caller holds, null included, is what gets reported.
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        DACollect.clickEvent("加入课程", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

    /**
     * 点击下载按钮
     *
     * @param context
     * @param coursePackageId   课程包Id
     * @param coursePackageName 课程包名称
     */
    public static void clickDownload(Context context, String coursePackageId, String coursePackageName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        DACollect.clickEvent("点击下载按钮", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

    /**
     * 课程介绍标签页
     **/
    public static void enterCourseIntroduce(Context context) {
        // Only the start of the tab is reported, with no course data; the package id and name are
        // sent later by exitCourseIntroduce, which uses the identical label and module, so the two
        // strings must be changed together.
        DACollect.pageBegin("课程介绍标签页", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 课程介绍标签页
     **/
    public static void exitCourseIntroduce(Context context, String coursePackageId, String coursePackageName) {
        // The exit events are the only tab events that carry the package, so the package must
        // still be known when the tab is left.
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        DACollect.pageEnd("课程介绍标签页", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

    /**
     * 课程目录标签页
     **/
    public static void enterCourseCatalogue(Context context) {
        // Paired with exitCourseCatalogue through the same label and module strings.
        DACollect.pageBegin("课程目录标签页", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 课程目录标签页
     **/
    public static void exitCourseCatalogue(Context context, String coursePackageId, String coursePackageName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        DACollect.pageEnd("课程目录标签页", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

    /**
     * 学员评价标签页
     **/
    public static void enterCourseComment(Context context) {
        // Paired with exitCourseComment through the same label and module strings.
        DACollect.pageBegin("学员评价标签页", COURSE_DETAIL_PAGE, context.getClass().getName());
    }

    /**
     * 学员评价标签页
     **/
    public static void exitCourseComment(Context context, String coursePackageId, String coursePackageName) {
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        DACollect.pageEnd("学员评价标签页", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

    /**
     * 分享课程包并发送成功
     *
     * @param context
     * @param coursePackageId   课程包Id
     * @param coursePackageName 课程包名称
     * @param share_type        分享类型
     * @param share_path        分享路径
     */
    public static void clickShare(Context context, String coursePackageId, String coursePackageName, String share_type, String share_path) {
        DataAttr extract = new DataAttr();
        extract.setDataId(coursePackageId);
        extract.setDataTitle(coursePackageName);
        // Share type and path have no field of their own in DataAttr, so they are packed by
        // ShareExtend and sent as its JSON text in the data extend field.
        ShareExtend _ShareExtend = new ShareExtend();
        _ShareExtend.setShareType(share_type);
        _ShareExtend.setSharePath(share_path);
        extract.setDataExtend(_ShareExtend.toJsonString());
        // Sent as a click event even though it records a completed share, under the same module as
        // the other course detail events.
        DACollect.clickEvent("分享课程包并发送成功", COURSE_DETAIL_PAGE, context.getClass().getName(), extract);
    }

}
