/*
 * One node of a filter tree: type is one of the TYPE_* strings, and the child options nest in
 * clientSelectTree.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class CoursePackageFilterData {
  public String type; // 数据属于哪一类（1年级；2科目；3班级）

  public static final String TYPE_GRADE = "1";
  public static final String TYPE_SUBJECT = "2";
  public static final String TYPE_CLASS = "3";

  public String id;

  public String name;

  public List<CoursePackageFilterData> clientSelectTree;

  public boolean hasNewCoursePackage = false;// 标记某个筛选选项下是否有新版本课程
}
