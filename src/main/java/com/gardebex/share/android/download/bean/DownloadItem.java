/*
 * Describes one video download, backed either by an ITask from the download manager or by values
 * set directly. Most string getters are lazy: while the field is null and a task is attached, they
 * read it from the task's string extras or save path and keep it, so a value set first wins and
 * later task changes are not seen. File size and loaded size are read from the task on every call
 * instead. The long ids come from the string ids with every non-digit character removed.
 */
package com.gardebex.share.android.download.bean;

import android.text.TextUtils;

import com.gardebex.bfc.sdk.downloadmanager.ITask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载视频信息
 */
public class DownloadItem {
    private static final String regEx = "[^0-9]";

    /**
     * While this is null, every value comes only from the setters or the field defaults.
     */
    private ITask iTask = null;

    private String courseId = null;
    private long longCourseId = 0L;
    private String courseName = null;
    private String videoId = null;
    private long longVideoId = 0L;
    private String videoShowName = null;
    private String videoPathName = null;
    private String subject = null;
    private String coverUrl = null;

    private long fileSize = 0;

    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTask(ITask iTask) {
        this.iTask = iTask;
    }

    public ITask getTask() {
        return iTask;
    }

    public String getVideoId() {
        // If the extra is null the field stays null and the read is repeated on the next call.
        if (videoId == null && iTask != null) {
            videoId = iTask.getStringExtra("key_share.android_video_id");
        }

        return videoId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        if (courseName == null && iTask != null) {
            courseName = iTask.getStringExtra("key_share.android_course_name");
        }

        return courseName;
    }

    public String getCourseId() {
        if (courseId == null && iTask != null) {
            courseId = iTask.getStringExtra("key_share.android_course_id");
        }

        return courseId;
    }

    public long getLongCourseId() {
        // 0 means "not computed yet", so an id whose digits parse to 0, such as "000", is parsed
        // again on every call.
        if (longCourseId == 0L) {
            longCourseId = getLongType(getCourseId());
        }

        return longCourseId;
    }

    public long getLongVideoId() {
        if (longVideoId == 0L) {
            longVideoId = getLongType(getVideoId());
        }

        return longVideoId;
    }

    public int getDownloadState() {
        // Without a task the state is the fixed code 1000.
        return (iTask == null ? 1000 : iTask.getState());
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        // With a task attached, the task's size replaces any value given to setFileSize on every
        // call.
        if (iTask != null) {
            fileSize = iTask.getFileSize();
        }

        return fileSize;
    }

    public long getLoadedSize() {
        return (iTask == null ? 0 : iTask.getLoadedSize());
    }

    public String getVideoPathName() {
        if (videoPathName == null && iTask != null) {
            videoPathName = iTask.getSavePath();
        }

        return videoPathName;
    }

    public String getCoverUrl() {
        if (coverUrl == null && iTask != null) {
            coverUrl = iTask.getStringExtra("key_share.android_course_image_url");
        }

        return coverUrl;
    }

    public String getSubject() {
        if (subject == null && iTask != null) {
            subject = iTask.getStringExtra("key_share.android_course_subject");
        }

        return subject;
    }

    public void setVideoPathName(String videoPathName) {
        this.videoPathName = videoPathName;
    }

    public void setVideoShowName(String videoShowName) {
        this.videoShowName = videoShowName;
    }

    public String getVideoShowName() {
        if (videoShowName == null && iTask != null) {
            videoShowName = iTask.getStringExtra("key_share.android_video_single_name");
        }

        return videoShowName;
    }


    private long getLongType(String str) {
        // Defaults to 1 for null, empty or digit-free text. "c-123a45" keeps "12345" and returns
        // 12345, and more digits than a long can hold make parseLong throw NumberFormatException.
        long longType = 1L;

        if (!TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            String datastr = matcher.replaceAll("").trim();

            if (!TextUtils.isEmpty(datastr)) {
                longType = Long.parseLong(datastr);
            }
        }

        return longType;
    }
}
