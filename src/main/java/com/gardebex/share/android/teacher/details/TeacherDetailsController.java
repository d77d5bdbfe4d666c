/*
 * Loads one teacher's details and praise state from the network and submits praise for that
 * teacher, handing the results to a MiniVideoPlayerListener. Call getIntent first, because it
 * fills the teacher id, grade, subject and auto-play flag that every request reads.
 * requestDetailsPackage stores the returned TeacherDetails, and getTeacherDetails,
 * getClientTeacher and getClientCoursePackageList read that stored value. requestTeacherPraised
 * passes praise info straight to the listener and does not store it. Each request carries a tag
 * built from the context's class name, and cancelRequest uses that tag to cancel them.
 */
package com.gardebex.share.android.teacher.details;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.TeacherDetails;
import com.gardebex.share.android.bean.net.TeacherDetailsJson;
import com.gardebex.share.android.bean.net.TeacherPraiseInfoJson;
import com.gardebex.share.android.bean.net.TeacherPraiseJson;
import com.gardebex.share.android.play.minivideoctrl.MiniVideoPlayerListener;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.HashMap;
import java.util.List;

/**
 * <li>描述:教师详情控制器
 */
public class TeacherDetailsController extends BaseController{
    private static final String TAG = "TeacherDetailsController";

    private Context mCtx;
    /**
     * Class name of the context given to the constructor; it groups this screen's requests so
     * cancelRequest can cancel them together.
     */
    private String mNetWorkRequestTag;
    /**
     * Set only by a non-empty details response while a listener is present. It is null until then,
     * and empty or failed responses leave it unchanged.
     */
    private TeacherDetails mTeacherDetails;
    /**
     * Receives details and praise results. It may be null, and then every response is dropped and
     * mTeacherDetails is never filled.
     */
    private MiniVideoPlayerListener mMiniVideoPlayerListener;

    private String mTeacherId;          //老师Id
    private String mGrade;              //年级
    private String mSubject;            //科目

    private boolean mIsAutoPlay = false;

    public TeacherDetailsController(Context context, MiniVideoPlayerListener listener) {
        super(context);

        this.mCtx = context;
        this.mNetWorkRequestTag = context.getClass().getName();
        this.mMiniVideoPlayerListener = listener;
    }

    /**
     * Reads the launch extras. Call this before any request, since all three requests read
     * mTeacherId and this is the only place it is set.
     */
    public void getIntent(Intent intent) {
        this.mTeacherId = intent.getStringExtra("intent_teacher_number");
        // Defaults to false when the extra is absent; missing string extras come back null, and a
        // null grade or subject is later put into the request map as null.
        this.mIsAutoPlay = intent.getBooleanExtra("intent_auto_play", false);
        this.mGrade = intent.getStringExtra("intent_grade");
        this.mSubject = intent.getStringExtra("intent_subject");

        L.d(TAG, "getIntent mTeacherId:" + mTeacherId + " mIsAutoPlay:" + this.mIsAutoPlay + " mSubject:" + mSubject);
    }

    /**
     * 是否自动播放
     * @return true：自动播放；false：不自动播放
     *
     */
    public boolean isAutoPlay() {
        return this.mIsAutoPlay;
    }

