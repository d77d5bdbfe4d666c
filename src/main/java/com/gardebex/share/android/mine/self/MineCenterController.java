/*
 * Loads the signed-in user's praise/score summary and a "graduation course has new videos" flag
 * over the network, and reports both to a MineCenterListener. A successful praise result is cached
 * in mPraisedUserInfo, which the credit and honor navigation methods later read; before any
 * successful load they pass fallback values instead. Login, account setting, credit and honor
 * screens are opened through ActivityHelper using the Context held by BaseController. Only the
 * praise request has an in-flight guard, and it is cleared inside the callbacks.
 */
package com.gardebex.share.android.mine.self;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.net.GraduatCourseNewsVideoDataJson;
import com.gardebex.share.android.bean.net.PraiseUserSingleJson;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.HashMap;

public class MineCenterController extends BaseController{
    /**
     * Result codes sent as the second argument of onGetPraiseInfo; on GET_NET_DATA_FAILED the info
     * argument is always null.
     */
    public static final int GET_NET_DATA_SUCCESS = 1;
    public static final int GET_NET_DATA_FAILED = 2;

    private PraisedUserInfo mPraisedUserInfo;
    private MineCenterListener mineCenterListener;
    /**
     * Set when a praise request is issued and cleared only in its success or failure callback;
     * while set, further requestPraisedUserInfo calls are ignored.
     */
    private boolean isRequestingPraiseUserInfo = false;
    private String netWorkRequestTag;

    public MineCenterController(Context context, MineCenterListener listener) {
        super(context);
        // Tag for the graduation-course request is the context's class name, for example an
        // activity's fully qualified class name; the praise request uses its URL as tag instead.
        netWorkRequestTag=context.getClass().getName();
        mineCenterListener=listener;
    }

    public PraisedUserInfo getPraisedUserInfo() {
        return mPraisedUserInfo;
    }

    public void setPraisedUserInfo(PraisedUserInfo mPraisedUserInfo) {
        this.mPraisedUserInfo = mPraisedUserInfo;
    }

    public void requestPraisedUserInfo() {
        if (!isRequestingPraiseUserInfo) {
            isRequestingPraiseUserInfo = true;
            String path = "http://test.server.example/onlinelessonS/userPraise/getPraisedUserCount";
            HashMap<String, String> param = new HashMap<String, String>();
            // The same user id is sent as both the praised user and the requester, so the counts
            // returned are for the current user.
            param.put("praisedUserId", AppManager.getUserId(context));
            param.put("userId", AppManager.getUserId(context));
            param.put("accountId", AppManager.getAccountId(context));
            // A new callback object is built for every request before it is passed to getJson.
            initSupportVoNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(path, false, param, PraiseUserSingleJson.class, NetWorkRequest.PRIORITY_HIGHEST, path, supportVoNetRequestListener);
        }
    }

    private NetRequestListener<PraiseUserSingleJson> supportVoNetRequestListener;

    private void initSupportVoNetRequestListener() {
        supportVoNetRequestListener = new NetRequestListener<PraiseUserSingleJson>() {
            @Override
            public void onSuccess(PraiseUserSingleJson resultSet) {
                // A null or empty result is reported as a failure, and the previously cached
                // mPraisedUserInfo is left unchanged.
                if (resultSet != null && !resultSet.isResultDataEmpty()) {
                    mPraisedUserInfo = resultSet.resultData;
                    mineCenterListener.onGetPraiseInfo(mPraisedUserInfo,GET_NET_DATA_SUCCESS);
                } else {
                    mineCenterListener.onGetPraiseInfo(null,GET_NET_DATA_FAILED);
                }
                // Cleared after notifying the listener, so a listener that calls
                // requestPraisedUserInfo from inside onGetPraiseInfo is still ignored.
                isRequestingPraiseUserInfo = false;
            }

            @Override
            public void onFailed(String failedMsg) {
                isRequestingPraiseUserInfo = false;
                mineCenterListener.onGetPraiseInfo(null, GET_NET_DATA_FAILED);
            }
        };
    }

    // 获取毕业课程表是否有新视频的信息
    public void requestGraduatCourseNews() {
        String path = "http://test.server.example/onlinelessonS/appStudyPlan/getUserPlanIsHasNewVideo";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", AppManager.getUserId(context));
        param.put("accountId", AppManager.getAccountId(context));
        // Unlike the praise request, overlapping calls each send a request, and failures are only
        // logged, so the listener hears nothing unless the data arrives.
        NetWorkRequest.getInstance(context).getJson(path, false, param, GraduatCourseNewsVideoDataJson.class, netWorkRequestTag, new NetRequestListener<GraduatCourseNewsVideoDataJson>() {

            @Override
            public void onSuccess(GraduatCourseNewsVideoDataJson resultSet) {
                if (resultSet != null && !resultSet.isResultDataEmpty()) {
                    mineCenterListener.onGetGraduationCourseNews(resultSet.resultData.hasNewVideoOnline);
                } else {
                    L.e("requestGraduatCourseNews  onFailed 1");
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                L.e("requestGraduatCourseNews  onFailed 2");
            }
        });
    }

    public void accountLogin() {
        ActivityHelper.enterLoginActivity(context);
    }

    public void accountSetting() {
        ActivityHelper.enterAccountSetting(context);
    }

    public void enterMyCreditActivity() {
        // -1 is passed when no praise info has been loaded yet.
        if (mPraisedUserInfo != null) {
            ActivityHelper.enterMyCreditActivity(context, mPraisedUserInfo.totalScore);
        } else {
            ActivityHelper.enterMyCreditActivity(context, -1);
        }
    }

    public void enterMyHonorActivity() {
        // Defaults to 0 when no praise info has been loaded yet.
        int signNum = 0;
        if (mPraisedUserInfo != null) {
            signNum = mPraisedUserInfo.signNum;
        }
        ActivityHelper.enterMyHonorActivity(context, signNum);
    }
}
