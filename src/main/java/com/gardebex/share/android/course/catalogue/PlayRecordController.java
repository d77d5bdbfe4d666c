/*
 * Gathers per-video playback data for the current course plan into an in-memory PlayVo batch keyed
 * by videoId, copies finish state and resume point into the plan's UserPlayRecordPojo list, and
 * uploads the batch. Each save method finds or creates a UserVideoVo in playRecordInfo.
 * uploadPlayRecord moves that batch into uploadPlayRecordInfo, clears playRecordInfo, fills in
 * plan-level fields, saves the plan offline, and then either posts the batch or saves it offline.
 * The network callbacks clear the in-flight batch on success or store it offline on failure.
 * Pressing home or back triggers an upload before the base controller runs.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.PlayVo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.UserPlayRecordPojo;
import com.gardebex.share.android.bean.app.UserVideoVo;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.course.my.plan.PlanStateUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 课程上传播放记录控制器
 */

public class PlayRecordController extends BaseController {
    @SuppressWarnings("FieldCanBeLocal")
    private Context context = null;
    /**
     * Supplies the course plan, catalogue lists and the currently playing video id; the plan
     * object it returns is changed in place by this class.
     */
    private CourseCatalogueController courseCatalogueController;

    public PlayRecordController(Context context, CourseCatalogueController courseCatalogueController) {
        super(context);
        this.context = context;
        this.courseCatalogueController = courseCatalogueController;
    }

    /**
     * Batch collected since the last upload; it is null before the first save and again after
     * uploadPlayRecord hands it off.
     */
    private PlayVo playRecordInfo = null;               //播放记录信息
    /**
     * Created lazily once and shared by every upload request.
     */
    private NetRequestListener<TopicPublishJson> uploadPlayRecordNetRequestListener;
    /**
     * Batch currently in flight; cleared on success, or after being stored offline on failure or
     * when there is no network.
     */
    private PlayVo uploadPlayRecordInfo = null;

    /**
     * Copies one UserVideoVo into the plan's records. A matching record gets isFinish and, when
     * set, the play point; with no match, a new record is appended, built from the plan and video
     * ids. A null or empty list is first replaced by a new list, so the append always has a
     * target. The point is a string parsed by Long.parseLong, which throws NumberFormatException
     * on non-numeric text.
     */
    private void updatePlayRecord(UserVideoVo userVideoVo) {
        if (!courseCatalogueController.isExistCoursePlan()) {
            return;
        }
        if (null == courseCatalogueController.getCoursePlan().userPlayRecordPojos || courseCatalogueController.getCoursePlan().userPlayRecordPojos.isEmpty()) {
            courseCatalogueController.getCoursePlan().userPlayRecordPojos = new ArrayList<>();
        } else {
            for (UserPlayRecordPojo itemPlayRecord : courseCatalogueController.getCoursePlan().userPlayRecordPojos) {
                if (itemPlayRecord.videoId != userVideoVo.videoId) {
                    continue;
                }
                itemPlayRecord.isFinish = userVideoVo.isFinish;
                if (null != userVideoVo.videoPlayPoint) {
                    itemPlayRecord.videoPlayPoint = Long.parseLong(userVideoVo.videoPlayPoint);
                }
                // Only the first record with this videoId is updated; any later record with the
                // same id is left unchanged.
                return;
            }
        }

        UserPlayRecordPojo itemPlayRecord = new UserPlayRecordPojo();

        itemPlayRecord.coursePackageId = courseCatalogueController.getCoursePlan().coursePackageId;
        itemPlayRecord.userId = courseCatalogueController.getCoursePlan().userId;
        itemPlayRecord.userPlanId = (int)courseCatalogueController.getCoursePlan().userPlanId;
        itemPlayRecord.isFinish = userVideoVo.isFinish;
        itemPlayRecord.videoId = (int)userVideoVo.videoId;
        if (null != userVideoVo.videoPlayPoint) {
            itemPlayRecord.videoPlayPoint = Long.parseLong(userVideoVo.videoPlayPoint);
        }

        courseCatalogueController.getCoursePlan().userPlayRecordPojos.add(itemPlayRecord);
    }

