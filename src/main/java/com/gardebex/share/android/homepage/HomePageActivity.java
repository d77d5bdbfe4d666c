/*
 * Shows one user's home page: it reads the user id and grade from the launching Intent, builds a
 * pull-to-refresh list, and hands all data loading to a HomePageController whose listener reports
 * results back here. initData fires three requests together: praise info, course data and weekly
 * study time. Each callback sets its own flag, and showData fills the list, title, cover and
 * report button only once all three flags are set. Scrolling the list fades the cover tips and
 * blends the top bar gradient toward a solid color. Camera, album and preview results come back
 * through onActivityResult and are handed to the controller to pick, preview and upload a new
 * cover.
 */
package com.gardebex.share.android.homepage;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.WeekStudyTimeVo;
import com.gardebex.share.android.homepage.popup.CoverSetPopup;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * Lint's NewApi check is suppressed for the whole class, which covers calls such as
 * View.setBackground on the top bar.
 */
@SuppressLint("NewApi")
public class HomePageActivity extends BaseActivity implements View.OnClickListener
{
    private DisplayImageOptions coverImageOptions;
    private PullToRefreshListView pullToRefreshListView;
    private HomePageAdapter homePageAdapter;
    private RelativeLayout netErrorTipLayout;
    private Button clickRefreshBtn;
    private TextView tipContentTv;
    private HomePageAdapterListener homePageAdapterListener;
    private LoadingAnim loadingView;
    private TextView backTv;
    private ImageView coverIv;
    private TextView titleTv;
    /**
     * These three flags are set by the three controller callbacks, and showData does nothing until
     * all of them are true.
     */
    private boolean isRequestedMyCourse = false;
    private boolean isRequestedPraiseUserInfo = false;
    private boolean isRequestedWeekStudyTime = false;
    /**
     * Set from isExistMyCourseVO when course data arrives; showMyCourse reads it to decide whether
     * to auto-scroll toward newly loaded rows.
     */
    private boolean isLoadMoreData = false;
    // 是否可以上拉刷新，true表示可以上拉刷新获取课程更多数据
    private boolean isCanPullUpToRefresh = false;
    /**
     * The scroll distance in pixels over which the header fraction runs from 0 to 1, read from a
     * dimension resource.
     */
    private int mTopTransparentViewHeight;
    private HomePageControllerListener homePageControllerListener;
    private HomePageController homePageController;
    private Context mContext;

    /**
     * The delay in milliseconds before refreshComplete tells the list that a refresh has finished.
     */
    private static final int REFRESH_TIME = 100; // 上拉、下拉刷新时间
    private PraisedUserInfo mPraisedUserInfo;
    private Button reportBtn;
    private String userId;
    private LinearLayout topBar;
    private RelativeLayout topTipsLayout;
    private ArgbEvaluator evaluator;
    /**
     * SMOOTH_TIME and SCROLL_DISTANCE drive smoothScrollBy in showMyCourse: 250 px over 3000 ms.
     */
    private static final int SMOOTH_TIME = 3000;
    private static final int SCROLL_DISTANCE = 250;
    /**
     * The gradient starts as a light black tint (alpha 0x40) at the top fading to fully
     * transparent at the bottom. changedTopBarColor blends both ends toward opaque 0xFF00C79F.
     */
    private int topBarTopStartColor = Color.argb(0x40, 0x00, 0x00, 0x00);
    private int topBarTopEndColor = Color.argb(0x00, 0x00, 0x00, 0x00);
    /**
     * One drawable serves as the top bar background, and its colors are replaced on every scroll
     * update instead of creating a new drawable.
     */
    private GradientDrawable topBarBg;
    private String userGrade;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        StatusBarUtil.setStatusBarIconWhite(this, 0, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_page);

        // Returning right after finish matters: initView calls userId.equals, which would throw if
        // the id were missing.
        if(!getIntentInfo()){
            finish();
            return;
        }

        mContext = this;
        // The order is required: initView builds the list and its adapter, the controller needs
        // userId, and initData calls the controller, so it must run last.
        initView();

