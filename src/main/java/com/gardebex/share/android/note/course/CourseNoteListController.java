/*
 * Fetches the video notes of one course package, either from the local database through DBServer
 * or from a network endpoint, and reports network outcomes to a CourseNoteListListener. The
 * activity builds it with its listener and UI handler. The constructor creates a
 * NoteRealUploadManager with that handler, and onActivityDestroy releases the manager and cancels
 * pending requests by tag. getNetNoteOfCourse turns a NoteListGetParam into query parameters and
 * sends an asynchronous JSON request, and netGetNoteListener maps each reply to one of three
 * listener calls.
 */
package com.gardebex.share.android.note.course;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.net.NoteVideoNoteListJson;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**某课程下面所有的笔记列表的控制类
 *
 *  1,获取某课程的网络笔记
 *  2,获取某课程的本地笔记
 *
 * @see com.gardebex.share.android.note.course.CourseNoteListActivity
 * */
public class CourseNoteListController extends BaseController {
    /**
     * The activity passes one of these with every request, and it is kept in mGetStatus for that
     * request.
     */
    public static final int GET_NONE = 0;// 无行为
    public static final int GET_INIT = 1;//第一次进来
    public static final int GET_REFRESH = 2;// 刷新
    public static final int GET_MORE = 3;// 加载
    private List<VideoNoteListInfo> mCourseNotes;
    private int mGetStatus;//本次获取笔记接口时的状态
    private Handler mUIHandler;//used for as parm to NoteRealUploadManager

    private NoteRealUploadManager mRealUpManger = null;
    private CourseNoteListListener mCourseNoteListener;
    private String mNetWorkRequestTag;//发送及取消网络请求时使用的标签

    public CourseNoteListController(Context context,
                                    CourseNoteListListener mListener, Handler uiHandler) {
        super(context);
        this.mCourseNoteListener = mListener;
        // The tag is the activity's class name, so cancelling it cancels every request sent with
        // that tag.
        mNetWorkRequestTag = context.getClass().getName();
        this.mUIHandler = uiHandler;
        initData();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mRealUpManger != null) {
            mRealUpManger.onDestroy();
            mRealUpManger = null;
        }
        mCourseNotes = null;
        // The upload manager is released and the list requests carrying this screen's tag are
        // cancelled when the activity is destroyed.
        NetWorkRequest.getInstance(context).cancleRequest(mNetWorkRequestTag);
    }

    private void initData() {
        // The upload manager is given the activity's UIHandler, and every message that handler
        // receives hides the loading view.
        mRealUpManger = new NoteRealUploadManager(context, mUIHandler);
    }

    /*****************************************************************************
     * 获取本地笔记
     * func			：
     * @return  	：null 代表无数据
     ****************************************************************************/
    public List<VideoNoteListInfo> getLocalNote(String userId, String coursePackId) {
        DBServer db = new DBServer(context);
        // May return null when no notes are stored; the activity replaces null with an empty list.
        return db.getVideoNoteList(userId, coursePackId);
    }
    /*****************************************************************************
     * 获取即时上传的状态
     * callName		： getLoadStatus
     * @return  	：上传管理器已释放时返回99
     ****************************************************************************/
    public int getLoadStatus() {
        if (mRealUpManger != null) {
            return mRealUpManger.getLoadStatus();
        } else {
            return 99;
        }
    }

    /*****************************************************************************
     * 获取网络笔记
     * callName		： getNetNote
     * @param info
     ****************************************************************************/
    public void getNetNoteOfCourse(NoteListGetParam info, int status) {
        // -----------准备参数
        Map<String, String> params = new HashMap<>();
        // Empty string fields are left out, so a first-page request with an empty locationId sends
        // no cursor.
        if (!TextUtils.isEmpty(info.count)) {
            params.put("count", info.count);
        }
        if (!TextUtils.isEmpty(info.coursePackageId)) {
            params.put("coursePackageId", info.coursePackageId);
        }
        if (!TextUtils.isEmpty(info.userId)) {
            params.put("userId", info.userId);
        }
        if (!TextUtils.isEmpty(info.locationId)) {
            params.put("locationId", info.locationId);
        }
        if (!TextUtils.isEmpty(info.direction)) {
            params.put("direction", info.direction);
        }
        // The two shelf times are always sent, as an empty string when they are null.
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
        // accountId always comes from AppManager and is never taken from the param object.
        params.put("accountId", AppManager.getAccountId(context));
        mGetStatus = status;
        setStartCourseNoteDA("http://api.example/onlinelessonS/appCloudNote/getMyVideoNotes");
        // 发送请求
        NetWorkRequest.getInstance(context).getJson(
                "http://api.example/onlinelessonS/appCloudNote/getMyVideoNotes",
                false,
                params,
                NoteVideoNoteListJson.class,
                mNetWorkRequestTag,
                netGetNoteListener);
    }

    /***************************************************************************** 获取笔记列表的网络回调 */
    private NetRequestListener<NoteVideoNoteListJson> netGetNoteListener = new NetRequestListener<NoteVideoNoteListJson>() {
        @Override
        public void onSuccess(NoteVideoNoteListJson response) {
            // A successful reply with data goes to onGetMyNoteListSuccess, a successful reply with
            // empty data goes to onGetMyNoteListNone, and an unsuccessful reply goes to
            // onGetMyNoteListFailed.
            if (response.isSuccess()) {
                setEndCourseNoteDA("成功");
                if (!response.isResultDataEmpty()) {
                    // The same list object is kept here and passed to the activity, which iterates
                    // over it to merge notes.
                    mCourseNotes = response.resultData;
                    mCourseNoteListener.onGetMyNoteListSuccess(mCourseNotes);
                } else {
                    mCourseNoteListener.onGetMyNoteListNone();
                }
            } else {
                setEndCourseNoteDA("失败");
                mCourseNoteListener.onGetMyNoteListFailed();
            }
        }

        @Override
        public void onFailed(String message) {
            // The failure message is not used; a transport failure takes the same path as an
            // unsuccessful reply.
            setEndCourseNoteDA("失败");
            mCourseNoteListener.onGetMyNoteListFailed();
        }
    };

    /***************************************************************************** 开始周期 */
    private void setStartCourseNoteDA(String url) {
        switch (mGetStatus) {
            default:
                break;
        }
    }

    /***************************************************************************** 结束周期 */
    private void setEndCourseNoteDA(String info) {
        switch (mGetStatus) {
            default:
                break;
        }
    }
}
