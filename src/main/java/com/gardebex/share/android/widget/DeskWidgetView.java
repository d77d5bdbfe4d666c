/*
 * Builds a launcher-hosted widget view with two tabs: a guide page of grade-dependent
 * recommendation images and a list of the user's course plans. Construction inflates the layout,
 * creates a DeskWidgetController that reports results through a Handler, picks the starting tab by
 * whether plan data already exists, fills the adapter and guide images, then configures the shared
 * ImageLoader. Controller results arrive as Handler messages, which a listener turns into adapter
 * updates on the thread that built the view. Broadcasts received while attached, and calls to
 * enterWidgetArea, trigger further refreshes, while taps on tabs, images and list items are
 * forwarded to the controller.
 */
package com.gardebex.share.android.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.NewOrHotCoursePackage;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.videoteam.utils.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Also acts as the click listener for both tab labels and the four guide images, dispatched by
 * view id in onClick.
 */
public class DeskWidgetView extends FrameLayout implements View.OnClickListener {

    /**
     * 桌面插件被点开
     */
    public static final String ACTION_OUT_OF_APP = "com.gardebex.share.android.outOfApp";
    /**
     * 用户信息改变
     */
    public static final String ACTION_ACCOUNT_CHANGE = "com.gardebex.bfc.module.account.NOTIFY";

    private String TAG = "yjj-widget";

    private static final String[] SUBJECT_LIST = {
            "语文", "数学", "英语",
            "政治", "历史", "地理",
            "物理", "化学", "生物"
    };

    /**
     * 老师推荐图片(0 小学，1 初中 2 高中)
     */
    private static final int[] guideTeacherImg = {
            R.drawable.widget_teacher_img_xiaoxue,
            R.drawable.widget_teacher_img_chuzhong,
            R.drawable.widget_teacher_img_gaozhong
    };
    /**
     * 课程推荐图片
     */
    private static final int[][] guideCourseTypeImg = {
            // 小学
            {
                    R.drawable.widget_course_type_img_left_xiaoxue,
                    R.drawable.widget_course_type_img_right_xiaoxue,
                    R.drawable.widget_course_type_img_bottom_xiaoxue
            },
            // 中学
            {
                    R.drawable.widget_course_type_img_left_xiaoxue,
                    R.drawable.widget_course_type_img_right_xiaoxue,
                    R.drawable.widget_course_type_img_bottom_zhongxue
            },
            // 高中
            {
                    R.drawable.widget_course_type_img_left_xiaoxue,
                    R.drawable.widget_course_type_img_right_xiaoxue,
                    R.drawable.widget_course_type_img_bottom_zhongxue
            }
    };
    /**
     * 课程推荐名称
     */
    private static final String[][] guideCourseTypeName = {
            {
                    "基础班",
                    "提高班",
                    "培优班"
            },
            {
                    "基础班",
                    "提高班",
                    "方法技巧班"
            },
            {
                    "基础班",
                    "提高班",
                    "方法技巧班"
            }
    };

    private PullToRefreshListView mListMyCourse;

    private ScrollView mLayoutGuidePage;
    private TextView mTextGuidePage;
    private TextView mTextMyCourse;

    private ImageView mImgTeacherCommend;
    private ImageView mImgLeftCourseType;
    private ImageView mImgRightCourseType;
    private ImageView mImgBottomCourseType;

    private static final int SHOW_PAGE_GUIDE = 0;
    private static final int SHOW_PAGE_PLAN = 1;
    private int mShowPage = SHOW_PAGE_GUIDE;

    private DeskWidgetController mController;

    private MyCourseAdapter mMyCourseAdapter;

    private View mRootView;

    /**
     * 有可能是Launcher的Context也有可能是应用的Context
     */
    private Context mLauncherContext;
    /**
     * Context the view was constructed with; inflation, receiver registration, the adapter, the
     * controller and the ImageLoader configuration all use it.
     */
    private Context mOurContext;

    /**
     * Set once this instance has applied an ImageLoader configuration; checked together with the
     * singleton's own initialized state.
     */
    private boolean isInitImageLoaderInstance;

    /**
     * An initial instance exists so enterWidgetArea can call cancel without a null check; each
     * entry replaces it, because an AsyncTask object can be executed only once.
     */
    private CheckDataTask checkDataTask = new CheckDataTask();

    public DeskWidgetView(Context context) {
        super(context);
        L.d(TAG, "DeskWidgetView-init");
        init(context);
    }

