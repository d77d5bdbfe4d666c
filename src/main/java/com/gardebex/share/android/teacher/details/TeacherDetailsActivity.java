/*
 * Shows one teacher's profile (photo, name with a subject icon, tag, play count, introduction and
 * praise count), a list of related course packages, and a mini player for the teacher's video.
 * Results arrive through the shared mMiniVideoPlayerListener: the controller reports detail and
 * praise data via onGetDetailInfo and onGetPraiseInfo, and the player control reports close and
 * end events. requestData hides the error panel, shows the loading view and starts both requests.
 * A null detail result switches to a network-settings panel or a refresh panel, depending on
 * connectivity. onDestroy cancels the controller and releases the player and nulls both fields,
 * and the null checks elsewhere in the class rely on that.
 */
package com.gardebex.share.android.teacher.details;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.expandabletextview.ExpandableTextView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.TeacherDetails;
import com.gardebex.share.android.bean.app.TeacherPraiseVo;
import com.gardebex.share.android.course.all.AllCourseAdapter;
import com.gardebex.share.android.course.all.AllCourseItemListener;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.dacollect.TeacherDetailDA;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.play.minivideoctrl.MinIjkVideoPlayerCtrl;
import com.gardebex.share.android.play.minivideoctrl.MiniVideoPlayerListener;
import com.gardebex.share.android.util.AccountLogin;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 老师详细详情界面
 */
