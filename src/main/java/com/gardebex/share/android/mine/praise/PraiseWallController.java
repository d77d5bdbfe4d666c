/*
 * Holds the praised-user list and fetches it page by page, 36 entries per request, from the
 * praised-user list endpoint. Every request is tagged with the owning context's class name, so
 * onActivityDestroy can cancel them. requestDataFirstTime replaces the list, while requestDataMore
 * appends the older entries that follow the last item's id. Each outcome is reported through one
 * PraiseWallListener method, after which the activity re-reads getDatas. onAvatarClick maps a grid
 * position to a user and opens that user's HomePageActivity.
 */
package com.gardebex.share.android.mine.praise;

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
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <br>类描述: 我的--点赞墙控制器
 */
public class PraiseWallController extends BaseController{
    /**
     * Null until getDatas or a first-page response sets it; the first page replaces it, and later
     * pages append to it.
     */
    private List<PraisedUserInfo> datas;
    private PraiseWallListener mPraiseWallListener;
    /**
     * Shared by every request and by the cancel in onActivityDestroy.
     */
    private String netWorkRequestTag;



    public PraiseWallController(Context context , PraiseWallListener mPraiseWallListener) {
        super(context);
        this.mPraiseWallListener = mPraiseWallListener;
        netWorkRequestTag = context.getClass().getName();
    }

    /**
     * Creates an empty list on first use, so the adapter can be built before any response arrives.
     */
    public List<PraisedUserInfo> getDatas() {
        if(datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
    }

  /**
   * <br>功能简述: 点击了用户的头像，打开该用户的主页
   */
    public void onAvatarClick(int location) {
        String userId="";
        String grade="";
        // An out-of-range position leaves userId empty, and an empty userId opens nothing.
        if (location<datas.size()){
            userId=datas.get(location).userId;
            grade=datas.get(location).grade;
        }
        if (!TextUtils.isEmpty(userId)){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("intent_user_id", userId);
            bundle.putString("intent_user_grade", grade);
            intent.putExtras(bundle);
            // context must be an Activity, because it is cast to start HomePageActivity for a
            // result with ACTIVITY_REQUEST_CODE_HOME_PAGE.
            intent.setClass(context, HomePageActivity.class);
            ((Activity)context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_HOME_PAGE);
        }
    }


    /**
     * 请求第一次的数据
     */
    public void requestDataFirstTime() {
        String url = "http://test.example/onlinelessonS/userPraise/getPraisedUserList";

        // No locationId is sent, so this asks for the newest 36 entries.
        HashMap<String, String> params = new HashMap<>();
        params.put("praisedUserId", AppManager.getUserId(context));
        params.put("count", "36");
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson(url, false, params, PraiseUserListJson.class, netWorkRequestTag,
                new NetRequestListener<PraiseUserListJson>() {
                    @Override
                    public void onSuccess(PraiseUserListJson response) {
                        if(response != null && response.isSuccess()) {  // 请求数据成功
                            // The response list replaces datas outright, so a retry starts over
                            // rather than appending; the adapter keeps the old list until
                            // onReqFirstSuccess calls setList.
                            datas = response.resultData;
                            if(datas != null && !datas.isEmpty()) {
                                mPraiseWallListener.onReqFirstSuccess();
                            } else {    // 无数据
                                mPraiseWallListener.onReqFirstNoData();
                            }
                        } else {    // 请求数据失败
                            // An unsuccessful response is reported as no data; only a transport
                            // failure in onFailed reaches onReqFirstFailed.
                            mPraiseWallListener.onReqFirstNoData();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        mPraiseWallListener.onReqFirstFailed();
                    }
                });
    }

    public void requestDataMore() {
        // 如果datas为空，无法加载更多
        if(datas == null || datas.isEmpty()) {
            mPraiseWallListener.onReqMoreNoData();
            return;
        }

        //获取本页面最后一个数据item的Id,获取比他还要旧的数据
        String locationId=datas.get(datas.size()-1).id;
        // The last item's id is the paging cursor: after a first page of 36, datas.get(35).id is
        // sent as locationId with direction "down" to fetch older entries, and an empty id ends
        // paging through onReqMoreNoData.
        if (TextUtils.isEmpty(locationId)){
            mPraiseWallListener.onReqMoreNoData();
            return;
        }


        String url = "http://test.example/onlinelessonS/userPraise/getPraisedUserList";
        HashMap<String, String> params = new HashMap<>();
        params.put("praisedUserId", AppManager.getUserId(context));
        params.put("count", "36");
        params.put("locationId", locationId);
        params.put("direction", "down");
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).getJson(url, false, params, PraiseUserListJson.class, netWorkRequestTag,
                new NetRequestListener<PraiseUserListJson>() {
                    @Override
                    public void onSuccess(PraiseUserListJson response) {
                        if(response != null && response.isSuccess()) {  // 请求数据成功
                            if (response.resultData!=null && !response.resultData.isEmpty()) {  // 更新数据
                                // Recreates the list if it has become null, so the append always
                                // has a target.
                                if (datas==null){
                                    datas=new ArrayList<>();
                                }
                                // Appending to the same list keeps the earlier pages; the activity
                                // rebinds it in onReqMoreSuccess.
                                datas.addAll(response.resultData);
                                mPraiseWallListener.onReqMoreSuccess();
                            } else {  // 无数据
                                mPraiseWallListener.onReqMoreNoData();
                            }
                        } else {    // 请求数据失败
                            // Unlike the first page, an unsuccessful response here counts as a
                            // failure rather than as no data.
                            mPraiseWallListener.onReqMoreFailed();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        mPraiseWallListener.onReqMoreFailed();
                    }
                });
    }
}