    /**
     * A new batch takes updateTime and createTime from the plan when one exists. The video list is
     * checked separately, so a batch whose list is null also gets a list.
     */
    private void initPlayRecord() {
        if (null == playRecordInfo) {
            playRecordInfo = new PlayVo();
            if (courseCatalogueController.isExistCoursePlan()) {
                playRecordInfo.updateTime = courseCatalogueController.getCoursePlan().updateTime;
                playRecordInfo.createTime = courseCatalogueController.getCoursePlan().createTime;
            }
        }

        if (null == playRecordInfo.userVideoVo) {
            playRecordInfo.userVideoVo = new ArrayList<>();
        }
    }

    /**
     * Stamps a new entry with user, package, plan, machine id and device model. getCoursePlan is
     * read without a null check, and every caller here calls this only after isExistCoursePlan
     * passes. Integer.parseInt throws if the package id string is not numeric.
     */
    private void initUserVideo(UserVideoVo userVideoVo) {
        if (null != userVideoVo) {
            userVideoVo.userId = AppManager.getUserId(context);
            userVideoVo.coursePackageId = Integer.parseInt(courseCatalogueController.getCoursePackageId());
            userVideoVo.userPlanId = courseCatalogueController.getCoursePlan().userPlanId;

            userVideoVo.machineId = DeviceData.getDeviceMachineID(context);
            userVideoVo.module = DeviceData.getDeviceModel();
        }
    }

    /**
     * Linear search for the first entry with the given videoId; returns null for a null or empty
     * list or when nothing matches.
     */
    private UserVideoVo getUserVideoInfo(List<UserVideoVo> userVideoList, int videoId) {
        if (null == userVideoList || userVideoList.isEmpty()) {
            return null;
        }

        for (UserVideoVo itemUserVideo : userVideoList) {
            if (itemUserVideo.videoId != videoId) {
                continue;
            }

            return itemUserVideo;
        }

        return null;
    }

    //保存视频播放完成
    public void saveVideoFinish(int videoId, long videoTime) {
        // Marks a video finished (isFinish 2) in the batch and copies that into the plan; a
        // non-positive id or duration is only logged.
        if (!courseCatalogueController.isExistCoursePlan()) {
            return;
        }

        if (videoTime <= 0 || videoId <= 0) {
            L.d("videoTime=" + videoTime + ",videoId=" + videoId);
            return;
        }

        initPlayRecord();

        // isModify records whether the entry was already in the batch, so a new entry is appended
        // exactly once, after its fields are set.
        boolean isModify = true;
        UserVideoVo userVideoVo = getUserVideoInfo(playRecordInfo.userVideoVo, videoId);
        if (null == userVideoVo) {
            userVideoVo = new UserVideoVo();
            initUserVideo(userVideoVo);
            userVideoVo.videoId = videoId;
            isModify = false;
        }

        userVideoVo.isFinish = 2;
        // Narrowing to int wraps durations above Integer.MAX_VALUE.
        userVideoVo.videoTime = (int)videoTime;

        if (!isModify) {
            playRecordInfo.userVideoVo.add(userVideoVo);
        }

        updatePlayRecord(userVideoVo);
    }

    //获取视频完成状态
    private int getVideoFinish(int videoId) {
        // Returns 0 without a plan and 1 when the plan holds no record for the video. Otherwise it
        // returns the stored isFinish, first rewriting a stored 0 to 1 in the plan record. So with
        // a plan the result is never 0, and a finish of 2 set earlier by saveVideoFinish is
        // returned unchanged.
        if (!courseCatalogueController.isExistCoursePlan()) {
            return 0;
        }

        //课程计划中没有记录, 说明还没有播放记录, 也没有上传播放记录, 所以此时播放时, 肯定是未完成
        if (null == courseCatalogueController.getCoursePlan().userPlayRecordPojos || courseCatalogueController.getCoursePlan().userPlayRecordPojos.isEmpty()) {
            return 1;
        }

        for (UserPlayRecordPojo itemPlayRecord : courseCatalogueController.getCoursePlan().userPlayRecordPojos) {
            if (itemPlayRecord.videoId != videoId) {
                continue;
            }

            if (itemPlayRecord.isFinish == 0) {
                itemPlayRecord.isFinish = 1;
            }
            return itemPlayRecord.isFinish;
        }

        return 1;
    }

