/*
 * Records note-related clicks under three module labels: the general note page, a single course
 * package's note page, and another user's note detail page. Viewing and play events put the video
 * id and name in DataAttr's id and title, and the course package in the JSON extend field. Reprint
 * events instead make the note id the DataAttr id and move the video and package into VideoExtend
 * JSON. Ids arrive as strings and pass through unchanged, except the video id in reprint events,
 * which is parsed to an Integer. Every method sends exactly one clickEvent.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.dacollect.bean.VideoExtend;
import com.gardebex.share.android.util.DACollect;

/**
 * 课程笔记的业务埋点
 */
public class NoteDA {
    /**
     * Used by five of the seven methods, including clickReprintNote.
     */
    private static final String NOTE = "笔记页面";
    /**
     * Used only by clickPlay.
     */
    private static final String NOTE_COURSE = "单课程包笔记页面";
    /**
     * Used only by clickDetailReprintNote, which lets its reprint be told apart from the one on
     * the general note page.
     */
    private static final String NOTE_OTHER = "他人笔记详情页面";
    
    /** 点击添加笔记 */
    public static void clickAdd(Context context) {
        DACollect.clickEvent("点击添加笔记", NOTE, context.getClass().getName());
    }

    /** 成功提交笔记 */
    public static void clickSubmit(Context context) {
        DACollect.clickEvent("成功提交笔记", NOTE, context.getClass().getName());
    }

    /** 查看更多热门笔记 */
    public static void clickMoreHotNote(Context context, String videoId, String videoName,
                                        String coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        // The string ids are passed as they are, with no parsing, unlike in the reprint methods.
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackage = new CoursePackageExtend();
        coursePackage.setCoursePackageId(coursePackageId);
        coursePackage.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackage.toJsonString());
        DACollect.clickEvent("查看更多热门笔记", NOTE, context.getClass().getName(), dataAttr);
    }
    
    /** 查看他人笔记详情 */
    public static void clickOtherNote(Context context, String videoId, String videoName,
                                      String coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackage = new CoursePackageExtend();
        coursePackage.setCoursePackageId(coursePackageId);
        coursePackage.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackage.toJsonString());
        DACollect.clickEvent("查看他人笔记详情", NOTE, context.getClass().getName(), dataAttr);
    }

    /** 转载笔记 */
    public static void clickReprintNote(Context context, String videoId, String videoName,
                                        String coursePackageId, String coursePackageName, String noteId) {
        DataAttr dataAttr = new DataAttr();
        // For a reprint, the DataAttr id is the note rather than the video, and no title is set.
        dataAttr.setDataId(noteId);
        VideoExtend videoExtend = new VideoExtend();
        // Integer.valueOf parses the text, so "105" becomes 105. A null, empty or non-numeric id
        // such as "v1" throws NumberFormatException before any event is sent.
        videoExtend.setVideoId(Integer.valueOf(videoId));
        videoExtend.setVideoName(videoName);
        // The package id stays a String here, even though the video id beside it is numeric.
        videoExtend.setCoursePackageId(coursePackageId);
        videoExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(videoExtend.toJsonString());
        DACollect.clickEvent("转载笔记", NOTE, context.getClass().getName(), dataAttr);
    }

    /** 他人笔记详情页面转载笔记 */
    public static void clickDetailReprintNote(Context context, String videoId, String videoName,
                                              String coursePackageId, String coursePackageName, String noteId) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(noteId);
        VideoExtend videoExtend = new VideoExtend();
        videoExtend.setVideoId(Integer.valueOf(videoId));
        videoExtend.setVideoName(videoName);
        videoExtend.setCoursePackageId(coursePackageId);
        videoExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(videoExtend.toJsonString());
        // The event label and payload match clickReprintNote; only the module differs.
        DACollect.clickEvent("转载笔记", NOTE_OTHER, context.getClass().getName(), dataAttr);
    }

    /** 进入播放页面 */
    public static void clickPlay(Context context, String videoId, String videoName,
                                 String coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackage = new CoursePackageExtend();
        coursePackage.setCoursePackageId(coursePackageId);
        coursePackage.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackage.toJsonString());
        // The payload has the same shape as clickOtherNote, but it is filed under the
        // single-package note module.
        DACollect.clickEvent("进入播放页面", NOTE_COURSE, context.getClass().getName(), dataAttr);
    }
}
