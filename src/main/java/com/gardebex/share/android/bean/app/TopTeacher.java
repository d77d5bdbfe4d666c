/*
 * Holds a teacher entry as a click count, a praise count, a ClientTeacher and a subject, with
 * plain accessors. Unlike in TeacherDetails, the counts are primitive ints that read 0 when unset.
 * Both count setters assign their differently named parameter straight to the field.
 */
package com.gardebex.share.android.bean.app;

public class TopTeacher {

    private int click_nums;
    private int teacherPraise;
    private ClientTeacher clientTeacher;
    private String subject;


    public int getClick_nums() {
        return click_nums;
    }
    public void setClick_nums(int clickNums) {
        click_nums = clickNums;
    }
    public int getTeacherPraise() {
        return teacherPraise;
    }
    public void setTeacherPraise(int praise) {
        teacherPraise = praise;
    }
    public ClientTeacher getClientTeacher() {
        return clientTeacher;
    }
    public void setClientTeacher(ClientTeacher clientTeacher) {
        this.clientTeacher = clientTeacher;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
}
