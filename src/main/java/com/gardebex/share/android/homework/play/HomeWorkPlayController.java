/*
 * Fetches the play information for one homework video from the server and hands the result to a
 * HomeWorkPlayListener. requestVideoPlayInfo builds the query, installs a fresh response listener
 * and sends a GET tagged with the owning context's class name. The response listener routes to the
 * success or failure handler, and each handler clears the in-flight flag and notifies the
 * listener. onActivityDestroy cancels the outstanding requests under that tag.
 */
package com.gardebex.share.android.homework.play;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.VideoPlayJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;

/**
 * 作业训练播放控制器
 */
public class HomeWorkPlayController extends BaseController {

    /**
     * Guards against overlapping requests: it is set before the request is sent and cleared only
     * by the success or failure handler, so calls made in between are logged and ignored.
     */
    private boolean isRequestingVideoPlayInfo = false;
    private Context context;
    private String netTag;
    private NetRequestListener<VideoPlayJson> videoPlayInfoNetRequestListener;
    public static final int GET_NET_DATA_SUCCESS = 1;
    private HomeWorkPlayListener mHomeWorkPlayListener;

    public HomeWorkPlayController(Context context, HomeWorkPlayListener l) {
        super(context);
        this.context = context;
        // Every request from this controller carries this tag, which lets onActivityDestroy cancel
        // them together.
        netTag = context.getClass().getName();
        this.mHomeWorkPlayListener = l;
    }

    public void requestVideoPlayInfo(int homeWorkId, String videoId, String coursePackageId, String courseAddedTime, String courseRemovedTime) {
        if (isRequestingVideoPlayInfo) {
            L.d("requesting video play info...");
        } else {
            isRequestingVideoPlayInfo = true;
            String url = "http://203.0.113.10:8080/teacher/work/video/getVideoInfo";

            HashMap<String, String> params = new HashMap<>();
            params.put("coursePackageId", coursePackageId);
            params.put("videoId", videoId);
            // Null or empty course times are left out of the query rather than sent as empty
            // values.
            if (!TextUtils.isEmpty(courseAddedTime)) params.put("putAwayTime", courseAddedTime);
            if (!TextUtils.isEmpty(courseRemovedTime)) params.put("soldOutTime", courseRemovedTime);
            params.put("homeworkId", String.valueOf(homeWorkId));
            params.put("studentId", AppManager.getAccountId(context));
            params.put("accountId", AppManager.getAccountId(context));
            params.put("userId", AppManager.getUserId(context));

            initVideoPlayInfoNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(url, false, params, VideoPlayJson.class, netTag, videoPlayInfoNetRequestListener);
        }
    }

    private void initVideoPlayInfoNetRequestListener() {
        videoPlayInfoNetRequestListener = new NetRequestListener<VideoPlayJson>() {
            @Override
            public void onSuccess(VideoPlayJson response) {
                requestVideoPlayInfoSuccess(response);
            }

            @Override
            public void onFailed(String message) {
                requestVideoPlayInfoFailed(message);
            }
        };
    }

    private void requestVideoPlayInfoFailed(String message) {
        L.d("request video play info failed, the error info is '" + message + "'");

        isRequestingVideoPlayInfo = false;
        if (mHomeWorkPlayListener != null) {
            // A failure is reported as a null play info, so the listener must treat null as the
            // error case.
            mHomeWorkPlayListener.onGetVideoPlayInfo(null);
        }
    }

    private void requestVideoPlayInfoSuccess(VideoPlayJson response) {
        isRequestingVideoPlayInfo = false;
        if (mHomeWorkPlayListener != null) {
            // On success only the resultData part of the response reaches the listener.
            mHomeWorkPlayListener.onGetVideoPlayInfo(response.resultData);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Cancels pending requests queued under this controller's tag once the screen is
        // destroyed.
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }
}
