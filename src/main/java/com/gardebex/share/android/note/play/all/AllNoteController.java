/*
 * Coordinates one video's note screen with local storage, the network note lists and two upload
 * managers. The constructor builds the realtime and offline upload managers after storing the
 * handler. It also derives a request tag from the context's class name, which every request here
 * uses so onDestroy can cancel them together. getHotNote and getNewNote each guard with their own
 * pending flag, build a query map from NoteListGetParam, and answer through AllNoteListener with a
 * NET_BACK_STATUS code, clearing the flag in both callbacks. Local reads and writes open a fresh
 * DBServer per call, while uploads and reprints go through the realtime manager.
 */
package com.gardebex.share.android.note.play.all;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.HotNoteJson;
import com.gardebex.share.android.bean.net.NewNoteJson;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.play.info.NoteManagerInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.note.upload.NoteUploadManager;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AllNoteController
 * @Description: 全部笔记控制层
 */
public class AllNoteController extends BaseController{
    private static final String TAG = "AllNoteController";

    public static final int GET_INIT = 1;
    public static final int GET_REFRESH = 2;
    public static final int GET_MORE = 3;
    /**
     * These codes are the first argument of the AllNoteListener callbacks; with NO_DATA_SUCCESS
     * and DATA_FAILED the data argument is always null.
     */
    public static final int NET_BACK_STATUS_NO_DATA_SUCCESS = 0;            //请求成功，但是没有数据
    public static final int NET_BACK_STATUS_DATA_SUCCESS = 1;               //请求成功
    public static final int NET_BACK_STATUS_DATA_FAILED = 2;                //请求失败
    /*
     * 控制回调接口
     */
    private AllNoteListener mListener;

    /*
     * 网络请求tag
     */
    private String netWorkRequestTag;

    /** 热门笔记请求监听 */
    private NetRequestListener<HotNoteJson> mGetHotNoteListener;
    /** 最新笔记请求监听 */
    private NetRequestListener<NewNoteJson> mGetNewNoteListener;

    /**
     * Realtime manager for per-note uploads and reprints, and the source of getLoadStatus; it is
     * built in initData and released in onDestroy.
     */
    private NoteRealUploadManager mRealUpManger = null;

    private Handler mUIHandler;                 // 主线程handler

    /**
     * Offline-note upload manager, started by startUploadOfflineNotes and released in onDestroy.
     */
    private NoteUploadManager mUploadManger = null;

    /** 防止多次重复请求 */
    private boolean isRequestingHot = false;
    /**
     * Separate from isRequestingHot, so a hot request and a latest request can be pending at once;
     * each flag is reset only by its own listener's callbacks.
     */
    private boolean isRequestingNew = false;

    /**
     * 构造方法
     *
     * @param context
     *            上下文对象
     * @param handler
     *            主线程
     * @param listener
     *            控制层回调接口
     */
    public AllNoteController(Context context, Handler handler, AllNoteListener listener) {
        super(context);
        mListener = listener;
        mUIHandler = handler;
        // The tag is the context's class name, so all requests started here share one tag, and
        // cancelling it also hits any other request made under a context of the same class.
        netWorkRequestTag = context.getClass().getName();
        // The upload managers take mUIHandler, so this must run after the handler field is
        // assigned.
        initData();
    }

    /**
     * @Name: initData
     * @Description: 初始化数据，mRealUpManger 实时上传笔记管理类，mUploadManger 笔记上传管理类
     * @return void
     */
    private void initData() {
        mRealUpManger = new NoteRealUploadManager(context, mUIHandler);
        mUploadManger = new NoteUploadManager(context);
    }

    /**
     * @Name: getLocalNote
     * @Description: 获取本地笔记
     * @return List<NoteListGetInfo>
     */
    public List<NoteListGetInfo> getLocalNote(String videoId) {
        DBServer db = new DBServer(context);
        // Reads with the same "false" flag that saveLocalNote writes with, filtered by the current
        // user id and the given video.
        return db.getNoteList(AppManager.getUserId(context), videoId, "false");
    }

