/*
 * Loads the student's homework list page by page and hands each result to a
 * HomeWorkControllerListener. A fresh request resets the paging cursor and replaces the list. A
 * pull-up request sends the id of the last loaded item as the cursor, and the new page is
 * appended. One request runs at a time: the in-flight flag is set before the network call and
 * cleared only in the success or failure callback. The controller keeps the list, passes that same
 * list object to the listener, and clears it when the owner is destroyed.
 */
package com.gardebex.share.android.homework.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.net.HomeWorkJson;
import com.gardebex.share.android.homework.rank.SubmitRankActivity;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作业控制器
 */
public class HomeWorkController extends BaseController {

    /**
     * These values go to the listener as its result argument.
     */
    public static final int GET_NET_NO_DATA_SUCCESS = 0; //网络请求数据成功，无数据
    public static final int GET_NET_DATA_SUCCESS = 1; //网络请求数据成功
    public static final int GET_NET_DATA_FAILED = 2; //网络请求数据失败

    private Context context;
    private String netTag;
    /**
     * Only type 1 changes the request, by adding a study-state filter.
     */
    private int homeWorkType; // 作业列表的类型(0：我的作业，1：我的习题)    默认为我的作业

    /**
     * Blocks overlapping requests; it stays set until onSuccess or onFailed runs.
     */
    private boolean isRequestingHomeWork = false; //是否正在请求-- 作业
    /**
     * Set for a fresh request, so the success handler clears the old list before adding the new
     * page.
     */
    private boolean isRedoRequestHomeWork = false;   //是否需要重新请求-- 作业

    private NetRequestListener<HomeWorkJson> homeWorkNetRequestListener;    //作业请求监听

    /**
     * Paging cursor. -1 means nothing is loaded yet, so even a pull-up request is sent as a fresh
     * load.
     */
    private int locationHomeWorkId = -1; //上次请求下来数据列表中最后一个作业Id
    private List<HomeWorkVo> homeWorkList = new ArrayList<>();  //数据集合

    private HomeWorkControllerListener homeWorkControllerListener;  //数据分发监听器

    public HomeWorkController(Context context, int homeWorkType, HomeWorkControllerListener homeWorkControllerListener) {
        super(context);
        this.context = context;
        this.homeWorkType = homeWorkType;
        this.homeWorkControllerListener = homeWorkControllerListener;
        // The class name of the context tags every request, so onActivityDestroy can cancel them
        // all at once.
        this.netTag = context.getClass().getName();
    }

    /**
     * 判断本地homework是否存在
     *
     * @return true:homework存在
     */
    public boolean isExistHomeWork() {
        boolean isExist = false;

        // A null list also counts as empty; this is the state after onActivityDestroy.
        if (null == homeWorkList || homeWorkList.isEmpty()) {
            L.d("home work isn't exist");
        } else {
            isExist = true;
        }

        return isExist;
    }

    /**
     * 请求作业
     *
     * @param isPullUp 是否上拉加载【true:表示上拉加载，false:则重新请求】
     */
    public void requestHomeWorkData(boolean isPullUp) {
        if (isRequestingHomeWork) {
            L.d("requesting homework...");
            return;
        }
        isRequestingHomeWork = true;

        String url = "http://172.28.1.127:8080/teacher/work/homework/getListByStudent";
        HashMap<String, String> data = new HashMap<>();
        data.put("accountId", AppManager.getAccountId(context));
        data.put("userId", AppManager.getUserId(context));
        data.put("studentId", AppManager.getUserId(context));
        // 作业状态“0”是提交的，“1”是未提交的，列表不传值是获取所有
        if (1 == homeWorkType) {
            data.put("studyState", String.valueOf(0));
        }
        // Page size. isCanPullUp compares against the same number, so change both together.
        final String MAX_HOME_WORK_COUNT = "10";
        data.put("count", MAX_HOME_WORK_COUNT);

        // Example: the last page ended with id 57. A pull-up sends locationId "57", while a
        // pull-down resets the cursor and omits locationId.
        if (-1 == locationHomeWorkId || !isPullUp) {    // 重新请求
            isRedoRequestHomeWork = true;
            locationHomeWorkId = -1;
        } else {    // 上拉加载
            data.put("locationId", String.valueOf(locationHomeWorkId));
        }

        // When there is no connection, the request asks to be served from cache.
        boolean isFromCache = !isNetWorkConnect();

        initHomeWorkNetRequestListener();
        NetWorkRequest.getInstance(context).getJson(url, isFromCache, data, HomeWorkJson.class, netTag, homeWorkNetRequestListener);
    }