    //保存播放时长
    public void savePlayTime(int videoId, long videoTime, long playTime) {
        if (!courseCatalogueController.isExistCoursePlan()) {
            return;
        }

        if (videoTime <= 0 || playTime <= 0 || videoId <= 0) {
            L.d("videoTime=" + videoTime + ",playTime=" + playTime + ",videoId=" + videoId);
            return;
        }

        // Caps implausible play times at 1.5 times the video length. For example, videoTime 100
        // with playTime 300 becomes 150, while 299 is kept as is.
        if (playTime >= videoTime * 3) {
            L.d("videoTime=" + videoTime + ",playTime=" + playTime + ",videoId=" + videoId);
            playTime = (long) (videoTime * 1.5);
        }

        initPlayRecord();

        long playTimeTmp = playTime;
        boolean isModify = true;
        UserVideoVo userVideoVo = getUserVideoInfo(playRecordInfo.userVideoVo, videoId);
        if (null == userVideoVo) {
            userVideoVo = new UserVideoVo();
            initUserVideo(userVideoVo);
            userVideoVo.videoId = videoId;
            isModify = false;
        }

        // Play time accumulates across calls as a decimal string: a stored "120" plus a new 30
        // gives "150". A null or empty stored value counts as zero.
        if (null != userVideoVo.playTime && !userVideoVo.playTime.equals("")) {
            playTimeTmp += Long.parseLong(userVideoVo.playTime);
        }

        // isFinish is re-read from the plan each time, so a finish already recorded there is not
        // overwritten by this save.
        userVideoVo.isFinish = getVideoFinish(videoId);
        userVideoVo.playTime = String.valueOf(playTimeTmp);
        userVideoVo.videoTime = (int)videoTime;

        // Unlike the other two savers, this one does not call updatePlayRecord; play time reaches
        // the plan and the server only through the batch.
        if (!isModify) {
            playRecordInfo.userVideoVo.add(userVideoVo);
        }
    }

    //保存播放进度点
    public void savePlayPoint(int videoId, long videoTime, long videoPlayPoint) {
        if (!courseCatalogueController.isExistCoursePlan()) {
            return;
        }

        if (videoTime <= 0 || videoPlayPoint <= 0 || videoId <= 0) {
            L.d("videoTime=" + videoTime + ",videoPlayPoint=" + videoPlayPoint + ",videoId=" + videoId);
            return;
        }

        initPlayRecord();

        boolean isModify = true;
        UserVideoVo userVideoVo = getUserVideoInfo(playRecordInfo.userVideoVo, videoId);
        if (null == userVideoVo) {
            userVideoVo = new UserVideoVo();
            initUserVideo(userVideoVo);
            userVideoVo.videoId = videoId;
            isModify = false;
        }

        userVideoVo.isFinish = getVideoFinish(videoId);
        L.d("videoId="+videoId+",isFinish="+userVideoVo.isFinish);
        // The stored point replaces any earlier one rather than adding to it, and updatePlayRecord
        // then copies it into the plan.
        userVideoVo.videoPlayPoint = String.valueOf(videoPlayPoint);
        userVideoVo.videoTime = (int)videoTime;

        if (!isModify) {
            playRecordInfo.userVideoVo.add(userVideoVo);
        }

        updatePlayRecord(userVideoVo);
    }

    /**
     * 获取视频播放点
     * @param videoId 视频id
     * @return 先从播放记录中取, 没有再到课程计划中取; 返回-1表示两处都没有该视频的播放点
     */
    public long getVideoPlayPoint(int videoId) {
        long videoPlayPoint = getPlayPointFromPlayRecord(videoId);
        // A batch entry that exists but has no point also yields -1 and falls through to the plan
        // lookup.
        if (-1 == videoPlayPoint) {
            videoPlayPoint = getPlayPointFromCoursePlan(videoId);
        }

        return videoPlayPoint;
    }

