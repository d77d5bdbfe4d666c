/*
 * Shows a course's catalogue as a pull-to-refresh RecyclerView with sticky section headers, with
 * all data work done by CourseCatalogueController. The controller reports three replies (course
 * plan, catalogue, audition catalogue) through a listener, and the fragment stores each status and
 * calls showResult only once the needed combination has arrived. Picking a video either switches
 * playback in place (play status) or opens the play screen. Play-progress calls go through a
 * PlayRecordController that is created on first use. When there are two or more catalogue types, a
 * pair of type buttons appears with an arrow placed under the selected one.
 */
package com.gardebex.share.android.course.catalogue;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.course.OnAppBarLayoutVisibilityChangedListener;
import com.gardebex.share.android.course.detail.SubmitOrderListener;
import com.gardebex.share.android.dacollect.CourseCatalogueDA;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.view.PullStartRefreshView;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersBuilder;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersItemDecoration;

import java.util.List;
import java.util.Map;

/**
 * 描述：目录Fragment
 */
@SuppressLint("ValidFragment")
public class CourseCatalogueFragment extends BaseFragment implements View.OnClickListener, OnAppBarLayoutVisibilityChangedListener,
        PullStartRefreshView.GetIsReadyPullInterface {

    /**
     * Minimum gap in milliseconds (10 * 1000 = 10 seconds) between catalogue refreshes;
     * pullDownToRefresh compares it with updateTime, so a pull 4000 ms after the last shown result
     * only ends the refresh animation.
     */
    private static final long UPDATE_TIME = 10 * 1000;

    /**
     * Delay in milliseconds used both to end the refresh animation and to retry placing the split
     * arrow once the buttons have been laid out.
     */
    private static final int REFRESH_TIME = 100;
    private RelativeLayout relativeLayout;
    private RelativeLayout topLayout;
    private ImageView splitArrowIv;
    private LinearLayout btnLayout;
    private Button knowledgeBtn;            //精讲
    private Button problemSolvingBtn;       //解题
    private RelativeLayout loadingView;
    private RelativeLayout netErrorTipLayout;
    private Button clickRefreshBtn;
    private TextView tipContentTv;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;
    /**
     * Created lazily by initPlayRecordController, so every method that uses it calls that first.
     */
    private PlayRecordController playRecordController;

    private CourseCatalogueController courseCatalogueController;
    private CourseCatalogueControllerListener courseCatalogueControllerListener;
    private CourseCatalogueAdapter courseCatalogueAdapter;
    private CourseCatalogueAdapterListener courseCatalogueAdapterListener;
    private CourseCatalogueHeadAdapter courseCatalogueHeadAdapter;

    /**
     * Set only when a catalogue reply reaches showResult; while it is still 0 the first pull
     * always passes the UPDATE_TIME check because the gap from 0 is huge.
     */
    private long updateTime;
    private int catalogueStatus = CourseCatalogueController.CATALOGUE_STATUS_DETAIL;
    /**
     * -1 means no video is known yet; showResult replaces it with the course plan's real video id.
     */
    private int playingVideoId = -1;
    /**
     * These three statuses stay GET_DATA_NONE_STATUS until their reply arrives, and together they
     * decide when showResult may run.
     */
    private int requestCoursePlanStatus = CourseCatalogueController.GET_DATA_NONE_STATUS;
    private int requestCourseCatalogueStatus = CourseCatalogueController.GET_DATA_NONE_STATUS;
    private int requestAuditionCatalogueStatus = CourseCatalogueController.GET_DATA_NONE_STATUS;

    /**
     * Used only for the split-arrow retry; the retry runnable and onDestroyView both clear and
     * null it, so at most one retry is ever queued through it.
     */
    private Handler handler = new Handler();
    private String orderNumbers;
    private int orderPayStatus;
    //将订单提交结果转发给外部的订单监听
    private CatalogueSubmitOrderListener submitOrderListener = new CatalogueSubmitOrderListener() {
        @Override
        public void submitOrderSucceed(int resultCode) {
            if (orderListener != null) {
                orderListener.submitOrderSucceed(resultCode);
            }
        }

        @Override
        public void submitOrderFailed(int resultCode) {
            if (orderListener != null) {
                orderListener.submitOrderFailed(resultCode);
            }
        }
    };
    /**
     * Starts as shown; isReadyToPull lets the outer view start a pull only in this state.
     */
    private int appbarVisibleState = VISIBLE_STATE_SHOW;

    //课程目录界面的监听接口
    private CourseCatalogueFragmentListener courseCatalogueFragmentListener;
    //订单提交监听接口
    private SubmitOrderListener orderListener;
    private ClientCoursePackage coursePackageInfo;
    private String coursePackageId;
    private String putAwayTime;
    private String soldOutTime;
    private String accountId;           //记录用户id

    /**
     * Keeps the given course package info, which initCourseCatalogueController hands to the
     * controller.
     */
    public CourseCatalogueFragment(ClientCoursePackage coursePackageInfo, String coursePackageId, String putAwayTime,
                                   String soldOutTime, int catalogueStatus, int playingVideoId,
                                   ImplementCourseCatalogueFragmentListener courseCatalogueFragmentListener,
                                   SubmitOrderListener orderListener) {
        this.coursePackageInfo = coursePackageInfo;
        this.coursePackageId = coursePackageId;
        this.putAwayTime = putAwayTime;
        this.soldOutTime = soldOutTime;
        this.catalogueStatus = catalogueStatus;
        this.playingVideoId = playingVideoId;
        this.courseCatalogueFragmentListener = courseCatalogueFragmentListener;
        this.orderListener = orderListener;
    }

    /**
     * Same as the first constructor, but coursePackageInfo stays null, so the controller receives
     * null package info.
     */
    public CourseCatalogueFragment(String coursePackageId, String putAwayTime,
                                   String soldOutTime, int catalogueStatus, int playingVideoId,
                                   ImplementCourseCatalogueFragmentListener courseCatalogueFragmentListener,
                                   SubmitOrderListener orderListener) {
        this.coursePackageId = coursePackageId;
        this.putAwayTime = putAwayTime;
        this.soldOutTime = soldOutTime;
        this.catalogueStatus = catalogueStatus;
        this.playingVideoId = playingVideoId;
        this.courseCatalogueFragmentListener = courseCatalogueFragmentListener;
        this.orderListener = orderListener;
    }

    /**
     * Sets the inherited isNeedFinish flag, so onCreateView returns a blank view and skips all
     * setup.
     */
    public CourseCatalogueFragment() {
        this.isNeedFinish = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container or a pending finish, a bare View is returned and no views, adapters or
        // controller are created.
        if(null == container || hasNeedFinish()){
            return new View(getActivity());
        }

        // Views and adapters must exist before initCourseCatalogueData, which switches the loading
        // view and starts the requests through the controller.
        initView(container);
        initCourseCatalogueController();
        initCourseCatalogueData();
        // Stored so onResume can tell whether the signed-in account changed while the fragment was
        // away.
        accountId = AppManager.getAccountId(mActivity);
        return relativeLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResultAccountSetting();
    }

    /**
     * 监听账号改变
     */
    private void onResultAccountSetting() {
        // On a successful account fetch, a different current id than the stored one makes it
        // reinitialise account data, reload all catalogue data and store the new id; a null stored
        // id skips this.
        AManager accountManager = new AManager(mActivity, new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode videoAccountStateCode) {
                if (videoAccountStateCode == VideoAccountStateCode.GET_ACCOUNT_SUCCESS) {
                    if (null != accountId && !accountId.equals(AppManager.getAccountId(mActivity))) {
                        AppManager.initAccountDA(mActivity);
                        courseCatalogueController.requestNetworkData();
                        accountId = AppManager.getAccountId(mActivity);
                    }
                }
            }
        });
        accountManager.requestAccount();
    }

    /**
     * 初始化课程目录的控制器
     */
    private void initCourseCatalogueController() {
        // Routes controller callbacks to this fragment's status handlers, or straight to the outer
        // fragment listener.
        courseCatalogueControllerListener = new CourseCatalogueControllerListener() {
            @Override
            public void onGetCoursePlanData(int requestCoursePlanStatus) {
                getCoursePlanData(requestCoursePlanStatus);
            }

            @Override
            public void onGetCourseCatalogueData(int requestCourseCatalogueStatus) {
                getCourseCatalogueData(requestCourseCatalogueStatus);
            }

            @Override
            public void onGetAuditionCatalogueData(int status) {
                getAuditionCatalogueData(status);
            }

            @Override
            public void setIndicateDisplay() {
                courseCatalogueFragmentListener.setIndicateDisplay();
            }

            @Override
            public void onSeekCatalogueTabItem() {
                courseCatalogueFragmentListener.onSeekCatalogueTabItem();
            }

            @Override
            public void joinCourseSuccess() {
                courseCatalogueFragmentListener.joinCourseSuccess();
            }

            @Override
            public void playVideo(ClientCatalogueVideo courseCatalogueVideo) {
                switchVideoPlay(courseCatalogueVideo);
            }
        };

        courseCatalogueController = new CourseCatalogueController(getActivity(), coursePackageInfo, coursePackageId,
                putAwayTime, soldOutTime, catalogueStatus, courseCatalogueControllerListener, submitOrderListener);
        // Tells the controller which video was playing when the fragment was built, -1 if none.
        courseCatalogueController.setCurPlayingVideoId(playingVideoId);

    }

    /**
     * 试听目录数据请求结果
     */
    private void getAuditionCatalogueData(int status) {
        // Shows the result only when catalogue and plan replies have both arrived and no course
        // plan exists; with a plan, the audition reply does not trigger showResult.
        requestAuditionCatalogueStatus = status;
           if(CourseCatalogueController.GET_DATA_NONE_STATUS != requestCourseCatalogueStatus && CourseCatalogueController.GET_DATA_NONE_STATUS != requestCoursePlanStatus && !courseCatalogueController.isExistCoursePlan()){
               showResult();
           }
    }

    /**
     * 课程计划数据请求结果
     */
    private void getCoursePlanData(int status) {
        // With catalogueStatus 2 and no course plan after a successful reply, the plan is requested
        // again and this status is not stored. An empty or failed reply ends the wait.
        if(CourseCatalogueController.CATALOGUE_STATUS_PLAY == catalogueStatus && !courseCatalogueController.isExistCoursePlan()
                && CourseCatalogueController.GET_DATA_SUCCESS == status){
            courseCatalogueController.requestCoursePlan();
        }else {
            // Stores the plan status and shows once the catalogue reply exists and either a plan
            // exists or the audition reply has arrived, so whichever reply lands last triggers the
            // display.
            requestCoursePlanStatus = status;
            if(CourseCatalogueController.GET_DATA_NONE_STATUS != requestCourseCatalogueStatus && (courseCatalogueController.isExistCoursePlan() || CourseCatalogueController.GET_DATA_NONE_STATUS != requestAuditionCatalogueStatus)){
                showResult();
            }
        }

    }

    /**
     * 课程目录数据请求结果
     */
    private void getCourseCatalogueData(int status) {
        // Same gate as for the plan: needs the plan reply, plus either an existing plan or the
        // audition reply.
        requestCourseCatalogueStatus = status;
        if(CourseCatalogueController.GET_DATA_NONE_STATUS != requestCoursePlanStatus && (courseCatalogueController.isExistCoursePlan()  || CourseCatalogueController.GET_DATA_NONE_STATUS != requestAuditionCatalogueStatus)){
            // Only here is updateTime set, so the refresh throttle counts from the last catalogue
            // result that was actually shown.
            updateTime = System.currentTimeMillis();
            showResult();
        }
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // A failed or empty catalogue, or a failed plan, counts as failure; the audition status is
        // not checked here. setViewIsLoading(false, false) then shows the error layout.
        if(CourseCatalogueController.GET_DATA_FAILED == requestCourseCatalogueStatus || CourseCatalogueController.GET_NO_DATA_SUCCESS == requestCourseCatalogueStatus || CourseCatalogueController.GET_DATA_FAILED == requestCoursePlanStatus){
            setViewIsLoading(false, false);
            courseCatalogueFragmentListener.onRequestFailed();
            initTopLayout();
            courseCatalogueFragmentListener.onSeekCatalogueTabItem();
        }else{
            // The adapter must get its lists first, because the head adapter reads the first head
            // index and item lists the adapter derives from them.
            courseCatalogueAdapter.setList(courseCatalogueController.getCurCourseCatalogue(),
                    courseCatalogueController.getCoursePlan(), courseCatalogueController.getAuditionCatalogues());
            courseCatalogueHeadAdapter.setFirstHeadIndex(courseCatalogueAdapter.getFirstHeadIndex());
            courseCatalogueHeadAdapter.setCourseCatalogueList(getActivity(), courseCatalogueAdapter.getItemInfoLists(),
                    courseCatalogueController.getCurCourseCatalogue(), courseCatalogueController.getCoursePlan());
            // Keeps an id set by the caller or a click; only -1 falls back to the video from the
            // course plan.
            if(-1 == playingVideoId){
                playingVideoId = courseCatalogueController.getCoursePlanRealVideoId();
            }
            setListPosition();
            courseCatalogueFragmentListener.showCatalogueDisplayStatus(courseCatalogueController.getCourseCatalogueDisplayStatus());
            courseCatalogueFragmentListener.onRequestSuccess();
            setViewIsLoading(false, true);
            initTopLayout();
        }
    }

    /**
     * 设置列表的位置
     */
    private void setListPosition() {
        courseCatalogueAdapter.setPlayingVideoId(playingVideoId);
        courseCatalogueController.setCurPlayingVideoId(playingVideoId);
        // Scrolls to the row given by adapter.getPosition(true), after both adapter and controller
        // have the current playing id.
        pullToRefreshRecyclerView.getRefreshableView().scrollToPosition(courseCatalogueAdapter.getPosition(true));
    }

    /**
     * 初始化头部布局
     */
    private void initTopLayout() {
        List<String> courseCatalogueTypeList = courseCatalogueController.getCourseCatalogueTypeList();
        // Fewer than two types hides the button bar; otherwise the first two types label the
        // buttons and any further ones get no button.
        if (null == courseCatalogueTypeList || courseCatalogueTypeList.isEmpty()
                || courseCatalogueTypeList.size() < 2) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            knowledgeBtn.setText(courseCatalogueTypeList.get(0));
            problemSolvingBtn.setText(courseCatalogueTypeList.get(1));
            setTopBtnType(courseCatalogueController.getCourseCatalogueType());
        }
    }

    /**
     * 设置按钮的状态
     */
    private void setTopBtnType(String courseCatalogueType) {
        // The selected button is the one whose text equals the controller's current type; any
        // other value selects the second button.
        if (courseCatalogueType.equals(knowledgeBtn.getText())) {
            knowledgeBtn.setBackgroundResource(R.drawable.catalogue_split_btn_press);
            knowledgeBtn.setSelected(true);
            problemSolvingBtn.setBackgroundResource(R.drawable.course_catalogue_split_btn_selector);
            problemSolvingBtn.setSelected(false);
            initSplitArrow(knowledgeBtn);
        } else {
            knowledgeBtn.setBackgroundResource(R.drawable.course_catalogue_split_btn_selector);
            knowledgeBtn.setSelected(false);
            problemSolvingBtn.setBackgroundResource(R.drawable.catalogue_split_btn_press);
            problemSolvingBtn.setSelected(true);
            initSplitArrow(problemSolvingBtn);
        }
    }

    /**
     * 初始化箭头的显示位置
     */
    private void initSplitArrow(Button selectBtn) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splitArrowIv.getLayoutParams();
        // Centres the arrow under the selected button, e.g. bar left 20, button left 100, width
        // 200, arrow width 30 gives 20 + 100 + 100 - 15 = 205.
        layoutParams.leftMargin = selectBtn.getLeft() + btnLayout.getLeft() + selectBtn.getWidth() / 2 - splitArrowIv.getWidth() / 2;
        splitArrowIv.setLayoutParams(layoutParams);
        // A width of 0 means layout has not happened yet, so the whole top layout is redone after
        // REFRESH_TIME; the runnable then clears the handler, dropping any retry queued during
        // that redo.
        if (0 == selectBtn.getWidth() && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTopLayout();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                }
            }, REFRESH_TIME);
        }
    }

    /**
     * 初始化界面
     */
    private void initView(ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the container; onCreateView returns it as the fragment's
        // root view.
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_course_catalogue, container, false);

        topLayout = (RelativeLayout) relativeLayout.findViewById(R.id.course_catalogue_top_layout_id);
        splitArrowIv = (ImageView) relativeLayout.findViewById(R.id.course_catalogue_split_arrow_id);
        btnLayout = (LinearLayout) relativeLayout.findViewById(R.id.course_catalogue_btn_layout_id);
        knowledgeBtn = (Button) relativeLayout.findViewById(R.id.course_catalogue_knowledge_id);
        knowledgeBtn.setOnClickListener(this);
        problemSolvingBtn = (Button) relativeLayout.findViewById(R.id.course_catalogue_problem_solving_id);
        problemSolvingBtn.setOnClickListener(this);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) relativeLayout.findViewById(R.id.course_catalogue_recycler_view_id);
        loadingView = (RelativeLayout) relativeLayout.findViewById(R.id.course_catalogue_loading_view_id);
        netErrorTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) relativeLayout.findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) relativeLayout.findViewById(R.id.click_refresh_id);
        clickRefreshBtn.setOnClickListener(this);

        initRecyclerView();

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(pullToRefreshRecyclerView.getContext()));
        initCourseCatalogueAdapter();
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // Both branches set Mode.BOTH; onAppBarLayoutVisibilityChanged later overrides the mode
        // from the app bar state.
        if (CourseCatalogueController.CATALOGUE_STATUS_PLAY == catalogueStatus) {
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Pulling down runs the throttled catalogue refresh; pulling up loads nothing and only
        // ends the refresh, matching the no-more-content labels.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshComplete();
            }
        });

        pullToRefreshRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));
        pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
        pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
    }

    /**
     * 下拉刷新
     */
    private void pullDownToRefresh() {
        // Math.abs keeps the check working if the clock moves backwards; a refresh within
        // UPDATE_TIME just ends the animation.
        if (Math.abs(System.currentTimeMillis() - updateTime) < UPDATE_TIME) {
            L.d("update too often!!");
            refreshComplete();
        } else {
            // The new catalogue reply comes back through onGetCourseCatalogueData and goes through
            // the same showResult gate.
            courseCatalogueController.requestCourseCatalogue(true);
        }
    }

    /**
     * 初始化目录适配器
     */
    private void initCourseCatalogueAdapter() {
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        initCourseCatalogueAdapterListener();
        // The item adapter and head adapter both have to exist before the sticky-header decoration
        // is built from them.
        courseCatalogueAdapter = new CourseCatalogueAdapter(getActivity(), catalogueStatus, courseCatalogueAdapterListener);
        courseCatalogueAdapter.setRecyclerView(recyclerView);
        courseCatalogueHeadAdapter = new CourseCatalogueHeadAdapter(catalogueStatus, new CourseCatalogueHeadAdapterListener() {
            @Override
            public void getFirstHeadHeight(int firstHeadHeight) {
                // Passes the first header's height to the pull view, which uses it for the first
                // item decoration.
                if (null != pullToRefreshRecyclerView) {
                    pullToRefreshRecyclerView.setFirstItemDecorationHeight(firstHeadHeight);
                }
            }
        });
        stickyHeadersItemDecoration = new StickyHeadersBuilder()
                .setAdapter(courseCatalogueAdapter)
                .setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(courseCatalogueHeadAdapter)
                .build();
        recyclerView.setAdapter(courseCatalogueAdapter);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        // No item animator is set, so list updates are drawn without change animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 初始化课程目录项目监听器
     */
    private void initCourseCatalogueAdapterListener() {
        courseCatalogueAdapterListener = new CourseCatalogueAdapterListener() {
            @Override
            public void onClickPlayVideo(ClientCatalogueVideo courseCatalogueVideo) {
                clickPlayVideo(courseCatalogueVideo);
            }

            @Override
            public void onShowNoneJoinTip() {
                courseCatalogueFragmentListener.onShowJoinCourseCanLearn();
            }

            @Override
            public void onClickExercise(ClientCatalogueVideo catalogueVideo, String exerciseName, boolean isCurPlayItem) {
                courseCatalogueController.enterExerciseActivity(catalogueVideo, exerciseName, isCurPlayItem);

            }

            @Override
            public void onClickAudition(List<ClientVideoLite> clientVideoLiteList) {
                // Passes the audition list to the outer listener, then logs the click with the
                // package id and name; this reads fields of getCoursePackage() without a null
                // check.
                courseCatalogueFragmentListener.clickAudition(clientVideoLiteList);
                ClientCoursePackage coursePackage = courseCatalogueController.getCoursePackage();
                CourseCatalogueDA.clickAudition(getActivity(), clientVideoLiteList,
                        coursePackage.id,coursePackage.coursePackageName);
            }
        };
    }

    /**
     * 点击播放视频的监听
     */
    private void clickPlayVideo(ClientCatalogueVideo courseCatalogueVideo) {
        // In play status the video switches inside the current screen; otherwise the play screen
        // is opened and the row is marked as playing.
        if (CourseCatalogueController.CATALOGUE_STATUS_PLAY == catalogueStatus) {
            switchVideoPlay(courseCatalogueVideo);
        } else {
            courseCatalogueController.enterPlayActivity(courseCatalogueVideo);
            playingVideoId = courseCatalogueVideo.id;
            courseCatalogueAdapter.setPlayingVideoId(playingVideoId);
            courseCatalogueController.setCurPlayingVideoId(playingVideoId);
        }
    }

    /**
     * 切换视频的播放
     */
    private void switchVideoPlay(ClientCatalogueVideo catalogueVideo) {
        // A null video is ignored. Otherwise the outer listener plays it from the controller's
        // saved play point, the playing id is updated everywhere and a play record is uploaded.
        if (catalogueVideo != null) {
            courseCatalogueFragmentListener.playVideo(catalogueVideo.id, catalogueVideo.name,catalogueVideo.shortName,
                    courseCatalogueController.getPlayPoint(catalogueVideo.id));
            playingVideoId = catalogueVideo.id;
            courseCatalogueAdapter.setPlayingVideoId(playingVideoId);
            courseCatalogueController.setCurPlayingVideoId(playingVideoId);
            initPlayRecordController();
            playRecordController.uploadPlayRecord();

            ClientCoursePackage coursePackage = courseCatalogueController.getCoursePackage();
            // The id is turned into a string by concatenation for the log call.
            CourseCatalogueDA.switchPlayVideo(getActivity(),""+playingVideoId, catalogueVideo.shortName,
                    coursePackage.id,coursePackage.coursePackageName);
        }
    }

    /**
     * 初始化课程目录数据
     */
    private void initCourseCatalogueData() {
        // Shows the loading view before requesting, so the list and error layout stay hidden until
        // showResult runs.
        setViewIsLoading(true, true);
        courseCatalogueController.requestNetworkData();
    }

    /**
     * 设置页面显示是否都是在加载
     *
     * @param isRequestSuccess 请求网络是否成功
     */
    private void setViewIsLoading(boolean isLoading, boolean isRequestSuccess) {
        // INVISIBLE keeps the list's layout space while loading; the error layout is removed.
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
            netErrorTipLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            // The list shows only when the controller has catalogue data and the request
            // succeeded; otherwise the error layout shows, with text and button chosen by whether
            // a network connection exists.
            if (courseCatalogueController.isExistCourseCatalogue() && isRequestSuccess) {
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            } else {
                if (isNetWorkConnect()) {
                    tipContentTv.setText("网络又调皮啦，没法愉快的学习了...");
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                } else {
                    tipContentTv.setText("网络连接异常，速速检查一下吧！");
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                }
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                netErrorTipLayout.setVisibility(View.VISIBLE);
            }
            // Every non-loading outcome ends any pull-to-refresh that is still running.
            refreshComplete();
        }
    }

    /**
     * 刷新结束
     */
    private void refreshComplete() {
        // Uses a new Handler rather than the field, so this still runs after the field is nulled;
        // the null check covers a pull view that is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != pullToRefreshRecyclerView) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                    courseCatalogueFragmentListener.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending split-arrow retry so it cannot touch the view after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != courseCatalogueController) {
            // Lets the controller release its own work when the view goes away.
            courseCatalogueController.onActivityDestroy();
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnectedState, boolean isMobileConnectedState) {
        super.onNetWorkConnectChanged(isWifiConnectedState, isMobileConnectedState);
        if (null != courseCatalogueController) {
            courseCatalogueController.onNetWorkConnectChanged(isWifiConnectedState, isMobileConnectedState);
        }
    }

    @Override
    public void onAppBarLayoutVisibilityChanged(int state) {
        appbarVisibleState = state;
        // While the app bar is fully or partly shown, the list's own pull is off and pull-down is
        // started from outside through isReadyToPull; when it is hidden, only pull from the end is
        // allowed.
        switch (state){
            case VISIBLE_STATE_SHOW:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case VISIBLE_STATE_PARTIAL_SHOW:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case VISIBLE_STATE_HIDE:
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the play-record screen, the plan is reloaded from cache and the list jumps to its
        // real video, replacing any earlier playing id.
        if (AppConstant.ACTIVITY_REQUEST_CODE_PLAYRECORD == requestCode && null != courseCatalogueController) {
            courseCatalogueController.updateCoursePlanByCache();
            playingVideoId = courseCatalogueController.getCoursePlanRealVideoId();
            setListPosition();
        }
    }

    /**
     * 通过视频id来获取视频基本信息
     */
    public VideoBaseInfo getVideoBaseInfo(int videoId) {
        // Returns null if the controller was never created, unlike the accessors below, which
        // assume it exists.
        return (null != courseCatalogueController) ? courseCatalogueController.getVideoBaseInfo(videoId) : null;
    }

    /**
     * 通过视频id来获取练习name
     */
    public String getExerciseNameByVideoId(int videoId) {
        return courseCatalogueController.getExerciseNameByVideoId(videoId);
    }

    /**
     * 获取下一播放的视频
     */
    public VideoInfo getPlayNextVideoId(int videoId) {
        return courseCatalogueController.getPlayNextVideoId(videoId);
    }

    @Override
    public void onClick(View v) {
        // Each type button passes its own label, which setTopBtnType later matches against the
        // controller's type.
        switch (v.getId()) {
            case R.id.click_refresh_id:
                clickRefresh();
                break;
            case R.id.course_catalogue_knowledge_id:
                catalogueSwitch(knowledgeBtn.getText().toString());
                break;
            case R.id.course_catalogue_problem_solving_id:
                catalogueSwitch(problemSolvingBtn.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 目录切换
     */
    private void catalogueSwitch(String catalogueType) {
        // The controller changes the type; the fragment does not redraw the list itself here.
        courseCatalogueController.updateCourseCatalogueType(catalogueType);
    }

    /**
     * 点击刷新
     */
    private void clickRefresh() {
        // With a connection the full load runs again; without one the Wi-Fi settings screen opens.
        if (isNetWorkConnect()) {
            initCourseCatalogueData();
        } else {
            NetWorkUtils.startWifiSetting(getActivity());
        }
    }

    /**
     * 加入课程
     */
    public void joinCourse(ClientCoursePackage coursePackage) {
        // Joining sends the package to the controller, which reports success through
        // joinCourseSuccess.
        courseCatalogueController.uploadCoursePlan(coursePackage);
    }

    /**
     * 获取课程目录的数据
     */
    public Map<String, List<ClientAndroidCatalogue>> getCatalogListMap() {
        return courseCatalogueController.getCourseCatalogueListMap();
    }

    public List<String> getCatalogueTypeList() {
        return courseCatalogueController.getCourseCatalogueTypeList();
    }

    /**
     * 立即学习
     */
    public void startStudy() {
        if (null != courseCatalogueController) {
            // Ignored when the controller was never created.
            courseCatalogueController.startPlay();
        }
    }

    /**
     * 设置课程包
     */
    public void setCoursePackage(ClientCoursePackage coursePackage) {
        courseCatalogueController.setCoursePackage(coursePackage);
    }

    public void playVideo(int videoId){
        courseCatalogueController.playVideo(videoId);
    }

    /**
     * This and the following play-record methods create the record controller on demand before
     * delegating to it.
     */
    public void saveVideoFinish(int videoId, long videoTime) {
        initPlayRecordController();
        playRecordController.saveVideoFinish(videoId, videoTime);
    }


    public void savePlayTime(int videoId, long videoTime, long playTime) {
        initPlayRecordController();
        playRecordController.savePlayTime(videoId, videoTime, playTime);
    }

    public void savePlayPoint(int videoId, long videoTime, long playTime) {
        initPlayRecordController();
        playRecordController.savePlayPoint(videoId, videoTime, playTime);
    }

    public long getVideoPlayPoint(int videoId) {
        initPlayRecordController();
        return playRecordController.getVideoPlayPoint(videoId);
    }

    /**
     * 初始化播放日志控制
     */
    private void initPlayRecordController() {
        if (null == playRecordController) {
            playRecordController = new PlayRecordController(getActivity(), courseCatalogueController);
        }
    }

    @Override
    public void onclickHomeKey() {
        // The play record gets the Home key first, then the base class handles it.
        initPlayRecordController();
        playRecordController.onclickHomeKey();
        super.onclickHomeKey();
    }

    @Override
    public boolean onBackPressed() {
        initPlayRecordController();
        // Records the back press before the base class decides whether it was consumed.
        playRecordController.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public boolean isReadyToPull() {
        // A pull may start only when the app bar is fully shown and the list is scrolled to its
        // start.
        return appbarVisibleState == VISIBLE_STATE_SHOW &&
                pullToRefreshRecyclerView.isReadyForPullStart();
    }

    @Override
    public void onPullDownToRefresh() {
        // Pulls started from outside go through the same 10-second throttle as the list's own
        // pull.
        pullDownToRefresh();
    }
}
