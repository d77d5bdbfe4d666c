/*
 * Shows the user's finished courses in a pull-to-refresh list, and switches between a loading
 * animation, the list, an empty-content tip and a network-error tip. onCreateView builds the
 * views, then the adapter, then the refresh widget, then the controller, and only then asks the
 * controller for the first page. The controller answers through
 * GraduationCourseControllerListener; the answer fills the adapter and decides again which view is
 * shown. The adapter reports item taps and selection changes here, and they are passed on to the
 * host's GraduationCourseFragmentListener. The public methods let the host drive edit mode,
 * selection and deletion, and each first checks the adapter or controller for null.
 */
package com.gardebex.share.android.course.my.graduation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 功能：已修学课Fragment
 */

public class GraduationCourseFragment extends BaseFragment {

    /**
     * Selection-state codes. getSelectState returns NONE_SELECT_STATE while the adapter doesn't
     * exist yet; otherwise it returns whatever the adapter reports.
     */
    public static final int NONE_SELECT_STATE = 0;   //不选择状态
    public static final int SELECT_LEAST_ONE_STATE = 1;  //至少选择一个但没有全选的状态
    public static final int ALL_SELECT_STATE = 2;   //全选状态

    private RelativeLayout relativeLayout;  //Fragment的根布局

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;   //下拉上拉刷新控件
    private LoadingAnim loadingView;   //读取数据的控件

    private ImageView noneContentTipIconIv;   //数据为空的提示图标
    private RelativeLayout noneContentTipLayout;  //数据为空的提示布局
    private TextView noneContentTipTv;        //数据为空的提示文字
    private TextView noneContentSecondTipTv;   //数据为空的二级提示文字

    private RelativeLayout netErrorTipLayout;   //网络错误的提示布局
    private TextView tipContentTv;  //提示内容控件
    private Button clickRefreshBtn;  //重新点击加载的按钮

    private GraduationCourseController graduationCourseController;   //控制器
    private GraduationCourseControllerListener graduationCourseControllerListener;  //控制器数据处理监听器

    private GraduationCourseAdapter graduationCourseAdapter;  //PullToRefreshRecyclerView的适配器
    private GraduationCourseAdapterListener graduationCourseAdapterListener;   //适配器的数据处理监听器

    /**
     * Delay in milliseconds before refreshComplete closes the pull header or footer.
     */
    private static final int REFRESH_TIME = 100;  //刷新动画的时间
    private static final int SMOOTH_TIME = 3000;  //滚动时间
    /**
     * Vertical distance in pixels passed to smoothScrollBy after a successful pull-up load.
     */
    private static final int SCROLL_DISTANCE = 250;   //滚动的距离
    /**
     * Set only in setPullUpToRefreshViewLabel, from the controller's isCanPullUp flag. While it is
     * false, a pull-up only closes the footer, and deleting the last course doesn't trigger a new
     * request.
     */
    private boolean isCanPullUpToRefresh = false;     //是否可以通过上拉来加载更多数据

    private GraduationCourseFragmentListener graduationCourseFragmentListener;   //当前Fragment状态的数据处理监听器

    /**
     * When the framework recreates the fragment it uses this constructor, which leaves the host
     * listener null.
     */
    public GraduationCourseFragment() {
    }

    /**
     * Stores the host callback. Android lint warns about a Fragment with a non-default
     * constructor, and that warning is suppressed here.
     */
    @SuppressLint("ValidFragment")
    public GraduationCourseFragment(GraduationCourseFragmentListener listener) {
        graduationCourseFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no views, adapter or controller are created, so the public
        // methods fall into their null checks.
        if(container == null) {
            return null;
        }
        // The order matters. The adapter must exist before initPullRefreshRecyclerView attaches
        // it, and the views must exist before the first request calls setViewIsLoading.
        initView(container);   //初始化布局
        initRecyclerViewAdapter();  //初始化RecyclerView适配器
        initPullRefreshRecyclerView(); //初始化下拉上拉刷新控件
        initGraduationCourseController(); //初始化控制器

        initGraduationCourseData();  //初始化已修学课数据
        return relativeLayout;
    }

    //初始化已修学课的数据
    private void initGraduationCourseData() {
        // Shows the loading animation and hides the list before the request; false asks for the
        // first page rather than the next one.
        setViewIsLoading(true);
        graduationCourseController.requestGraduationCourseData(false);  //刷新数据
    }

