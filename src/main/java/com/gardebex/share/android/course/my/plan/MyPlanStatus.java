/*
 * Holds int constants 0 to 2 for plan status. The private constructor prevents instances, so the
 * constants are read statically.
 */
package com.gardebex.share.android.course.my.plan;

/**
 *
 * 功能：“我的计划”的状态
 *
 * ==============================<br/>
 *
 *
 */
public final class MyPlanStatus {
    //默认
    public static final int DEFAULT_STATUS = 0;

    //计划已结束
    public static final int PLAN_OVER = 1;

    //正常
    public static final int PLAN_NORMAL = 2;

    private MyPlanStatus() {

    }
}
