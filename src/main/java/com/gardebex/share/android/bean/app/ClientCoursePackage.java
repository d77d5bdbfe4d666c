/*
 * Carries one course package as public fields, from listing data, teachers and grades to pricing,
 * expiry and order state. Two methods derive answers from these fields: isGraduate maps status
 * codes 1 and 3 to true, and isKnownCourseType checks courseLevel against an integer array
 * resource, so it needs an Android Context. toString dumps most fields for logging.
 */
package com.gardebex.share.android.bean.app;

import android.content.Context;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ClientCoursePackage implements Serializable {
  /**
   * Keeping this value fixed lets previously serialized packages load again after compatible field
   * changes.
   */
  public static final long serialVersionUID = 1L;

  public String id;// String 【“id”，“courseId”】 【非空】 课程ID

  public String coursePackageShareUrl;// String 【"coursePackageShareUrl"】 【可以为空】

  public String coursePackageTypeName;// String 【"coursePackageTypeName"】 【非空】 课程类型名称

  public String stage;

  public List<ClientGrade> grade;// 适用班级小初高如：小学【六年级】

  public String coursePackageSubject;// String 【"coursePackageSubject"】
  // 【非空】 适用班级科目

  public String publisher;// String 【publisher】 适用班级教材版本

  public String coursePackageName;// String 【"coursePackageName"】 【非空】 课程名称

  public int totalClassHour;// int 【"totalClassHour"】 【非空】 课程节数(课程一共总节数)

  public int recommendTotalWeek;// int 【"recommendTotalWeek"】 【非空】 课程周数

  public String coursePackageCoverUrl;// String
  // 【"coursePackageCoverUrl"】 【非空】
  // 对应系默认的封面图(背景)

  public int courseLevel = 0; // 课程等级

  public String introduce;// String 【"introduce"】 【可以为空】 文本简介，
  // 有HTML标签的请在客户端进行处理

  public String specification;// String 【"specification"】 【可以为空】
  // 课程大纲；文本说明，一般换行的用HTML标签【<br />】

  public List<ClientTeacher> teacherList;// 任课老师的信息 String 【"teacherList"】 【非空】
  // 任课老师的信息（任课老师个人信息（clientTeacher json格式）集合）

  public boolean doStudyPlan;// boolean 【doStudyPlan】 是否加入学习计划

  public String courseAddedTime;// 用于播放历史的课程上架时间

  public String courseRemovedTime;

  public String UpdateTime;// 当前数据更新时间

  public int status;// 课程状态

  public static final int NEW_COURSE_TAG = 1;

  /**
   * Returns true only for status 1 or 3; for example status 2 gives false, and so does the default
   * 0.
   */
  public boolean isGraduate() {
    boolean isGraduate = false;
    if (status == 1 || status == 3) {
      isGraduate = true;
    }

    return isGraduate;
  }

  public int userPlanId; // 制定计划id

  public int isUserPlan; // 制定计划【0没有制定计划，1制定过计划】

  public double score;// double 【“score”】 【非空】 评分
  public int appluNumber;// int 【“appluNumber”】 【非空】 参与人数

  public double coursePackageMarkPrice; // 课程价格

  public double coursePackageTruePrice;// double
  // 【"coursePackageTruePrice"】 【非空】
  // 课程真实价格

  /* ********************付费相关*************************8 */

  public boolean isJoinPlan;

  public boolean hasDiscuss;// 白板是否有讨论区

  /* ********************付费相关*************************8 */

  /* ********************新课程*************************8 */

  public boolean hasNewVideoOnline;
  /* ********************新课程*************************8 */

  /* ********************过期相关*************************8 */
  public Integer validPeriod;// 有效期时间
  /**
   * Both expiry dates are java.util.Date references and stay null unless set, and validPeriod
   * above is a boxed Integer that can be null as well.
   */
  public Date expireStartDate; // 服务期限开始日
  public Date expireEndDate;// 服务期限结束日
  /* ********************过期相关*************************8 */

  public int watchedCount = 0;// 看过视频个数计数

  public String userName;

  // 支付相关
  public String orderNumbers;

  public int orderPayStatus;// 0创建订单，1完成订单

  public int orderNO;

  /**
   * Loads R.array.course_white_list from the app resources and scans it for courseLevel, stopping
   * at the first match; with a list of 1, 2, 5, a level of 2 returns true and the default level 0
   * returns false.
   */
  public boolean isKnownCourseType(Context context) {
    boolean knownCoursetype = false;

    // 所有的课程类型都限制在一个白名单中

    int[] whiteList = context.getResources().getIntArray(R.array.course_white_list);
    L.w("fgfgfg", "whiteList " + whiteList);
    // A plain linear scan, so an empty array leaves the result false.
    for (int i = 0; i < whiteList.length; i++) {
      if (whiteList[i] == courseLevel) {
        knownCoursetype = true;
        break;
      }
    }

    return knownCoursetype;
  }

  /**
   * Lists most fields but leaves out courseLevel, hasDiscuss, hasNewVideoOnline, userName and
   * orderNO, so a new field must be added here by hand to show in logs. Teacher entries print
   * through ClientTeacher.toString, while ClientGrade has no toString, so grades show as default
   * object strings.
   */
  @Override
  public String toString() {
    return "ClientCoursePackage [id=" + id + ", coursePackageShareUrl=" + coursePackageShareUrl
        + ", coursePackageTypeName=" + coursePackageTypeName + ", stage=" + stage + ", grade="
        + grade + ", coursePackageSubject=" + coursePackageSubject + ", publisher=" + publisher
        + ", coursePackageName=" + coursePackageName + ", totalClassHour=" + totalClassHour
        + ", recommendTotalWeek=" + recommendTotalWeek + ", coursePackageCoverUrl="
        + coursePackageCoverUrl + ", introduce=" + introduce + ", specification=" + specification
        + ", teacherList=" + teacherList + ", doStudyPlan=" + doStudyPlan + ", courseAddedTime="
        + courseAddedTime + ", courseRemovedTime=" + courseRemovedTime + ", UpdateTime="
        + UpdateTime + ", status=" + status + ", userPlanId=" + userPlanId + ", isUserPlan="
        + isUserPlan + ", score=" + score + ", appluNumber=" + appluNumber
        + ", coursePackageMarkPrice=" + coursePackageMarkPrice + ", coursePackageTruePrice="
        + coursePackageTruePrice + ", isJoinPlan=" + isJoinPlan + ", validPeriod=" + validPeriod
        + ", expireStartDate=" + expireStartDate + ", expireEndDate=" + expireEndDate
        + ", watchedCount=" + watchedCount + ",orderNumbers=" + orderNumbers + ",orderPayStatus="
        + orderPayStatus + "]";
  }
}
