/*
 * Runs the weekly ranking screen: a pull-to-refresh list of ranked users with praise buttons, a
 * cover header taken from the entry at index 1, and a top bar that recolors as the list scrolls.
 * onCreate builds the views, the praise flight animation and the image options, then creates a
 * WeekRankController whose listener sends results back into the adapter, the cover and the loading
 * state. initData shows the loading view and asks the controller for data; the reply arrives
 * through onGetWeekRankData. Scrolling turns the offset of the first visible row into a fraction
 * from 0 to 1 that drives the back text color, the top bar gradient and the header alpha. Leaving
 * the screen always goes through exitActivity, so the controller is told to release its resources.
 */
package com.gardebex.share.android.course.my.rank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.ParabolaAnimHelper;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 周排行界面
 */
@SuppressLint("NewApi")
public class WeekRankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delay in milliseconds that refreshComplete waits before calling onRefreshComplete.
     */
    private static final int REFRESH_TIME = 100;            //控制下拉刷新时间
    /**
     * Evaluates to 0x44000000: black RGB with alpha 0x44, a translucent shade at the top of the
     * bar gradient.
     */
    private int topBarTopStartColor = 0x44 << 24;
    /**
     * Evaluates to 0, fully transparent, used for the bottom of the bar gradient; both ends fade
     * toward 0xFF00C79F as the list scrolls.
     */
    private int topBarTopEndColor = 0x00 << 24;

    private TextView backTv;                                //返回view
    private TextView titleTv;                               //标题

    private TextView noneContentTipTv;                      //内容为空时，提示内容
    private RelativeLayout noneContentTipLayout;            //内容为空时，提示布局
    private RelativeLayout netErrorTipLayout;               //网络链接不可用提示布局
    private PullToRefreshListView pullToRefreshListView;    //列表
    private LoadingAnim loadingView;                        //正在加载布局
    private Button clickRefreshBtn;                         //网络错误提示布局中的点击刷新按钮
    private TextView tipContentTv;                          //提示文字

    /**
     * Scroll distance in pixels over which the header fraction goes from 0 to 1.
     */
    private int mTopTransparentViewHeight;                  //透明view的高度

    private LinearLayout topBar;

    private GradientDrawable topBarBg;

    private LinearLayout occupyLayout;                      //占领封面布局
    private Button reportBtn;                               //举报Button
    private CircleImageView occupyHeadPortraitIv;           //占领人头像
    private TextView occupyCoverTv;                         //占领人信息的文本
    private ImageView coverIv;                              //当前占领封面的图片

    /**
     * Shared by the color methods to interpolate between two ARGB ints.
     */
    private ArgbEvaluator evaluator;

    private WeekRankAdapter weekRankAdapter;                //周排行列表适配器
    private WeekRankAdapterListener weekRankAdapterListener;//点赞/头像点击监听

    private WeekRankController weekRankController;          //周排行控制器
    private WeekRankControllerListener weekRankControllerListener;

    /**
     * Floating image that flies along the praise path; the animation end listener hides it again.
     */
    private ImageView animPraiseImg;
    private ParabolaAnimHelper parabolaAnimHelper;
    private int statusBarHeight;                            //状态栏高度

    private DisplayImageOptions headImageOptions;
    private DisplayImageOptions coverImageOptions;


    /**
     * The title is "全国" plus the grade plus "视频学习周排行榜". The grade is left out when it is empty,
     * null or the literal text "null", so the title still reads correctly without a grade.
     */
    private void setWeekRankTitle(String grade) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("全国");
        if (!TextUtils.isEmpty(grade) && !grade.equals("null")) {
            stringBuilder.append(grade);
        }
        stringBuilder.append("视频学习周排行榜");
        titleTv.setText(stringBuilder);
    }



    /**
     * The order of these calls matters. initView creates parabolaAnimHelper before
     * initParabolaAnim configures it. The controller must exist before initData calls
     * requestWeekRankData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_rank);
        initView();
        initParabolaAnim();
        initImageOptions();
        initWeekRankController();
        initData();
    }

    private void initImageOptions() {
        headImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COVER);
    }

    private void initView() {
        evaluator = new ArgbEvaluator();
        parabolaAnimHelper = new ParabolaAnimHelper();
        // Starts the bar at the translucent-to-transparent state, which matches fraction 0.
        topBarBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topBarTopStartColor, topBarTopEndColor});

        mTopTransparentViewHeight = getResources().getDimensionPixelSize(R.dimen.dimen_560px);

        coverIv = (ImageView) findViewById(R.id.week_rank_cover_id);

        topBar = (LinearLayout) findViewById(R.id.week_rank_top_bar);
        topBar.setBackground(topBarBg);

        backTv = (TextView) findViewById(R.id.week_rank_back_id);
        backTv.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.week_rank_title_id);
        // This title comes from the launching intent. setOccupationCover later replaces the grade
        // with the grade of the cover occupant.
        setWeekRankTitle(getIntent().getStringExtra("intent_rank_grade"));

        occupyLayout = (LinearLayout) findViewById(R.id.week_rank_occupy_layout_id);

        occupyCoverTv = (TextView) findViewById(R.id.week_rank_occupy_cover_id);
        occupyHeadPortraitIv = (CircleImageView) findViewById(R.id.week_rank_head_portrait_id);
        reportBtn = (Button) findViewById(R.id.week_rank_report_id);
        // Hidden until setOccupationCover asks the controller whether a report exists.
        reportBtn.setVisibility(View.GONE);
        reportBtn.setOnClickListener(this);

        loadingView = (LoadingAnim) findViewById(R.id.week_rank_loading_view_id);

        noneContentTipLayout = (RelativeLayout) findViewById(R.id.tips_none_content_layout);
        noneContentTipTv = (TextView) findViewById(R.id.none_content_tips_main);
        animPraiseImg = (ImageView) findViewById(R.id.week_rank_anim_praise_img);

        noneContentTipTv.setText(getResources().getString(R.string.none_week_rank_tip));
        noneContentTipTv.setTextColor(Color.WHITE);

        netErrorTipLayout = (RelativeLayout) findViewById(R.id.tips_net_error_layout);

        tipContentTv = (TextView) findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button) findViewById(R.id.click_refresh_id);
        // When the network is up, this retries the load. When it is down, it opens the Wi-Fi
        // settings instead.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetWorkConnect()) {
                    initData();
                } else {
                    NetWorkUtils.startWifiSetting(WeekRankActivity.this);
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.week_rank_list_view_id);
        initListView();
    }

    /**
     * The praise image fades from alpha 1 to 0, rotates from 360 to 330 and scales from 1 to 1.5
     * along its path. The end listener makes it invisible again so it does not stay on screen.
     */
    private void initParabolaAnim() {
        parabolaAnimHelper.enableAlphaAnim(1.0f, 0.0f);
        parabolaAnimHelper.enableRotationAnim(360, 330);
        parabolaAnimHelper.enableScaleAnim(1.0f, 1.5f);
        parabolaAnimHelper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animPraiseImg.setVisibility(View.INVISIBLE);
            }
        });
        statusBarHeight = StatusBarUtil.getRealStatusHeight(this);
    }

    /**
     * Launches the shared animPraiseImg from the on-screen position of the tapped view, passing
     * the status bar height measured in initParabolaAnim.
     */
    protected void playPraiseAnimtion(View startLocation, int position) {
        parabolaAnimHelper.playParabolaAnim(animPraiseImg, startLocation, statusBarHeight);
    }

    /**
     * Both pull directions only close the refresh after REFRESH_TIME, so pulling never reloads
     * data. The header and footer are hidden, and refreshing blocks scrolling.
     */
    private void initListView() {
        pullToRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshComplete();

                    }
                });

        initWeekRankAdapterListener();

        pullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshListView.setOnScrollListener(mScrollListener);
        pullToRefreshListView.setHideHeaderEver(true);
        pullToRefreshListView.setHideFooterEver(true);

        // Posted so that getHeight returns the laid-out list height, which the adapter receives.
        // The runnable reads headImageOptions when it runs, and it runs after onCreate has called
        // initImageOptions.
        pullToRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                weekRankAdapter = new WeekRankAdapter(WeekRankActivity.this, pullToRefreshListView.getHeight(),
                        headImageOptions, weekRankAdapterListener);
                pullToRefreshListView.setAdapter(weekRankAdapter);
            }
        });
    }

    /**
     * ArgbEvaluator returns a boxed Integer; toString and parseInt turn it back into an int. The
     * color moves from white at fraction 0 to 0xFF383838 at fraction 1, each channel linearly; at
     * 0.5 each channel sits halfway.
     */
    private void changedBackTextColor(float fraction) {
        int newColor = Integer.parseInt(evaluator.evaluate(fraction,
                        0xFFFFFFFF, 0xFF383838).toString()
        );
        backTv.setTextColor(newColor);
    }

    /**
     * The top color moves from 0x44000000 and the bottom color from 0 toward the same opaque
     * 0xFF00C79F. At fraction 1 both ends match and the bar becomes a solid color. The drawable is
     * set again after setColors.
     */
    private void changedTopBarColor(float fraction) {
        int topColor = Integer.parseInt(evaluator.evaluate(fraction,
                        topBarTopStartColor, 0xFF00C79F).toString()
        );
        int bottomColor = Integer.parseInt(evaluator.evaluate(fraction,
                        topBarTopEndColor, 0xFF00C79F).toString()
        );
        topBarBg.setColors(new int[]{topColor, bottomColor});
        topBar.setBackground(topBarBg);
    }

    /**
     * Header views fade inversely to the scroll fraction: fraction 0.25 gives alpha 0.75. The
     * views are looked up by id on every call.
     */
    private void changedTopHeadAlpha(float fraction){
        findViewById(R.id.week_rank_head_portrait_layout_id).setAlpha(1- fraction);
        findViewById(R.id.week_rank_occupy_cover_id).setAlpha(1- fraction);
    }

    /**
     * Fractions below 0.09 snap to 0, so a slight scroll keeps the header in its resting look. For
     * example, 0.05 becomes 0 and 0.1 stays 0.1.
     */
    private void dispatchFractionChanged(float fraction) {
        if(fraction < 0.09) {
            fraction = 0.0f;
        }
        changedBackTextColor(fraction);
        changedTopBarColor(fraction);
        changedTopHeadAlpha(fraction);
    }

    /**
     * Acts only when the first visible position is 0 or 1. With position 1, the top of the first
     * child measures how far the list has scrolled. When the absolute top exceeds
     * mTopTransparentViewHeight, top is clamped so the fraction is exactly 1. For example, with a
     * height of 560, a top of -280 gives 0.5. Position 0 resets to fraction 0. Positions of 2 or
     * more leave the last colors unchanged.
     */
    private void listScroll(AbsListView view, int firstVisibleItem) {
        if (firstVisibleItem == 1) {
            View child = view.getChildAt(0);
            int top = child.getTop();

            if (Math.abs(top) > mTopTransparentViewHeight) {
                top = -mTopTransparentViewHeight;
            }

            float fraction = (float) -top / mTopTransparentViewHeight;
            dispatchFractionChanged(fraction);
        }

        if (firstVisibleItem == 0) {
            dispatchFractionChanged(0);
        }
    }






    /**
     * Every scroll callback is forwarded to listScroll with the first visible position.
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            listScroll(view, firstVisibleItem);
        }
    };

    /**
     * A tap on an item opens that user's detail through the controller. A tap on praise goes
     * through clickPraise.
     */
    private void initWeekRankAdapterListener(){
        weekRankAdapterListener = new WeekRankAdapterListener() {
            @Override
            public void onClickWeekRankItem(int position) {
            	/**点击头像进入用户的周排名详细信息界面*/
                weekRankController.enterPersonalDetail(position);
            }

            @Override
            public void onClickPraise(View v, int position) {
            	/**点击点赞按钮*/
                clickPraise(v,position);
            }
        };
    }

    /**
     * When the current user's own row is at position 0, praise opens the list of who praised them
     * instead of praising. Otherwise the animation plays and the praise is sent only when
     * isCanPraise is true and tipPraise returns false. The animation starts before the controller
     * call.
     */
    private void clickPraise(View v, int position) {
    	/**点击当前用户的点赞按钮进入点赞用户信息界面*/
    	if(weekRankController.isMe(position) && position==0){
    		weekRankController.enterPraiseMeDetail(position);
    		return;
    	}
        if (weekRankController.isCanPraise(position) && !weekRankController.tipPraise()) {
            /**非当前用户并且处于可点赞状态或者处于未点赞状态*/
            playPraiseAnimtion(v, position);   //播放点赞动画
            weekRankController.onClickPraise(position);  //点击点赞按钮
        }
    }

    /**
     * The Handler is tied to the calling thread's looper. The list is null-checked when the delay
     * ends.
     */
    private void refreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }, REFRESH_TIME);
    }


    /**
     * Controller callbacks update the UI. notifyDataSetChanged calls weekRankAdapter directly,
     * unlike onGetWeekRankData, which posts first.
     */
    private void initWeekRankController() {
        weekRankControllerListener = new WeekRankControllerListener() {
            @Override
            public void onGetWeekRankData(List<RankingPojo> list, int status) {
                getWeekRankData(list, status);
            }

            @Override
            public void notifyDataSetChanged() {
                weekRankAdapter.notifyDataSetChanged();
            }

            @Override
            public void updateCover(List<RankingPojo> list) {
                setOccupationCover(list);
            }
        };
        weekRankController = new WeekRankController(this, weekRankControllerListener);
    }

    /**
     * Work is posted to the list's queue, behind the runnable that creates the adapter. Only a
     * success status sets the list and the cover, but every status ends the loading state.
     */
    private void getWeekRankData(final List<RankingPojo> list, final int status) {
        pullToRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                if (WeekRankController.GET_WEEK_RANK_DATA_SUCCESS == status) { //获取周排名列表成功
                    weekRankAdapter.setList(list);              //设置周排行列表数据
                    setOccupationCover(list);                   //设置封面
                }
                setViewIsLoading(false);
            }
        });
    }

    /**
     * A cover needs at least two entries; the entry at index 1 is the occupant. If
     * headImageOptions is null or ImageLoader is not initialised, the layout becomes visible but
     * its contents are not updated.
     */
    private void setOccupationCover(List<RankingPojo> weekRanks) {

        if (weekRanks == null || weekRanks.isEmpty() || weekRanks.size() < 2) {
            occupyLayout.setVisibility(View.GONE);
        } else {
            occupyLayout.setVisibility(View.VISIBLE);
            if (null != headImageOptions && ImageLoader.getInstance().isInited()) {
                RankingPojo weekRankTemp = weekRanks.get(1);

                try {
                    // Normal heads load from headPortrait. Other head types pass a null URI, so
                    // the loader shows whatever the options give for an empty URI. An
                    // IllegalStateException falls back to the default head drawable.
                    if (weekRankTemp.getUserInfoPojo().headType == UserInfo.HEAD_TYPE_NORMAL) {
                        GalleryUtil.loadHeadPortraitToImageView(weekRankTemp.getUserInfoPojo().headPortrait,
                                occupyHeadPortraitIv, headImageOptions);
                    } else {
                        ImageLoader.getInstance().displayImage(null, occupyHeadPortraitIv, headImageOptions);
                    }
                } catch (IllegalStateException e) {
                    L.d("load head portrait failed, load default head portrait");
                    occupyHeadPortraitIv.setImageResource(R.drawable.mine_head_default);
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(AppManager.getUserName(weekRankTemp.getUserInfoPojo().userAlias)).append("占领了封面");
                occupyCoverTv.setText(stringBuilder);

                // Normal covers load from their URL. Any other type shows the default cover. If
                // the occupant is the current user and the stored flag is still false, a toast
                // appears once. The flag is then saved, so later loads stay silent.
                if (weekRankTemp.getCoverType() == RankingPojo.COVER_TYPE_NORMAL) {
                    String coverUrl = weekRankTemp.getCoverUrl();
           
                    ImageLoader.getInstance().displayImage(coverUrl, coverIv, coverImageOptions);
                } else {
                    // 用户的封面违规，第一次提示
                    boolean isTip = UserPreferences.loadBoolean(this, "reportCoverToastState", false);
                    if(AppManager.getUserId(this).equals(weekRankTemp.getUserId()) && !isTip){
                        T.getInstance(this).s("你的封面涉嫌违规，已禁止使用！");
                        UserPreferences.saveBoolean(this, "reportCoverToastState", true);
                    }
                    coverIv.setImageResource(R.drawable.home_page_cover_default);
                }

                // The report button is shown or hidden on every cover update, based on the
                // controller.
                if (weekRankController.isExistReport()) {
                    reportBtn.setVisibility(View.VISIBLE);
                } else {
                    reportBtn.setVisibility(View.GONE);
                }

                setWeekRankTitle(weekRankTemp.getUserInfoPojo().grade);
            }
        }
    }


    /**
     * Loading is shown before the request, and the request's callback clears it.
     */
    private void initData() {
        setViewIsLoading(true);
        weekRankController.requestWeekRankData();
    }

    /**
     * Every call also schedules refreshComplete. After loading ends, the list shows only if the
     * controller holds ranks. Otherwise the empty tip appears when the network is up, and the
     * network-error tip with a styled retry button appears when it is down.
     */
    private void setViewIsLoading(boolean isloading) {
        refreshComplete();
        if (isloading) { //正在获取中
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            if (weekRankController.isExistWeekRank()) {     //存在周排行列表
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            } else {   //不存在周排行列表
                pullToRefreshListView.setVisibility(View.GONE);
                if (isNetWorkConnect()) { //网络可用
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                } else { //网络不可用
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    tipContentTv.setText(getString(R.string.net_load_error_tip));
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);

                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view's id is handled here.
        if (R.id.week_rank_back_id == v.getId()) {
            exitActivity();
        }
    }

    /**
     * The controller is released first. When the launching intent has the desk-widget flag, the
     * home activity is opened before finishing, so the user lands somewhere instead of leaving the
     * app. Both branches finish this activity.
     */
    private void exitActivity() {
        weekRankController.onActivityDestroy();  //通知WeekRankController销毁资源
        boolean isFromDeskWidget = getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false);//判断是否是从桌面组件跳转能过来
        if (isFromDeskWidget) {
            ActivityHelper.enterHomeActivity(this, -1);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Network changes are passed on to the controller once it exists.
     */
    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        if (null != weekRankController) {
            weekRankController.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }
    }

    @Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Status bar styling is applied once the window is attached, with a transparent color and
		// full-screen layout.
		StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
		StatusBarUtil.setScreenFull(this);
	}


	/**
	 * Back press uses the same exit path so controller cleanup always runs.
	 */
	@Override
    public void onBackPressed() {
        exitActivity();
    }


    /**
     * Results from screens started by the controller are passed back to it, guarded against a
     * controller not yet created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != weekRankController) {
            weekRankController.onActivityResult(requestCode, resultCode, data);
        }

    }
}
