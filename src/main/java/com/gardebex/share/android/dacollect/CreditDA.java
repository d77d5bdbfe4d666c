/*
 * Two click reporters for the credit screen; each sends a fixed event label, the module constant
 * and the Context's runtime class name to DACollect, with no extra data.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

/**
 * 个人中心-积分
 */
public class CreditDA {
    /**
     * 模块
     */
    private static final String CREDIT = "我的积分页面";

    /**
     * 进入积分商城
     */
    public static void clickCreditMall(Context context) {
        DACollect.clickEvent("进入积分商城", CREDIT, context.getClass().getName());
    }

    /**
     * 点击领取积分按钮
     */
    public static void clickGetCredit(Context context) {
        DACollect.clickEvent("领取积分", CREDIT, context.getClass().getName());
    }
}
