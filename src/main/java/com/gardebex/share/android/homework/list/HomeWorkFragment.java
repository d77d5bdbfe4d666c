/*
 * Shows one homework list type in a pull-to-refresh list with sticky month headers. onCreateView
 * builds the views and then a HomeWorkController, which starts a fresh load right away. Pull-down
 * and pull-up gestures become controller requests; pull-down is throttled to once every 5 seconds.
 * Every result returns through getHomeWorkData. That method updates the item and header adapters
 * and the pull-up labels, ends the refresh animation, and switches between the list, a "no
 * content" page and a network-error page. Network changes and view destruction are forwarded to
 * the controller.
 */
package com.gardebex.share.android.homework.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersBuilder;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersItemDecoration;

import java.util.List;

/**
 * 作业列表
 */
public class HomeWorkFragment extends BaseFragment {

    /**
     * Delay in milliseconds before the refresh animation is told to finish.
     */
    private static final int REFRESH_TIME = 100; //更新时间
    private static final int SMOOTH_TIME = 2000; //滚动时间
    /**
     * Pixels scrolled after a page is appended, so new rows come into view.
     */
    private static final int SCROLL_DISTANCE = 130; //滚动距离
    /**
     * Pull-downs within this many milliseconds of updateTime are ignored.
     */
    private static final long UPDATE_TIME = 5000; //拉到最顶,在上次更新后5s内不能再次更新

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;    //pullToRefreshRecyclerView(作业列表)
    private HomeWorkAdapter homeWorkAdapter;    //适配器(作业)
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;
    private HomeWorkHeadAdapter homeWorkHeadAdapter;
    private HomeWorkAdapterListener homeWorkAdapterListener;    //适配器监听器(作业)

    private int homeWorkType = 0;   // 作业列表的类型(0：我的作业，1：我的习题)  默认为我的作业
    private HomeWorkController homeWorkController;  //作业控制器
    private HomeWorkControllerListener homeWorkControllerListener;  //作业控制器监听器

    private RelativeLayout relativeLayout; //容器布局
    private LoadingAnim loadingView; //loading加载页面
    private RelativeLayout netErrorTipLayout; //网络异常提示布局
    private TextView tipContentTv; //提示内容
    private Button clickRefreshBtn; //点击刷新按钮
    private RelativeLayout noneContentTipLayout; //暂无内容页面
    private ImageView noneContentTipIconIv; //暂无内容图标
    private TextView noneContentTipTv; //暂无内容提示内容

    /**
     * Overwritten by every controller result. When false, pull-up only ends the animation.
     */
    private boolean isCanPullUpToRefresh = true; //是否可以上拉刷新
    /**
     * Milliseconds timestamp. It is set at construction and on every result that is not an append,
     * so the throttle counts from the last fresh load, failure or empty result.
     */
    private long updateTime; //用于记录上一次请求数据的时间

    /**
     * Taken from the first item of the latest non-empty result; null until then.
     */
    private String classId;
    private JoinClassControllerListener joinClassControllerListener;

    /**
     * This leaves no join-class listener and updateTime 0, so the first pull-down is never
     * throttled. The type is 0 unless the system recreated the fragment with its arguments.
     */
    public HomeWorkFragment() {
    }

    /**
     * 传入作业列表类型
     *
     * @param homeWorkType 作业列表的类型(0：我的作业，1：我的习题)  默认为我的作业
     */
    public HomeWorkFragment(int homeWorkType, JoinClassControllerListener joinClassControllerListener) {
        this.homeWorkType = homeWorkType;
        // Starting the timer here means a pull-down within 5 s of creating the fragment is
        // ignored.
        this.updateTime = (System.currentTimeMillis());
        this.joinClassControllerListener = joinClassControllerListener;
        // The type also goes in the arguments, which the system hands back when it recreates the
        // fragment; onCreateView reads it from there.
        Bundle bundle = new Bundle();
        bundle.putInt("homeWorkType", homeWorkType);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The type stored in the arguments wins over the field, so a recreated fragment keeps its
        // list type.
        if (null != getArguments()) {
            homeWorkType = getArguments().getInt("homeWorkType");
        }

        // If this branch is not taken, no controller is created. The null checks on
        // homeWorkController elsewhere cover that case.
        if (null != container && !hasNeedFinish()) {
            initView(container);
            // Must follow initView, because the controller's first load calls setViewIsLoading,
            // which uses the views.
            initHomeWorkController();
            rootView = relativeLayout;
        } else {
            rootView = new View(getActivity());
        }

        return rootView;
    }

