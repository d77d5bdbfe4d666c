/*
 * Pairs a subject name with its course count; the count is kept as a string.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * 
 * 我的课程中每个科目的数据
 *
 */
public class CourseSubjectData implements Serializable{
  
  private static final long serialVersionUID = 1L;
  
  public String subject;//科目
  public String userCoursePackageCount;//课程数
  
  
}
