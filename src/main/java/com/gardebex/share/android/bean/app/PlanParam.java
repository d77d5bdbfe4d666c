/*
 * Serializable pair of public plan values, isUserPlan and userPlanId, both starting at 0 until a
 * caller sets them.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 *
 * @ClassName: PlanParam
 * @Description: TODO(进入直播页面所需的参数)
 */
public class PlanParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public int isUserPlan = 0;
    public long userPlanId = 0;
}