    /**
     * @Name: startUploadOfflineNotes
     * @Description: 上传离线笔记
     * @return void
     */
    public void startUploadOfflineNotes(String videoId) {
        // A null or empty video id does nothing.
        if (!TextUtils.isEmpty(videoId)) {
            L.d(TAG, "startUploadOfflineNotes");
            // Offline upload starts only when the static offline status and this controller's
            // realtime status are both LOADING_STATUS_NONE; otherwise the call is dropped without
            // notice.
            if (NoteUploadManager.getLoadStatus() == NoteUploadManager.LOADING_STATUS_NONE && mRealUpManger.getLoadStatus() == NoteRealUploadManager.LOADING_STATUS_NONE) {
                mUploadManger.startUpload(videoId);
            }
        }
    }

    /**
     * @Name: getHotNote
     * @Description: 获取热门笔记
     * @param info
     * @param status
     *            GET_INIT 或 GET_REFRESH
     * @return void
     */
    public void getHotNote(NoteListGetParam info, int status) {
        // A call while a hot request is pending returns without notifying the listener, since the
        // flag is cleared only in the listener callbacks.
        if (isRequestingHot) {
            return;
        }
        isRequestingHot = true;

        // Optional string fields go into the query only when non-empty, so the server sees them as
        // absent rather than blank.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(info.count)) {
            params.put("count", info.count);
        }
        if (!TextUtils.isEmpty(info.coursePackageId)) {
            params.put("coursePackageId", info.coursePackageId);
        }
        if (!TextUtils.isEmpty(info.locationId)) {
            params.put("locationId", info.locationId);
        }
        if (!TextUtils.isEmpty(info.userId)) {
            params.put("userId", info.userId);
        }
        if (!TextUtils.isEmpty(info.videoId)) {
            params.put("videoId", info.videoId);
        }

        if (!TextUtils.isEmpty(info.direction)) {
            params.put("direction", info.direction);
        }

        // Unlike the optional fields above, putAwayTime and soldOutTime are always sent, as empty
        // strings when null.
        if (info.putAwayTime != null) {
            params.put("putAwayTime", info.putAwayTime);
        } else {
            params.put("putAwayTime", "");
        }

        if (info.soldOutTime != null) {
            params.put("soldOutTime", info.soldOutTime);
        } else {
            params.put("soldOutTime", "");
        }

        // accountId is always added, taken from AppManager rather than from the param object.
        params.put("accountId", AppManager.getAccountId(context));

