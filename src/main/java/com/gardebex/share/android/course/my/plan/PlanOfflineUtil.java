/*
 * Keeps each user's course plans and video play records in CacheManager as JSON strings so they
 * can be read offline, and posts cached play records to the server. Keys are a fixed endpoint
 * string joined with "_" and the user id, plus package id and put-away time for finished plans.
 * Single-item saves read the whole cached list, merge or replace one entry, and write the list
 * back. The cache-touching methods are synchronized on the class so these read-modify-write steps
 * do not interleave. The upload's success callback takes the same lock before pruning what it
 * sent.
 */
package com.gardebex.share.android.course.my.plan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.PlayVo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.UserVideoVo;
import com.gardebex.share.android.bean.net.CoursePlanOfflineJson;
import com.gardebex.share.android.bean.net.PlayRecordOfflineJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlanOfflineUtil {

    private PlanOfflineUtil(){}

    private static final String TAG = "PlanOfflineUtil";

    /**
     * Joins the parts of every cache key built below.
     */
    private static final String SEPARATOR = "_";

    /**
     * Volatile so a reset made in a network callback is seen by whichever thread calls
     * uploadPlayRecord next.
     */
    private static volatile boolean sUploadingPlayRecord = false;

    private static String getCoursePlanKey(String userId) {

        // One active-plan entry per user: the fixed endpoint string, "_" and the user id.
        return "http://test.server.example/onlinelessonS/appStudyPlan/getMyCourse"  + SEPARATOR + userId;
    }

    private static String getPlayRecordKey(String userId) {
        // Same key scheme for play records; the upload below posts to this same endpoint string.
        return "http://test.server.example/onlinelessonS/userVideo/saveUserWatchVideoData"  + SEPARATOR + userId;
    }

    private static String getFinishCoursePlanKey(String userId, int coursePackaeId, String courseAddTime) {
        // Example: userId "u1", package 12, add time "t" gives the endpoint string followed by
        // "_u1_12_t", so each finished plan gets its own entry.
        return "http://test.server.example/onlinelessonS/appStudyPlan/getSingleCourseStudyPlan"  + SEPARATOR + userId +
                SEPARATOR + coursePackaeId + SEPARATOR + courseAddTime;
    }

    /**
     * 移除一个完结的课程计划
     * @param userId
     * @param coursePackaeId
     * @param courseAddTime
     */
    public synchronized static void removeFinishCoursePlan(Context context, String userId,
                                                           int coursePackaeId, String courseAddTime) {
        CacheManager cacheManager = CacheManager.getInstance(context);
        // Drops only that one finished plan; the active-plan list is left as it was.
        cacheManager.removeCache(getFinishCoursePlanKey(userId, coursePackaeId, courseAddTime));

        L.d(TAG,
                "removeFinishCoursePlan=" +
                "userId=" + userId + "," +
                "packageId=" + coursePackaeId + "," +
                "courseAddTime=" + courseAddTime
        );
    }

    /**
     * 清空正在学习的课程计划
     * @param userId
     */
    public synchronized static void removeCoursePlan(Context context, String userId) {
        CacheManager cacheManager = CacheManager.getInstance(context);
        cacheManager.removeCache(getCoursePlanKey(userId));

        // Keeps this preference in step with the cache; saveCoursePlan sets it back to true.
        UserPreferences.saveBoolean(context, "PREFERENCE_HAS_COURSE_PLAN", false);
    }

    /**
     * 获取一个完结的课程计划
     * @param userId
     * @param coursePackageId 课程包ID
     * @param putAwayTime 上架日期
     * @return 完结的课程计划
     */
    private synchronized static UserPlanPojo getFinishCoursePlan(Context context,
                                                                 String userId,
                                                                 int coursePackageId,
                                                                 String putAwayTime) {
        UserPlanPojo coursePlan = null;

        L.d(TAG,
                "getFinishCoursePlan=" +
                "userId=" + userId + "," +
                "packageId=" + coursePackageId + "," +
                "courseAddTime=" + putAwayTime
        );

        try {
            CacheManager cacheManager = CacheManager.getInstance(context);
            // A read or parse failure is caught and logged, so the caller gets null just as for a
            // missing entry.
            coursePlan = cacheManager.getObject(
                    getFinishCoursePlanKey(userId, coursePackageId, putAwayTime),
                    UserPlanPojo.class
            );
        } catch (Exception e) {
            L.e(e.toString());
        }

        if (coursePlan != null) {
            L.d(TAG, "getFinishCoursePlan缓存读取成功！");
        }

        return coursePlan;
    }

    /**
     * 获取所有学习中的课程计划
     * @param userId
     * @return 课程计划
     */
    public synchronized static List<UserPlanPojo> getCoursePlan(Context context, String userId, boolean isWifiOn) {
        CoursePlanOfflineJson coursePlanOfflineJson = null;

        L.d(TAG, "getCoursePlan=" + "userId=" + userId + "," + "isWifiOn=" + isWifiOn);

        try {
            CacheManager cacheManager = CacheManager.getInstance(context);
            coursePlanOfflineJson = cacheManager.getObject(getCoursePlanKey(userId), CoursePlanOfflineJson.class);
        } catch (Exception e) {
            L.e(e.toString());
        }

        List<UserPlanPojo> coursePlanLists = null;

        if (coursePlanOfflineJson != null) {
            L.d(TAG, "getCoursePlan缓存读取成功！");
            coursePlanLists = coursePlanOfflineJson.coursePlan;
        }

        return coursePlanLists;
    }

    /**
     * 保存需要完结的计划课程
     * @param context
     * @param userId
     * @param coursePlan 完结的计划
     */
    private synchronized static void saveFinishCoursePlan(Context context, String userId, UserPlanPojo coursePlan) {
        // Plans in any other status are ignored without writing anything.
        if (coursePlan != null &&
                (UserPlanPojo.COURSE_STATUS_OVER == coursePlan.status || UserPlanPojo.COURSE_STATUS_GRADUATION == coursePlan.status)) {

            CacheManager cacheManager = CacheManager.getInstance(context);

            L.d(TAG, "saveFinishCoursePlan=" + "userId=" + userId);

            String gsonStr = JSON.toJSONString(coursePlan);

            // Keyed by package id and put-away time so getSingleCoursePlan can find the plan by
            // those fields once it is no longer in the active list.
            cacheManager.saveString(getFinishCoursePlanKey(userId, coursePlan.coursePackageId, coursePlan.putAwayTime), gsonStr);

            L.d(TAG, "saveFinishCoursePlan缓存写入成功！");

        }
    }

    /**
     * 保存所有正在学习的课程计划
     * @param userId
     * @param coursePlansList
     */
    public synchronized static void saveCoursePlan(Context context, String userId, List<UserPlanPojo> coursePlansList) {
        // A null or empty list writes nothing, so the previous cache and preference stay; clearing
        // has to go through removeCoursePlan.
        if (coursePlansList != null && !coursePlansList.isEmpty()) {
            CacheManager cacheManager = CacheManager.getInstance(context);

            L.d(TAG, "saveCoursePlan=" + "userId=" + userId);

            // The plans are wrapped in the offline JSON holder so getCoursePlan can read them back
            // as CoursePlanOfflineJson.
            CoursePlanOfflineJson coursePlanOfflineJson = PlanOfflineUtil.getCoursePlanOfflineJson(context, coursePlansList);
            String gsonStr = JSON.toJSONString(coursePlanOfflineJson);
            cacheManager.saveString(getCoursePlanKey(userId), gsonStr);

            UserPreferences.saveBoolean(context, "PREFERENCE_HAS_COURSE_PLAN", true);

            L.d(TAG, "saveCoursePlan缓存写入成功！");
        }
    }

    /**
     * 获取一个学习中的课程计划，找不到时读取完结的课程计划
     * @param context
     * @param userId
     * @param coursePackaeId
     * @param courseAddTime
     * @param isWifiOn
     * @return
     */
    public synchronized static UserPlanPojo getSingleCoursePlan(Context context, String userId, int coursePackaeId,
                                                          String courseAddTime, boolean isWifiOn) {
        L.d(TAG,
                        "getSingleCoursePlan=" +
                        "userId=" + userId + "," +
                        "packageId=" + coursePackaeId + "," +
                        "courseAddTime=" + courseAddTime + "," +
                        "isWifiOn=" + isWifiOn
        );

        UserPlanPojo userPlanPojo = null;

        List<UserPlanPojo> coursePlanLists = PlanOfflineUtil.getCoursePlan(context, userId, isWifiOn);
        if (coursePlanLists != null && !coursePlanLists.isEmpty()) {
            for (UserPlanPojo coursePlan : coursePlanLists) {
                // An active plan matches only when package id, put-away time and user id all
                // agree.
                if (coursePlan.coursePackageId == coursePackaeId  &&
                        coursePlan.putAwayTime.equals(courseAddTime)        &&
                        coursePlan.userId.equals(userId))    {
                    userPlanPojo = coursePlan;

                    L.d(TAG, "getSingleCoursePlan缓存读取成功！");
                    break;
                }
            }

            // No active match: fall back to the separate finished-plan entry, which may also be
            // null.
            if (userPlanPojo == null) {
                userPlanPojo = PlanOfflineUtil.getFinishCoursePlan(context, userId, coursePackaeId, courseAddTime);
            }
        } else {
            userPlanPojo = PlanOfflineUtil.getFinishCoursePlan(context, userId, coursePackaeId, courseAddTime);
        }

        return userPlanPojo;
    }

    /**
     * 存储单个课程计划
     * @param context
     * @param userId 用户ID
     * @param coursePlan 课程计划
     */
    public synchronized static void saveSingleCoursePlan(Context context, String userId, UserPlanPojo coursePlan) {
        if (coursePlan == null) {
            return;
        }

        // Statuses 1, 3 and 2 are copied into the finished-plan cache. Any other status deletes
        // the finished copy for that package and time, so getSingleCoursePlan cannot return a
        // stale finished version.
        if (1 == coursePlan.status ||
                3 == coursePlan.status ||
                2 == coursePlan.status) {
            saveFinishCoursePlan(context, userId, coursePlan);
        } else {
            removeFinishCoursePlan(context, userId, coursePlan.coursePackageId, coursePlan.putAwayTime);
        }

        L.d(TAG, "saveSingleCoursePlan=" + "userId=" + userId);
        // Read-modify-write of the whole active list; the class lock held by this method keeps
        // other cache writers out meanwhile.
        List<UserPlanPojo> coursePlanLists = getCoursePlan(context, userId, true);
        if (coursePlanLists != null) {
            int count = 0;
            for (UserPlanPojo coursePlanPojo : coursePlanLists) {
                // Matching here is by userPlanId and ignores status. Example: cached ids [5, 7]
                // and an update for 7 replace index 1, even if the new status is 1, 2 or 3.
                if (coursePlanPojo.userPlanId == coursePlan.userPlanId) {
                    coursePlanLists.set(count, coursePlan);
                    saveCoursePlan(context, userId, coursePlanLists);
                    return;
                }
                count++;
            }

            //如果课程没有完结，追加到课程列表里面
            if (1 != coursePlan.status &&
                    3 != coursePlan.status &&
                    2 != coursePlan.status) {
                coursePlanLists.add(coursePlan);
                saveCoursePlan(context, userId, coursePlanLists);
            }

        } else {
            // With no cached list, a plan outside those statuses starts a new one-element list.
            if (1 != coursePlan.status &&
                    3 != coursePlan.status &&
                    2 != coursePlan.status) {
                List<UserPlanPojo> coursePlanList = new ArrayList<>();
                coursePlanList.add(coursePlan);
                saveCoursePlan(context, userId, coursePlanList);
            }
        }
    }

    /**
     * 清除播放记录
     * @param context
     * @param userId
     */
    public synchronized static void removePlayRecord(Context context, String userId) {
        CacheManager cacheManager = CacheManager.getInstance(context);
        cacheManager.removeCache(getPlayRecordKey(userId));
    }

    /**
     * 缓存播放记录
     * @param context
     * @param userId
     * @param playRecordLists
     */
    public synchronized static void savePlayRecord(Context context, String userId, List<PlayVo> playRecordLists) {
        // An empty list is not written, so clearing records goes through removePlayRecord.
        if (playRecordLists != null && !playRecordLists.isEmpty()) {
            CacheManager cacheManager = CacheManager.getInstance(context);

            L.d(TAG, "savePlayRecord=" + "userId=" + userId);

            PlayRecordOfflineJson playRecordOfflineJson = PlanOfflineUtil.getPlayRecordOfflineJson(context, playRecordLists);
            String gsonStr = JSON.toJSONString(playRecordOfflineJson);
            cacheManager.saveString(getPlayRecordKey(userId), gsonStr);
        }
    }

    /**
     * 获取缓存的视频播放信息
     * @param context
     * @param userId
     * @return
     */
    public synchronized static List<PlayVo> getPlayRecord(Context context, String userId) {
        L.d(TAG, "getPlayRecord=" + "userId=" + userId);

        PlayRecordOfflineJson playRecordOfflineJson = null;

        try {
            CacheManager cacheManager = CacheManager.getInstance(context);
            playRecordOfflineJson = cacheManager.getObject(getPlayRecordKey(userId), PlayRecordOfflineJson.class);
        } catch (Exception e) {
            L.e(e.toString());
        }

        // Null covers both a missing entry and a failed read.
        return playRecordOfflineJson == null ? null : playRecordOfflineJson.playRecord;
    }

    /**
     * 保存单个视频播放记录
     *
     * @param userId
     * @param playRecord 视频播放信息
     */
    public synchronized static void saveSinglePlayRecord(Context context, String userId, PlayVo playRecord) {
        if (playRecord == null) {
            return;
        }

        List<PlayVo> playRecordLists = getPlayRecord(context, userId);

        L.d(TAG, "saveSinglePlayRecord=" + "userId=" + userId);
        L.d(TAG, "saveSinglePlayRecord=" + "playRecord=" + playRecord);
        if (playRecordLists != null) {
            for (PlayVo playVo : playRecordLists) {
                // Records match by userPlanId. A match is merged into the cached entry in place,
                // and the whole list is then saved.
                if (playVo.userPlanId == playRecord.userPlanId) {
                    syncVideoRecord(playRecord, playVo);
                    savePlayRecord(context, userId, playRecordLists);
                    return;
                }
            }

            // An unmatched record is appended at the end.
            playRecordLists.add(playRecord);
            savePlayRecord(context, userId, playRecordLists);
        } else {
            List<PlayVo> curPlayRecordLists = new ArrayList<>();
            curPlayRecordLists.add(playRecord);
            savePlayRecord(context, userId, curPlayRecordLists);
        }
    }

    /**
     * Merges a newly reported play record into the cached one for the same plan, changing
     * oldPlayVo in place.
     */
    private static void syncVideoRecord(PlayVo newPlayVo, PlayVo oldPlayVo) {
        boolean isClearPlayRecord;

        // The old per-video list is discarded when the old createTime is null, when a non-null new
        // createTime differs, or when updateTime differs in value or in being null.
        if (   oldPlayVo.createTime == null ||
                        (newPlayVo.createTime != null && !oldPlayVo.createTime.equals(newPlayVo.createTime))  || //如果有createTime则要判定是否相同
                        (oldPlayVo.updateTime == null && newPlayVo.updateTime != null)          ||
                        (oldPlayVo.updateTime != null && newPlayVo.updateTime == null)          ||
                        (oldPlayVo.updateTime != null && newPlayVo.updateTime != null && !oldPlayVo.updateTime.equals(newPlayVo.updateTime))
                ) {
            isClearPlayRecord = true;
        } else {
            isClearPlayRecord = false;
        }

        //createTime或updateTime发生变化时，清空之前的视频播放记录，否则累加播放记录
        if (isClearPlayRecord) {
            oldPlayVo.userVideoVo.clear();
        }

        // These fields always take the new values, whether or not the video list was cleared.
        oldPlayVo.realStudyVideoId = newPlayVo.realStudyVideoId;
        oldPlayVo.status = newPlayVo.status;
        oldPlayVo.userPlayLocationPojo = newPlayVo.userPlayLocationPojo;
        oldPlayVo.isUserPlan = newPlayVo.isUserPlan;
        oldPlayVo.updateTime = newPlayVo.updateTime;
        oldPlayVo.createTime = newPlayVo.createTime;

        // Videos merge by videoId: a match is replaced and a new id is appended. Example: old [3,
        // 4] and new [4, 9] with unchanged times give [3, new 4, 9]; with a changed time they give
        // [4, 9].
        for (UserVideoVo newUserVideoVo : newPlayVo.userVideoVo) {
            boolean isAdd = true;
            int count = 0;
            for (UserVideoVo oldUserVideoVo : oldPlayVo.userVideoVo) {
                if (oldUserVideoVo.videoId == newUserVideoVo.videoId) {
                    oldPlayVo.userVideoVo.set(count, newUserVideoVo);
                    isAdd = false;
                    break;
                }

                count++;
            }

            if (isAdd) {
                oldPlayVo.userVideoVo.add(newUserVideoVo);
            }
        }
    }

    private synchronized static CoursePlanOfflineJson getCoursePlanOfflineJson(Context context,
                                                                               List<UserPlanPojo> coursePlanLists) {
        // The holder comes from getInstance and is given the list; callers serialize it straight
        // away.
        CoursePlanOfflineJson coursePlanOfflineJson = CoursePlanOfflineJson.getInstance(context);
        coursePlanOfflineJson.coursePlan = coursePlanLists;

        return coursePlanOfflineJson;
    }

    private synchronized static PlayRecordOfflineJson getPlayRecordOfflineJson(Context context,
                                                                               List<PlayVo> playRecordLists) {
        PlayRecordOfflineJson playRecordOfflineJson = PlayRecordOfflineJson.getInstance(context);
        playRecordOfflineJson.playRecord = playRecordLists;

        return playRecordOfflineJson;
    }

    /**
     * 上传播放记录
     * @param context
     * @param userId
     */
    public static void uploadPlayRecord(final Context context, final String userId) {
        // Without network access nothing is sent, and the records stay cached for a later call.
        if (!AccessInternetUtil.isCanAccessInternet(context)) {
            return;
        }

        // This in-memory flag stops a second upload while one is in flight. It is set before the
        // request and cleared in both callbacks, so it lasts across calls until a callback runs
        // or the process ends.
        boolean isUploading = sUploadingPlayRecord;
        if (isUploading) {
            L.d("userPlayRecord", "offline playrecord is uploading...");
            return;
        }

        // This list is the exact snapshot sent; the success callback compares against it.
        List<PlayVo> playRecordLists = getPlayRecord(context, userId);
        if (playRecordLists != null && !playRecordLists.isEmpty()) {
            String url = "http://test.server.example/onlinelessonS/userVideo/saveUserWatchVideoData";
            HashMap<String, String> params = new HashMap<>();
            String gsonStr = JSON.toJSONString(playRecordLists);
            params.put("userPlayRecord", gsonStr);
            params.put("accountId", AppManager.getAccountId(context));

            L.d("userPlayRecord", gsonStr);
            // Set only when there is something to send; both callbacks clear it.
            sUploadingPlayRecord = true;

            NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, "http://test.server.example/onlinelessonS/userVideo/saveUserWatchVideoData",
                    new NetRequestListener<TopicPublishJson>() {
                        @Override
                        public void onSuccess(TopicPublishJson response) {
                            L.e("userPlayRecord", "onSuccess=NET_UPLOAD_PLAY_RECORD=" + "resultCode=" + response.resultCode);

                            //上传成功，清空已上传的播放信息（上传期间新存或改动的记录保留）
                            synchronized (PlanOfflineUtil.class) {
                                // Re-reads under the class lock because saves may have changed the
                                // cache while the request was in flight.
                                List<PlayVo> currentLists = getPlayRecord(context, userId);
                                if (response.isSuccess() && currentLists != null) {
                                    for (PlayVo sent : playRecordLists) {
                                        // Records are compared by their full JSON, and each sent
                                        // record removes at most one equal entry. Example: sent
                                        // [A, B], while B was merged into B' and C was added, so
                                        // the cache holds [A, B', C]; only A is removed and [B',
                                        // C] is saved.
                                        String sentStr = JSON.toJSONString(sent);
                                        for (int i = 0; i < currentLists.size(); i++) {
                                            if (sentStr.equals(JSON.toJSONString(currentLists.get(i)))) {
                                                currentLists.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // If nothing remains, the key is deleted, because
                                    // savePlayRecord would skip an empty list and leave the old
                                    // data.
                                    if (currentLists.isEmpty()) {
                                        removePlayRecord(context, userId);
                                    } else {
                                        savePlayRecord(context, userId, currentLists);
                                    }
                                }
                            }

                            // If the server reports no success, nothing is pruned, yet the flag is
                            // still reset.
                            sUploadingPlayRecord = false;
                        }

                        @Override
                        public void onFailed(String msg) {
                            L.d("userPlayRecord", "onFailed=" + "message=" + msg);

                            // On failure the cache is untouched, so the same records are sent
                            // again next time.
                            sUploadingPlayRecord = false;
                        }
                    });
        }

    }
}
