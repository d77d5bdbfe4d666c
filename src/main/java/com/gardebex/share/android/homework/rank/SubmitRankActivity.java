/*
 * Shows the submit ranking for one homework: a header with the chapter title, a list fed by an
 * adapter, and a button that starts or opens the homework or video. onCreate binds the views,
 * reads the homework (or only its id) from the intent, builds a SubmitRankController with a
 * listener, and asks it for the teacher message and the homework. The controller's callbacks come
 * back through that listener into private methods here. Two status fields, reset to -1 by
 * requestData, let the loading view stay up until both the homework and the rank callbacks have
 * answered. A homework that comes back null clears it at once instead. Pull-down refresh is
 * ignored within 5000 ms of the last full rank result, and pull-up loads more only while the last
 * result said more exist.
 */
package com.gardebex.share.android.homework.rank;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.SubmitRank;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 提交排名页面Activity
 */
public class SubmitRankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 刷新时间
     */
    private static final int REFRESH_TIME = 100;

    /**
     * 滚动距离
     */
    private static final int SCROLL_DISTANCE = 130;

    /**
     * 平滑滚动耗费时间
     */
    private static final int SMOOTH_TIME = 2000;

    /**
     * 更新数据时间
     */
    private static final long UPDATE_TIME = 5000;

    /**
     * 返回TextView
     */
    private TextView backTv;

    /**
     * 章节名称TextView
     */
    private TextView chapterNameTv;

    /**
     * 开始做工作布局
     */
    private LinearLayout doWorkLayout;

    /**
     * 开始做工作TextView
     */
    private TextView doWorkTv;

    /**
     * 加载视图
     */
    private LoadingAnim loadingView;

    /**
     * 网络错误提示布局
     */
    private RelativeLayout netErrorTipLayout;

    /**
     * 内容为空时提示TextView
     */
    private TextView noneContentTipTv;

    /**
     * 内容为空时二级提示TextView
     */
    private TextView noneContentSecondaryTipTv;

    /**
     * 内容为空时提示ImageView
     */
    private ImageView noneContentTipIconIv;

    /**
     * 提示内容TextView
     */
    private TextView tipContentTv;

    /**
     * 点击刷新Button
     */
    private Button clickRefreshBtn;

    /**
     * 无内容提示RelativeLayout
     */
    private RelativeLayout noneContentTipLayout;

    /**
     * 提交排名适配器
     */
    private SubmitRankAdapter submitRankAdapter;

    /**
     * 提交排名控制器监听者
     */
    private SubmitRankControllerListener submitRankControllerListener;

    /**
     * 提交排名控制器
     */
    private SubmitRankController submitRankController;

    /**
     * PullToRefreshRecyclerView
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 家庭作业Id
     */
    private int homeWorkId;

    /**
     * 家庭作业Vo对象
     */
    private HomeWorkVo homeWorkVo;

    /**
     * 请求HomeWork状态
     */
    private int requestHomeWorkStatus = -1;

    /**
     * 请求SubmitRank状态
     */
    private int requestSubmitRankStatus = -1;

    /**
     * 是否可以上拉刷新
     */
    private boolean isCanPullUpToRefresh = true;

    /**
     * 周期方法
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches it.
        setContentView(R.layout.activity_submit_rank);
        initView();
        // The intent must be read before the controller is built, since its constructor takes the
        // homework object and the id.
        getIntentData();
        // Building the controller also calls requestData, which shows the loading state. For that
        // reason it must follow initView.
        initSubmitRankController();
        initViewData();
        // The throttle window starts at creation. For example, a pull-down 3000 ms after onCreate
        // gives |3000| < 5000, so isValidTime is true and only the refresh indicator is closed.
        updateTime = System.currentTimeMillis();
    }

    /**
     * 初始化布局数据
     */
    private void initViewData() {
        // Filled here when the homework object came with the intent. When only an id came (a
        // homework push), getHomeWorkData fills it once the homework arrives.
        if(homeWorkVo != null){
            setTipContent();
            setChapterName();
            setDoWork();
        }
    }

    /**
     * 设置提示内容
     */
    private void setTipContent() {
        noneContentTipIconIv.setBackgroundResource(R.drawable.note_empty_mine);
        // A type of 1 selects the video wording; any other type value gets the question wording.
        if(1 == homeWorkVo.getType()){
            noneContentTipTv.setText(getResources().getString(R.string.none_submit_rank_video_tip));
        }else{
            noneContentTipTv.setText(getResources().getString(R.string.none_submit_rank_question_tip));
        }
        noneContentTipTv.setTextColor(0xFF6E6E6E);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so a second scaling
        // is avoided. Both tip lines use the same size and color.
        noneContentTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimension(R.dimen.text_size_46px));
        noneContentSecondaryTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimension(R.dimen.text_size_46px));
        noneContentSecondaryTipTv.setTextColor(0xFF6E6E6E);
        noneContentSecondaryTipTv.setVisibility(View.VISIBLE);
        noneContentSecondaryTipTv.setText(getResources().getString(R.string.none_submit_rank_second_tip));
    }

    /**
     * 设置做工作
     */
    private void setDoWork() {
        int resId;
        // Type 1 selects the video icon and labels, and any other type selects the question ones.
        // Within each, a studyState of 0 picks the "start" label and any other value picks the
        // "view details" label.
        if(1 == homeWorkVo.getType()){
            resId = R.drawable.submit_rank_video_icon;
            if(homeWorkVo.getStudyState() == 0){
                doWorkTv.setText("开始学视频");
            }else{
                doWorkTv.setText("查看视频详情");
            }
        }else{
            resId = R.drawable.submit_rank_question_icon;
            if(homeWorkVo.getStudyState() == 0){
                doWorkTv.setText("开始做作业");
            }else{
                doWorkTv.setText("查看作业详情");
            }
        }
        Drawable drawable = getResources().getDrawable(resId);// 获取Drawable对象
        if(drawable != null) {
            // setCompoundDrawables draws a drawable only if its bounds are set, unlike the
            // WithIntrinsicBounds variant. The bounds use the drawable's minimum size, and the
            // icon is placed on the left.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            doWorkTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置章节名称
     */
    private void setChapterName() {
        chapterNameTv.setText(homeWorkVo.getHomeWorkTitle());
    }

    /**
     * 获取数据
     */
    private void getIntentData() {
        // When no homework object comes with the intent, only the id is read, and it is 0 if that
        // extra is missing too. homeWorkVo then stays null until getHomeWorkData stores the
        // homework the controller fetched.
        homeWorkVo = (HomeWorkVo) getIntent().getSerializableExtra("intent_homework_data");
        if(homeWorkVo == null){
            homeWorkId = getIntent().getIntExtra("intent_homework_id", 0);
        }else {
            homeWorkId = homeWorkVo.getId();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        backTv = (TextView) findViewById(R.id.submit_rank_back_id);
        backTv.setOnClickListener(this);
        chapterNameTv = (TextView) findViewById(R.id.submit_rank_chapter_name_id);
        doWorkLayout = (LinearLayout) findViewById(R.id.submit_rank_start_do_working_layout_id);
        doWorkLayout.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the layout while it is hidden. It is shown only in
        // getHomeWorkData, once a non-null homework arrives.
        doWorkLayout.setVisibility(View.INVISIBLE);
        doWorkTv = (TextView) findViewById(R.id.submit_rank_start_do_working_id);
        loadingView = (LoadingAnim) findViewById(R.id.submit_rank_loading_view_id);
        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        clickRefreshBtn.setOnClickListener(this);
        noneContentTipLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        noneContentTipIconIv = (ImageView) findViewById(R.id.none_content_tips_image);
        noneContentTipTv = (TextView) findViewById(R.id.none_content_tips_main);
        noneContentSecondaryTipTv = (TextView) findViewById(R.id.none_content_tips_secondary);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.submit_rank_recycler_view_id);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // 设置布局管理器类型
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(
                new LinearLayoutManager(pullToRefreshRecyclerView.getContext()));
        initSubmitRankAdapter();
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down (a fresh rank request, throttled) and pull-up (load more).
        // Scrolling is also allowed while a refresh is running.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestSubmitRankData(false);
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
        // The flag comes from the last rank callback. When no more data exists, refreshComplete
        // still has to run, or the pull-up footer stays in its refreshing state.
        if(isCanPullUpToRefresh){
            requestSubmitRankData(true);
        }else{
            refreshComplete();
        }
    }

    /**
     * 请求SubmitRank数据
     *
     * @param isPullUpRefresh 是否是上拉刷新
     */
    private void requestSubmitRankData(boolean isPullUpRefresh) {
        // Only pull-down is throttled; load-more always goes through to the controller. The early
        // refreshComplete closes the indicator that the pull gesture opened.
        if(!isPullUpRefresh && isValidTime()){
            L.d("刷新时间" + (System.currentTimeMillis() - updateTime) + "ms 小于" + UPDATE_TIME +"ms");
            refreshComplete();
        }else if(submitRankController != null){
            submitRankController.requestSubmitRankData(isPullUpRefresh);
        }
    }

    /**
     * 初始化适配器接口回调监听
     */
    private void initSubmitRankAdapterListener() {
        // The listener must exist before the controller, since the controller's constructor
        // receives it. Each callback passes its arguments straight on to the matching private
        // method.
        submitRankControllerListener = new SubmitRankControllerListener() {
            @Override
            public void onGetSubmitRankData(List<SubmitRank> submitRankList, int status,
                                            boolean isCanPullUpToRefresh, boolean isLoadMoreData) {
                getSubmitRankData(submitRankList, status, isCanPullUpToRefresh,isLoadMoreData);
            }

            @Override
            public void onGetHomeWorkData(HomeWorkVo homeWorkVo, int status) {
                getHomeWorkData(homeWorkVo, status);
            }

            @Override
            public void onGetTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg, int status) {
                getTeacherLeaveMsgData(teacherLeaveMsg, status);
            }
        };
    }

    /**
     * 获取老师留言数据
     *
     * @param teacherLeaveMsg TeacherLeaveMsg
     * @param status 状态
     */
    private void getTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg, int status) {
        // The teacher message reaches the adapter only when both the adapter and the message are
        // non-null. The status argument is not read in this method.
        if(submitRankAdapter != null && teacherLeaveMsg != null){
            submitRankAdapter.setTeacherLeaveMsgData(teacherLeaveMsg);
        }
    }

    /**
     * 获取家庭作业数据
     *
     * @param homeWorkVo HomeWorkVo
     * @param status 状态
     */
    private void getHomeWorkData(HomeWorkVo homeWorkVo, int status){
        // The field is replaced even by null. A null homework ends loading at once without
        // recording a status. A non-null homework records its status and ends loading only if the
        // rank callback has already set its status. Otherwise getSubmitRankData ends loading
        // later. Either way the button is then shown and the header is filled.
        this.homeWorkVo = homeWorkVo;
        if(this.homeWorkVo == null){
            setViewIsLoading(false);
        }else {
            requestHomeWorkStatus = status;
            if(-1 != requestSubmitRankStatus){
                setViewIsLoading(false);
            }
            doWorkLayout.setVisibility(View.VISIBLE);
            initViewData();
        }
    }

    /**
     * 初始化提交排名控制器
     */
    private void initSubmitRankController() {
        initSubmitRankAdapterListener();
        // homeWorkVo may still be null here when only an id came with the intent; the controller
        // receives both.
        submitRankController = new SubmitRankController(this,
                homeWorkVo, homeWorkId, submitRankControllerListener);
        requestData();
    }

    /**
     * 获取SubmitRank数据
     *
     * @param submitRankList SubmitRank列表
     * @param status 状态
     * @param isCanPullUpToRefresh 是否可以上拉刷新
     * @param isLoadMoreData 是否加载更多数据
     */
    private void getSubmitRankData(List<SubmitRank> submitRankList, int status, boolean isCanPullUpToRefresh, boolean isLoadMoreData) {
        // The rank status is recorded first, so a later homework callback sees that ranks have
        // answered.
        requestSubmitRankStatus = status;
        // Load-more results leave updateTime unchanged, so the throttle is measured from the last
        // full result. For example: full result at t=0, load more at t=4000, pull-down at t=6000
        // gives 6000 ≥ 5000, so the request is sent.
        if(!isLoadMoreData){
            updateTime = System.currentTimeMillis();
        }
        setPullUpToRefreshViewLabel(isCanPullUpToRefresh);
        // A null or empty list leaves the adapter's current rows in place.
        if(submitRankList != null && submitRankList.size() > 0){
            submitRankAdapter.setSubmitRankData(submitRankList, submitRankController.getSubmitRankTotalCount());
        }
        // After a successful load-more, the list scrolls down 130 pixels so the new rows come into
        // view.
        if(SubmitRankController.GET_NET_DATA_SUCCESS == status && isLoadMoreData){
            pullToRefreshRecyclerView.getRefreshableView().smoothScrollBy(0, SCROLL_DISTANCE);
        }
        refreshComplete();
        // This is the mirror of the check in getHomeWorkData: whichever callback arrives second
        // ends the loading state.
        if(-1 != requestHomeWorkStatus) {
            setViewIsLoading(false);
        }
    }

    /**
     * 设置是否是加载
     *
     * @param value 是否在加载
     */
    private void setViewIsLoading(boolean value) {
        // In the loading state, the list is made INVISIBLE rather than GONE. Without a network
        // connection, the net-error layout is shown in place of the spinner.
        if(value){
            if(isNetWorkConnect()){
                loadingView.setVisibility(View.VISIBLE);
                pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
                noneContentTipLayout.setVisibility(View.GONE);
                netErrorTipLayout.setVisibility(View.GONE);
            }else{
                clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
                netErrorTipLayout.setVisibility(View.VISIBLE);
            }
        }else{
            loadingView.setVisibility(View.GONE);
            // Three cases follow. When rank and homework both exist, only the list shows. When
            // only a teacher message exists, the list (holding that message) and the empty tip
            // show together. When neither exists, the list is removed and either the empty tip or
            // the net error shows, depending on connectivity.
            if(submitRankController.isExistSubmitRank() && submitRankController.isExistHomeWork()){
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }else if(submitRankController.isExistTeacherLeaveMsg()){
                noneContentTipLayout.setVisibility(View.VISIBLE);
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }else{
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                if(isNetWorkConnect()){
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                }else{
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化周期提交排名适配器
     */
    private void initSubmitRankAdapter() {
        // The adapter is created before the refresh listener is set, so callbacks can always reach
        // it.
        submitRankAdapter = new SubmitRankAdapter(this);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setAdapter(submitRankAdapter);
    }

    /**
     * 点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Only the refresh button, the start button and the back button are handled; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.click_refresh_id:
                refreshClick();
                break;
            case R.id.submit_rank_start_do_working_layout_id:
                doWorkingClick();
                break;
            case R.id.submit_rank_back_id:
                backClick();
                break;
        }
    }

    /**
     * 开始做作业点击事件
     */
    private void doWorkingClick() {
        submitRankController.startDoWorking();
    }

    /**
     * 是有效时间，不用做刷新处理
     *
     * @return true:是有效时间，false:超过5000
     */
    private boolean isValidTime(){
        // Math.abs also counts the time as valid if the clock moved back by less than 5000 ms. For
        // example, updateTime 10000 and now 9000 gives 1000 < 5000, which is true.
        return Math.abs((System.currentTimeMillis() - updateTime)) < UPDATE_TIME;
    }

    /**
     * 刷新完成
     */
    private void refreshComplete(){
        // onRefreshComplete is posted 100 ms later instead of being called at once. The null check
        // covers a view that has been released by the time the post runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pullToRefreshRecyclerView != null){
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    /**
     * 设置上拉刷新视图Label
     *
     * @param isCanPullUpToRefresh 是否可以上拉刷新
     */
    private void setPullUpToRefreshViewLabel(boolean isCanPullUpToRefresh) {
        this.isCanPullUpToRefresh = isCanPullUpToRefresh;
        if(this.isCanPullUpToRefresh){
            // getLoadingLayoutProxy(false, true) selects only the end (pull-up) loading layout.
            // The pull-down header keeps its own labels.
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        }else{
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Both statuses go back to -1, so the loading view waits for fresh answers. Only the
        // teacher message and the homework are requested here; the rank status is set by the rank
        // callback.
        requestHomeWorkStatus = -1;
        requestSubmitRankStatus = -1;
        setViewIsLoading(true);
        submitRankController.requestTeacherLeaveMsgData();
        submitRankController.requestHomeWorkData();
    }

    /**
     * 刷新点击事件
     */
    private void refreshClick(){
        // Without a network connection, the refresh button opens the Wi-Fi settings instead of
        // sending a request.
        if(isNetWorkConnect()) {
            requestData();
        } else {
            NetWorkUtils.startWifiSetting(this);
        }
    }

    /**
     * Wifi网络连接监听
     *
     * @param isWifiOn true：Wifi开启，false：Wifi关闭
     * @param isMobileOn true：Mobile开启，false：Mobile关闭
     */
    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        if(submitRankController != null){
            // The base class handles the change first, and then the controller receives the same
            // Wi-Fi and mobile flags.
            submitRankController.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }
    }

    /**
     * 周期方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(submitRankController != null){
            // The controller is told that the activity is going away, after the base teardown has
            // run.
            submitRankController.onActivityDestroy();
        }
    }

    /**
     * 返回
     */
    private void backClick() {
        finish();
    }
}
