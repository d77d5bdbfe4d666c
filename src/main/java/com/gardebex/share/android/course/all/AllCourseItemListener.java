/*
 * Receives adapter taps on a course row or on its people element, identified by position.
 */
package com.gardebex.share.android.course.all;

public interface AllCourseItemListener {
    void onItemClick(int pos);

    void onPeopleClick(int pos);
}
