/*
 * Collects one feedback report as public strings: device and app details, contact fields, the
 * problem text and an image path.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class FeedbackBase implements Serializable {

  /**
   * This fixed id must stay unchanged for previously serialized reports to keep loading.
   */
  private static final long serialVersionUID = 8454570595717047519L;

  public String parentId;
  public String machiModel; // 机器型号
  public String machiVision; // 系统版本号
  public String moduleName; // 模块名称
  public String submitTime; // 提交时间
  public String phoneNum; // 电话
  public String emailAddr; // 邮件地址
  public String questionName; // 问题名称
  public String appVersion; // 应用版本号
  public String questionType; // 问题类型
  public String appName; // 应用名称
  public String infomation; // 问题描述
  public String sn; // 序列号
  public String picUrl; // 图片路径

  /**
   * toString prints every field, contact details included, so logged output carries them too.
   */
  @Override
  public String toString() {
    return "FeedbackBase [parentId=" + parentId + ", machiModel=" + machiModel + ", machiVision="
        + machiVision + ", moduleName=" + moduleName + ", submitTime=" + submitTime + ", phoneNum="
        + phoneNum + ", emailAddr=" + emailAddr + ", questionName=" + questionName
        + ", appVersion=" + appVersion + ", questionType=" + questionType + ", appName=" + appName
        + ", infomation=" + infomation + ", sn=" + sn + ", picUrl=" + picUrl + "]";
  }

}
