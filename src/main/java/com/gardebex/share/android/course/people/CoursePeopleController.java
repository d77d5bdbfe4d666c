/*
 * Holds the list of course people and fetches it from the server in pages of 36 users, reporting
 * each outcome to a CoursePeopleListener. getIntent must run first so the course package id and
 * put-away time are set. After that, requestDataFirstTime replaces the list, and requestDataMore
 * appends to it using the last item's id as a cursor. Both requests carry the context's class name
 * as a tag, so onActivityDestroy can cancel them together.
 */
package com.gardebex.share.android.course.people;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.net.PraiseUserListJson;
import com.gardebex.share.android.dacollect.CoursePeopleDA;
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursePeopleController extends BaseController {
    /**
     * Stays null until getDatas or a response sets it. The first page replaces it outright, and
     * later pages are appended to it.
     */
    private List<PraisedUserInfo> datas;
    private String coursePackageId;
    private String putAwayTime;
    private String netWorkRequestTag;
    private CoursePeopleListener mPraiseWallListener;

    public CoursePeopleController(Context context, CoursePeopleListener mPraiseWallListener) {
        super(context);
        this.mPraiseWallListener = mPraiseWallListener;
        // One tag per screen class; cancleRequest in onActivityDestroy uses it to drop every
        // outstanding request from that screen.
        netWorkRequestTag = context.getClass().getName();
    }

    public void getIntent(Intent intent) {
        coursePackageId = intent.getStringExtra("intent_course_package_id");
        putAwayTime = intent.getStringExtra("intent_course_package_putawaytime");
    }

    public List<PraisedUserInfo> getDatas() {
        if (datas == null) {
            datas = new ArrayList<PraisedUserInfo>();
        }
        return datas;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
    }

    /**
     * A position past the end leaves userId empty, so nothing opens; for example, with 3 users,
     * position 5 starts no navigation. The context must be an Activity, because it is cast for
     * startActivityForResult.
     */
    public void onAvatarClick(int location) {
        String userId = "";
        String grade="";
        if (location < datas.size()) {
            userId = datas.get(location).userId;
            grade = datas.get(location).grade;
        }

        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("intent_user_id", userId);
            bundle.putString("intent_user_grade", grade);
            intent.putExtras(bundle);
            intent.setClass(context, HomePageActivity.class);
            CoursePeopleDA.enterOtherDetail(context);
            ((Activity) context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_HOME_PAGE);
        }
    }

    public void requestDataFirstTime() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", AppManager.getAccountId(context));
        params.put("coursePackageId", coursePackageId);
        // A missing put-away time is sent as an empty string rather than left out.
        params.put("putAwayTime", putAwayTime == null ? "" : putAwayTime);
        // The page size; the load-more request asks for the same count.
        params.put("count", "36");

        NetRequestListener netRequestListener = new NetRequestListener<PraiseUserListJson>() {
            @Override
            public void onSuccess(PraiseUserListJson response) {
                // A response that arrives but is not successful is reported as no data rather than
                // as a failure, unlike in requestDataMore.
                if (response != null && response.isSuccess()) {
                    // Replaces the list the adapter was built with, which is why the activity
                    // passes the new list to setList.
                    datas = response.resultData;
                    if (datas != null && !datas.isEmpty()) {
                        mPraiseWallListener.onReqFirstSuccess();
                    } else {
                        mPraiseWallListener.onReqFirstNoData();
                    }
                } else {
                    mPraiseWallListener.onReqFirstNoData();
                }
            }

            @Override
            public void onFailed(String message) {
                mPraiseWallListener.onReqFirstFailed();
            }
        };
        NetWorkRequest.getInstance(context).getJson("http://test.example/onlinelessonS/appStudyPlan/queryUserInfo", false, params, PraiseUserListJson.class, netWorkRequestTag, netRequestListener);
    }

    public void requestDataMore() {
        // With no items there is no cursor, so it reports no data without calling the server. The
        // same happens when the last item has an empty id.
        if (datas == null || datas.isEmpty()) {
            mPraiseWallListener.onReqMoreNoData();
        } else {
            // The last loaded item's id marks where the next page starts. Together with direction
            // "down", it asks the server for the users after that item.
            String locationId = datas.get(datas.size() - 1).id;
            if (TextUtils.isEmpty(locationId)) {
                mPraiseWallListener.onReqMoreNoData();
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("coursePackageId", coursePackageId);
                params.put("putAwayTime", putAwayTime == null ? "" : putAwayTime);
                params.put("count", "36");
                params.put("locationId", locationId);
                params.put("direction", "down");
                params.put("accountId", AppManager.getAccountId(context));

                NetRequestListener netRequestListener = new NetRequestListener<PraiseUserListJson>() {
                    @Override
                    public void onSuccess(PraiseUserListJson response) {
                        if (response != null && response.isSuccess()) {
                            if (response.resultData != null && !response.resultData.isEmpty()) {
                                if (datas == null) {
                                    datas = new ArrayList<PraisedUserInfo>();
                                }
                                // Appends in place, so the same list object keeps growing. An
                                // empty page ends paging through onReqMoreNoData.
                                datas.addAll(response.resultData);
                                mPraiseWallListener.onReqMoreSuccess();
                            } else {
                                mPraiseWallListener.onReqMoreNoData();
                            }
                        } else {
                            // Here an unsuccessful response counts as a failure, which only ends
                            // the pull animation.
                            mPraiseWallListener.onReqMoreFailed();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        mPraiseWallListener.onReqMoreFailed();
                    }
                };
                NetWorkRequest.getInstance(context).getJson("http://test.example/onlinelessonS/appStudyPlan/queryUserInfo", false, params, PraiseUserListJson.class, netWorkRequestTag, netRequestListener);
            }
        }
    }
}