    /**
     * 初始化作业请求监听
     */
    private void initHomeWorkNetRequestListener() {
        homeWorkNetRequestListener = new NetRequestListener<HomeWorkJson>() {
            @Override
            public void onSuccess(HomeWorkJson result) {
                requestHomeWorkDataSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                requestHomeWorkDataFailed(error);
            }
        };
    }

    /**
     * 请求作业失败
     *
     * @param error 错误信息
     */
    private void requestHomeWorkDataFailed(String error) {
        L.d("request home work data failed, the error info is '" + error + "'");
        // A failure reports a null list with pull-up still allowed and isLoadMore false, so the
        // fragment resets its refresh timer.
        homeWorkControllerListener.onGetHomeWorkData(null, GET_NET_DATA_FAILED, true, false);

        isRequestingHomeWork = false;
        isRedoRequestHomeWork = false;
    }

    /**
     * 请求作业成功
     *
     * @param result 请求结果
     */
    private void requestHomeWorkDataSuccess(HomeWorkJson result) {

        // "No data" is reported only when both the reply and the local list are empty. Pull-up
        // stays open only if the server did not report success. An empty reply while items are
        // already loaded goes to the process step instead, which re-sends the current list.
        if (result.isResultDataEmpty() && !isExistHomeWork()) {
            boolean isCanPullUp = !result.isSuccess();
            homeWorkControllerListener.onGetHomeWorkData(null, GET_NET_NO_DATA_SUCCESS, isCanPullUp, false);
        } else {
            resultHomeWorkDataProcess(result.data, isRedoRequestHomeWork);
        }

        isRequestingHomeWork = false;
        isRedoRequestHomeWork = false;
    }

    /**
     * 数据处理，并向外Activity或Fragment发送数据
     *
     * @param resultData  数据
     * @param isClearPlan 是否需要清空
     */
    private void resultHomeWorkDataProcess(List<HomeWorkVo> resultData, boolean isClearPlan) {
        // Defaults for an empty page: the existing list is re-sent with no more pull-up, marked as
        // an append.
        boolean isLoadMore = true;
        boolean isCanPullUp = false;

        if (null != resultData && !resultData.isEmpty()) {
            // The last item's id becomes the cursor for the next pull-up.
            locationHomeWorkId = resultData.get(resultData.size() - 1).getId();

            // On a fresh load the old items are dropped only when the new page has data; an empty
            // fresh reply leaves them in place.
            if (isClearPlan && isExistHomeWork()) {
                homeWorkList.clear();
            }

            // Tested before addAll: false for the first page or right after clearing, true when
            // appending to existing items.
            isLoadMore = !homeWorkList.isEmpty();
            // Example: a full page of 10 keeps pull-up open; a page of 7 means the end of the list
            // was reached.
            isCanPullUp = isCanPullUp(resultData.size());
            homeWorkList.addAll(resultData);
        }

        // The controller's own list object is passed, not a copy.
        homeWorkControllerListener.onGetHomeWorkData(homeWorkList, GET_NET_DATA_SUCCESS, isCanPullUp, isLoadMore);
    }

    /**
     * 是否可以上拉还可以加载
     *
     * @param resultDataSize 返回数据集合长度
     * @return true:还可以继续上拉加载
     */
    private boolean isCanPullUp(int resultDataSize) {
        boolean isCanPullUp = true;

        int maxHomeWorkCount = Integer.parseInt("10");
        if (resultDataSize < maxHomeWorkCount) {
            isCanPullUp = false;
        }

        return isCanPullUp;
    }

    /**
     * 将选中的作业传给后面的Activity
     *
     * @param position 选中的位置
     */
    public void clickItem(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The position indexes the controller's list. The chosen item is passed to the next screen
        // under the key "intent_homework_data".
        bundle.putSerializable("intent_homework_data", homeWorkList.get(position));
        intent.putExtras(bundle);
        intent.setClass(context, SubmitRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        // 当网络连接后，若本地无作业且不在请求中，则请求网络数据
        if (isNetWorkConnect()) {
            // Reconnecting triggers a fresh load only when nothing is loaded and no request is in
            // flight.
            if (!isRequestingHomeWork && !isExistHomeWork()) {
                requestHomeWorkData(false);
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Cancels every request tagged with netTag, so no callback for this screen is delivered
        // afterwards.
        NetWorkRequest.getInstance(context).cancleRequest(netTag);

        if (null != homeWorkList) {
            homeWorkList.clear();
            homeWorkList = null;
        }
    }
}
