/*
 * Callbacks for taps on a teacher row, with the row's position.
 */
package com.gardebex.share.android.teacher.subject;

public interface TopTeacherAdapterListener {
    void onItemClick(int postion);

    void onBtnTeacherVideoClick(int postion);
}