        initImageOptions();
        initHomePageController();
        initData();
    }

    /**
     * Reads the user id and grade extras. An absent or empty id shows a toast and returns false.
     * The grade may stay null and is passed to the controller as it is.
     */
    private boolean getIntentInfo() {
        Intent intent = getIntent();
        if (intent.hasExtra("intent_user_id")) {
            userId = intent.getStringExtra("intent_user_id");
        }
        if (intent.hasExtra("intent_user_grade")) {
            userGrade = intent.getStringExtra("intent_user_grade");
        }

        if(TextUtils.isEmpty(userId)){
            T.getInstance(this).s("用户ID无效，无法获取个人主页信息！");
            return false;
        }

        return true;
    }

    private void initImageOptions()
    {
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COVER);
    }

    private void initView()
    {
        evaluator = new ArgbEvaluator();
        // The drawable is created with the start colors, so the bar shows the dark-to-clear tint
        // before any scrolling happens.
        topBarBg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {topBarTopStartColor, topBarTopEndColor});
        mTopTransparentViewHeight = getResources().getDimensionPixelSize(R.dimen.dimen_560px);
        coverIv = (ImageView) findViewById(R.id.home_page_cover_id);
        topBar = (LinearLayout) findViewById(R.id.home_page_top_bar);
        topBar.setBackground(topBarBg);

        topTipsLayout = (RelativeLayout) findViewById(R.id.home_page_cover_tips_layout_id);
        // Cover tips are shown when the page belongs to the logged-in user; initSetCoverTip later
        // shows or hides them based on whether a cover exists.
        if(userId.equals(AppManager.getUserId(this))){
            topTipsLayout.setVisibility(View.VISIBLE);
        }

        backTv = (TextView) findViewById(R.id.home_page_back_id);
        backTv.setOnClickListener(this);
        reportBtn = (Button) findViewById(R.id.home_page_report_id);
        reportBtn.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.home_page_title_id);
        loadingView = (LoadingAnim) findViewById(R.id.home_page_loading_view_id);
        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView) findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        // With a connection the retry button reruns all three requests; without one it opens the
        // Wi-Fi settings screen.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if(isNetWorkConnect())
                {
                    initData();
                }
                else
                {
                    // 跳转到wifi设置界面
                    NetWorkUtils.startWifiSetting(HomePageActivity.this);
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.home_page_list_view_id);
        initListView();
    }

    /**
     * Forwards every scroll callback to listScroll along with the first visible position; the
     * scroll-state callback is not used.
     */
    private ListView.OnScrollListener mScrollListener = new ListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            listScroll(view, firstVisibleItem);
        }
    };

    private void initListView()
    {
        // Pulling down only ends the refresh animation after REFRESH_TIME and reloads nothing.
        // Pulling up asks loadMoreData for the next page of courses.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadMoreData();
            }
        });
        initHomePageAdapterListener();
        homePageAdapter = new HomePageAdapter(this, homePageAdapterListener);
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer (end) loading layout starts with a blank drawable and empty labels;
        // setPullUpToRefreshViewLabel fills in the labels once course data arrives.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(new BitmapDrawable());
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));
        // BOTH enables pulling from the top and from the bottom, and scrolling is blocked while a
        // refresh runs.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshListView.setOnScrollListener(mScrollListener);
        pullToRefreshListView.setHideHeaderEver(true);
        listView.setAdapter(homePageAdapter);
    }

    /**
     * The offset is measured only while position 1 is the first visible row, using the top of that
     * row's view (child 0). Example: with a height of 560 and top = -280, the fraction is 0.5. Any
     * offset larger than the height in either direction becomes -height, giving 1. Position 0
     * resets to 0, and positions from 2 onward leave the last state unchanged.
     */
    private void listScroll(AbsListView view, int firstVisibleItem) {
        if(firstVisibleItem == 1){
            View childView = view.getChildAt(0);
            int top = childView.getTop();
            if(Math.abs(top) > mTopTransparentViewHeight){
                top = -mTopTransparentViewHeight;
            }

            float fraction = (float)-top / mTopTransparentViewHeight;
            dispatchFractionChanged(fraction);
        }

        if(firstVisibleItem == 0){
            dispatchFractionChanged(0f);
        }
    }

    /**
     * Fractions below 0.09, including the negative ones a positive top offset produces, snap to 0.
     * Small offsets therefore keep the start colors and fully opaque tips.
     */
    private void dispatchFractionChanged(float fraction) {
        if(fraction < 0.09){
            fraction = 0;
        }
        changedTopTipsAlpha(fraction);
        changedTopBarColor(fraction);
    }

    private void changedTopTipsAlpha(float fraction) {
        // isShown is false while the tips are hidden, so alpha changes only on a visible tips
        // layout.
        if(topTipsLayout.isShown()) {
            topTipsLayout.setAlpha(1f - fraction);
        }
    }

    private void changedTopBarColor(float fraction) {
        // ArgbEvaluator.evaluate returns an Integer as an Object, which is turned back into an int
        // through toString and parseInt. At fraction 0 the colors equal the start pair; at 1 both
        // ends are opaque 0xFF00C79F, so the bar is a solid color.
        int topColor = Integer.parseInt(evaluator.evaluate(fraction, topBarTopStartColor, 0xFF00C79F).toString());
        int bottomColor = Integer.parseInt(evaluator.evaluate(fraction, topBarTopEndColor, 0xFF00C79F).toString());
        topBarBg.setColors(new int[]{topColor, bottomColor});
        topBar.setBackground(topBarBg);
    }

    /**
     * A pull-up requests more course data only when the last response reported a next page.
     * Otherwise the refresh is ended so the footer springs back.
     */
    private void loadMoreData()
    {
        if(isCanPullUpToRefresh)
        {
            homePageController.requestMyCourseData(true);
        }
        else
        {
            refreshComplete();
        }
    }

    private void initHomePageAdapterListener()
    {
        // The honor and credit clicks open screens only when the shown user is the logged-in user.
        // Both read mPraisedUserInfo, which the praise callback sets.
        homePageAdapterListener = new HomePageAdapterListener()
        {

            @Override
            public void onClickHonor()
            {
                if(mPraisedUserInfo.userId.equals(AppManager.getUserId(HomePageActivity.this))){
                    ActivityHelper.enterMyHonorActivity(mContext, mPraisedUserInfo.signNum);
                }
            }

            @Override
            public void onClickPraise(String praiseNum, TextView praiseAnimTv)
            {
                homePageController.clickPraise(praiseNum, praiseAnimTv);
            }

            @Override
            public void onClickCourseItem(int position)
            {
                homePageController.enterCourseDetailActivity(position);
            }

            @Override
            public void onClickCoverSet(Rect mScreenRect)
            {
                // The screen rectangle passed in is not used; the controller shows the cover popup
                // on its own.
                homePageController.showCoverSetPopup();
            }

            @Override
            public void onClickCredit() {
                if (mPraisedUserInfo.userId.equals(AppManager.getUserId(HomePageActivity.this))) {
                    ActivityHelper.enterMyCreditActivity(mContext);
                }
            }
        };
    }

    private void refreshComplete()
    {
        // A new Handler bound to the calling thread's looper ends the refresh after REFRESH_TIME
        // ms. The null check guards against a list view that was never assigned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                if(null != pullToRefreshListView)
                {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }

    private void initHomePageController()
    {
        // Each data callback hands off to a method that records the arrival and calls showData.
        // updateCoverOrHeadPortrait only rechecks the report button.
        homePageControllerListener = new HomePageControllerListener()
        {

            @Override
            public void onGetMyCourseData(List<UserPlanPojo> myCourseList, int dataState, boolean isExistNextPage,
                    boolean isExistMyCourseVO)
            {
                getMyCourseData(myCourseList, dataState, isExistNextPage, isExistMyCourseVO);
            }

            @Override
            public void updateCoverOrHeadPortrait()
            {
                initReport();
            }

            @Override
            public void notifyDataSetChanged()
            {
                if(null != homePageAdapter)
                {
                    homePageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetSupportData(PraisedUserInfo praisedUserInfo, int state) {
                getPraisedUserInfo(praisedUserInfo, state);
            }

            @Override
            public void onGetWeekStudyTime(List<WeekStudyTimeVo> list, int state) {
                getWeekStudyTime(list, state);
            }
        };
        homePageController = new HomePageController(this, userId, userGrade, homePageControllerListener);
    }

    /**
     * The state argument is ignored, so any reply, including a null info, counts as arrived.
     */
    private void getPraisedUserInfo(PraisedUserInfo praisedUserInfo, int state) {
        mPraisedUserInfo = praisedUserInfo;
        isRequestedPraiseUserInfo = true;
        showData();
    }

    /**
     * Marks the course request as done. For the two known states it updates isLoadMoreData and the
     * footer labels from isExistNextPage. Any other dataState leaves them as they were but still
     * lets showData proceed.
     */
    private void getMyCourseData(List<UserPlanPojo> myCourseList, int dataState, boolean isExistNextPage,
            boolean isExistMyCourseVO)
    {
        isRequestedMyCourse = true;
        if(dataState == HomePageController.GET_MY_COURSE_NO_DATA_SUCCESS)
        {
            isLoadMoreData = false;
            setPullUpToRefreshViewLabel(isExistNextPage);
        }
        else if(HomePageController.GET_MY_COURSE_DATA_SUCCESS == dataState)
        {
            isLoadMoreData = isExistMyCourseVO;
            setPullUpToRefreshViewLabel(isExistNextPage);
        }

        showData();
    }

    /**
     * Only the arrival is recorded here; showMyCourse takes the list from the controller, not from
     * this argument.
     */
    private void getWeekStudyTime(List<WeekStudyTimeVo> list, int state) {
        isRequestedWeekStudyTime = true;
        showData();
    }

    private void showData()
    {
        // Runs only after all three replies are in. It fills the adapter, then the title and
        // cover, then the report button, and finally swaps the loading view for the list or the
        // error layout.
        if(isRequestedMyCourse && isRequestedPraiseUserInfo && isRequestedWeekStudyTime)
        {
            showMyCourse();
            showMyRank();
            initReport();
            setViewIsLoading(false);
        }
    }

    /**
     * A cover type of 0 loads the cover URL. Any other type shows the default drawable, and on the
     * user's own page it also shows a violation toast while getCoverState is false, after which
     * saveCoverState(true) is called.
     */
    private void showMyRank()
    {
        if(homePageController.isExistPraisedUserInfo())
        {
            setHomePageTitle();
            if(0 == homePageController.getHomePageCoverType())
            {
                setHomePageCover(homePageController.getHomePageCover());
            }
            else
            {
                // 如果是自己的主页，判断图片涉嫌违规标识，是否是第一次访问。
                if(homePageController.isMyHomePage() && !homePageController.getCoverState())
                {
                    T.getInstance(this).s("你的封面涉嫌违规，已禁止使用！");
                    homePageController.saveCoverState(true);
                }
                coverIv.setImageResource(R.drawable.home_page_cover_default);
            }
        }
    }

    /**
     * 显示或隐藏举报按钮
     */
    private void initReport()
    {
        // INVISIBLE rather than GONE keeps the button's space in the layout when reporting is not
        // available.
        if(homePageController.isExistReport())
        {
            reportBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            reportBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化封面设置提示
     *
     */
    private void initSetCoverTip(boolean useDefaultCover)
    {
        // The tip appears only on the user's own page and only when the default cover is in use;
        // in every other case it is removed.
        if(homePageController.isMyHomePage() && useDefaultCover)
        {
            topTipsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            topTipsLayout.setVisibility(View.GONE);
        }
    }

    private void setHomePageCover(String coverUrl)
    {
        try
        {
            // An empty URL shows the set-cover tip before loading starts; the same tip is shown
            // again if loading fails.
            if(TextUtils.isEmpty(coverUrl))
            {
                initSetCoverTip(true);
            }
            else
            {
                initSetCoverTip(false);
            }
            // The tip is shown on load failure. The catch below handles the IllegalStateException
            // that Universal Image Loader throws when it has not been initialized.
            ImageLoader.getInstance().displayImage(coverUrl, coverIv, coverImageOptions, new ImageLoadingListener()
            {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    L.d("load cover failed, load default cover");
                    initSetCoverTip(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {

                }
            });
        }
        catch(IllegalStateException e)
        {
            L.d("load cover failed, load default cover");
            initSetCoverTip(true);
        }
    }

    private void setHomePageTitle()
    {
        titleTv.setText(homePageController.getHomePageTitle());
    }

    /**
     * 设置我的课程视图数据
     */
    private void showMyCourse()
    {
        // The adapter receives all three data sets from the controller in one call, so the rows
        // always reflect the controller's current state.
        homePageAdapter.setList(homePageController.getMyCourse(), homePageController.getPraisedUserInfo(), homePageController.getWeekStudyTimeList());
        if(isLoadMoreData && homePageController.isExistMyCourse())
        {
            // After more courses are loaded, the list scrolls 250 px over three seconds to bring
            // the new rows into view.
            pullToRefreshListView.getRefreshableView().smoothScrollBy(SCROLL_DISTANCE, SMOOTH_TIME);
        }
    }

    /**
     * 设置上拉刷新控件显示内容，是否能够再去拉取更多课程数据
     *
     */
    private void setPullUpToRefreshViewLabel(boolean isExistNextPage)
    {
        // Stored for loadMoreData, so a pull-up with no next page just ends the refresh instead of
        // sending a request.
        isCanPullUpToRefresh = isExistNextPage;
        if(isCanPullUpToRefresh)// 可以再去拉取数据
        {
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        }
        else
        {
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    private void initData()
    {
        // The list is hidden behind the loading view first, then the three independent requests
        // are sent; their callbacks meet in showData.
        setViewIsLoading(true);

        // 获取用户被赞信息
        homePageController.requestPraisedUserInfo();
        // 获取我的课程数据
        homePageController.requestMyCourseData(false);
        // 获取近几周学习时长
        homePageController.requestWeekStudyTime();
    }

    /**
     * 设置视图是否处于等待加载数据状态
     *
     *
     */
    private void setViewIsLoading(boolean loading)
    {
        // Called on both paths so that any running pull animation always ends.
        refreshComplete();
        if(loading)// 正在等待访问网络
        {
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
        }
        else
        {
            loadingView.setVisibility(View.GONE);
            // 判断是否有数据，以此决定是否显示列表
            boolean isExistMyRank = homePageController.isExistPraisedUserInfo();
            if(isExistMyRank)
            {
                pullToRefreshListView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }
            else
            {
                if(isNetWorkConnect())
                {
                    tipContentTv.setText("网络又调皮啦，没法愉快的学习了...");
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                }
                else
                {
                    tipContentTv.setText("网络连接异常，速速检查一下吧！");
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                }
                pullToRefreshListView.setVisibility(View.GONE);
                netErrorTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the back and report buttons are registered with this listener.
        if(R.id.home_page_back_id == v.getId())// 点击返回按钮
        {
            exitActivity();
        }
        else if(R.id.home_page_report_id == v.getId())// 点击举报按钮
        {
            homePageController.showReportPopup();
        }
    }

    /**
     * 退出界面
     *
     */
    private void exitActivity()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // The controller is null when onCreate finished early because of an invalid user id, so
        // both lifecycle hooks check for it.
        if(null != homePageController)
        {
            homePageController.onActivityDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifi, boolean isMobile)
    {
        super.onNetWorkConnectChanged(isWifi, isMobile);
        if(null != homePageController)
        {
            homePageController.onNetWorkConnectChanged(isWifi, isMobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches the three cover-image request codes; any other code is left to the base
        // class.
        if(AppConstant.ACTIVITY_REQUEST_CODE_TAKE_PICTURE == requestCode)
        {
            cameraPictureResult(resultCode);
        }
        else if(AppConstant.ACTIVITY_REQUEST_CODE_ALBUM_PICTURE == requestCode)
        {
            albumPictureResult(resultCode, data);
        }
        else if(AppConstant.ACTIVITY_REQUEST_CODE_PREVIEW_PICTURE == requestCode)
        {
            previewPictureResult(data);
        }
    }

    /**
     * 预览图片返回界面结果
     *
     *
     */
    private void previewPictureResult(Intent data)
    {
        // A "redo" result sends the user back to picking through the controller, with the select
        // type defaulting to 0. Otherwise the chosen file is displayed and uploaded.
        if(null != data)
        {
            boolean isRedoSelectPicture = data.getBooleanExtra("intent_redo_select_picture", false);
            if(isRedoSelectPicture)// 重新选择封面图片
            {
                int selectType = data.getIntExtra("intent_cover_select_type", 0);
                homePageController.selectItem(selectType);
            }
            else
            {
                // 显示选择成功的图片
                String picturePath = data.getStringExtra("intent_cover_path");
                File file = new File(picturePath);
                if(file.exists())
                {
                    // The new cover can reuse a path that is already cached, so the disk entry for
                    // that path is removed and the memory cache cleared before it is displayed
                    // again.
                    ImageLoader.getInstance().getDiskCache().remove("file://" + picturePath);
                    ImageLoader.getInstance().getMemoryCache().clear();
                    setHomePageCover("file://" + picturePath);
                    // 更新到服务器
                    homePageController.uploadCover(picturePath);
                }
            }
        }
    }

    /**
     * 相机界面返回结果
     *
     *
     */
    private void cameraPictureResult(int resultCode)
    {
        if((resultCode == Activity.RESULT_OK))
        {
            // The camera writes to a path the controller owns, so that path is sent to the preview
            // screen tagged as a camera pick.
            int selectType = CoverSetPopup.COVER_SET_CAMERA;
            String picturePath = homePageController.getCameraPicturePath();
            homePageController.enterPreviewActivity(picturePath,selectType);
        }
    }

    /**
     * 相册界面返回结果 相册界面返回数据
     *
     *
     */
    private void albumPictureResult(int resultCode, Intent data)
    {
        if((resultCode == Activity.RESULT_OK) && (null != data))
        {
            // The album returns a content Uri, which GalleryUtil resolves to a file path before
            // the preview screen opens.
            String picturePath = GalleryUtil.selectImage(mContext, data.getData());
            int selectType = CoverSetPopup.COVER_SET_GALLERY;
            homePageController.enterPreviewActivity(picturePath,selectType);
        }
    }
}