    /**
     * Returns the point of the first plan record with this videoId, or -1 when there is no plan,
     * the list is null or empty, or no record matches.
     */
    private long getPlayPointFromCoursePlan(int videoId) {
        long videoPlayPoint = -1;
        if (!courseCatalogueController.isExistCoursePlan()) {
            return videoPlayPoint;
        }

        if (null == courseCatalogueController.getCoursePlan().userPlayRecordPojos || courseCatalogueController.getCoursePlan().userPlayRecordPojos.isEmpty()) {
            return videoPlayPoint;
        }

        for (UserPlayRecordPojo userRecord : courseCatalogueController.getCoursePlan().userPlayRecordPojos) {
            if (userRecord.videoId != videoId) {
                continue;
            }

            videoPlayPoint = userRecord.videoPlayPoint;
            return videoPlayPoint;
        }

        return videoPlayPoint;
    }

    /**
     * Stops at the first batch entry with this videoId and parses its string point with
     * Long.valueOf. Returns -1 when the batch or its list is absent or empty, nothing matches, or
     * the matching entry has no point.
     */
    private long getPlayPointFromPlayRecord(int videoId) {
        long videoPlayPoint = -1;
        if (null == playRecordInfo || null == playRecordInfo.userVideoVo || playRecordInfo.userVideoVo.isEmpty()) {
            return videoPlayPoint;
        }

        for (UserVideoVo userVideo : playRecordInfo.userVideoVo) {
            if (userVideo.videoId != videoId) {
                continue;
            }

            if (null != userVideo.videoPlayPoint) {
                videoPlayPoint = Long.valueOf(userVideo.videoPlayPoint);
            }
            break;
        }

        return videoPlayPoint;
    }

    /**
     * Works out the package status sent with an upload. It is 0 without a plan. It is the plan's
     * own status once PlanStateUtil reports learning over. It is 0 when the plan has no play
     * records. Otherwise it is 1 only if every horizontal or video-type catalogue entry passes
     * CatalogueUtil.isPlayOver, and 0 at the first entry that does not.
     */
    private int getCoursePackageStatus() {
        if (!courseCatalogueController.isExistCoursePlan()) {
            return 0;
        }

        if (PlanStateUtil.isLearnOver(courseCatalogueController.getCoursePlan())) {
            return courseCatalogueController.getCoursePlan().status;
        }

        if (null == courseCatalogueController.getCoursePlan().userPlayRecordPojos || courseCatalogueController.getCoursePlan().userPlayRecordPojos.isEmpty()) {
            return 0;
        }

        for (String curTypeName : courseCatalogueController.getCourseCatalogueTypeList()) {
            for (ClientAndroidCatalogue catalogue : courseCatalogueController.getCourseCatalogueListMap().get(curTypeName)) {
                if (!CatalogueUtil.isHorizontalCatalogue(catalogue) && ClientAndroidCatalogue.VIDEO_TYPE != catalogue.type) {
                    continue;
                }

                if (!CatalogueUtil.isPlayOver(courseCatalogueController.getCoursePlan().userPlayRecordPojos, catalogue)) {
                    return 0;
                }
            }
        }

        return 1;
    }

