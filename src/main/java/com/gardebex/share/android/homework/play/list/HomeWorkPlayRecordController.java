/*
 * Accumulates one student's watching data for a homework video into a single pending
 * HomeWorkVideoRecord and uploads it. savePlayTime and savePlayPoint create the record on the
 * first valid input and fill its homework, class, student and course fields from the listener's
 * video info. savePalyState then marks the record finished or studying from the combined play
 * time. uploadHomeWorkPlayRecord sends the record as a one-element JSON list and clears the
 * pending slot, and a failed upload puts the record back if nothing new has started.
 */
package com.gardebex.share.android.homework.play.list;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.share.android.bean.app.HomeWorkVideoRecord;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作业训练上传播放记录管理器
 */
public class HomeWorkPlayRecordController {

    private Context context;
    private HomeWorkVo homeWorkVo;
    /**
     * The pending record; null means nothing has been collected since the last upload, and the
     * next valid save creates a fresh one.
     */
    private HomeWorkVideoRecord homeWorkVideoRecord;
    private HomeWorkPlayRecordControllerListener playRecordControllerListener;

    private NetRequestListener<TopicPublishJson> uploadPlayRecordNetRequestListener;

    public HomeWorkPlayRecordController(Context context, HomeWorkVo homeWorkVo, HomeWorkPlayRecordControllerListener listener) {
        this.context = context;
        this.homeWorkVo = homeWorkVo;
        this.playRecordControllerListener = listener;
    }

    private void initHomeWorkVideoRecord(int videoId) {
        homeWorkVideoRecord = new HomeWorkVideoRecord();
        homeWorkVideoRecord.setClassId(homeWorkVo.getClassId());
        homeWorkVideoRecord.setHomeworkId(homeWorkVo.getId());
        homeWorkVideoRecord.setStudentId(AppManager.getAccountId(context));
        homeWorkVideoRecord.setUploadTime(String.valueOf(System.currentTimeMillis()));
        // Course fields come from the listener; if it has no info for this video, they stay unset
        // on the record.
        HomeWorkVideoInfo homeWorkVideoInfo = playRecordControllerListener.getVideoInfo(videoId);
        if (homeWorkVideoInfo != null) {
            homeWorkVideoRecord.setCoursePackageId(homeWorkVideoInfo.getCoursePackageId());
            homeWorkVideoRecord.setPutAwayTime(homeWorkVideoInfo.getCourseAddedTime());
            homeWorkVideoRecord.setSoldOutTime(homeWorkVideoInfo.getCourseRemovedTime());
            homeWorkVideoRecord.setSubjectName(homeWorkVideoInfo.getCoursePackageSubject());
        }
    }

    public void savePlayTime(int videoId, int videoTime, int playTime) {
        // A call with any non-positive argument changes nothing and is only logged.
        if (videoTime > 0 && playTime > 0 && videoId > 0) {
            //设置可播放时间上限
            if (playTime >= videoTime * 3) {
                L.d("videoTime=" + videoTime + ",playTime=" + playTime + ",videoId=" + videoId);
                playTime = (int) (videoTime * 1.5);
            }

            if (homeWorkVideoRecord == null) {
                initHomeWorkVideoRecord(videoId);
            }
            // Play time adds up across calls until upload, whereas video time and id are
            // overwritten by the latest call.
            homeWorkVideoRecord.setPlayTime(playTime + homeWorkVideoRecord.getPlayTime());
            homeWorkVideoRecord.setVideoTime(videoTime);
            homeWorkVideoRecord.setVideoId(videoId);
        } else {
            L.d("videoTime=" + videoTime + ",playTime=" + playTime + ",videoId=" + videoId);
        }
    }

