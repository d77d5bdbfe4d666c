package com.gardebex.share.android.course.filter;

/**
 * Called with the popup's grade value, the subject and press tags, and the subject name.
 */
public interface OnFilterSelectedListener {
    public void onFilterTagChanged(String grade, String subject, String press,String subjectName);
}
