package com.gardebex.share.android.course.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.base.CustomFragmentPagerAdapter;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.TeacherDetails;
import com.gardebex.share.android.bean.app.TeacherPraiseVo;
import com.gardebex.share.android.course.OnAppBarLayoutVisibilityChangedListener;
import com.gardebex.share.android.course.catalogue.CourseCatalogueController;
import com.gardebex.share.android.course.catalogue.CourseCatalogueFragment;
import com.gardebex.share.android.course.catalogue.ImplementCourseCatalogueFragmentListener;
import com.gardebex.share.android.course.detail.comments.DetailCommentFragmentListener;
import com.gardebex.share.android.course.detail.comments.DetailCommentsFragment;
import com.gardebex.share.android.course.detail.introduce.DetailIntroduceFragment;
import com.gardebex.share.android.course.detail.orderdialog.OrderSubmitDialog;
import com.gardebex.share.android.course.detail.orderdialog.OrderSubmitDialogListener;
import com.gardebex.share.android.dacollect.CourseDetailDA;
import com.gardebex.share.android.play.minivideoctrl.MinIjkVideoPlayerCtrl;
import com.gardebex.share.android.play.minivideoctrl.MiniVideoPlayerListener;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.PullStartRefreshView;
import com.gardebex.share.android.view.tabview.OnTabChangeListener;
import com.gardebex.share.android.view.tabview.TabItem;
import com.gardebex.share.android.view.tabview.TabView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页：简介、目录、评价三个页签，底部按钮加入/购买/开始学习，
 * 分享、下载，以及老师视频与试听的小窗播放。CourseDetailController取数据。
 */