        // A new listener replaces the field before each request is issued.
        initGetHotNoteListener();
        NetWorkRequest.getInstance(context).getJson("http://test.example/onlinelessonS/appCloudNote/getHotCloudNoteList", false, params,
                HotNoteJson.class, netWorkRequestTag, mGetHotNoteListener);
    }

    /**
     * @Name: initGetHotNoteListener
     * @Description: 热门笔记网络监听类
     * @return void
     */
    private void initGetHotNoteListener() {
        mGetHotNoteListener = new NetRequestListener<HotNoteJson>() {

            @Override
            public void onSuccess(HotNoteJson response) {
                // A non-empty result passes resultData with DATA_SUCCESS; an empty one reports
                // NO_DATA_SUCCESS with null, so listeners must null-check the data.
                if (!response.isResultDataEmpty()) {
                    mListener.onGetHotNoteListBack(NET_BACK_STATUS_DATA_SUCCESS, response.resultData);
                } else {
                    mListener.onGetHotNoteListBack(NET_BACK_STATUS_NO_DATA_SUCCESS, null);
                }

                // Cleared after the listener returns, so a listener that calls getHotNote again
                // inside this callback is ignored by the guard.
                isRequestingHot = false;
            }

            @Override
            public void onFailed(String message) {
                L.d(TAG, "get failed: " + message);
                mListener.onGetHotNoteListBack(NET_BACK_STATUS_DATA_FAILED, null);
                isRequestingHot = false;
            }
        };
    }

    /**
     * @Name: getNewNote
     * @Description: 获取最新笔记
     * @param info
     * @param status
     *            GET_INIT 或 GET_REFRESH
     * @return void
     */
    public void getNewNote(NoteListGetParam info, int status) {
        // Same flow as getHotNote but with its own flag, endpoint, JSON class and listener.
        if (isRequestingNew) {
            return;
        }
        isRequestingNew = true;

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(info.count)) {
            params.put("count", info.count);
        }
        if (!TextUtils.isEmpty(info.coursePackageId)) {
            params.put("coursePackageId", info.coursePackageId);
        }
        if (!TextUtils.isEmpty(info.locationId)) {
            params.put("locationId", info.locationId);
        }
        if (!TextUtils.isEmpty(info.userId)) {
            params.put("userId", info.userId);
        }
        if (!TextUtils.isEmpty(info.videoId)) {
            params.put("videoId", info.videoId);
        }

        if (!TextUtils.isEmpty(info.direction)) {
            params.put("direction", info.direction);
        }

        if (info.putAwayTime != null) {
            params.put("putAwayTime", info.putAwayTime);
        } else {
            params.put("putAwayTime", "");
        }

        if (info.soldOutTime != null) {
            params.put("soldOutTime", info.soldOutTime);
        } else {
            params.put("soldOutTime", "");
        }

        params.put("accountId", AppManager.getAccountId(context));

        initGetNewNoteListener();
        NetWorkRequest.getInstance(context).getJson("http://test.example/onlinelessonS/appCloudNote/getLatestCloudNoteList", false, params,
                NewNoteJson.class, netWorkRequestTag, mGetNewNoteListener);
    }

    /**
     * @Name: initGetNewNoteListener
     * @Description: 最新笔记网络监听类
     * @return void
     */
    private void initGetNewNoteListener() {
        mGetNewNoteListener = new NetRequestListener<NewNoteJson>() {

            @Override
            public void onSuccess(NewNoteJson response) {
                if (!response.isResultDataEmpty()) {
                    mListener.onGetNewNoteListBack(NET_BACK_STATUS_DATA_SUCCESS, response.resultData);
                } else {
                    mListener.onGetNewNoteListBack(NET_BACK_STATUS_NO_DATA_SUCCESS, null);
                }

                // Cleared after the listener call, so a re-request from inside
                // onGetNewNoteListBack is ignored.
                isRequestingNew = false;
            }

            @Override
            public void onFailed(String message) {
                L.d(TAG, "get failed: " + message);
                mListener.onGetNewNoteListBack(NET_BACK_STATUS_DATA_FAILED, null);
                isRequestingNew = false;
            }
        };
    }

    /**
     * @Name: upLoadNotes
     * @Description: 上传笔记
     * @param noteInfo
     * @return void
     */
    public void upLoadNotes(NoteListGetInfo noteInfo) {
        // Delegates without a status check; checkLoadStatus is the controller's busy gate.
        mRealUpManger.upLoadNotes(noteInfo);
    }

    /**
     * @Name: saveLocalNote
     * @Description: 保存笔记到本地
     * @param noteInfo
     * @return void
     */
    public void saveLocalNote(NoteListGetInfo noteInfo) {
        DBServer db = new DBServer(context);
        // Stored with the "false" flag that getLocalNote reads back.
        db.addNewNote(noteInfo, "false");
    }

    /**
     * @Name: reprintNote
     * @Description: 转载笔记
     * @param note
     * @param info
     * @param position
     * @param section
     * @return void
     */
    public void reprintNote(NoteListGetInfo note, NoteManagerInfo info, int position, int section) {
        NoteListGetInfo noteInfo = new NoteListGetInfo();

        try {
            // Edits go to the object returned by clone(); if clone throws, the error is logged and
            // the blank NoteListGetInfo above is filled instead.
            noteInfo = (NoteListGetInfo) note.clone();
        } catch (Exception e) {
            L.e(e.toString());
        }

        // Author data comes from NoteManagerInfo and is written both into the nested user info
        // object and into the flat user fields.
        noteInfo.getUserInfoVo().userId = info.getUserId();
        noteInfo.getUserInfoVo().userAlias = info.getUserAlias();
        noteInfo.getUserInfoVo().school = info.getSchool();
        noteInfo.getUserInfoVo().headPortrait = info.getHeadPortrait();
        noteInfo.setUserId(info.getUserId());
        noteInfo.setUserName(info.getUserName());
        noteInfo.setCoursePackageCoverUrl(info.getCoursePackageCoverUrl());
        noteInfo.setCoursePackageSubject(info.getCoursePackageSubject());
        noteInfo.setPutAwayTime(info.getPutAwayTime());
        noteInfo.setSoldOutTime(info.getSoldOutTime());

        // Creation and location times are set to the current time in milliseconds, as decimal
        // strings.
        noteInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        noteInfo.setLocaltionTime(String.valueOf(System.currentTimeMillis()));
        // The note's current id is kept as oldNoteId, and reprint state, reprint count and praise
        // count restart at "0".
        noteInfo.setOldNoteId(noteInfo.getNoteId());
        noteInfo.setIsReprint("0");
        noteInfo.setReprintNumber("0");
        noteInfo.setPraiseNumber("0");

        // A local image name, the current milliseconds as a string, is given only when the note
        // has an image URL; otherwise it is empty.
        if (TextUtils.isEmpty(noteInfo.getImgUrl())) {
            noteInfo.setLocalImgName("");
        } else {
            noteInfo.setLocalImgName(String.valueOf(System.currentTimeMillis()));
        }

        mRealUpManger.reprintNote(noteInfo, position, section);
    }

    /**
     * @Name: getLoadStatus
     * @Description: 获取上传状态
     * @return int
     */
    public int getLoadStatus() {
        // Returns 99 when the realtime manager is null.
        return mRealUpManger != null ? mRealUpManger.getLoadStatus() : 99;
    }

    /**
     * @Name: checkLoadStatus
     * @Description: 检查是否可操作
     * @return boolean
     */
    public boolean checkLoadStatus() {
        // Returns true when the realtime manager is busy and the caller should stop. Update,
        // delete and reprint also show a toast, while praise and un-praise block silently. Any
        // other status returns false.
        switch (getLoadStatus()) {
        case NoteRealUploadManager.LOADING_STATUS_UPDATE:
            T.getInstance(context).s("更新笔记中,请稍候...");
            return true;
        case NoteRealUploadManager.LOADING_STATUS_DELETE:
            T.getInstance(context).s("删除笔记中,请稍候...");
            return true;
        case NoteRealUploadManager.LOADING_STATUS_REPRINT:
            T.getInstance(context).s("转载笔记中,请稍候...");
            return true;
        case NoteRealUploadManager.LOADING_STATUS_PRAISE:
        case NoteRealUploadManager.LOADING_STATUS_DELETE_PRAISE:
            return true;
        default:
            return false;
        }
    }

    /**
     * @Name: onAvatarClick
     * @Description: 进入个人中心
     * @param userId
     * @param grade
     * @return void
     */
    public void onAvatarClick(String userId, String grade) {
        // Empty user ids are ignored.
        if (!TextUtils.isEmpty(userId)) {
            ActivityHelper.enterHomePage(context, userId, grade);
        }
    }

    /**
     * @Name: onDestroy
     * @Description: 释放上传管理类并取消网络请求
     * @return void
     */
    public void onDestroy() {
        // Releases both managers, then cancels every request under this controller's tag.
        if (mRealUpManger != null) {
            mRealUpManger.onDestroy();
        }
        if (mUploadManger != null) {
            mUploadManger.onDestroy();
        }
        NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
    }
}