public class TeacherDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TeacherDetailsActivity";
    private TextView mReturn;
    private ImageView mTeacherImg;
    private Button mPlayBtn;
    private TextView mTeacherName;
    private TextView mTeacherLab;
    private TextView mTeacherVideoPlayNums;
    private ExpandableTextView mTeacherIntroduce;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private TextView mTeacherTitle;
    private TextView mCourseTitle;
    private View mPraiseView;
    private ImageView mPraiseState;
    private TextView mPraiseNums;
    private TextView mPraiseEffect;
    /**
     * Stays -1 until teacherPraise stores a server or local count; finishSelf returns it only when
     * it is above 0, so neither -1 nor 0 is passed back.
     */
    private int mPariseCount = -1;
    private AllCourseAdapter mAdapter;
    private DisplayImageOptions mImageOptions;
    /**
     * Holds the loaded TeacherDetails, the course list and the teacher; cancelRequest sets it to
     * null in onDestroy, after which late callbacks and requestData do nothing with it.
     */
    private TeacherDetailsController mTeacherDetailsController;

    /**
     * Created in onCreate and set to null by playerRelease; every lifecycle and back-press path
     * checks it for null first.
     */
    private MinIjkVideoPlayerCtrl minIjkVideoPlayerCtrl;
    /**
     * Praise effect animation; its end listener set in findViews hides mPraiseEffect again.
     */
    private Animation mAnimation;
    /**
     * Container for the two mutually exclusive panels, mLinkNetView and mDataRefreshView.
     */
    private FrameLayout mErrorView;
    private RelativeLayout mLinkNetView;
    private RelativeLayout mDataRefreshView;
    private LoadingAnim loadingView;
    // 老师信息区域
    private RelativeLayout mTeacherInfoAreaView;

    /**
     * Connectivity as of the last check; onNetWorkConnectChanged compares the current state
     * against it to detect an offline-to-online change.
     */
    private boolean isNetWorkConnect = false;

    // 界面是否处于Pause状态
    private boolean mIsPause = false;


    /**
     * The order matters: views and list header must exist before data can fill them, and the
     * controller must be created before requestData, which does nothing when the controller is
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);

        findViews();
        initListView();
        initImageLoader();
        initTeacherVideoPlayerCtrl();
        initTeacherDetailsController();
        requestData(true);

        // Recorded after the first request starts, as the baseline for onNetWorkConnectChanged.
        isNetWorkConnect = isNetWorkConnect();
    }

    private void findViews() {

        // This title text view works as the back button; onClick routes it to finishSelf.
        mReturn = (TextView) findViewById(R.id.teacher_details_title_id);
        mReturn.setOnClickListener(this);

        mTeacherImg = (ImageView) findViewById(R.id.details_teacher_img_id);
        mPlayBtn = (Button) findViewById(R.id.details_teacher_play_id);
        mPlayBtn.setOnClickListener(this);

        //将老师详细信息区域入口，隐藏（没有获取数据显示界面）
        mTeacherInfoAreaView = (RelativeLayout) findViewById(R.id.teacher_info_area_id);
        mTeacherInfoAreaView.setVisibility(View.INVISIBLE);

        mTeacherName = (TextView) findViewById(R.id.teacher_name_id);
        mTeacherLab = (TextView) findViewById(R.id.teacher_lab_id);
        mTeacherVideoPlayNums = (TextView) findViewById(R.id.teacher_play_nums_id);

        mPraiseView = findViewById(R.id.teacher_praise_id);
        mPraiseView.setOnClickListener(this);
        // Kept hidden until teacherPraise shows it together with a count.
        mPraiseView.setVisibility(View.INVISIBLE);

        mPraiseState = (ImageView) findViewById(R.id.praise_state_id);
        mPraiseNums = (TextView) findViewById(R.id.praise_num_id);
        mPraiseEffect = (TextView) findViewById(R.id.praise_show_effect_id);

        loadingView = (LoadingAnim) findViewById(R.id.teacher_detials_loading_view);

        mErrorView = (FrameLayout) findViewById(R.id.data_load_error_id);
        mLinkNetView = (RelativeLayout) findViewById(R.id.linknet_view_layout_id);
        // The retry buttons live inside the error panels; onClick dispatches them by view id.
        Button linknetBtn = (Button) mLinkNetView.findViewById(R.id.linknet_btn_id);
        linknetBtn.setOnClickListener(this);

        mDataRefreshView = (RelativeLayout) findViewById(R.id.video_refresh_layout_id);
        Button refreshBtn = (Button) mDataRefreshView.findViewById(R.id.refresh_btn_id);
        refreshBtn.setOnClickListener(this);

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.praised_effect);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the effect view once the animation ends, so it is visible only during the
                // effect started in teacherPraiseClick.
                mPraiseEffect.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shown when offline: its button opens the network settings through linkNet.
     */
    private void showLinkNetView() {
        mErrorView.setVisibility(View.VISIBLE);
        mLinkNetView.setVisibility(View.VISIBLE);
        mDataRefreshView.setVisibility(View.GONE);
    }

    /**
     * Shown when online but the load failed: its button calls requestData(false).
     */
    private void showDataRefreshView() {
        mErrorView.setVisibility(View.VISIBLE);
        mLinkNetView.setVisibility(View.GONE);
        mDataRefreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the panel from current connectivity at the moment of failure, not from the cached
     * isNetWorkConnect field.
     */
    private void showErrorView() {
        if (isNetWorkConnect()) {
            showDataRefreshView();
        } else {
            showLinkNetView();
        }
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mLinkNetView.setVisibility(View.GONE);
        mDataRefreshView.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the loading view's layout space reserved.
     */
    private void setViewIsLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void initTeacherVideoPlayerCtrl() {
        minIjkVideoPlayerCtrl = new MinIjkVideoPlayerCtrl(this, mMiniVideoPlayerListener, false);
        // Passes the initial Wi-Fi and mobile state so the player knows the network type before
        // the first change callback.
        minIjkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
    }

    /**
     * A null praise result hides the praise button instead of showing a stale or empty count.
     */
    private void initPraiseInfo(TeacherPraiseVo resultData) {
        if (resultData != null) {
            teacherPraise(resultData.getPraise(), resultData.getPraiseFlag());
        } else {
            mPraiseView.setVisibility(View.INVISIBLE);
        }
    }

    private void initTeacherDetailsController() {
        mTeacherDetailsController = new TeacherDetailsController(this, mMiniVideoPlayerListener);
        // The controller reads its launch arguments from this activity's Intent, so this must
        // precede any request.
        mTeacherDetailsController.getIntent(getIntent());
    }

    private void initImageLoader() {
        mImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_ALL_TEACHER);
    }

    private void initListView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.details_course_listview_id);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setHideFooterEver(true);
        // Both pull modes are set but header and footer are hidden, so no pull indicator is drawn.
        mPullToRefreshListView.setHideHeaderEver(true);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.requestFocus();

        // Teacher intro and course count title live in a list header, so they scroll with the
        // course list; it is added before setAdapter.
        View headView = LayoutInflater.from(this).inflate(R.layout.teacher_details_header_view_layout, null);
        mTeacherTitle = (TextView) headView.findViewById(R.id.details_teacher_title_id);

        mCourseTitle = (TextView) headView.findViewById(R.id.details_course_title_id);
        mTeacherIntroduce = (ExpandableTextView) headView.findViewById(R.id.details_expand_text_view);

        mListView.addHeaderView(headView);

        // Starts with a null list; initDetailsTeacher supplies the courses once details arrive.
        mAdapter = new AllCourseAdapter(this, null, new int[]{R.layout.item_teacher_course_list_view}, ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
        mAdapter.setAllCourseItemListener(new AllCourseItemListener() {
            @Override
            public void onItemClick(int pos) {
                onCourseItemClick(pos);
            }

            @Override
            public void onPeopleClick(int pos) {
                onCourseItemClick(pos);
            }
        });

        mListView.setAdapter(mAdapter);

    }

    /**
     * 课程列表单个item点击事件
     */
    public void onCourseItemClick(int pos) {
        // Accepts pos only from 0 to size - 1; with 3 courses, positions 0, 1 and 2 open a course,
        // and any other position, or a null list, is ignored silently.
        if (mTeacherDetailsController.getClientCoursePackageList() != null
                && pos >= 0 && mTeacherDetailsController.getClientCoursePackageList().size() - 1 >= pos) {
            ClientCoursePackage vo = mTeacherDetailsController.getClientCoursePackageList().get(pos);
            // Course types this build does not recognise show an update-app toast instead of
            // opening the detail page.
            if (vo.isKnownCourseType(this)) {
                enterCourseDetailActivity(vo);
            } else {
                T.getInstance(TeacherDetailsActivity.this).l(R.string.please_update_app);
            }
        }
    }

    /**
     * 进入课程详情界面
     *
     * @param vo 课程包信息
     */
    private void enterCourseDetailActivity(ClientCoursePackage vo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("intent_course_package_item", vo);
        bundle.putString("intent_course_package_id", vo.id);
        // The optional time strings are added only when non-empty, so the receiver sees a missing
        // key rather than an empty value.
        if (!TextUtils.isEmpty(vo.courseAddedTime)) {
            bundle.putString("intent_course_package_putawaytime", vo.courseAddedTime);
        }
        if (!TextUtils.isEmpty(vo.courseRemovedTime)) {
            bundle.putString("intent_course_package_soldouttime", vo.courseRemovedTime);
        }

        intent.putExtras(bundle);
        intent.putExtra("intent_is_joined", vo.isJoinPlan);
        intent.setClass(TeacherDetailsActivity.this, CourseDetailActivity.class);
        startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_DETAIL);

        // 点击课程跳转, DA统计
        TeacherDetailDA.clickCourseDetail(this, vo.id, vo.coursePackageName, String.valueOf(mTeacherName.getText()));
    }

    /**
     * Walks backwards so a removal never shifts an element still to be visited; for [a, null,
     * null] it removes index 2, then index 1. A forward loop would skip the second null.
     */
    private void removeEmptyCourse(TeacherDetails resultData) {
        for (int i = resultData.clientCoursePackages.size() - 1; i >= 0; i--) {
            if (resultData.clientCoursePackages.get(i) == null) {
                resultData.clientCoursePackages.remove(i);
            }
        }
    }

    private void initDetailsTeacher(TeacherDetails resultData) {
        // Done first, so the course count in the title and the adapter's list both count only
        // non-null entries.
        removeEmptyCourse(resultData);

        // Prefers the HD image and falls back to the normal URL when the HD one is empty.
        if (TextUtils.isEmpty(resultData.clientTeacher.imageUrlHD)) {
            showTeacherImg(resultData.clientTeacher.imageUrl, mTeacherImg);
        } else {
            showTeacherImg(resultData.clientTeacher.imageUrlHD, mTeacherImg);
        }
        initPlayBtn(resultData.clientTeacher.videoUrl);
        teacherName(resultData.clientTeacher.name, resultData.subject);
        if (TextUtils.isEmpty(resultData.clientTeacher.tag)) {
            mTeacherLab.setVisibility(View.GONE);
        } else {
            mTeacherLab.setVisibility(View.VISIBLE);
            mTeacherLab.setText(resultData.clientTeacher.tag);
        }
        mTeacherVideoPlayNums.setText(" 课程累计播放" + resultData.click_nums + "次");
        mTeacherVideoPlayNums.setVisibility(View.VISIBLE);

        mTeacherTitle.setText(" 老师介绍");
        mTeacherTitle.setVisibility(View.VISIBLE);

        mTeacherIntroduce.setText(resultData.clientTeacher.record);

        // With 4 courses the title reads "相关课程（4）"; with none it is made INVISIBLE.
        if (resultData.clientCoursePackages.size() > 0) {
            mCourseTitle.setText(" 相关课程（" + resultData.clientCoursePackages.size() + "）");
            mCourseTitle.setVisibility(View.VISIBLE);
        } else {
            mCourseTitle.setVisibility(View.INVISIBLE);
        }

        mAdapter.setList(resultData.clientCoursePackages);

        // Autoplay needs both the controller flag and a non-empty video URL; the teacher played
        // comes from the controller, not from resultData.
        if (mTeacherDetailsController.isAutoPlay() && !TextUtils.isEmpty(resultData.clientTeacher.videoUrl)) {
            showPlayer(mTeacherDetailsController.getClientTeacher());
        }

        // 显示老师介绍信息
        mTeacherInfoAreaView.setVisibility(View.VISIBLE);
    }

    private void initPlayBtn(String videoUrl) {
        L.d(TAG, "videoUrl:" + videoUrl);
        // INVISIBLE keeps the play button's space in the layout when there is no video.
        if (TextUtils.isEmpty(videoUrl)) {
            mPlayBtn.setVisibility(View.INVISIBLE);
        } else {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showTeacherImg(String imgUrl, ImageView imgView) {
        ((AppManager) getApplication()).initImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, mImageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
    }

    /**
     * If the player exists, it plays and records an analytics event; otherwise it calls
     * hidePlayer, which itself does nothing when the player is null.
     */
    private void showPlayer(ClientTeacher teacherInfo) {
        L.d(TAG, "showplayer");
        if (minIjkVideoPlayerCtrl != null) {
            L.d(TAG, "showplayer VISIBLE");
            minIjkVideoPlayerCtrl.playVideo(teacherInfo);
            // 播放视频，DA统计
            TeacherDetailDA.clickPlayVideo(this, String.valueOf(teacherInfo.id), teacherInfo.name);
        } else {
            L.d(TAG, "showplayer GONE");
            hidePlayer();
        }
    }

    private void hidePlayer() {
        if (minIjkVideoPlayerCtrl != null) {
            // Resets playback before hiding the video view.
            minIjkVideoPlayerCtrl.reset();
            minIjkVideoPlayerCtrl.hideIJKVideoView();
        }
    }

    /**
     * Shared by the controller (data results) and the player control (close and end events).
     */
    private MiniVideoPlayerListener mMiniVideoPlayerListener = new MiniVideoPlayerListener() {

        @Override
        public void onVideoClose() {
            // 关闭视频
            hidePlayer();
        }

        // Returns false while playing full screen and leaves the player as it is; in inline mode
        // it hides the player and returns true.
        @Override
        public boolean onVideoEnd() {
            L.d("xiaoyh", "onVideoEnd 1");
            boolean result = true;
            if (minIjkVideoPlayerCtrl.isFullScreenPlay()) {
                // 全屏播放
                L.d("xiaoyh", "onVideoEnd 2");
                result = false;
            } else {
                // 非全屏播放
                L.d("xiaoyh", "onVideoEnd 3");
                hidePlayer();
                result = true;
            }
            return result;
        }

        @Override
        public void onGetDetailInfo(TeacherDetails resultData) {
            // Results that arrive after onDestroy has nulled the controller are dropped; otherwise
            // loading ends whether the result is data or null.
            if (mTeacherDetailsController != null) {
                setViewIsLoading(false);
                if (resultData != null) {
                    initDetailsTeacher(resultData);
                } else {
                    L.e(TAG, "onGetDetailInfo failed");
                    showErrorView();
                }
            }
        }

        @Override
        public void onGetPraiseInfo(TeacherPraiseVo resultData) {
            initPraiseInfo(resultData);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player here keeps video from playing while the activity is in the
        // background.
        mIsPause = true;
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.resume();
        }

        // Clears a leftover error panel if the network came back while away; the data itself is
        // reloaded only through the refresh button or the network callback.
        if (isNetWorkConnect()) {
            hideErrorView();
        }

        // 获取账号后请求老师是否已经点赞
        onResultAccountSetting();
    }

    private void onResultAccountSetting() {
        AManager aManager = new AManager(this, new AccountResultListener() {
            @Override
            public void onResult(VideoAccountStateCode status) {
                // The praise query runs only after a successful account fetch and only while the
                // controller still exists.
                if (status == VideoAccountStateCode.GET_ACCOUNT_SUCCESS && mTeacherDetailsController != null) {
                    // DA初始化
                    AppManager.initAccountDA(TeacherDetailsActivity.this);
                    mTeacherDetailsController.requestTeacherPraised();
                }
            }
        });
        aManager.requestAccount();
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        L.d(TAG, "onClick");
        // Plays only while the controller exists, since the teacher to play comes from it.
        if (id == R.id.details_teacher_play_id && mTeacherDetailsController != null) {
            L.d(TAG, "onClick showplayer");
            showPlayer(mTeacherDetailsController.getClientTeacher());
        } else if (id == R.id.teacher_praise_id) {
            // 判断是否登录
            if (AccountLogin.enterLogin(this)) {
                teacherPraiseClick(v);
            }
        } else if (id == R.id.teacher_details_title_id) {
            finishSelf();
        } else if (id == R.id.linknet_btn_id) {
            linkNet();
        } else if (id == R.id.refresh_btn_id) {
            requestData(false);
        }
    }

    /**
     * Offline: opens the Wi-Fi settings and returns true. Online: only hides the error panel and
     * returns false.
     */
    private boolean linkNet() {
        boolean result = false;
        if (!isNetWorkConnect()) {
            //跳转到网络设置界面
            NetWorkUtils.startWifiSetting(this);
            result = true;
        } else {
            hideErrorView();
            result = false;
        }
        return result;
    }

    /**
     * isCache is true only for the first load from onCreate; the refresh button and reconnection
     * pass false. Praise state is requested alongside the details.
     */
    private void requestData(boolean isCache) {
        hideErrorView();

        if (mTeacherDetailsController != null) {
            setViewIsLoading(true);
            mTeacherDetailsController.requestDetailsPackage(isCache);
            mTeacherDetailsController.requestTeacherPraised();
        }
    }

    private void teacherPraiseClick(View v) {
        // Requires loaded details. It sends the praise, then updates the count locally without
        // waiting: 12 becomes 13, the flag becomes 1, and teacherPraise disables the button.
        if (mTeacherDetailsController != null && mTeacherDetailsController.getTeacherDetails() != null) {
            mTeacherDetailsController.teacherPraised();
            TeacherDetails teacherDetails = mTeacherDetailsController.getTeacherDetails();
            // 本地增加点赞人数并显示
            Integer teacherPraise = teacherDetails.teacherPraise;
            teacherDetails.teacherPraise = ++teacherDetails.teacherPraise;
            mTeacherDetailsController.getTeacherDetails().praiseFlag = 1;
            teacherPraise(mTeacherDetailsController.getTeacherDetails().teacherPraise, 1);
            mPraiseEffect.setVisibility(View.VISIBLE);
            mPraiseEffect.startAnimation(mAnimation);

            // 点赞，DA统计
            TeacherDetailDA.clickPhraise(this, String.valueOf(mTeacherName.getText()));
        }
    }

    /**
     * Shows the subject icon at the right of the name; setCompoundDrawables needs explicit bounds,
     * taken here from the drawable's minimum size, and the trailing space separates text from
     * icon.
     */
    private void teacherName(String name, String subject) {

        Drawable icon = getResources().getDrawable(CourseUtil.getSubjectIconByName(subject));
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mTeacherName.setCompoundDrawables(null, null, icon, null);
        mTeacherName.setText(name + " ");
    }

    /**
     * A praised value above 0 shows the pressed icon and disables the button, so the same user
     * cannot praise again; otherwise the selector is shown and the button is enabled. The count is
     * kept for finishSelf.
     */
    private void teacherPraise(int praiseCount, int praised) {
        int resId;
        if (praised > 0) {
            // 已经点过赞
            resId = R.drawable.teacher_phraise_pressed;
            mPraiseView.setEnabled(false);
        } else {
            resId = R.drawable.teacher_praise_selector;
            mPraiseView.setEnabled(true);
        }
        mPraiseNums.setText(String.valueOf(praiseCount));
        mPraiseState.setImageResource(resId);
        mPraiseView.setVisibility(View.VISIBLE);
        mPariseCount = praiseCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: hide loading, cancel the controller's requests, then release the player;
        // both fields end up null.
        setViewIsLoading(false);
        cancelRequest();
        playerRelease();
    }

    private void cancelRequest() {
        if (mTeacherDetailsController != null) {
            mTeacherDetailsController.cancelRequest();
            mTeacherDetailsController = null;
        }
    }

    private void playerRelease() {
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.release();
            minIjkVideoPlayerCtrl = null;
        }
    }

    /**
     * The player handles back first; only when it returns false does the activity finish.
     */
    @Override
    public void onBackPressed() {
        boolean result = false;
        if (minIjkVideoPlayerCtrl != null) {
            result = minIjkVideoPlayerCtrl.onPlayerCtrlBackPressed();
        }
        if (!result) {
            finishSelf();
        }
    }

    /**
     * Sets RESULT_OK with the praise count only when the count is positive.
     */
    private void finishSelf() {
        // 有点赞数时回传给上一界面
        if (mPariseCount > 0) {
            Intent data = new Intent();
            data.putExtra("intent_praise_count", mPariseCount);
            setResult(Activity.RESULT_OK, data);
        }

        // 从widget里面进入
        if (getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false)) {
            ActivityHelper.enterHomeActivity(this, HomeActivity.HOME_TAB_FAMOUS_TEACHER);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置顶部状态栏图标为白色
        StatusBarUtil.setStatusBarIconWhite(this, Color.BLACK, true);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

        // While paused, the whole callback is skipped, including the field update, so after resume
        // the next change is compared with the state from before the pause.
        if (mIsPause) {
            return;
        }

        // For example, a stored false and a current true means the network just came back; details
        // are reloaded without cache only if none were loaded yet.
        if (isNetWorkConnect != isNetWorkConnect() && isNetWorkConnect()) {
            // 由无网络到有网
            if (mTeacherDetailsController.getTeacherDetails() == null) {
                // 没有数据
                requestData(false);
            }
        }

        isNetWorkConnect = isNetWorkConnect();
        // Any connected state clears the error panel, even when no reload was needed.
        if (isNetWorkConnect) {
            hideErrorView();
        }
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
    }

    /**
     * Landscape hides the status bar and portrait shows it again; the player is told of the change
     * only in these two orientations and only while it exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (minIjkVideoPlayerCtrl != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                minIjkVideoPlayerCtrl.onConfigurationChanged();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                minIjkVideoPlayerCtrl.onConfigurationChanged();
            }
        }
    }
}
