/*
 * Declares the callbacks that report plan data results: the plan list, banner, ranking, graduation
 * and deletion outcomes, and a guide prompt. Every callback except onShowGuide also receives an
 * int dataCount.
 */
package com.gardebex.share.android.course.my.plan;

import com.gardebex.share.android.bean.app.PortalPagePojo;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;

import java.util.List;

/**
 *
 * 功能：MyPlanController回调监听
 *
 * ==============================<br/>
 *
 *
 */
public interface MyPlanControllerListener {
    void onGetMyPlanData(List<UserPlanPojo> datas,int dataCount,boolean hasMore,boolean hasFilterType);
    void onGetBannerData(PortalPagePojo portalPagePojo,int dataCount);
    void onGetMyRankData(RankingPojo rankingPojo,int dataCount);
    void onSetCourseGraduation(int dataCount);
    void onDelMyPlan(int dataCount);
    void onShowGuide();
}
