/*
 * Loads a homework's video list page by page and the teacher's message from the server, keeps the
 * pages it receives in one in-memory list, and reports each result to a
 * VideoListControllerListener. Each request type has a busy flag that blocks overlapping calls
 * until its success or failure handler clears it. The list request uses the id of the last item
 * received as the cursor for the next page. Saving play time, point and state is forwarded to a
 * HomeWorkPlayRecordController, which finds videos in this list through a callback; play records
 * are uploaded on back or home key, and pending requests are cancelled by tag when the activity is
 * destroyed.
 */
package com.gardebex.share.android.homework.play.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.bean.net.HomeWorkVideoInfoJson;
import com.gardebex.share.android.bean.net.TeacherLeaveMsgJson;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频列表页控制器
 */
public class VideoListController extends BaseController {

    /**
     * Status codes passed to the listener as net_code: 0 when the server answered with empty data,
     * 1 when data arrived, 2 when the request failed.
     */
    public static final int GET_NET_NO_DATA_SUCCESS = 0;
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;

    private Context context;
    private HomeWorkVo homeWorkVo;
    /**
     * Every request made here carries this tag, the class name of the given context, so
     * onActivityDestroy can cancel them all at once.
     */
    private String netTag;

    private VideoListControllerListener videoListControllerListener;

    private HomeWorkPlayRecordControllerListener playRecordControllerListener;
    private HomeWorkPlayRecordController homeWorkPlayRecordController;

    /**
     * True while a list request is in flight; further calls return at once until a handler clears
     * it. It is public, so code outside can read or change it.
     */
    public boolean isRequestVideoList = false;
    /**
     * Set when a request loads a fresh first page; the success path passes it to
     * resultVideoListProcess so the old list is cleared before the new page is appended.
     */
    private boolean isRedoRequestVideoList = false;

    // 上拉加载的基准视频
    private int locationVideoListId = -1;

    /**
     * Holds every page received so far; seeMoreCourse, getHomeWorkVideoInfo and the lookup methods
     * all index into it.
     */
    private List<HomeWorkVideoInfo> homeWorkVideoInfoList = new ArrayList<>();
    private TeacherLeaveMsg teacherLeaveMsg;

    public VideoListController(Context context, HomeWorkVo homeWorkVo, VideoListControllerListener videoListControllerListener) {
        super(context);

        this.context = context;
        this.homeWorkVo = homeWorkVo;
        this.videoListControllerListener = videoListControllerListener;

        this.netTag = context.getClass().getName();

        // Must run before the record controller is built, because its constructor receives this
        // listener; otherwise it would receive null.
        initHomeWorkPlayRecordControllerListener();

        this.homeWorkPlayRecordController = new HomeWorkPlayRecordController(context.getApplicationContext(), homeWorkVo, playRecordControllerListener);
    }


    private void initHomeWorkPlayRecordControllerListener() {
        playRecordControllerListener = new HomeWorkPlayRecordControllerListener() {
            @Override
            public HomeWorkVideoInfo getVideoInfo(int videoId) {
                // Lets the record controller look up a video in this controller's current list; it
                // returns null when the id is absent.
                return getHomeWorkVideoInfoByVideoId(videoId);
            }
        };
    }

    public boolean isExistVideoList() {
        if(null != homeWorkVideoInfoList && false == homeWorkVideoInfoList.isEmpty()) {
            return true;
        }

        L.d("video list isn't exist");
        return false;
    }


    //================== 视频列表请求 ==================================
    public void requestVideoListData(boolean upPull) {
        if(this.isRequestVideoList) {
            L.d("requesting video list...");
            return;
        }

        // Set before sending, so a second call during the network round trip is ignored.
        this.isRequestVideoList = true;

        String url = "http://203.0.113.10:8080/teacher/work/video/getVideoList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("homeworkId", String.valueOf(homeWorkVo.getId()));
        params.put("accountId", AppManager.getAccountId(context));
        params.put("userId", AppManager.getUserId(context));

        String accountId = AppManager.getAccountId(context);
        params.put("studentId", accountId);
        // Page size of 10; isCanPullUp compares the received count with the same 10 to decide
        // whether more pages may exist.
        params.put("count", "10");

        // The cursor is sent only for a pull-up after a page has arrived. Otherwise the load
        // starts from the top, the cursor resets and the reply replaces the list. Example: after a
        // page ending in id 57, a pull-up sends locationId=57, while a refresh sends none.
        if(-1 != this.locationVideoListId && upPull) {
            params.put("locationId", String.valueOf(this.locationVideoListId));
        } else {
            isRedoRequestVideoList = true;
            this.locationVideoListId = -1;
        }

        // A new callback object is stored in the field before each request is sent.
        initVideoListNetRequestListener();
        NetWorkRequest.getInstance(context).getJson(url, false, params, HomeWorkVideoInfoJson.class, netTag, videoListNetRequestListener);
    }

