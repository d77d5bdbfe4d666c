/*
 * Receives the grid position of a tapped course-people cell from CoursePeopleAdapter.
 */
package com.gardebex.share.android.course.people;

public interface OnCoursePeopleItemClickListener {
  public void onCoursePeopleItemClick(int position);
}