    /**
     * 上传播放记录
     */
     public void uploadPlayRecord() {
         initUploadPlayRecordNetRequestListener();
         // When no batch, plan, catalogue type or catalogue entry exists, nothing is sent and
         // playRecordInfo keeps its data for a later call.
         if (null == playRecordInfo ||
                 !courseCatalogueController.isExistCoursePlan() ||
                 !courseCatalogueController.isExistCourseCatalogueType() ||
                 !courseCatalogueController.isExistCourseCatalogue()) {
            return;
        }

        // Clearing playRecordInfo makes saves during a pending request start a new batch instead
        // of changing the one being sent.
        uploadPlayRecordInfo = playRecordInfo;
        playRecordInfo = null;

        uploadPlayRecordInfo.userId = AppManager.getUserId(context);
        uploadPlayRecordInfo.coursePackageId = Integer.parseInt(courseCatalogueController.getCoursePackageId());
        uploadPlayRecordInfo.putAwayTime = courseCatalogueController.getCoursePlan().putAwayTime;
        uploadPlayRecordInfo.soldOutTime = courseCatalogueController.getCoursePlan().soldOutTime;
        uploadPlayRecordInfo.userPlanId = courseCatalogueController.getCoursePlan().userPlanId;
        uploadPlayRecordInfo.isUserPlan = courseCatalogueController.getCoursePlan().isUserPlan;
        uploadPlayRecordInfo.realStudyVideoId = courseCatalogueController.getCurPlayingVideoId();
        // When no video is currently playing (id 0), nothing is sent and the plan is not updated;
        // the batch stays for the next upload.
        if (0 == uploadPlayRecordInfo.realStudyVideoId) {
            L.d("realStudyVideoId = " + 0);
            playRecordInfo = uploadPlayRecordInfo;
            return;
        }

        // From here on, the plan itself is updated with the playing video, a location and the
        // computed status.
        courseCatalogueController.getCoursePlan().realStudyVideoId = uploadPlayRecordInfo.realStudyVideoId;

        uploadPlayRecordInfo.status = getCoursePackageStatus();

        // Both locations use the same inputs and differ only in the last flag: the false variant
        // travels with the upload, and the true variant is stored on the plan.
        uploadPlayRecordInfo.userPlayLocationPojo = CatalogueUtil.getPlayLocationPojo(context, courseCatalogueController.getCourseCatalogueListMap(), courseCatalogueController.getCourseCatalogueTypeList(), uploadPlayRecordInfo.realStudyVideoId, courseCatalogueController.getCoursePlan().userPlanId, courseCatalogueController.getCoursePackageId(), false);
        courseCatalogueController.getCoursePlan().userPlayLocationPojo = CatalogueUtil.getPlayLocationPojo(context, courseCatalogueController.getCourseCatalogueListMap(), courseCatalogueController.getCourseCatalogueTypeList(), uploadPlayRecordInfo.realStudyVideoId, courseCatalogueController.getCoursePlan().userPlanId, courseCatalogueController.getCoursePackageId(), true);

        courseCatalogueController.getCoursePlan().status = uploadPlayRecordInfo.status;

        L.d("uploadPlayRecordInfo＝" + uploadPlayRecordInfo);

        // The plan is merged and saved offline before any network check. If updateCoursePlanRecord
        // finds no network, it also saves the batch offline and clears uploadPlayRecordInfo.
        updateCoursePlanRecord(courseCatalogueController.getCoursePlan(), uploadPlayRecordInfo);
        if (isNetWorkConnect()) {
            String url = "http://service.example/onlinelessonS/userVideo/saveUserWatchVideoData";
            HashMap<String, String> params = new HashMap<>();
            List<PlayVo> playRecordList = new ArrayList<>();
            playRecordList.add(uploadPlayRecordInfo);
            // The batch is serialized by fastjson as a one-element array under the userPlayRecord
            // key, sent together with the account id.
            String gsonStr = JSON.toJSONString(playRecordList);
            params.put("userPlayRecord", gsonStr);
            params.put("accountId", AppManager.getAccountId(context));
            L.d("userPlayRecord", gsonStr);
            // Holding this request's batch in a final lets each callback put that batch back into
            // uploadPlayRecordInfo, since a later upload may have replaced the field while this
            // request was pending.
            final PlayVo requestPlayRecordInfo = uploadPlayRecordInfo;
            final NetRequestListener<TopicPublishJson> sharedListener = uploadPlayRecordNetRequestListener;
            NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, "http://service.example/onlinelessonS/userVideo/saveUserWatchVideoData", new NetRequestListener<TopicPublishJson>() {
                @Override
                public void onSuccess(TopicPublishJson response) {
                    // Each request restores its own batch before the shared handling runs.
                    uploadPlayRecordInfo = requestPlayRecordInfo;
                    sharedListener.onSuccess(response);
                }

                @Override
                public void onFailed(String errorText) {
                    uploadPlayRecordInfo = requestPlayRecordInfo;
                    sharedListener.onFailed(errorText);
                }
            });
        }
    }

    /**
     * Merges the batch into the plan's record list, creating the list when it is null or empty,
     * and saves the plan offline under its user id. The offline batch save reads the field
     * uploadPlayRecordInfo, not the playRecord parameter, so the caller must set that field first.
     */
    private void updateCoursePlanRecord(UserPlanPojo coursePlan, PlayVo playRecord) {
        //更新本地的课程计划中的播放记录
        if (null == coursePlan.userPlayRecordPojos || coursePlan.userPlayRecordPojos.isEmpty()) {
            coursePlan.userPlayRecordPojos = new ArrayList<>();
        }
        //以play中的为准
        syncPlanRecord(coursePlan.userPlayRecordPojos, playRecord.userVideoVo);

        //离线保存课程计划
        PlanOfflineUtil.saveSingleCoursePlan(context, coursePlan.userId, coursePlan);

        if (!isNetWorkConnect()) {
            PlanOfflineUtil.saveSinglePlayRecord(context, coursePlan.userId, uploadPlayRecordInfo);
            uploadPlayRecordInfo = null;
        }
    }

    //同步播放记录
    private static void syncPlanRecord(List<UserPlayRecordPojo> planRecord, List<UserVideoVo> videoRecord) {
        // For each batch entry, every plan record with the same videoId gets isFinish and, when
        // set, the play point. If none matched, a new record is built from the entry's ids and
        // appended. Unlike updatePlayRecord, this updates all duplicates, not only the first.
        boolean isAdd;
        for (UserVideoVo userVideoVo : videoRecord) {
            isAdd = true;
            for (UserPlayRecordPojo userPlayRecordPojo : planRecord) {
                if (userPlayRecordPojo.videoId != userVideoVo.videoId) {
                    continue;
                }

                isAdd = false;

                userPlayRecordPojo.isFinish = userVideoVo.isFinish;
                if (null != userVideoVo.videoPlayPoint) {
                    userPlayRecordPojo.videoPlayPoint = Long.parseLong(userVideoVo.videoPlayPoint);
                }
            }

            if (isAdd) {
                UserPlayRecordPojo addPlayRecordPojo = new UserPlayRecordPojo();
                addPlayRecordPojo.coursePackageId = (int)userVideoVo.coursePackageId;
                addPlayRecordPojo.userId = userVideoVo.userId;
                addPlayRecordPojo.userPlanId = (int)userVideoVo.userPlanId;
                addPlayRecordPojo.videoId = (int)userVideoVo.videoId;
                addPlayRecordPojo.isFinish = userVideoVo.isFinish;
                if (null != userVideoVo.videoPlayPoint) {
                    addPlayRecordPojo.videoPlayPoint = Long.parseLong(userVideoVo.videoPlayPoint);
                }

                planRecord.add(addPlayRecordPojo);
            }
        }
    }

    /**
     * Builds the shared listener only once. On success it drops the sent batch and sets the
     * PREFERENCE_CHANGE_GRADE flag to true. On failure it stores the batch offline under the
     * plan's user id and drops it, and does nothing if the plan or the batch is already null.
     */
    private void initUploadPlayRecordNetRequestListener() {
        if (null != uploadPlayRecordNetRequestListener) {
            return;
        }

        uploadPlayRecordNetRequestListener = new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson response) {
                uploadPlayRecordInfo = null;
                UserPreferences.saveBoolean(context, "PREFERENCE_CHANGE_GRADE", true);
            }

            @Override
            public void onFailed(String errorText) {
                if (courseCatalogueController.getCoursePlan() != null && uploadPlayRecordInfo != null) {
                    PlanOfflineUtil.saveSinglePlayRecord(context, courseCatalogueController.getCoursePlan().userId, uploadPlayRecordInfo);
                    uploadPlayRecordInfo = null;
                }
            }
        };
    }

    /**
     * Flushes the pending batch before the base controller handles the home key.
     */
    @Override
    public void onclickHomeKey() {
        uploadPlayRecord();
        super.onclickHomeKey();
    }

    /**
     * Flushes the pending batch before the base controller handles the back press.
     */
    @Override
    public void onBackPressed() {
        uploadPlayRecord();
        super.onBackPressed();
    }
}