    public void savePalyState(int videoId, List<HomeWorkVideoInfo> videoListList) {
        // Does nothing unless a record is pending, so it has to be called after a save and before
        // the upload.
        if (homeWorkVideoRecord != null) {
            if (videoListList != null) {
                if (videoListList.size() > 0) {
                    double totalTime;
                    double totalPlayTime;
                    for (int i = 0; i < videoListList.size(); i++) {
                        int currentPlayVideoId = videoListList.get(i).getVideoId();
                        if (videoId == currentPlayVideoId) {
                            totalTime = videoListList.get(i).getVideoTime();
                            // Combines the time already stored in the list entry with what this
                            // record has gathered since the last upload.
                            totalPlayTime = videoListList.get(i).getVideoPlayTime() + homeWorkVideoRecord.getPlayTime();
                            // With no play time at all, the state is left as it was.
                            if (totalPlayTime > 0) {
                                // For example, 60 stored plus 30 pending over a length of 100
                                // gives 0.9, which counts as finished; a total of 89 stays
                                // studying.
                                if (totalPlayTime / totalTime >= 0.9) {
                                    homeWorkVideoRecord.setVideoState(HomeWorkVideoRecord.HOME_WORK_VIDEO_FINISH);
                                } else {
                                    homeWorkVideoRecord.setVideoState(HomeWorkVideoRecord.HOME_WORK_VIDEO_STUDYING);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void savePlayPoint(int videoId, int videoTime, int videoPlayPoint) {
        if (videoTime > 0 && videoPlayPoint > 0 && videoId > 0) {
            if (homeWorkVideoRecord == null) {
                initHomeWorkVideoRecord(videoId);
            }
            // Unlike play time, the play point replaces the previous value.
            homeWorkVideoRecord.setVideoPlayPoint(videoPlayPoint);
            homeWorkVideoRecord.setVideoTime(videoTime);
            homeWorkVideoRecord.setVideoId(videoId);
        } else {
            L.d("videoTime=" + videoTime + ",videoPlayPoint=" + videoPlayPoint + ",videoId=" + videoId);
        }
    }

    public void uploadHomeWorkPlayRecord() {
        if (homeWorkVideoRecord != null) {
            // The response listener captures this record so that a failure can restore it.
            initHomeWorkVideoRecordControllerListener(homeWorkVideoRecord);
            String url = "http://203.0.113.10:8080/teacher/work/video/saveStuPlayRecord";

            HashMap<String, String> params = new HashMap<>();
            List<HomeWorkVideoRecord> homeWorkVideoRecordList = new ArrayList<>();
            homeWorkVideoRecordList.add(homeWorkVideoRecord);
            // Clearing the slot before sending lets saves made during the upload start a new
            // record instead of changing the one being sent.
            homeWorkVideoRecord = null;
            // The request sends a list, so the single record is wrapped before fastjson serialises
            // it.
            String recordJson = JSON.toJSONString(homeWorkVideoRecordList);
            params.put("playRecord", recordJson);
            params.put("accountId", AppManager.getAccountId(context));
            params.put("userId", AppManager.getUserId(context));
            params.put("studentId", AppManager.getAccountId(context));
            params.put("homeworkId", String.valueOf(homeWorkVo.getId()));
            params.put("classId", String.valueOf(homeWorkVo.getClassId()));

            L.d("playRecord", recordJson);

            NetWorkRequest.getInstance(context).postJson(url, false, params, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, "http://test.vendor.example/onlinelessonS/userVideo/saveUserWatchVideoData", uploadPlayRecordNetRequestListener);
        }
    }

    private void initHomeWorkVideoRecordControllerListener(final HomeWorkVideoRecord uploadingHomeWorkVideoRecord) {
        uploadPlayRecordNetRequestListener = new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson response) {
                L.d("upload video record success");
            }

            @Override
            public void onFailed(String message) {
                L.d("upload video record failed, the error info is '" + message + "'");
                // Restores the failed record for the next upload only when no new record has been
                // started meanwhile; otherwise the newer one is kept.
                if (homeWorkVideoRecord == null) {
                    homeWorkVideoRecord = uploadingHomeWorkVideoRecord;
                }
            }
        };
    }
}
