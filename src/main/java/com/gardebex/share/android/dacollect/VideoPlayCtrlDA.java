/*
 * Records analytics click events for the video player and its in-video exercises by turning a
 * VideoBaseInfo and any extra values into a DataAttr and handing it to DACollect.clickEvent. Each
 * method follows the same order: build a DataAttr, usually with the video id and display name,
 * serialize a bean from the bean package to JSON with toJsonString, and attach it as the data
 * extend. Some methods also pass a second JSON string as an extra clickEvent argument. There is no
 * shared state beyond the two module-label constants, so the methods can be called in any order.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.dacollect.bean.DoneExerciseExtend;
import com.gardebex.share.android.dacollect.bean.LabelNameExtend;
import com.gardebex.share.android.dacollect.bean.PlayPPIExtend;
import com.gardebex.share.android.dacollect.bean.PlaySpeedExtend;
import com.gardebex.share.android.dacollect.bean.QuestionResultExtend;
import com.gardebex.share.android.dacollect.bean.VideoKbpsExtend;
import com.gardebex.share.android.dacollect.bean.VideoProgressExtend;
import com.gardebex.share.android.dacollect.bean.VideoUrlExtend;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.DACollect;

public class VideoPlayCtrlDA {

    /**
     * Module label used by every event except the two exercise-page ones below.
     */
    private static final String moduleDetailVideo = "视频播放页面";
    /**
     * Module label used only by clickContinuePlay and clickDoneExercise.
     */
    private static final String moduleDetailExercise = "互动习题页面";

    /**
     * Context only supplies its runtime class name as the page identifier, and videoBaseInfo
     * fields are read directly, so a null context or null videoBaseInfo throws
     * NullPointerException here.
     */
    public static void clickVideoPause(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        // The same course-package extend is built in clickPlayFull, clickChallengExercise,
        // clickNextVideo and clickPariseVideo; only the event label differs.
        DACollect.clickEvent("暂停或双击画面", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * Unlike most methods here, the extend carries only the tapped label name and no course
     * package id or name.
     */
    public static void clickTimeLab(Context context, VideoBaseInfo videoBaseInfo, String labName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        LabelNameExtend labelName = new LabelNameExtend();
        labelName.setLabelName(labName);
        dataAttr.setDataExtend(labelName.toJsonString());
        DACollect.clickEvent("跳转时间轴标签", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * The speed string is passed through unchanged, so its format is whatever the caller's speed
     * control produces.
     */
    public static void clickPlaySpeed(Context context, VideoBaseInfo videoBaseInfo, String speed) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        PlaySpeedExtend extend = new PlaySpeedExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        extend.setPlaySpeed(speed);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("调节语速", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * Same shape as clickPlaySpeed, but the bean stores the value as video clarity.
     */
    public static void clickSwitchPPI(Context context, VideoBaseInfo videoBaseInfo, String ppi) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        PlayPPIExtend extend = new PlayPPIExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        extend.setVideoClarity(ppi);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("调节清晰度", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    public static void clickPlayFull(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("进入全屏播放", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * The exerciseId argument is stored through setIsDoneExercise, so its value is recorded as the
     * done-exercise flag.
     */
    public static void clickContinuePlay(Context context, VideoBaseInfo videoBaseInfo, String exerciseId) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        DoneExerciseExtend doneExerciseExtend = new DoneExerciseExtend();
        doneExerciseExtend.setIsDoneExercise(exerciseId);
        dataAttr.setDataExtend(doneExerciseExtend.toJsonString());
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        // setDataExtend is called a second time here, after the done-exercise JSON was set on the
        // line above; the done-exercise JSON is also passed separately as the last clickEvent
        // argument.
        dataAttr.setDataExtend(extend.toJsonString());
        // Logged under the exercise-page module label, not the video-page one.
        DACollect.clickEvent("点击继续播放", moduleDetailExercise, context.getClass().getName(), dataAttr, doneExerciseExtend.toJsonString());
    }

    /**
     * No VideoBaseInfo is involved, so the DataAttr has no id or title and carries only the
     * question-result JSON.
     */
    public static void clickDoneExercise(Context context, String isDoneExercise) {
        DataAttr dataAttr = new DataAttr();
        QuestionResultExtend resultExtend = new QuestionResultExtend();
        resultExtend.setQuestionResult(isDoneExercise);
        dataAttr.setDataExtend(resultExtend.toJsonString());
        DACollect.clickEvent("点击题目选项", moduleDetailExercise, context.getClass().getName(), dataAttr);
    }

    public static void clickChallengExercise(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("点击视频画面区的挑战习题", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    public static void clickNextVideo(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("点击下一讲按钮", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    public static void clickPariseVideo(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        DACollect.clickEvent("给视频点赞", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * Logs a network-speed sample: course-package JSON goes in the DataAttr, and bit rate plus
     * network type and operator go in a second JSON string.
     */
    public static void kbps(Context context, String networkType, String networkOperator,
                            String kps, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        VideoKbpsExtend kbpsExtend = new VideoKbpsExtend();
        // TextUtils.isEmpty is true for both null and "", so in either case setBitRate is never
        // called and the bean keeps its default bit rate.
        if (!TextUtils.isEmpty(kps)) {
            kbpsExtend.setBitRate(kps);
        }
        kbpsExtend.setInternetOperator(networkOperator);
        kbpsExtend.setInternetType(networkType);

        // Network type and operator are set even when null; only the bit rate is guarded.
        DACollect.clickEvent("网速", moduleDetailVideo, context.getClass().getName(), dataAttr, kbpsExtend.toJsonString());
    }

    /**
     * Same two-JSON layout as kbps, with a load-result string in place of the bit rate.
     */
    public static void videoUrlRequest(Context context, String networkType, String networkOperator,
                                       String loadResult, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);
        CoursePackageExtend extend = new CoursePackageExtend();
        extend.setCoursePackageId(videoBaseInfo.coursePackageId);
        extend.setCoursePackageName(videoBaseInfo.coursePackageName);
        dataAttr.setDataExtend(extend.toJsonString());
        VideoUrlExtend videoUrlExtend = new VideoUrlExtend();
        videoUrlExtend.setLoadResult(loadResult);
        videoUrlExtend.setInternetOperator(networkOperator);
        videoUrlExtend.setInternetType(networkType);
        DACollect.clickEvent("视频链接加载", moduleDetailVideo, context.getClass().getName(), dataAttr, videoUrlExtend.toJsonString());
    }

    /**
     * This event is keyed to the course package rather than the video and sets a subject field
     * instead of an extend.
     */
    public static void clickDownload(Context context, VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        // Data id and title take the course package id and name here, while most other methods use
        // videoId and videoShowName.
        dataAttr.setDataId(videoBaseInfo.coursePackageId);
        dataAttr.setDataTitle(videoBaseInfo.coursePackageName);
        dataAttr.setDataSubject(videoBaseInfo.videoSubject);
        DACollect.clickEvent("点击下载按钮", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }

    /**
     * start and end are recorded unchanged as the seek positions before and after the progress-bar
     * drag.
     */
    public static void clickProgress(Context context, VideoBaseInfo videoBaseInfo, int start, int end) {
        VideoProgressExtend progressExtend = new VideoProgressExtend();
        progressExtend.setCoursePackageId(videoBaseInfo.coursePackageId);
        progressExtend.setCoursePackageName(videoBaseInfo.coursePackageName);
        progressExtend.setPlayStartSeekTime(start);
        progressExtend.setPlayEndSeekTime(end);

        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        // The title is taken from videoRealName here, whereas the other methods use videoShowName.
        dataAttr.setDataTitle(videoBaseInfo.videoRealName);
        dataAttr.setDataExtend(progressExtend.toJsonString());
        DACollect.clickEvent("调节进度", moduleDetailVideo, context.getClass().getName(), dataAttr);
    }
}
