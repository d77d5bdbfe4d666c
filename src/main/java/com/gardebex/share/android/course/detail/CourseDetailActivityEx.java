/*
 * Subclasses CourseDetailActivity and adds or overrides no members.
 */
package com.gardebex.share.android.course.detail;

public class CourseDetailActivityEx extends CourseDetailActivity {

}
