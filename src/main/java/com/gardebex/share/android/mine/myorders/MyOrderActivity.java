/*
 * Lists the user's orders in a pull-to-refresh list, loaded through MyOrderController in pages of
 * up to ten. Each result comes back through the listener field to getMyOrderResult or
 * getOrdersFailed. These merge the page into orderList, pass the list to MyOrderAdapter and end
 * the refresh animation. The shared refresh_flag decides whether a page replaces the list or is
 * appended, and locationId holds the cursor for the next page.
 */
package com.gardebex.share.android.mine.myorders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.share.android.bean.net.MyOrderJson;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTv;
    private PullToRefreshListView listView;
    private RelativeLayout noContentLayout;
    private RelativeLayout errorLayout;
    private LoadingAnim loadingAnim;

    private List<MyOrderVo> orderList;
    private MyOrderAdapter adapter;
    private Button mRefreshBtn;

    /**
     * "down" reloads from the start and replaces the list, while "up" fetches the page after
     * locationId and appends it. It must be set before each request, because getMyOrderResult
     * reads it when the response arrives.
     */
    private String refresh_flag = "down";

    private MyOrderController myOrderController;
    /**
     * This is the id of the last order in orderList, sent as the cursor for the next page. The
     * value -1 means no page has loaded yet, and it blocks pull-up loading.
     */
    private int locationId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_layout);
        initView();
        initData();
    }

    private void initData() {
        refresh_flag = "down";
        getOrdersData();
    }

    private void getOrdersData() {
        loadingAnim.setVisibility(View.VISIBLE);
        myOrderController.questMyOrderData(0, refresh_flag);
    }

    private void initView() {
        orderList = new ArrayList<MyOrderVo>();
        // The listener field is already set here because field initialisers run before onCreate.
        // The controller exists before initListView, so the refresh callbacks find it non-null.
        myOrderController = new MyOrderController(this, listener);

        backTv = (TextView) findViewById(R.id.my_order_back_id);
        listView = (PullToRefreshListView) findViewById(R.id.my_order_list_view_id);
        noContentLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        loadingAnim = (LoadingAnim) findViewById(R.id.my_order_loading_view_id);
        mRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        mRefreshBtn.setOnClickListener(this);

        backTv.setOnClickListener(this);
        initListView();

    }


    private void initListView() {
        adapter = new MyOrderAdapter(this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (myOrderController != null) {
                    refresh_flag = "down";
                    myOrderController.questMyOrderData(0, refresh_flag);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up only asks for more once a page has arrived, meaning locationId is set
                // and the list is non-empty. Otherwise the pull-up indicator is closed straight
                // away without a request.
                if (myOrderController != null && locationId != -1 && orderList != null && !orderList.isEmpty()) {
                    refresh_flag = "up";
                    myOrderController.questMyOrderData(locationId, refresh_flag);
                } else {
                    listView.onRefreshComplete();
                }
            }
        });

    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_order_back_id:
                finish();
                break;

            case R.id.click_refresh_id:
                errorLayout.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.VISIBLE);
                refresh_flag = "down";
                myOrderController.questMyOrderData(0, refresh_flag);
                break;

            default:
                break;
        }
    }

    private void getMyOrderResult(MyOrderJson response) {
        if (response.isSuccess()) {
            if (response.resultData != null && response.resultData.size() > 0) {
                // A "down" result clears the old orders so the first page replaces them, and an
                // "up" result is appended. For example, 10 orders shown plus a pull-up page of 4
                // gives 14, and locationId becomes the 14th order's id.
                if (refresh_flag.equals("down") && (orderList != null && orderList.size() > 0)) {
                    orderList.clear();
                }
                orderList.addAll(response.resultData);
                adapter.setData(orderList);
                // This passes the size of this page, not of the whole list, so the label reflects
                // whether another page may exist.
                setPullUpToRefreshViewLabel(response.resultData.size());
                noContentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                locationId = orderList.get(orderList.size() - 1).getId();
            } else {
                // An empty page shows the no-content view only when nothing is listed yet, so an
                // empty pull-up leaves the loaded orders in place.
                if (orderList == null || orderList.isEmpty()) {
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // A failed response shows the error view only when the list is empty, so orders
            // already on screen stay visible.
            if (orderList == null || orderList.isEmpty()) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
        // This runs on every path, so the loading animation and the pull indicator end after
        // success, an empty page or failure.
        refreshComplete();
    }

    private void getOrdersFailed() {
        if (orderList == null || orderList.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        refreshComplete();
    }


    /**
     * 向上拉到刷新的提示文字
     */
    private void setPullUpToRefreshViewLabel(int loadedCount) {
        // A page with fewer than 10 orders, the page size the controller requests, is treated as
        // the last one, so the pull-up labels switch to the no-more-content text. For example, a
        // page of 7 sets that text, while a page of 10 keeps the pull-for-more labels.
        if (loadedCount < 10) {
            listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        } else {
            listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        }
    }

    private void refreshComplete() {
        loadingAnim.setVisibility(View.GONE);
        // onRefreshComplete runs 100 ms later through a Handler rather than directly. listView is
        // checked for null inside the delayed task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100L);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending order-list request and any course-package request started from the
        // adapter's pay button.
        if (myOrderController != null) {
            myOrderController.cancelRequestMyOrder();
        }
        if (adapter != null) {
            adapter.cancelRequestCoursePackage();
        }
    }

    private NetRequestListener<MyOrderJson> listener = new NetRequestListener<MyOrderJson>() {
        @Override
        public void onSuccess(MyOrderJson response) {
            getMyOrderResult(response);
        }

        @Override
        public void onFailed(String message) {
            getOrdersFailed();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When this request code comes back, the first page is reloaded, so the pay statuses in
        // the list are fetched again.
        if (requestCode == ActivityHelper.REQUESTMYORDER2ORDERPAY) {
            refresh_flag = "down";
            getOrdersData();
        }

    }

}
