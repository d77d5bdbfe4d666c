/*
 * Groups one course's DownloadItem list and copies course id, name, cover URL and subject from the
 * first item each time the list is replaced. It keeps a course-level selection flag, written by
 * both setIsSelect and setSelect. getSubjectId turns the subject text into an index into a fixed
 * subject-name array, where an empty subject counts as "其它".
 */
package com.gardebex.share.android.download.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 课程中的校本视频相关信息
 */

public class CourseVideo implements Serializable{

    private static final long serialVersionUID = 5236925944033669722L;

    private static final String[] subjectes = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "其它"};

    private List<DownloadItem> videoSet;
    private boolean isSelect = false;
    private String courseId;
    private String courseName;
    private String courseCoverUrl;
    private String courseSubject;

    public CourseVideo(List<DownloadItem> videoSet) {
        setVideoSet(videoSet);
    }

    public void setVideoSet(List<DownloadItem> videoSet) {
        this.videoSet = videoSet;

        // A null or empty list leaves the course fields as they were, so after construction they
        // stay null.
        if (videoSet != null && !videoSet.isEmpty()) {
            DownloadItem item = videoSet.get(0);

            courseId = item.getCourseId();
            courseName = item.getCourseName();
            courseCoverUrl = item.getCoverUrl();
            courseSubject = item.getSubject();
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseInfo(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCoverUrl() {
        return courseCoverUrl;
    }

    public String getSubject() {
        // The default is written back into the field, so later calls return "其它" as well.
        if (TextUtils.isEmpty(courseSubject)) {
            courseSubject = "其它";
        }
        return courseSubject;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public DownloadItem getDownloadItem(int position) {
        if (videoSet != null && position < videoSet.size()) {
            return videoSet.get(position);
        }
        return null;
    }

    public List<DownloadItem> getVideoSet() {
        return videoSet;
    }

    public int getVideoNums() {
        return (videoSet != null ? videoSet.size() : 0);
    }


    public int getSubjectId() {
        int index = 0;
        String curSubject = getSubject();

        for (String subject : subjectes) {
            // The test is contains, so partial text matches the first entry holding it. "数学" gives
            // 1, "其它" gives 9, "文" matches "语文" at 0, and text matching no entry leaves the index
            // at 10.
            if (subject.contains(curSubject)) {
                break;
            }

            index++;
        }

        return index;
    }
}