    /**
     * 初始化视图
     *
     * @param container ViewGroup
     */
    private void initView(ViewGroup container) {
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the container only for layout params; the fragment machinery attaches the
        // returned view.
        relativeLayout = (RelativeLayout) inflate.inflate(R.layout.fragment_home_work_list, container, false);

        loadingView = (LoadingAnim) relativeLayout.findViewById(R.id.home_work_loading_view_id);

        netErrorTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) relativeLayout.findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) relativeLayout.findViewById(R.id.click_refresh_id);
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshClick();
            }
        });

        noneContentTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_none_content_layout);
        noneContentTipIconIv = (ImageView) relativeLayout.findViewById(R.id.none_content_tips_image);
        noneContentTipIconIv.setBackgroundResource(R.drawable.none_course_tip_icon);
        noneContentTipTv = (TextView) relativeLayout.findViewById(R.id.none_content_tips_main);
        noneContentTipTv.setText(getResources().getString(R.string.none_home_work_tip));

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) relativeLayout.findViewById(R.id.home_work_recycler_view_id);
        initRecyclerView();
    }

    /**
     * 初始化作业列表
     */
    private void initRecyclerView() {
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(pullToRefreshRecyclerView.getContext()));
        // The adapters must exist before the refresh listener can deliver pull-up events that use
        // them.
        initHomeWorkAdapter();

        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down (fresh load) and pull-up (next page) on the same list.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestHomeWorkData(false);  //下拉到最顶,刷新数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMoreData();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (isCanPullUpToRefresh) {
            requestHomeWorkData(true); //上拉到最底,继续获取数据(每次10条)
        } else {
            // The animation is still ended, so the footer does not stay spinning when there is no
            // more data.
            refreshComplete(); //完成刷新
        }
    }

    /**
     * 刷新数据
     *
     * @param isPullUp 是否需要上拉刷新(true:上拉刷新)
     */
    private void requestHomeWorkData(boolean isPullUp) {
        // Example: 3200 ms since updateTime is under 5000, so the pull-down is skipped; at 6000 ms
        // it goes through. Pull-up is never throttled.
        if (!isPullUp && isValidTime()) {   //下拉刷新有限定时间
            L.d("刷新时间" + (System.currentTimeMillis() - updateTime) + "ms 小于" + UPDATE_TIME + "ms");
            refreshComplete();
            return;
        }

        // The controller is null when onCreateView returned the empty placeholder view.
        if (null != homeWorkController) {
            homeWorkController.requestHomeWorkData(isPullUp);
        }
    }

    /**
     * 设置页面UI
     *
     * @param isLoading 设置加载标志 isLoading true加载中[显示LoadView并隐藏数据详情列表pullToRefreshRecyclerView] false加载完成[隐藏LoadView并显示数据详情列表pullToRefreshRecyclerView]
     */
    private void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's space in the layout while the loading view shows over it.
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);

            //有作业
            if (homeWorkController.isExistHomeWork()) {
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }
            //无作业
            else {
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                //有网
                if (isNetWorkConnect()) {
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                } else {
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化适配器(作业)
     */
    private void initHomeWorkAdapter() {
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();

        initHomeWorkAdapterListener(); //初始化适配器监听器

        //实例化适配器(作业)
        homeWorkAdapter = new HomeWorkAdapter(homeWorkAdapterListener);

        homeWorkHeadAdapter = new HomeWorkHeadAdapter();

        // The decoration draws headers from homeWorkHeadAdapter, grouped by row positions of
        // homeWorkAdapter.
        stickyHeadersItemDecoration = new StickyHeadersBuilder().setAdapter(homeWorkAdapter).setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(homeWorkHeadAdapter).build();

        recyclerView.setAdapter(homeWorkAdapter);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
    }

    /**
     * 初始化适配器监听器(作业)
     */
    private void initHomeWorkAdapterListener() {
        homeWorkAdapterListener = new HomeWorkAdapterListener() {
            @Override
            public void onClickItem(int position) {
                // Passes the adapter position through unchanged; the controller uses it as an
                // index into its own list.
                homeWorkController.clickItem(position);
            }
        };
    }

    /**
     * 初始化作业标签控制器
     */
    private void initHomeWorkController() {
        //作业标签控制器监听
        homeWorkControllerListener = new HomeWorkControllerListener() {
            @Override
            public void onGetHomeWorkData(List<HomeWorkVo> homeWorkList, int result, boolean isCanPullUp, boolean isLoadMoreData) {
                getHomeWorkData(homeWorkList, result, isCanPullUp, isLoadMoreData);
            }
        };

        //作业控制器
        homeWorkController = new HomeWorkController(getActivity(), homeWorkType, homeWorkControllerListener);
        // Shows the loading view and sends the first fresh request. This request skips the
        // pull-down throttle.
        requestData();
    }

    /**
     * 接收作业标签控制器控制后发回的任务数据,并做相应的处理
     *
     * @param homeWorkVoList  数据(本地+网络请求可展示的数据)
     * @param result          返回的结果(0：无数据 1：返回数据成功 2：返回数据失败)
     * @param isCanPullUp     判断是否可以继续上拉加载
     * @param isHomeWorkLoadMore 是否是在已有数据后追加数据,而不是重新填充数据
     */
    private void getHomeWorkData(List<HomeWorkVo> homeWorkVoList, int result, boolean isCanPullUp, boolean isHomeWorkLoadMore) {
        // Fresh loads, failures and empty results restart the 5 s pull-down throttle; appended
        // pages do not.
        if (!isHomeWorkLoadMore) {
            updateTime = System.currentTimeMillis();
        }

        setPullUpToRefreshViewLabel(isCanPullUp);

        // A null or empty list leaves both adapters as they were, so previously shown rows stay
        // visible.
        if (null != homeWorkVoList && homeWorkVoList.size() > 0) {
            homeWorkAdapter.setHomeWorkData(homeWorkVoList);
            // Must run after setHomeWorkData: the header data is built from the items the item
            // adapter has just produced.
            homeWorkHeadAdapter.setHomeWorkHeadData(homeWorkAdapter.getHomeWorkItems(), homeWorkVoList);
        }

        //刷新，滚动
        if (result == HomeWorkController.GET_NET_DATA_SUCCESS && isHomeWorkLoadMore) {
            pullToRefreshRecyclerView.getRefreshableView().smoothScrollBy(0, SCROLL_DISTANCE); //滚动距离
        }

        refreshComplete(); //完成刷新
        // Runs after the adapters are updated, so it picks the list, empty page or error page from
        // the current data.
        setViewIsLoading(false); //加载完成

        if (null != homeWorkVoList && homeWorkVoList.size() > 0) {
            // The class id comes from the first item only.
            classId = String.valueOf(homeWorkVoList.get(0).getClassId());
            if (null != joinClassControllerListener) {
                joinClassControllerListener.hideStatisBtn();
            }
        }
    }

    /**
     * 获取班级Id
     * @return 班级Id
     */
    public String getClassId() {
        return classId;
    }

    /**
     * 判断上一次请求时间与本次请求时间是否间隔小于5s
     *
     * @return true:间隔过短，不刷新
     */
    private boolean isValidTime() {
        // Math.abs makes a clock set backwards count by distance too. Example: updateTime 2000 ms
        // in the future gives 2000 < 5000, so the pull-down is still throttled.
        boolean isRefresh = ((Math.abs(System.currentTimeMillis() - updateTime)) < UPDATE_TIME);
        return isRefresh;
    }

    /**
     * 完成刷新[延迟REFRESH_TIME(100ms)后执行]
     */
    private void refreshComplete() {
        // The Handler is bound to the calling thread's looper; here that is the UI thread, which
        // runs view callbacks.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != pullToRefreshRecyclerView) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    /**
     * 设置上拉刷新
     *
     * @param isCanPullUp 是否可以上拉刷新
     */
    private void setPullUpToRefreshViewLabel(boolean isCanPullUp) {
        isCanPullUpToRefresh = isCanPullUp;
        if (isCanPullUpToRefresh) {
            // The arguments (false, true) select only the footer (pull-up) loading layouts; the
            // pull-down labels are not changed.
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        } else {
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    /**
     * 请求列表数据
     */
    private void requestData() {
        setViewIsLoading(true);
        homeWorkController.requestHomeWorkData(false);
    }

    /**
     * 刷新点击
     */
    private void refreshClick() {
        if (isNetWorkConnect()) { //连上网络，则刷新数据
            requestData();
        } else { //未连网-->设置网络
            // When offline, the refresh button opens network settings instead of requesting.
            NetWorkUtils.startWifiSetting(getActivity());
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        if (null != homeWorkController) {
            // Lets the controller reload automatically once the network returns and nothing is
            // loaded.
            homeWorkController.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != homeWorkController) {
            // Cancels pending requests and drops the loaded list. onCreateView builds a new
            // controller when the view is created again.
            homeWorkController.onActivityDestroy();
        }
    }

}