public class CourseDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        CourseDetailListener, SubmitOrderListener, OrderSubmitDialogListener,
        DetailIntroduceFragment.IntroListener, DetailCommentFragmentListener {

    private static final int TAB_INTRODUCE = 0;
    private static final int TAB_CATALOGUE = 1;
    private static final int TAB_COMMENTS = 2;

    private CourseDetailController courseDetailController;

    private ImageView coverIv;
    private TextView titleTv;
    private TextView nameTv;
    private TextView priceTv;
    private View headerLayout;
    private Button bottomBtn;
    private TabView tabView;
    private CustomViewPager viewPager;
    private PullStartRefreshView pullStartRefreshView;

    private DetailIntroduceFragment introduceFragment;
    private CourseCatalogueFragment catalogueFragment;
    private DetailCommentsFragment commentsFragment;
    private ArrayList<TabItem> tabItems = new ArrayList<>();
    private int curTab = TAB_INTRODUCE;

    private OrderSubmitDialog orderSubmitDialog;
    private MinIjkVideoPlayerCtrl minIjkVideoPlayerCtrl;

    private int displayStatus = CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_NONE;
    private boolean isDetailLoaded = false;
    private int appbarVisibleState = OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_SHOW;
    private float touchDownY;
    private int touchSlop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        initView();
        courseDetailController = new CourseDetailController(this, this);
        courseDetailController.getIntent(getIntent());
        showCoursePackage(courseDetailController.getCoursePackage());
        minIjkVideoPlayerCtrl = new MinIjkVideoPlayerCtrl(this, miniVideoPlayerListener, false);
        minIjkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        courseDetailController.requestDetailPackage(false);
    }

    private void initView() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        coverIv = (ImageView) findViewById(R.id.course_detail_cover_id);
        titleTv = (TextView) findViewById(R.id.course_detail_title_id);
        nameTv = (TextView) findViewById(R.id.course_detail_name_id);
        priceTv = (TextView) findViewById(R.id.course_detail_price_id);
        headerLayout = findViewById(R.id.course_detail_header_id);
        bottomBtn = (Button) findViewById(R.id.course_detail_bottom_btn_id);
        tabView = (TabView) findViewById(R.id.course_detail_tabview_id);
        viewPager = (CustomViewPager) findViewById(R.id.course_detail_viewpager_id);
        pullStartRefreshView = (PullStartRefreshView) findViewById(R.id.course_detail_pull_view_id);

        findViewById(R.id.course_detail_back_id).setOnClickListener(this);
        findViewById(R.id.course_detail_share_id).setOnClickListener(this);
        findViewById(R.id.course_detail_download_id).setOnClickListener(this);
        bottomBtn.setOnClickListener(this);
        bottomBtn.setVisibility(View.GONE);

        pullStartRefreshView.setListener(new PullStartRefreshView.OnPullFromStartMoveListener() {
            @Override
            public void onPullFromStartMoveChange(float offset) {
            }

            @Override
            public void onPullFromStartUp(float off) {
                pullStartRefreshView.setIsRefreshing(true);
            }
        });
        initTabView();
    }

    private void initTabView() {
        String[] titles = {"简介", "目录", "评价"};
        for (int i = 0; i < titles.length; i++) {
            TabItem item = new TabItem();
            item.title = titles[i];
            item.color = getResources().getColor(R.color.filter_item_normal_color);
            item.selectColor = getResources().getColor(R.color.filter_item_selected_color);
            item.weight = 1;
            item.tabNum = i;
            tabItems.add(item);
        }
        tabView.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabView.addTabItems(tabItems, TabView.COURSE_DETAIL_TABITEM);
    }

    /**
     * 详情首次返回后再建页签，页签拿到的是服务器返回的课程包
     */
    private void initViewPager() {
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(),
                new OnFragmentChangeListener() {
                    @Override
                    public Fragment getFragment(int position) {
                        return getTabFragment(position);
                    }
                });
        adapter.setCount(tabItems.size());
        viewPager.setOffscreenPageLimit(tabItems.size() - 1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabView.setSelectTabItem(position);
                exitTab(curTab);
                curTab = position;
                enterTab(curTab);
                pullStartRefreshView.setGetIsReadyPullInterface(getCurrentPullInterface());
            }
        });
        viewPager.setCurrentItem(curTab);
        enterTab(curTab);
        pullStartRefreshView.setGetIsReadyPullInterface(getCurrentPullInterface());
    }

    private Fragment getTabFragment(int position) {
        ClientCoursePackage pkg = courseDetailController.getCoursePackage();
        switch (position) {
            case TAB_INTRODUCE:
                if (introduceFragment == null) {
                    introduceFragment = new DetailIntroduceFragment(pkg, this);
                }
                return introduceFragment;
            case TAB_CATALOGUE:
                if (catalogueFragment == null) {
                    int status = courseDetailController.isGuestDetail()
                            ? CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL
                            : CourseCatalogueController.CATALOGUE_STATUS_DETAIL;
                    catalogueFragment = new CourseCatalogueFragment(pkg, courseDetailController.getCoursePackageId(),
                            pkg.courseAddedTime, pkg.courseRemovedTime, status, -1, catalogueFragmentListener, this);
                    catalogueFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
                }
                return catalogueFragment;
            case TAB_COMMENTS:
                if (commentsFragment == null) {
                    commentsFragment = new DetailCommentsFragment(this, pkg, courseDetailController.isGuestDetail(), this);
                    commentsFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
                    commentsFragment.setHasJoin(courseDetailController.isJoinedCourse());
                }
                return commentsFragment;
            default:
                return null;
        }
    }

    private PullStartRefreshView.GetIsReadyPullInterface getCurrentPullInterface() {
        switch (curTab) {
            case TAB_CATALOGUE:
                return catalogueFragment;
            case TAB_COMMENTS:
                return commentsFragment;
            default:
                return introduceFragment;
        }
    }

    private void enterTab(int tab) {
        switch (tab) {
            case TAB_INTRODUCE:
                CourseDetailDA.enterCourseIntroduce(this);
                break;
            case TAB_CATALOGUE:
                CourseDetailDA.enterCourseCatalogue(this);
                break;
            case TAB_COMMENTS:
                CourseDetailDA.enterCourseComment(this);
                break;
        }
    }

    private void exitTab(int tab) {
        String id = courseDetailController.getCoursePackageId();
        String name = courseDetailController.getCoursePackageName();
        switch (tab) {
            case TAB_INTRODUCE:
                CourseDetailDA.exitCourseIntroduce(this, id, name);
                break;
            case TAB_CATALOGUE:
                CourseDetailDA.exitCourseCatalogue(this, id, name);
                break;
            case TAB_COMMENTS:
                CourseDetailDA.exitCourseComment(this, id, name);
                break;
        }
    }

    private void showCoursePackage(ClientCoursePackage pkg) {
        titleTv.setText(pkg.coursePackageName);
        nameTv.setText(pkg.coursePackageName);
        priceTv.setText(0d == pkg.coursePackageTruePrice ? "免费" : "¥" + pkg.coursePackageTruePrice);
        if (!TextUtils.isEmpty(pkg.coursePackageCoverUrl)) {
            ImageLoader.getInstance().displayImage(pkg.coursePackageCoverUrl, coverIv,
                    ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER));
        }
    }

    @Override
    public void onGetDetailInfo() {
        ClientCoursePackage pkg = courseDetailController.getCoursePackage();
        showCoursePackage(pkg);
        if (!isDetailLoaded) {
            isDetailLoaded = true;
            initViewPager();
            return;
        }
        if (introduceFragment != null && introduceFragment.getView() != null) {
            introduceFragment.setCoursePackageInfo(pkg);
        }
        if (catalogueFragment != null && catalogueFragment.getView() != null) {
            catalogueFragment.setCoursePackage(pkg);
        }
        if (commentsFragment != null) {
            commentsFragment.setHasJoin(courseDetailController.isJoinedCourse());
        }
    }

    @Override
    public void onGetOrderLeftPayTimeResult(long orderLeftTime) {
        ClientCoursePackage pkg = courseDetailController.getCoursePackage();
        if (orderLeftTime > 0) {
            CoursePayPojo payPojo = new CoursePayPojo();
            payPojo.setCourseName(pkg.coursePackageName);
            payPojo.setOrderNumers(pkg.orderNumbers);
            payPojo.setLeftPayTime(orderLeftTime);
            payPojo.setPayPrice(pkg.coursePackageTruePrice);
            ActivityHelper.enterOrderPayActivity(this, payPojo, pkg);
        } else {
            enterProduceOrder();
        }
    }

    private void enterProduceOrder() {
        ActivityHelper.enterProduceOrderActivity(this, courseDetailController.getCoursePackage(),
                catalogueFragment.getCatalogListMap(), catalogueFragment.getCatalogueTypeList());
    }

    private ImplementCourseCatalogueFragmentListener catalogueFragmentListener = new ImplementCourseCatalogueFragmentListener() {
        @Override
        public void showCatalogueDisplayStatus(int status) {
            displayStatus = status;
            updateBottomButton();
        }

        @Override
        public void onShowJoinCourseCanLearn() {
            showOrderSubmitDialog();
        }

        @Override
        public void clickAudition(List<ClientVideoLite> clientVideoLiteList) {
            if (minIjkVideoPlayerCtrl != null) {
                minIjkVideoPlayerCtrl.play(clientVideoLiteList);
            }
        }

        @Override
        public void joinCourseSuccess() {
            // 加入课程后通知上一界面刷新
            setResult(RESULT_OK);
            if (commentsFragment != null) {
                commentsFragment.setHasJoin(true);
            }
        }

        @Override
        public void onSeekCatalogueTabItem() {
            viewPager.setCurrentItem(TAB_CATALOGUE);
        }

        @Override
        public void setIndicateDisplay() {
            tabView.setTabIndicatorVisibility(TAB_CATALOGUE, true);
        }

        @Override
        public void onRefreshComplete() {
            CourseDetailActivity.this.onRefreshComplete();
        }
    };

    private void updateBottomButton() {
        switch (displayStatus) {
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_BUY_NOW:
                bottomBtn.setText("立即购买");
                bottomBtn.setVisibility(View.VISIBLE);
                break;
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_START_STUDY:
                bottomBtn.setText("开始学习");
                bottomBtn.setVisibility(View.VISIBLE);
                break;
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_FREE:
                bottomBtn.setText("免费领取");
                bottomBtn.setVisibility(View.VISIBLE);
                break;
            default:
                bottomBtn.setVisibility(View.GONE);
                break;
        }
    }

    private void onBottomButtonClick() {
        if (catalogueFragment == null) {
            return;
        }
        switch (displayStatus) {
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_BUY_NOW:
                CourseDetailDA.clickBuyNow(this);
                ClientCoursePackage pkg = courseDetailController.getCoursePackage();
                if (!TextUtils.isEmpty(pkg.orderNumbers)) {
                    courseDetailController.getOrderLeftPayTime(pkg.orderNumbers);
                } else {
                    enterProduceOrder();
                }
                break;
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_START_STUDY:
                CourseDetailDA.clickStartStudy(this);
                catalogueFragment.startStudy();
                break;
            case CourseCatalogueController.COURSE_CATALOGUE_DISPLAY_FREE:
                CourseDetailDA.clickGetFree(this);
                catalogueFragment.joinCourse(courseDetailController.getCoursePackage());
                break;
            default:
                break;
        }
    }

    private void showOrderSubmitDialog() {
        if (orderSubmitDialog == null) {
            orderSubmitDialog = new OrderSubmitDialog(this, this);
        }
        if (!orderSubmitDialog.isShowing()) {
            orderSubmitDialog.show();
        }
    }

    @Override
    public void submitOrder() {
        if (catalogueFragment == null) {
            return;
        }
        CourseDetailDA.clickJoinCourse(this, courseDetailController.getCoursePackageId(),
                courseDetailController.getCoursePackageName());
        catalogueFragment.joinCourse(courseDetailController.getCoursePackage());
    }

    @Override
    public void submitOrderSucceed(int orderPayStatus) {
        courseDetailController.getCoursePackage().orderPayStatus = orderPayStatus;
    }

    @Override
    public void submitOrderFailed(int orderPayStatus) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_detail_back_id:
                onBackPressed();
                break;
            case R.id.course_detail_share_id:
                courseDetailController.onShareCourseClick(getShareBitmap());
                break;
            case R.id.course_detail_download_id:
                courseDetailController.enterDownloadActivity();
                break;
            case R.id.course_detail_bottom_btn_id:
                onBottomButtonClick();
                break;
            default:
                break;
        }
    }

    private Bitmap getShareBitmap() {
        Drawable drawable = coverIv.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.course_item_cover_default);
        }
        // 封面未加载时把占位图画成位图
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 120, 120);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 无AppBarLayout：内容上滑收起头部(状态2)，下滑展开(状态0)，状态同步给三个页签
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - touchDownY;
                if (dy < -touchSlop && appbarVisibleState != OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_HIDE) {
                    setAppBarVisibleState(OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_HIDE);
                } else if (dy > touchSlop && appbarVisibleState != OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_SHOW) {
                    setAppBarVisibleState(OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_SHOW);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setAppBarVisibleState(int state) {
        appbarVisibleState = state;
        headerLayout.setVisibility(state == OnAppBarLayoutVisibilityChangedListener.VISIBLE_STATE_HIDE ? View.GONE : View.VISIBLE);
        if (introduceFragment != null && introduceFragment.getView() != null) {
            introduceFragment.onAppBarLayoutVisibilityChanged(state);
        }
        if (catalogueFragment != null && catalogueFragment.getView() != null) {
            catalogueFragment.onAppBarLayoutVisibilityChanged(state);
        }
        if (commentsFragment != null && commentsFragment.getView() != null) {
            commentsFragment.onAppBarLayoutVisibilityChanged(state);
        }
    }

    @Override
    public void onShowPlayer(ClientTeacher clientTeacher) {
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.playVideo(clientTeacher);
        }
    }

    @Override
    public void onRequestTeacherInfo() {
        if (isDetailLoaded && introduceFragment != null && introduceFragment.getView() != null) {
            introduceFragment.setCoursePackageInfo(courseDetailController.getCoursePackage());
        }
    }

    @Override
    public void onRefreshComplete() {
        pullStartRefreshView.setIsRefreshing(false);
    }

    @Override
    public void onPullScaleChanged(float scale) {
    }

    private void hidePlayer() {
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.reset();
            minIjkVideoPlayerCtrl.hideIJKVideoView();
        }
    }

    private MiniVideoPlayerListener miniVideoPlayerListener = new MiniVideoPlayerListener() {
        @Override
        public void onVideoClose() {
            hidePlayer();
        }

        @Override
        public boolean onVideoEnd() {
            if (minIjkVideoPlayerCtrl.isFullScreenPlay()) {
                return false;
            }
            hidePlayer();
            return true;
        }

        @Override
        public void onGetDetailInfo(TeacherDetails teacherDetails) {
        }

        @Override
        public void onGetPraiseInfo(TeacherPraiseVo teacherPraiseVo) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        courseDetailController.onActivityResult(requestCode, resultCode, data);
        if (catalogueFragment != null) {
            catalogueFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        for (BaseFragment fragment : new BaseFragment[]{introduceFragment, catalogueFragment, commentsFragment}) {
            if (fragment != null) {
                fragment.onNetWorkConnectChanged(isWifiOn, isMobileOn);
            }
        }
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
        if (catalogueFragment != null) {
            catalogueFragment.onclickHomeKey();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.resume();
        }
    }

    @Override
    public void onBackPressed() {
        if (minIjkVideoPlayerCtrl != null && minIjkVideoPlayerCtrl.onPlayerCtrlBackPressed()) {
            return;
        }
        if (catalogueFragment != null) {
            catalogueFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (minIjkVideoPlayerCtrl != null) {
            minIjkVideoPlayerCtrl.release();
            minIjkVideoPlayerCtrl = null;
        }
        courseDetailController.onActivityDestroy();
    }
}