    /**
     * 请求教师详情
     *
     * @param isCache 是否缓存
     */
    public void requestDetailsPackage(boolean isCache) {
        // A null or empty id sends no request; only "parameter error" is passed to T.
        if(TextUtils.isEmpty(mTeacherId)){
            T.getInstance(mCtx).s("parameter error");
        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", AppManager.getUserId(context));
            params.put("number", mTeacherId);
            params.put("grade", mGrade);
            params.put("subject", mSubject);
            // The publisher is derived from the subject and added only when non-empty, so a
            // subject with no publisher gives a request without that key.
            String publisher = AppManager.getPublisherBySubject(context, mSubject);
            if(!TextUtils.isEmpty(publisher)){
                params.put("publisher", publisher);
            }
            L.d("publisherLog", "publisher:" + publisher + " mSubject:" + mSubject + " mGrade:" + mGrade);
            params.put("accountId", AppManager.getAccountId(context));

            // isCache and the numeric argument after it are passed through to NetWorkRequest; this
            // request uses the highest priority and the shared tag.
            NetWorkRequest.getInstance(mCtx).getJson(
                    "http://api.example/onlinelessonS/teacher/getTeacherInfo",
                    isCache,
                    86400,
                    params,
                    TeacherDetailsJson.class,
                    NetWorkRequest.PRIORITY_HIGHEST,
                    mNetWorkRequestTag, new NetRequestListener<TeacherDetailsJson>() {
                        @Override
                        public void onSuccess(TeacherDetailsJson content) {
                            // With no listener the response is discarded, including the details
                            // payload, so nothing is stored.
                            if(mMiniVideoPlayerListener != null){
                                if (!content.isResultDataEmpty()) {
                                    mTeacherDetails = content.resultData;
                                    mMiniVideoPlayerListener.onGetDetailInfo(mTeacherDetails);
                                } else {
                                    // Empty result data reports null but keeps any earlier
                                    // mTeacherDetails, so the getters can still return the
                                    // previous teacher.
                                    mMiniVideoPlayerListener.onGetDetailInfo(null);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            // A failure is reported the same way as empty data, with null to the
                            // listener.
                            if(mMiniVideoPlayerListener != null){
                                mMiniVideoPlayerListener.onGetDetailInfo(null);
                            }
                        }
                    });
        }
    }

    /**
     * 获取教师信息
     *
     * @return 教师信息
     */
    public ClientTeacher getClientTeacher() {
        // Null until a details response has been stored.
        return (mTeacherDetails != null) ? mTeacherDetails.clientTeacher : null;
    }

    /**
     * 获取课程包
     *
     * @return 课程包
     */
    public List<ClientCoursePackage> getClientCoursePackageList() {
        return (mTeacherDetails != null) ? mTeacherDetails.clientCoursePackages : null;
    }

    /**
     * 取消之前的请求
     */
    public void cancelRequest() {
        // The praise requests pass mCtx's class name as their tag, the same value as
        // mNetWorkRequestTag, so this call covers all three requests.
        NetWorkRequest.getInstance(mCtx).cancleRequest(mNetWorkRequestTag);
    }

    /**
     * 获取教师详情信息
     * @return 教师详情信息
     */
    public TeacherDetails getTeacherDetails(){
        return mTeacherDetails;
    }

    /**
     * 教师点赞
     */
    public void teacherPraised(){
        // Sends the praise without caching. The outcome is only handed to L and never to the
        // listener, so the caller gets no result from this call.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getUserId(context));
        params.put("number", mTeacherId);
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(mCtx).getJson(
                "http://api.example/onlinelessonS/teacherPraise/summitTeacherPraise",
                false,
                params,
                TeacherPraiseJson.class,
                mCtx.getClass().getName(), new NetRequestListener<TeacherPraiseJson>() {
                    @Override
                    public void onSuccess(TeacherPraiseJson content) {
                        if(content != null && content.isSuccess()){
                            L.d(TAG, "teacherPraised onSuccess");

                        }else{
                            L.d(TAG, "teacherPraised onFailed 1");
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        L.d(TAG, "teacherPraised onFailed 2");
                    }
                });
    }

    /**
     * 请求教师点赞信息
     */
    public void requestTeacherPraised(){
        // Fetches praise info without caching. Unlike the details, the result is not stored; it is
        // only forwarded to the listener, with null for empty data or failure.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getUserId(context));
        params.put("number", mTeacherId);
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(mCtx).getJson(
                "http://api.example/onlinelessonS/teacherPraise/getTeacherPraise",
                false,
                params,
                TeacherPraiseInfoJson.class,
                mCtx.getClass().getName(), new NetRequestListener<TeacherPraiseInfoJson>() {
                    @Override
                    public void onSuccess(TeacherPraiseInfoJson content) {
                        if(mMiniVideoPlayerListener != null){
                            if(!content.isResultDataEmpty()){
                                mMiniVideoPlayerListener.onGetPraiseInfo(content.resultData);
                            }else{
                                mMiniVideoPlayerListener.onGetPraiseInfo(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if(mMiniVideoPlayerListener != null){
                            mMiniVideoPlayerListener.onGetPraiseInfo(null);
                        }
                    }
                });
    }
}
