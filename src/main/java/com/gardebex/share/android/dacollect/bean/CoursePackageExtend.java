package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class CoursePackageExtend extends JsonString implements Serializable {

    private static final long serialVersionUID = 1L;
    private String coursePackageId;
    private String coursePackageName;

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }
}