    private NetRequestListener<HomeWorkVideoInfoJson> videoListNetRequestListener;
    private void initVideoListNetRequestListener() {
        videoListNetRequestListener = new NetRequestListener<HomeWorkVideoInfoJson>() {
            @Override
            public void onSuccess(HomeWorkVideoInfoJson response) {
                requestVideoListSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                requestVideoListFailed(error);
            }
        };
    }

    private void requestVideoListFailed(String msg) {
        L.d("request video list failed, the error info is '" + msg + "'");

        // Clears both flags so the next call can request again; the listener receives a null list,
        // GET_NET_DATA_FAILED, isCanUpPull true and isUp false.
        isRequestVideoList = false;
        isRedoRequestVideoList = false;
        videoListControllerListener.onGetVideoListData(null, GET_NET_DATA_FAILED, true, false);
    }

    private void requestVideoListSuccess(HomeWorkVideoInfoJson response) {
        if(response.isResultDataEmpty()) {
            // Empty data leaves the list and cursor unchanged and is reported with a null list;
            // isCanUpPull is the negation of isSuccess(), so an empty reply that did not succeed
            // still allows another pull-up.
            videoListControllerListener.onGetVideoListData(null, GET_NET_NO_DATA_SUCCESS, !response.isSuccess(), false);
        } else {
            resultVideoListProcess(response.data, isRedoRequestVideoList);
        }

        // The flags are cleared only after the listener has been called, so a request started from
        // inside that callback is ignored.
        isRequestVideoList = false;
        isRedoRequestVideoList = false;
    }

    /**
     * Records the last item's id as the next cursor, clears the old list on a fresh load, then
     * appends the page. An empty list would throw at the get below, so this relies on the caller's
     * empty-data check.
     */
    private void resultVideoListProcess(List<HomeWorkVideoInfo> list, boolean isClearPlan) {
        // 记录基准视频
        this.locationVideoListId = list.get(list.size() - 1).getId();
        if(isClearPlan && this.isExistVideoList()) {
            homeWorkVideoInfoList.clear();
        }
        // Read after any clearing but before appending, so it is true only when this page lands
        // below earlier items; the listener receives it as isUp.
        boolean notEmpty = !homeWorkVideoInfoList.isEmpty();
        boolean isCanUpPull = isCanPullUp(list.size());
        // 添加数据
        homeWorkVideoInfoList.addAll(list);
        // The listener receives the held list itself, so later pages change the same object it was
        // given.
        videoListControllerListener.onGetVideoListData(homeWorkVideoInfoList, GET_NET_DATA_SUCCESS, isCanUpPull, notEmpty);
    }

    /**
     * Example: a page of 10 gives true and a page of 7 gives false, so a full last page permits
     * one more pull-up, which may come back empty.
     */
    private boolean isCanPullUp(int resultDataSize) {
        boolean isCanUpPull = true;

        int lineCount = Integer.parseInt("10");
        if(resultDataSize < lineCount) {
            isCanUpPull = false;
        }

        return isCanUpPull;
    }
    //================== 视频列表请求 ==================================

    //================== 教师留言请求 ==================================
    private boolean isRequestTeacherLeaveMsg = false;
    public void requestTeacherLeaveMsgData() {
        if(isRequestTeacherLeaveMsg) {
            L.d("requesting teacher leave msg...");
            return;
        }

        // As with the list, only one message request runs at a time.
        isRequestTeacherLeaveMsg = true;
        String url = "http://203.0.113.10:8080/teacher/work/message/getTeacherMessage";
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("homeworkId", String.valueOf(homeWorkVo.getId()));
        String accountId = AppManager.getAccountId(context);
        params.put("studentId", accountId);
        params.put("accountId", AppManager.getAccountId(context));
        params.put("userId", AppManager.getUserId(context));

        initTeacherLeaveMsgNetRequestListener();
        NetWorkRequest.getInstance(context).getJson(url, false, params, TeacherLeaveMsgJson.class, netTag, teacherLeaveMsgNetRequestListener);
    }

    private NetRequestListener<TeacherLeaveMsgJson> teacherLeaveMsgNetRequestListener;
    private void initTeacherLeaveMsgNetRequestListener() {
        teacherLeaveMsgNetRequestListener = new NetRequestListener<TeacherLeaveMsgJson>() {
            @Override
            public void onSuccess(TeacherLeaveMsgJson response) {
                requestTeacherLeaveMsgSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                requestTeacherLeaveMsgFailed(error);
            }
        };
    }

    private void requestTeacherLeaveMsgFailed(String msg) {
        L.d("request teacher leave msg failed, the error info is '" + msg + "'");

        isRequestTeacherLeaveMsg = false;
        videoListControllerListener.onGetTeacherLeaveMsgData(null, GET_NET_DATA_FAILED);
    }