    //刷新完成
    private void refreshComplete() {
        // Closes the pull header or footer REFRESH_TIME ms later, through a Handler on the calling
        // thread's Looper, rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pullToRefreshRecyclerView != null) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    //设置布局进入读取数据状态
    private void setViewIsLoading(boolean isLoading) {
        // Every state change also closes any open refresh header, so a pull that started a load
        // doesn't keep spinning after the result arrives.
        refreshComplete();
        if(isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            // After loading, the list shows if the controller has courses. Otherwise the empty tip
            // shows when the device is online, or the network-error tip when it is offline. Each
            // branch leaves exactly one of the three visible.
            if(graduationCourseController.isExistGraduationCourse()) {
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            } else {
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                if(isNetWorkConnect()) {
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                } else {
                    // The button and text are set here, not in initView, because this layout is
                    // shown only in the offline case.
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化控制器
    private void initGraduationCourseController() {
        // The controller reports only through this listener, so every data load ends in
        // getGraduationCourseData and every deletion in delGraduationCourseProcess.
        graduationCourseControllerListener = new GraduationCourseControllerListener() {
            @Override
            public void onGetGraduationCourseData(List<ClientCoursePackage> list, int errCode, boolean isCanPullUp, boolean isPullUpToRefresh) {
                getGraduationCourseData(list, errCode, isCanPullUp, isPullUpToRefresh);
            }

            @Override
            public void onDelGraduationCourse(List<Integer> delPositionList) {
                delGraduationCourseProcess(delPositionList);
            }
        };
        // Created last in onCreateView because its callbacks use the adapter and views that were
        // built earlier.
        graduationCourseController = new GraduationCourseController(getActivity(), graduationCourseControllerListener);
    }

    // 删除已修学课的数据处理
    private void delGraduationCourseProcess(List<Integer> delPositionList) {
        // The adapter drops the deleted positions and the whole list is redrawn.
        graduationCourseAdapter.delSelectCourse(delPositionList);
        graduationCourseAdapter.notifyDataSetChanged();
        // If no courses remain but more pages can be loaded, the first page is requested again
        // instead of showing the empty tip. Otherwise edit mode ends and the host updates its
        // state. Example: with isCanPullUpToRefresh true, deleting every shown course sends a new
        // request.
        if(isCanPullUpToRefresh && !graduationCourseController.isExistGraduationCourse()) {
            setViewIsLoading(true);
            graduationCourseController.requestGraduationCourseData(false);  //刷新数据
        } else {
            setViewIsLoading(false);
            graduationCourseFragmentListener.setEditState(false);
            graduationCourseFragmentListener.updateState();
        }
    }

    //处理获取到的已修学课数据
    private void getGraduationCourseData(List<ClientCoursePackage> list, int errCode, boolean isCanPullUp, boolean isPullUpToRefresh) {
        // A success with no data updates only the pull-up flag and keeps the current list. A
        // success with data replaces the adapter's list with the given one. Any other code changes
        // neither.
        if(GraduationCourseController.GET_GRADUATION_COURSE_NO_DATA_SUCCESS == errCode) {
            setPullUpToRefreshViewLabel(isCanPullUp);
        } else if(GraduationCourseController.GET_GRADUATION_COURSE_DATA_SUCCESS == errCode) {
            graduationCourseAdapter.setList(list);  //设置列表信息
            setPullUpToRefreshViewLabel(isCanPullUp);
            // After a pull-up load, the list scrolls down by SCROLL_DISTANCE (250 px).
            if(isPullUpToRefresh) {
                pullToRefreshRecyclerView.getRefreshableView().smoothScrollBy(0, SCROLL_DISTANCE);
            }
        }

        // Runs for every error code, so the host, if any, and the loading view are always released.
        if(graduationCourseFragmentListener != null) {
            graduationCourseFragmentListener.requestDataFinish();
        }
        setViewIsLoading(false);
    }

    //设置是否可上拉加载更多及对应的提示文字
    private void setPullUpToRefreshViewLabel(boolean isCanPullUp) {
        // The flag is always stored, but the labels need getString, which needs an attached
        // Activity.
        isCanPullUpToRefresh = isCanPullUp;
        if(getActivity() != null) {
            if(isCanPullUpToRefresh) {
                // (false, true) selects only the bottom pull-up layout, so the pull-down header
                // keeps its own labels.
                pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
                pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
            } else {
                pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
                pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
            }
        }
    }

    //初始化布局
    private void initView(ViewGroup container) {
        // Inflated with attachToRoot false: the framework adds the returned view itself, and the
        // container only supplies layout params.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_graduation_course, container, false);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) relativeLayout.findViewById(R.id.graduation_course_recycler_view_id);
        loadingView = (LoadingAnim) relativeLayout.findViewById(R.id.graduation_course_loading_view_id);
        noneContentTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_none_content_layout);
        noneContentTipIconIv = (ImageView) relativeLayout.findViewById(R.id.none_content_tips_image);
        // The empty-content icon and both tip texts are set once here, and the secondary tip is
        // made visible.
        noneContentTipIconIv.setBackgroundResource(R.drawable.none_course_tip_icon);
        noneContentTipTv = (TextView) relativeLayout.findViewById(R.id.none_content_tips_main);
        noneContentTipTv.setText(getResources().getString(R.string.none_graduat_course_main_tip));
        noneContentSecondTipTv = (TextView) relativeLayout.findViewById(R.id.none_content_tips_secondary);
        noneContentSecondTipTv.setText(getResources().getString(R.string.none_graduat_course_tip));
        noneContentSecondTipTv.setVisibility(View.VISIBLE);
        netErrorTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) relativeLayout.findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) relativeLayout.findViewById(R.id.click_refresh_id);
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, the button retries the first-page load; when offline, it opens the
                // system Wi-Fi settings instead.
                if(isNetWorkConnect()) {
                    initGraduationCourseData();
                } else {
                    NetWorkUtils.startWifiSetting(getActivity());
                }
            }
        });
    }

    //初始化RecyclerView适配器
    private void initRecyclerViewAdapter() {
        // Item taps go to the controller, which opens course detail for that position. Edit-state
        // and update events go straight to the host listener.
        graduationCourseAdapterListener = new GraduationCourseAdapterListener() {
            @Override
            public void onClickCourseItem(int position) {
                graduationCourseController.enterCourseDetailActivity(position);  //跳转到课程详情界面看课
            }
            @Override
            public void setEditState(boolean state) {
                graduationCourseFragmentListener.setEditState(state);
            }

            @Override
            public void updateState() {
                graduationCourseFragmentListener.updateState();
            }
        };
        graduationCourseAdapter = new GraduationCourseAdapter(getActivity(), graduationCourseAdapterListener);
    }

    //初始化下拉上拉刷新控件
    private void initPullRefreshRecyclerView() {
        // Mode.BOTH turns on both pull-down refresh and pull-up load-more, and scrolling stays
        // enabled while a refresh runs.
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(pullToRefreshRecyclerView.getContext()));
        pullToRefreshRecyclerView.getRefreshableView().setAdapter(graduationCourseAdapter);  //设置适配器
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down doesn't call setViewIsLoading(true), so the list stays visible while
                // the refresh runs.
                graduationCourseController.requestGraduationCourseData(false);  //刷新数据，不是在加载更多
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> recyclerViewPullToRefreshBase) {
                loadMoreData();
            }
        });
    }

    //加载更多数据
    private void loadMoreData() {
        // With no more pages, no request is made and so no reply will close the footer;
        // refreshComplete closes it directly.
        if(isCanPullUpToRefresh) {
            graduationCourseController.requestGraduationCourseData(true);  //加载更多数据
        } else {
            refreshComplete();
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        // The controller is null until onCreateView has built it, and stays null if the container
        // was null.
        if(graduationCourseController != null) {
            graduationCourseController.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from another screen, the first page is reloaded if no courses are shown or the
        // cache-cleared preference is set. That preference is read here but not reset.
        boolean isAlreadyClearCache = UserPreferences.loadBoolean(getActivity(), "PREFERENCE_JUST_CLEAR_CACHE", false);
        if(!graduationCourseController.isExistGraduationCourse() || isAlreadyClearCache) {
            graduationCourseController.requestGraduationCourseData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can be called before the fragment is attached, and then getActivity is null.
            if(getActivity() == null) {
                return ;
            }
            boolean isGraduationCourseChanged = UserPreferences.loadBoolean(getActivity(), "PREFERENCE_GRADUATION_IS_CHANGE", false);
            if(isGraduationCourseChanged) {  //已修学课是否已经更改过了
                graduationCourseController.requestGraduationCourseData(false); //如果更改过了则刷新数据
                // The changed flag is cleared after the request is issued, so later visibility
                // changes don't reload again until it is set anew.
                UserPreferences.saveBoolean(getActivity(), "PREFERENCE_GRADUATION_IS_CHANGE", false);
            }
        }
    }

    //判断是否存在看完的课程
    public boolean isExistGraduationCourse() {
        // Returns false until the controller exists.
        return (graduationCourseController != null) ? graduationCourseController.isExistGraduationCourse() : false;
    }

    //设置是否处于编辑状态
    public void setEditState(boolean isEdit) {
        if(graduationCourseAdapter != null) {
            graduationCourseAdapter.setEditState(isEdit);
        }
    }

    //获取选择状态
    public int getSelectState() {
        return (graduationCourseAdapter != null) ? graduationCourseAdapter.getSelectState() : NONE_SELECT_STATE;
    }

    //获取编辑状态下选择课程的数量
    public int getSelectNum() {
        return (graduationCourseAdapter != null) ? graduationCourseAdapter.getSelectNum() : 0;
    }

    //设置全选
    public void clickAllSelect() {
        if(graduationCourseAdapter != null) {
            graduationCourseAdapter.clickAllSelect();
        }
    }

    //取消全选
    public void clickCancelAllSelect() {
        if(graduationCourseAdapter != null) {
            graduationCourseAdapter.clickCancelAllSelect();
        }
    }

    //删除已修学课
    public void clickDel() {
        if(graduationCourseController != null) {
            // Passes the adapter's selected courses. The list updates later, in
            // delGraduationCourseProcess, when the controller calls back.
            graduationCourseController.delGraduationCourse(graduationCourseAdapter.getSelectCourse());
        }
    }
}
