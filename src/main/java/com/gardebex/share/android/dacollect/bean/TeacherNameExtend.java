package com.gardebex.share.android.dacollect.bean;

/**
 * Carries one teacher name and is serialized through JsonString.
 */
public class TeacherNameExtend extends JsonString {

    private String teacherName = "";

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
