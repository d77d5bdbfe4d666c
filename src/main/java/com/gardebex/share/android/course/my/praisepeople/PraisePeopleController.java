/*
 * Loads a paged list of users who praised the current user, keeps it in memory, and lets the
 * screen praise one of them back. requestPraisePeopleData sends a GET for 20 rows. Its listener
 * routes the reply to requestDataSuccess or requestDataFailed, which update the list and report to
 * PraisePeopleControllerListener with a result code, a can-pull-up flag and whether data was shown
 * before. isRequesting blocks overlapping loads until a reply arrives. onClickPraise updates the
 * chosen row locally, stores the praised ids as the Activity result, then posts to the server.
 */
package com.gardebex.share.android.course.my.praisepeople;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.net.SupportPeopleJson;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.dacollect.StudyPraiseMePeopleDA;
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PraisePeopleController extends BaseController {
    /**
     * Result codes 0, 1 and 2, passed as resultCode to onGetPraisePeopleData.
     */
    public static final int GET_PRAISE_PEOPLE_NO_DATA_SUCCESS = 0;
    public static final int GET_PRAISE_PEOPLE_DATA_SUCCESS = GET_PRAISE_PEOPLE_NO_DATA_SUCCESS + 1;
    public static final int GET_PRAISE_PEOPLE_DATA_FAILED = GET_PRAISE_PEOPLE_DATA_SUCCESS + 1;

    //网络请求
    private boolean isRequesting = false;    //是否正在请求数据
    /**
     * Set only on a non-paging load, to the current network state; the second argument of getJson
     * is its inverse, and both flags are reset after every reply.
     */
    private boolean isRedoRequest = false;   //是否重新请求，为true则清空之前的数据
    private String netTag;

    //本地数据
    private List<RankingPojo> praisePeoples = new ArrayList<>();
    /**
     * Ids of the rows praised on this screen; it is created as an ArrayList, which the cast in
     * setPraisePeopleResult relies on.
     */
    private List<String> supportPeoples = new ArrayList<>();

    //接口
    private NetRequestListener<SupportPeopleJson> praisePeopleNetRequestListener;
    private NetRequestListener<TopicPublishJson> praiseNetRequestListener;
    private PraisePeopleControllerListener praisePeopleControllerListener;

    public PraisePeopleController(Context context, PraisePeopleControllerListener praisePeopleControllerListener) {
        super(context);
        this.praisePeopleControllerListener = praisePeopleControllerListener;
        // Load requests are tagged with this name so onActivityDestroy can cancel them; praise
        // posts use their url as tag instead and are not cancelled there.
        this.netTag = context.getClass().getName();     //利用类名作为网络请求的标志
    }

    /**
     * 点赞的人是否存在
     */
    public boolean isExistPraisePeople() {
        boolean isExist;
        if (praisePeoples == null || praisePeoples.isEmpty()) {
            L.d("week rank isn't exist");
            isExist = false;
        } else {
            isExist = true;
        }
        return isExist;
    }

    /**
     * 跳转到个人详情界面
     */
    public void enterPersonalDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position must index an existing row, or get throws.
        bundle.putSerializable("intent_rankingpojo", praisePeoples.get(position));
        bundle.putString("intent_user_id", praisePeoples.get(position).getUserId());
        bundle.putString("intent_user_grade", praisePeoples.get(position).getUserInfoPojo().grade);
        intent.putExtras(bundle);
        intent.setClass(context, HomePageActivity.class);
        context.startActivity(intent);
        StudyPraiseMePeopleDA.enterHomePage(context);
    }

    /**
     * 点赞
     */
    public boolean isCanPraise(int position) {
        //是否可以点赞
        return (RankingPojo.SUPPORT != praisePeoples.get(position).isSupport(AppManager.getUserId(context)));
    }

    /**
     * Returns true and shows a toast when offline; callers treat true as a reason to stop.
     */
    public boolean tipClickPraise() {
        boolean isTipPraise = false;
        if (!isNetWorkConnect()) {
            T.getInstance(context).s("网络不好，无法点赞～");
            isTipPraise = true;
        }
        return isTipPraise;
    }

    private void addSupportPeople(String praiseUserId) {
        supportPeoples.add(praiseUserId);
        setPraisePeopleResult();
    }

    private void setPraisePeopleResult() {
        Intent intent = new Intent();
        // Replaces the Activity result on every praise, so the caller receives the full list of
        // ids praised so far.
        intent.putStringArrayListExtra("intent_praise_people", (ArrayList<String>) supportPeoples);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    public void onClickPraise(int position) {
        // The conditions short-circuit in order: an empty list skips get(position), and the
        // offline toast shows only for a row that can still be praised.
        if (isExistPraisePeople() && isCanPraise(position) && !tipClickPraise()) {
            RankingPojo rankingPojo = praisePeoples.get(position);
            // The row is updated before the server replies; a failed post is only logged, so the
            // local count stays raised.
            rankingPojo.addSupportUserId(AppManager.getUserId(context));
            rankingPojo.setSupportNum(rankingPojo.getSupportNum() + 1);
            addSupportPeople(rankingPojo.getUserId());

            String url = "http://test.app-server.example/onlinelessonS/ranking/support";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", AppManager.getUserId(context));
            map.put("supportPeople", rankingPojo.getUserId());
            map.put("accountId", AppManager.getAccountId(context));

            initPraiseNetRequestListener();
            // The UI is notified before the post, so the new count shows at once.
            praisePeopleControllerListener.notifyDataSetChanged();
            NetWorkRequest.getInstance(context).postJson(url, false, map, TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, url, praiseNetRequestListener);
            StudyPraiseMePeopleDA.clickPraise(context);
        }
    }

    private void initPraiseNetRequestListener() {
        praiseNetRequestListener = new NetRequestListener<TopicPublishJson>() {
            @Override
            public void onSuccess(TopicPublishJson response) {
                L.d("praise success, the success info is '" + response.resultData + "'");
            }

            @Override
            public void onFailed(String error) {
                L.d("praise failed, the error info is '" + error + "'");
            }
        };
    }

    /**
     * 请求数据
     */
    public void requestPraisePeopleData(boolean isPullUp) {
        // A second load while one is pending is dropped, not queued.
        if (isRequesting) {
            L.d("the week rank is requesting...");
            return;
        }
        isRequesting = true;

        String url = "http://test.app-server.example/onlinelessonS/ranking/getSupportPeople";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppManager.getUserId(context));
        map.put("count", "20");
        map.put("direction", "down");

        // Paging sends the last row's userId as locationId: with 40 rows loaded, row 39's id marks
        // where the next page starts.
        if (isExistPraisePeople() && isPullUp) {
            String locationId = String.valueOf(praisePeoples.get(praisePeoples.size() - 1).getUserId());
            map.put("locationId", locationId);
        } else {
            isRedoRequest = isNetWorkConnect();
        }

        map.put("accountId", AppManager.getAccountId(context));
        initPraisePeopleNetRequestListener();
        NetWorkRequest.getInstance(context).getJson(url, isRedoRequest ? false : true, map, SupportPeopleJson.class, netTag, praisePeopleNetRequestListener);
    }

    private void initPraisePeopleNetRequestListener() {
        praisePeopleNetRequestListener = new NetRequestListener<SupportPeopleJson>() {
            @Override
            public void onSuccess(SupportPeopleJson response) {
                requestDataSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                requestDataFailed(error);
            }
        };
    }

    /**
     * Failure reports a null list with canPullUp true, so the screen can try again.
     */
    private void requestDataFailed(String error) {
        L.d("request week rank data failed, the error info is '" + error + "'");
        isRequesting = false;
        isRedoRequest = false;
        praisePeopleControllerListener.onGetPraisePeopleData(null, GET_PRAISE_PEOPLE_DATA_FAILED, true, false);
    }

    private void requestDataSuccess(SupportPeopleJson response) {
        if (response.isResultDataEmpty()) {
            //如果请求的数据为空，数据全部加载完成
            praisePeopleControllerListener.onGetPraisePeopleData(null, GET_PRAISE_PEOPLE_NO_DATA_SUCCESS, response.isSuccess() ? false : true, false);
        } else {
            // A refresh, or a reply received while offline, replaces the existing rows instead of
            // appending to them.
            if ((isRedoRequest || !isNetWorkConnect()) && isExistPraisePeople()) {
                //重新请求或没有网络时，清空之前的列表数据
                praisePeoples.clear();
            }

            // Checked after the clear, so a refresh over existing rows reports false, the same as
            // a first load.
            boolean isNoFirstInitData = !praisePeoples.isEmpty();    //true：之前数据不为空(不是第一次加载数据); false：之前数据为空(第一次加载数据)
            praisePeoples.addAll(response.resultData);
            boolean isCanPullUp = isCanPullUp(response.resultData.size());  //返回true为允许继续上拉，false为不允许上拉加载
            praisePeopleControllerListener.onGetPraisePeopleData(praisePeoples, GET_PRAISE_PEOPLE_DATA_SUCCESS, isCanPullUp, isNoFirstInitData);
        }
        isRequesting = false;
        isRedoRequest = false;
    }

    private boolean isCanPullUp(int resultDataSize) {
        boolean isCanPullUp = true; //true为允许继续上拉，false为不允许上拉加载
        // A full page of 20, matching the count sent, may have more behind it: 20 rows give true,
        // 13 give false.
        if (resultDataSize < Integer.parseInt("20")) {
            isCanPullUp = false;
        }
        return isCanPullUp;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }

    @Override
    public void onNetWorkConnectChanged(boolean wifi, boolean data) {
        super.onNetWorkConnectChanged(wifi, data);
        // Reloads when the network returns only if the list is still empty and no load is running.
        if (isNetWorkConnect() && !isExistPraisePeople() && !isRequesting) {
            //有网络且没有数据时，重新请求
            requestPraisePeopleData(false);
        }
    }
}