    public DeskWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        L.d(TAG, "DeskWidgetView-init");
        init(context);
    }

    /**
     * Runs after the field initializers, so mHandler and the listeners already exist when the
     * controller is built. Views must be bound before initController can switch tabs, and the
     * controller must exist before the adapter and guide page read its data. If initController
     * already created the adapter through showMyCoursePage, the call below takes its refresh
     * branch.
     */
    private void init(Context context) {
        mOurContext = context;// 默认使用自己的Context

        initView();
        initController();
        initMyCourseAdapter();
        updateGuidePage();

        initImageLoader();
    }

    /**
     * 初始化ImageLoader;尚未初始化时才进行初始化
     */
    public void initImageLoader() {
        // Configures when this view has not done so yet or the process-wide singleton reports it
        // is not initialized; for example, a second view shares the singleton but starts with its
        // own flag false, so it enters this block too.
        if (!isInitImageLoaderInstance || !ImageLoader.getInstance().isInited()) {

            // Disk cache 60 MB (60*1024*1024 = 62,914,560 bytes), memory cache 6 MB, loader
            // threads at priority 3 (NORM_PRIORITY 5 minus 2), and LIFO so the most recently
            // requested images load first; cached files are named by an MD5 hash.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration
                    .Builder(mOurContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheSize(60 * 1024 * 1024)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCacheSize(6 * 1024 * 1024)
                    .build();
            ImageLoader.getInstance().init(config);

            L.d(TAG, "disk path:" + ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());

            isInitImageLoaderInstance = true;
        }
    }

    private void initView() {
        // Inflated with this view as parent for layout params but not attached, then added
        // explicitly by addView at the end of this method.
        mRootView = LayoutInflater.from(mOurContext)
                .inflate(R.layout.widget_main_layout, this, false);

        mTextMyCourse = (TextView) mRootView.findViewById(R.id.widget_main_text_my_course);
        mTextGuidePage = (TextView) mRootView.findViewById(R.id.widget_main_text_guide_page);

        mLayoutGuidePage = (ScrollView) mRootView.findViewById(R.id.widget_main_layout_guide_page);
        mImgTeacherCommend = (ImageView) mRootView.findViewById(R.id.widget_main_img_teacher_commend);
        mImgLeftCourseType = (ImageView) mRootView.findViewById(R.id.widget_main_img_left_course_type);
        mImgRightCourseType = (ImageView) mRootView.findViewById(R.id.widget_main_img_right_course_type);
        mImgBottomCourseType = (ImageView) mRootView.findViewById(R.id.widget_main_img_bottom_course_type);

        mListMyCourse = (PullToRefreshListView) mRootView.findViewById(R.id.widget_list_my_course);
        initMyCourseList();

        mTextGuidePage.setOnClickListener(this);
        mTextMyCourse.setOnClickListener(this);
        mImgTeacherCommend.setOnClickListener(this);
        mImgLeftCourseType.setOnClickListener(this);
        mImgRightCourseType.setOnClickListener(this);
        mImgBottomCourseType.setOnClickListener(this);

        addView(mRootView);
    }

    private void initController() {
        // The controller receives mHandler as its channel for reporting results back to this view.
        mController = new DeskWidgetController(mOurContext, mHandler);
        mController.getNewestPlanList();

        // 根据是否有课单来显示页面，以及作初始化工作
        if (mController.isHavePlanData()) {
            showMyCoursePage();
        } else {
            showGuidePage();
        }
    }

    public void setLauncherContext(Context launcherContext) {
        L.d(TAG, "onLauncherContextSet");
        mLauncherContext = launcherContext;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ACTION_OUT_OF_APP);
        filter.addAction(ACTION_ACCOUNT_CHANGE);

        // Registered on attach and unregistered on detach so each registration is paired.
        // Unregistering a receiver that was never registered throws.
        // The app and the account service send to the launcher's view: Android 13+ needs it marked exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOurContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mOurContext.registerReceiver(broadcastReceiver, filter);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOurContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Cancels any running check with interruption and starts a fresh background checkData(true) on
     * a new task instance.
     */
    public void enterWidgetArea() {
        L.d(TAG, "enterWidgetArea");

        checkDataTask.cancel(true);

        checkDataTask = new CheckDataTask();
        checkDataTask.execute();
    }

    public void leaveWidgetArea() {
        L.d(TAG, "leaveWidgetArea");
    }

    /**
     * Configures the pull-to-refresh list to allow pulling at both ends while hiding the
     * indicator, header and footer.
     */
    private void initMyCourseList() {

        mListMyCourse.setNeedDisallowInterceptTouchEvent(true);
        mListMyCourse.setMode(PullToRefreshBase.Mode.BOTH);
        mListMyCourse.setShowIndicator(false);
        mListMyCourse.setHideHeaderEver(true);
        mListMyCourse.setHideFooterEver(true);
    }

    /**
     * The first call creates the adapter and binds it to the list; later calls push the
     * controller's current rank info, new-or-hot courses and plan list into the same adapter and
     * redraw it.
     */
    private void initMyCourseAdapter() {
        if (mMyCourseAdapter == null) {
            mMyCourseAdapter = new MyCourseAdapter(mOurContext, myCourseAdapterListener);
            mMyCourseAdapter.setRankInfo(mController.getRankInfo());
            mMyCourseAdapter.setNewOrHotCourse(mController.getNewOrHotCourse());
            mMyCourseAdapter.setPlanList(mController.getPlanList());
            mListMyCourse.setAdapter(mMyCourseAdapter);
        } else {
            mMyCourseAdapter.setRankInfo(mController.getRankInfo());
            mMyCourseAdapter.setNewOrHotCourse(mController.getNewOrHotCourse());
            mMyCourseAdapter.setPlanList(mController.getPlanList());
            mMyCourseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The selected tab's text is opaque 0xFF333333; the unselected tab's is white with alpha 0xE6
     * (230 of 255).
     */
    private void showGuidePage() {
        mLayoutGuidePage.setVisibility(View.VISIBLE);
        mListMyCourse.setVisibility(View.INVISIBLE);

        mTextGuidePage.setBackgroundResource(R.drawable.widget_tag_left_selected);
        mTextGuidePage.setTextColor(0xFF333333);
        mTextMyCourse.setBackgroundResource(R.drawable.widget_tag_right_normal);
        mTextMyCourse.setTextColor(0xE6FFFFFF);
    }

    private void showMyCoursePage() {
        mLayoutGuidePage.setVisibility(View.INVISIBLE);
        mListMyCourse.setVisibility(View.VISIBLE);

        // Reloads the adapter from the controller every time this tab is shown.
        initMyCourseAdapter();

        mTextGuidePage.setBackgroundResource(R.drawable.widget_tag_left_normal);
        mTextGuidePage.setTextColor(0xE6FFFFFF);
        mTextMyCourse.setBackgroundResource(R.drawable.widget_tag_right_selected);
        mTextMyCourse.setTextColor(0xFF333333);
    }

    private void updateGuidePage() {
        // Returns early if the views are not yet bound.
        if (mImgTeacherCommend == null) {
            return;
        }

        // The grade level indexes both image tables, which have three rows, so it must be 0, 1 or
        // 2. Example: level 1 selects the chuzhong teacher image and row 1, whose bottom image is
        // the zhongxue variant while left and right are shared with row 0.
        int level = mController.getGradeLevel();
        int teacherImg = guideTeacherImg[level];
        int[] courseTypeImgs = guideCourseTypeImg[level];

        mImgTeacherCommend.setImageResource(teacherImg);
        mImgLeftCourseType.setImageResource(courseTypeImgs[0]);
        mImgRightCourseType.setImageResource(courseTypeImgs[1]);
        mImgBottomCourseType.setImageResource(courseTypeImgs[2]);
    }

    /**
     * Runs checkData(true) off the UI thread; the controller was given mHandler, whose messages
     * are handled on the thread that created it.
     */
    private class CheckDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            mController.checkData(true);
            return null;
        }
    }

    /**
     * Applies each controller result to the adapter; it is called only from mHandler's callback.
     */
    private DeskWidgetDataListener mListener = new DeskWidgetDataListener() {

        @Override
        public void onGetRankInfoSucceed() {
            if (mMyCourseAdapter != null) {
                mMyCourseAdapter.setRankInfo(mController.getRankInfo());
                mMyCourseAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPlanListSucceed() {
            // 之前没有课单数据时，切换到我的课程页面
            if (mMyCourseAdapter.getPlanList() == null || mMyCourseAdapter.getPlanList().isEmpty()) {
                showMyCoursePage();
            }

            mMyCourseAdapter.setPlanList(mController.getPlanList());
            mMyCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPlanListEmpty() {
            // The list is still replaced so the adapter reflects the controller's current empty
            // state; the visible tab stays as it is.
            mMyCourseAdapter.setPlanList(mController.getPlanList());
            mMyCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetRankInfoFailed() {
            L.i("yjj-widget", "onGetRankInfoFailed");
        }

        @Override
        public void onGetNewOrHotCourseSucceed() {
            if (mMyCourseAdapter != null) {
                mMyCourseAdapter.setNewOrHotCourse(mController.getNewOrHotCourse());
                mMyCourseAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetNewOrHotCourseFailed() {
        }

        @Override
        public void onGetNewOrHotCourseEmpty() {
        }

    };

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread constructing the
     * view. Returning true marks each message handled, and unknown codes fall to the default case
     * and are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            L.i(TAG, "handleMessage:" + msg.what);
            switch (msg.what) {

            case DeskWidgetController.onGetRankInfoSucceed:
                mListener.onGetRankInfoSucceed();
                break;

            case DeskWidgetController.onGetPlanListSucceed:
                mListener.onGetPlanListSucceed();
                break;

            case DeskWidgetController.onGetPlanListEmpty:
                mListener.onGetPlanListEmpty();
                break;

            case DeskWidgetController.onGetRankInfoFailed:
                mListener.onGetRankInfoFailed();
                break;

            case DeskWidgetController.onGetNewOrHotCourseSucceed:
                mListener.onGetNewOrHotCourseSucceed();
                break;

            case DeskWidgetController.onGetNewOrHotCourseEmpty:
                mListener.onGetNewOrHotCourseEmpty();
                break;

            case DeskWidgetController.onGetNewOrHotCourseFailed:
                mListener.onGetNewOrHotCourseFailed();
                break;

            default:
                break;
            }
            return true;
        }
    });

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_OUT_OF_APP first lets the controller read the account id from the intent,
            // then refetches rank data and the plan list starting from 0. Screen on and off
            // actions match the filter but take neither branch.
            if (intent.getAction().equals(ACTION_OUT_OF_APP)) {
                mController.checkAccountIdFromApp(intent);

                mController.requestMyRankData(false);
                mController.refreshPlanList(0);
            } else if (intent.getAction().equals(ACTION_ACCOUNT_CHANGE)) {
                // The controller is updated before updateGuidePage, since the grade level that
                // selects the guide images may differ for the new account.
                mController.onAccountChange();
                updateGuidePage();
            }
        }
    };

    /**
     * Forwards taps on list items to the matching controller actions.
     */
    private MyCourseAdapterListener myCourseAdapterListener = new MyCourseAdapterListener() {

        @Override
        public void onRecommendCourseClick(NewOrHotCoursePackage recommendCoursePackage) {

            // The course package and its recommend type name are passed together.
            mController.enterCourseDetailActivity(recommendCoursePackage.getClientCoursePackage(), recommendCoursePackage.getRecommendTypeName());
        }

        @Override
        public void onLevelClick() {
            mController.enterMyHonorActvity();
        }

        @Override
        public void onRankClick() {
            mController.enterWeekRankActvity();
        }

        @Override
        public void onMyCourseClick(UserPlanPojo plan) {
            mController.enterCoursePlayActivity(plan);

        }

        @Override
        public void onExerciseClick(UserPlanPojo plan) {
            mController.enterExerciseActivity(plan);

        }

        @Override
        public void onBtnChoiceClick() {
            // WidgetDABroadcastReceiver is notified first, then the controller opens the course
            // center with a null argument.
            WidgetDABroadcastReceiver.enterCourseCenter(mOurContext);
            mController.enterCourseCenter(null);
        }
    };

    @Override
    public void onClick(View v) {
        // Tab taps notify WidgetDABroadcastReceiver and then switch panes; image taps go straight
        // to the controller.
        switch (v.getId()) {
        // 点击切换为引导页面
        case R.id.widget_main_text_guide_page:
            WidgetDABroadcastReceiver.clickGuidePageTab(mOurContext);
            showGuidePage();
            break;

        // 点击切换为我的课程页面
        case R.id.widget_main_text_my_course:
            WidgetDABroadcastReceiver.clickMyCourseTab(mOurContext);
            showMyCoursePage();
            break;

        // 点击老师推荐图片
        case R.id.widget_main_img_teacher_commend:
            mController.enterTeacherCenter();
            break;

        // 点击课程推荐图片
        case R.id.widget_main_img_left_course_type:
            mController.enterCourseCenterJiChu();
            break;

        case R.id.widget_main_img_right_course_type:
            mController.enterCourseCenterTiGao();
            break;

        case R.id.widget_main_img_bottom_course_type:
            // The bottom image leads to a different course center by level: PeiYou at
            // GRADE_LEVEL_XIAOXUE, ZhuanTi for every other level.
            if (mController.getGradeLevel() == DeskWidgetController.GRADE_LEVEL_XIAOXUE) {
                mController.enterCourseCenterPeiYou();
            } else {
                mController.enterCourseCenterZhuanTi();
            }
            break;
        }
    }
}
