/*
 * Small static predicates on plan and play-record objects, answering whether a plan is subscribed,
 * finished or updated and whether one video has finished playing.
 */
package com.gardebex.share.android.course.my.plan;

import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.UserPlayRecordPojo;
import com.gardebex.share.android.course.catalogue.CatalogueUtil;

import java.util.List;

public class PlanStateUtil {
    private PlanStateUtil() {}

    /**
     * 判断包月状态
     * @param userPlanPojo
     * @return
     */
    public static boolean isHasPlan(UserPlanPojo userPlanPojo) {
        // Any nonzero isUserPlan value counts as having a plan.
        return (userPlanPojo.isUserPlan != 0);
    }

    /**
     * 根据课程状态判断课程是否学习完毕
     * @param userPlanPojo 课程信息
     * @return ture 学习完毕
     */
    public static boolean isLearnOver(UserPlanPojo userPlanPojo) {
        // Uses the same two finished statuses that PlanOfflineUtil checks before caching a
        // finished plan.
        return (UserPlanPojo.COURSE_STATUS_OVER == userPlanPojo.status || UserPlanPojo.COURSE_STATUS_GRADUATION == userPlanPojo.status);
    }

    /**
     * 课程是否有更新
     * @param userPlanPojo
     * @return
     */
    public static boolean isHaveUpdate(UserPlanPojo userPlanPojo) {
        return userPlanPojo.hasNewVideoOnline;
    }

    /**
     * 播放结束
     * @param userPlayRecordPojoList 播放列表
     * @return ture 播放结束
     */
    public static boolean isPlayOver(List<UserPlayRecordPojo> userPlayRecordPojoList, int videoId) {
        boolean isOver = false;

        // A null or empty list means no video counts as finished.
        if (userPlayRecordPojoList == null || userPlayRecordPojoList.isEmpty()) {
            return false;
        }

        // Finds this video's record by id; with no record, the result stays false.
        UserPlayRecordPojo userPlayRecordPojo = CatalogueUtil.getVideoPlayRecord(userPlayRecordPojoList, videoId);
        if (userPlayRecordPojo != null) {
            if (UserPlayRecordPojo.VIDEO_STATUS_OVER == userPlayRecordPojo.isFinish) {
                isOver = true;
            }
        }

        return isOver;
    }
}
