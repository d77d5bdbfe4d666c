/*
 * Carries one banner entry as public fields: a type string for the BANNER_TYPE constants, a target
 * reference, the times it goes up and comes down, and search keyword fields, all set directly.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class BannerData implements Serializable{

  /**
   * Keeping this fixed id unchanged lets previously serialized banners load again after compatible
   * field changes.
   */
  private static final long serialVersionUID = 1L;
  
  public static final String BANNER_TYPE_COURSE = "COURSE";
  public static final String BANNER_TYPE_TEACHER = "TEACHER";
  public static final String BANNER_TYPE_VIDEO = "VIDEO";
  public static final String BANNER_TYPE_HTML = "HTML";
  public static final String BANNER_TYPE_ALL_COURSE = "ALL_COURSE";
  public static final String BANNER_TYPE_ALL_TEACHER = "ALL_TEACHER";
  
  public String dataType;           //广告数据类型，广告的类型(COURSE(课程)；TEACHER(导师)；VIDEO(视频)；HTML(网址)；ALL_COURSE(全部课程)；ALL_TEACHER(全部老师))
  public String internetUrl;        //导航地址，打开广告需要去的内嵌界面地址
  public String coursePackageId;    //课程ID或老师number
  public String putAwayTime;        //广告上架时间
  public String soldOutTime;        //广告下架时间
  
  /**************以下字段都为搜索关键字用***********/
  public String grade;
  public String subject;
  public String className;
  public String teacherNumber; //和dataType配合使用
  
  /**
   * toString prints only the type, target and time fields; the search keyword fields below the
   * marker comment are left out of the output.
   */
  @Override
  public String toString() {
    return "dataType:" + dataType  + "  internetUrl:" + internetUrl
        + "  coursePackageId:" + coursePackageId + " putAwayTime:" + putAwayTime
        + " soldOutTime:" + soldOutTime;
  }
}