    private void requestTeacherLeaveMsgSuccess(TeacherLeaveMsgJson response) {
        // Cleared before the listener is called, unlike the list handler, so the callback may
        // start a new message request.
        isRequestTeacherLeaveMsg = false;

        if(response.isResultDataEmpty()) {
            videoListControllerListener.onGetTeacherLeaveMsgData(null, GET_NET_NO_DATA_SUCCESS);
        } else {
            // The latest message is kept in a field as well as passed on.
            teacherLeaveMsg = response.data;
            videoListControllerListener.onGetTeacherLeaveMsgData(teacherLeaveMsg, GET_NET_DATA_SUCCESS);
        }
    }
    //================== 教师留言请求 ==================================

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Cancels both list and message requests, since both were sent with netTag.
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }

    //================== 更多课程 ==================================
    public void seeMoreCourse(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // position must be a valid index into the list, or get throws IndexOutOfBoundsException.
        HomeWorkVideoInfo info = homeWorkVideoInfoList.get(position);

        bundle.putString("intent_course_package_id", info.getCoursePackageId());
        // The added and removed times are put only when non-empty, so the detail screen finds the
        // keys absent rather than empty.
        if(!TextUtils.isEmpty(info.getCourseAddedTime())) {
            bundle.putString("intent_course_package_putawaytime", info.getCourseAddedTime());
        }
        if(!TextUtils.isEmpty(info.getCourseRemovedTime())) {
            bundle.putString("intent_course_package_soldouttime", info.getCourseRemovedTime());
        }

        intent.putExtras(bundle);

        // The course detail screen is always opened with the joined flag false.
        intent.putExtra("intent_is_joined", false);

        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }
    //================== 更多课程 ==================================

    //================== 下载视频 ==================================
    public void downloadVideo(int position) {
        T.getInstance(context).s("下载视频");
    }
    //================== 下载视频 ==================================

    public HomeWorkVideoInfo getHomeWorkVideoInfo(int position) {
        return homeWorkVideoInfoList.get(position);
    }

    /**
     * Returns the item that follows the one with the matching video id, with videoType fixed at 0.
     * Example: for videos 5, 8, 9, an id of 8 gives 9, while 9, or an id not in the list, gives
     * null.
     */
    public VideoInfo getPlayNextVideoInfo(int nowVideoId) {
        VideoInfo videoInfo = null;

        boolean isThis = false;
        for(HomeWorkVideoInfo info : homeWorkVideoInfoList) {
            if(!isThis) {
                if(info.getVideoId() == nowVideoId) {
                    isThis = true;
                }
            } else {
                videoInfo = new VideoInfo();
                videoInfo.videoId = info.getVideoId();
                videoInfo.time = info.getVideoTime();
                videoInfo.videoType = 0;
                break;
            }
        }

        return videoInfo;
    }

    /**
     * Returns the first item whose video id matches, or null when there is none.
     */
    public HomeWorkVideoInfo getHomeWorkVideoInfoByVideoId(int nowVideoId) {
        HomeWorkVideoInfo resultInfo = null;

        for(HomeWorkVideoInfo info : homeWorkVideoInfoList) {
            if(info.getVideoId() == nowVideoId) {
                L.d("");
                resultInfo = info;
                break;
            }
        }

        return resultInfo;
    }

    /**
     * A video not in the list resumes from 0.
     */
    public long getVideoPlayPoint(int videoId) {
        long point = 0;
        HomeWorkVideoInfo info = getHomeWorkVideoInfoByVideoId(videoId);
        if (null == info) {
            return point;
        }

        point = info.getVideoPlayPoint();

        return point;
    }
    
    public void savePlayTime(int videoId, long duration, long point) {
        // The long arguments are cast to int before being forwarded to the record controller.
        homeWorkPlayRecordController.savePlayTime(videoId, (int)duration, (int)point);
    }

    public void savePalyState(int videoId, List<HomeWorkVideoInfo> videoListList) {
        homeWorkPlayRecordController.savePalyState(videoId, videoListList);
    }

    public void savePlayPoint(int videoId, long duration, long point) {
        homeWorkPlayRecordController.savePlayPoint(videoId, (int)duration, (int)point);
    }

    @Override
    public void onclickHomeKey() {
        // The record is uploaded before the base class handles the key.
        uploadVideoRecord();
        super.onclickHomeKey();
    }

    @Override
    public void onBackPressed() {
        uploadVideoRecord();
        super.onBackPressed();
    }

    /**
     * 上传视频观看记录
     * */
    public void uploadVideoRecord() {
        // Guards the upload so it does nothing when no record controller is present.
        if(null != homeWorkPlayRecordController) {
            homeWorkPlayRecordController.uploadHomeWorkPlayRecord();
        }
    }
}
