/*
 * Fetches the hot note list over the network and reports each result to the listener with one of
 * three status codes, using a flag so only one fetch runs at a time. It also reprints a note: it
 * copies it, puts the current user's details and new timestamps on the copy, resets its counters,
 * and hands it to NoteRealUploadManager. That same manager supplies the load status that decides
 * whether a busy toast is shown. onDestroy releases the manager and cancels requests sent under
 * this class's tag.
 */
package com.gardebex.share.android.note.play.hot;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.HotNoteJson;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.play.info.NoteManagerInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门笔记相关逻辑处理
 */
public class HotNoteController extends BaseController{
    private static final String TAG = "HotNoteController";

    /**
     * Status codes passed to onGetHotNoteListBack: 0 means success with no list, 1 means success
     * with resultData, and 2 means the request failed, which always comes with a null list.
     */
    public static final int NET_BACK_STATUS_NO_DATA_SUCCESS = 0;
    public static final int NET_BACK_STATUS_DATA_SUCCESS = 1;
    public static final int NET_BACK_STATUS_DATA_FAILED = 2;

    private Context mContext;
    private HotNoteListener mListener;
    private Handler mUIHandler;

    private NoteRealUploadManager mRealUpManger = null;

    /**
     * The tag is the class name, so every instance shares it, and cancelling it in onDestroy
     * cancels requests from any instance.
     */
    private String netWorkRequestTag;

    /**
     * Set when a fetch starts and cleared only in the success or failure callback; if neither
     * callback runs, every later fetch is ignored.
     */
    private boolean isRequestingHot = false;

    public HotNoteController(Context context, Handler uiHandler, HotNoteListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mUIHandler = uiHandler;

        netWorkRequestTag = this.getClass().getName();
        initData();
    }

    private void initData() {
        // Built once per controller with the same UI handler; reprintNote, getLoadStatus and
        // onDestroy all go through this instance.
        mRealUpManger = new NoteRealUploadManager(context, mUIHandler);
    }

    /**
     * 获取热门笔记
     */
    public void getHotNote(NoteListGetParam param, int count) {
        // A call made while a fetch is in flight is dropped silently, and the listener gets no
        // callback for it.
        if (isRequestingHot) {
            // 如果正在请求，直接忽略
            return;
        }

        isRequestingHot = true;
        Map<String, String> params = new HashMap<String, String>();
        // Optional fields are left out of the request when null or empty.
        if (!TextUtils.isEmpty(param.count)) {
            params.put("count", param.count);
        }
        if (!TextUtils.isEmpty(param.coursePackageId)) {
            params.put("coursePackageId", param.coursePackageId);
        }
        if (!TextUtils.isEmpty(param.locationId)) {
            params.put("locationId", param.locationId);
        }
        if (!TextUtils.isEmpty(param.userId)) {
            params.put("userId", param.userId);
        }
        if (!TextUtils.isEmpty(param.videoId)) {
            params.put("videoId", param.videoId);
        }
        if (!TextUtils.isEmpty(param.direction)) {
            params.put("direction", param.direction);
        }
        // Unlike the fields above, the two time fields are always sent, as an empty string when
        // null.
        if (param.putAwayTime != null) {
            params.put("putAwayTime", param.putAwayTime);
        } else {
            params.put("putAwayTime", "");
        }
        if (param.soldOutTime != null) {
            params.put("soldOutTime", param.soldOutTime);
        } else {
            params.put("soldOutTime", "");
        }
        params.put("accountId", AppManager.getAccountId(context));

        // A new callback object is built for each request before it is handed to the network
        // layer.
        initGetHotNoteListener();
        String requestUrl = "http://test.example/onlinelessonS/appCloudNote/getHotCloudNoteList";
        NetWorkRequest.getInstance(context).getJson(requestUrl, false, params, HotNoteJson.class,
                netWorkRequestTag, mGetHotNoteListener);
    }

    private NetRequestListener<HotNoteJson> mGetHotNoteListener;

    private void initGetHotNoteListener() {
        mGetHotNoteListener = new NetRequestListener<HotNoteJson>() {
            @Override
            public void onSuccess(HotNoteJson response) {
                // A non-empty result yields status 1 with resultData; an empty one yields status 0
                // with a null list.
                if (!response.isResultDataEmpty()) {
                    mListener.onGetHotNoteListBack(NET_BACK_STATUS_DATA_SUCCESS, response.resultData);
                } else {
                    //无更多热门笔记
                    mListener.onGetHotNoteListBack(NET_BACK_STATUS_NO_DATA_SUCCESS, null);
                }
                // The flag is cleared only after the listener returns, so a getHotNote call made
                // from inside the listener is still ignored.
                isRequestingHot = false;
            }

            @Override
            public void onFailed(String errorMsg) {
                L.d(TAG, "get failed: " + errorMsg);
                mListener.onGetHotNoteListBack(NET_BACK_STATUS_DATA_FAILED, null);
                isRequestingHot = false;
            }
        };
    }

