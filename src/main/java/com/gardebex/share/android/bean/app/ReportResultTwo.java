/*
 * Holds six string fields, student_1 to student_3 and class_1 to class_3, each with its own getter
 * and setter. StudentExerciseReportVo keeps one instance of this class under its correctRate
 * field.
 */
package com.gardebex.share.android.bean.app;

public class ReportResultTwo {

    /**
     * All six fields start null, and each getter returns null until its matching setter runs. The
     * declaration order is not numeric, but every value is reached only through its own accessor.
     */
    private String student_1;
    private String class_1;
    private String student_3;
    private String class_2;
    private String student_2;
    private String class_3;

    public String getStudent_1() {
        return student_1;
    }
    public void setStudent_1(String student_1) {
        this.student_1 = student_1;
    }
    public String getClass_1() {
        return class_1;
    }
    public void setClass_1(String class_1) {
        this.class_1 = class_1;
    }
    public String getStudent_3() {
        return student_3;
    }
    public void setStudent_3(String student_3) {
        this.student_3 = student_3;
    }
    public String getClass_2() {
        return class_2;
    }
    public void setClass_2(String class_2) {
        this.class_2 = class_2;
    }
    public String getStudent_2() {
        return student_2;
    }
    public void setStudent_2(String student_2) {
        this.student_2 = student_2;
    }
    public String getClass_3() {
        return class_3;
    }
    public void setClass_3(String class_3) {
        this.class_3 = class_3;
    }
}
