/*
 * Holds the reply to a plan or order request and derives flags from orderPayStatus and resultCode.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class CoursePlanVo implements Serializable {
  private static final long serialVersionUID = 1L;

  public int userPlanId;

  public String createTime;

  public String updateTime;

  public long leftPayTime; // 支付剩余时长

  public int orderPayStatus;// 0创建订单 1完成订单

  public String orderNumbers;

  public String resultCode; // 101012 订单已经存在 ----101011 当前时间大于过期时间

  /**
   * True when the order is newly created (status 0) or resultCode is 101012. resultCode is read
   * only when the status is not 0, so it must be non-null in that case.
   */
  public boolean produceOrderSuccess() {
    return orderPayStatus == 0 || resultCode.equals("101012");
  }

  public boolean isCourseOutDated() {
    return orderPayStatus == 0 || resultCode.equals("101011");
  }

  public PrePayParam prePayParam;

}