    /**
     * 转载笔记 上传新笔记
     * @param noteListGetInfo 被转载笔记
     * @param noteManagerInfo 转载笔记信息
     * @param position 新笔记pos
     */
    public void reprintNote(NoteListGetInfo noteListGetInfo, NoteManagerInfo noteManagerInfo, int position) {
        // If clone throws, this fresh instance is kept and the rest of the method fills and
        // uploads it instead of a copy.
        NoteListGetInfo newNoteInfo = new NoteListGetInfo();
        try {
            newNoteInfo = (NoteListGetInfo) noteListGetInfo.clone();
        } catch (Exception e) {
            L.e(e.toString());
        }
        // The author fields in both the nested user info and the top-level fields are replaced
        // with the reprinting user's details.
        newNoteInfo.getUserInfoVo().userId = noteManagerInfo.getUserId();
        newNoteInfo.getUserInfoVo().userAlias = noteManagerInfo.getUserAlias();
        newNoteInfo.getUserInfoVo().school = noteManagerInfo.getSchool();
        newNoteInfo.getUserInfoVo().headPortrait = noteManagerInfo.getHeadPortrait();
        newNoteInfo.setUserId(noteManagerInfo.getUserId());
        newNoteInfo.setUserName(noteManagerInfo.getUserName());

        newNoteInfo.setCoursePackageCoverUrl(noteManagerInfo.getCoursePackageCoverUrl());
        newNoteInfo.setCoursePackageSubject(noteManagerInfo.getCoursePackageSubject());

        newNoteInfo.setPutAwayTime(noteManagerInfo.getPutAwayTime());
        newNoteInfo.setSoldOutTime(noteManagerInfo.getSoldOutTime());
        // Creation and location times are set to now, read separately, so they may differ by a
        // millisecond.
        newNoteInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        newNoteInfo.setLocaltionTime(String.valueOf(System.currentTimeMillis()));

        // 以上内容为新笔记专属我的个人信息 其它内容全部拷到新笔记用
        newNoteInfo.setOldNoteId(newNoteInfo.getNoteId());
        // By this point the copied note's id has been kept as the old id, and the reprint,
        // reprint-count and praise fields are reset to 0.
        newNoteInfo.setIsReprint(String.valueOf(0));
        newNoteInfo.setReprintNumber(String.valueOf(0));
        newNoteInfo.setPraiseNumber(String.valueOf(0));
        // A local image name is only given when the note has an image URL; otherwise it is set to
        // an empty string.
        if (TextUtils.isEmpty(newNoteInfo.getImgUrl())) {
            newNoteInfo.setLocalImgName("");
        } else {
            newNoteInfo.setLocalImgName(String.valueOf(System.currentTimeMillis()));
        }
        mRealUpManger.reprintNote(newNoteInfo, position, -1);
    }

    public int getLoadStatus() {
        if (mRealUpManger != null) {
            return mRealUpManger.getLoadStatus();
        }
        // Fallback status used when there is no upload manager.
        return 99;
    }

    /**
     * Returns true while the manager is busy. Update, delete and reprint also show a toast; praise
     * and undo praise block silently.
     */
    public boolean checkLoadStatus() {
        boolean ret = false;
        switch (getLoadStatus()) {
            case NoteRealUploadManager.LOADING_STATUS_UPDATE:
                ret = true;
                T.getInstance(this.context).s("更新笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_DELETE:
                ret = true;
                T.getInstance(this.context).s("删除笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_REPRINT:
                ret = true;
                T.getInstance(this.context).s("转载笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_PRAISE:
            case NoteRealUploadManager.LOADING_STATUS_DELETE_PRAISE:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 点击头像后 进入个人中心
     */
    public void onAvatarClick(String userId, String subjectId) {
        // A null or empty userId does nothing.
        if (!TextUtils.isEmpty(userId)) {
            ActivityHelper.enterHomePage(this.context, userId, subjectId);
        }
    }

    /**
     * Does not reset the in-flight flag.
     */
    public void onDestroy() {
        if (mRealUpManger != null) {
            mRealUpManger.onDestroy();
        }
        NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
    }
}
