/*
 * Holds the CourseVideo list of one subject group and reads the subject text and subject index
 * from the first course only. A null or empty list gives the text "其它" and the index 0, and
 * getSize gives 0 for a null list.
 */
package com.gardebex.share.android.download.bean;

import java.util.List;

/**
 * 课程相关信息
 */

public class SubjectCourse {
    private List<CourseVideo> courseVideoList;

    public String getCourseSubject() {
        if (courseVideoList != null && !courseVideoList.isEmpty()) {
            return courseVideoList.get(0).getSubject();
        }
        return "其它";
    }

    public int getSize() {
        return (courseVideoList == null ? 0 : courseVideoList.size());
    }

    public int getCourseSubjectId() {
        if (courseVideoList != null && !courseVideoList.isEmpty()) {
            return courseVideoList.get(0).getSubjectId();
        }
        return 0;
    }

    public List<CourseVideo> getCourseVideoList() {
        return courseVideoList;
    }

    public void setCourseVideoList(List<CourseVideo> courseVideoList) {
        this.courseVideoList = courseVideoList;
    }
}
