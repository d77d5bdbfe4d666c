/*
 * Runs the home screen: a bottom tab bar picks one of four fragments (my courses, all courses,
 * teachers, mine center). Each fragment is created the first time its tab is chosen and is then
 * hidden or shown in one shared container. The first tab comes from the launch intent's
 * course-location extras or tab index, a saved course-plan flag, or saved state. Every fragment
 * switch goes through setFragmentDisplay, which also reports page enter and exit analytics through
 * HomeDA. Screen launches and account work go to a HomeController built in onCreate, which must
 * exist before initView and resumeTabPlay run; network, back, result and message events are passed
 * on to whichever fragments exist.
 */
package com.gardebex.share.android.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.personalinfo.sdk.intents.IntentType;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.course.all.AllCourseFragment;
import com.gardebex.share.android.course.my.plan.MyPlanFragment;
import com.gardebex.share.android.course.my.plan.MyPlanFragmentListener;
import com.gardebex.share.android.dacollect.HomeDA;
import com.gardebex.share.android.message.MessageObserver;
import com.gardebex.share.android.message.MessageReceiver;
import com.gardebex.share.android.mine.self.AccountOperationListener;
import com.gardebex.share.android.mine.self.MineCenterFragment;
import com.gardebex.share.android.teacher.TopTeacherFragment;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.BottomTabView;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;
import com.gardebex.videoteam.utils.UserPreferences;

import java.lang.ref.WeakReference;

/**
 * 首页Activity
 * 包含底部导航栏，上部填充不同的Fragment
 * 注册MessageReceiver的Observer接收新消息
 */
public class HomeActivity extends BaseFragmentActivity implements BottomTabView.OnBottomTabSelectedListener, MessageObserver {

    /**
     * Tab indexes shared by BottomTabView and the switch statements below; setDefaultTab may also
     * take an index straight from the launch intent.
     */
    public static final int HOME_TAB_MY_COURSES = 0;//我的课程
    public static final int HOME_TAB_ALL_COURSES = 1;//全部课程
    public static final int HOME_TAB_FAMOUS_TEACHER = 2;//名师讲堂
    public static final int HOME_TAB_MINE_CENTER = 3;//我的中心
    /**
     * Current tab, -1 until setDefaultTab runs; setFragmentDisplay updates it before building the
     * new fragment, so visibility callbacks already see the new tab.
     */
    private int mTabIndex = -1;
    /**
     * Analytics bookkeeping for enterPage and exitPage: lastEnterTabIndex is the tab whose enter
     * was reported and not yet exited (-1 if none), lastExitTabIndex the last tab whose exit was
     * reported; each method resets the other's field.
     */
    private int lastEnterTabIndex = -1;
    private int lastExitTabIndex = -1;
    private static final String SAVE_TAB_INDEX = "home_tab_index";// Activity被销毁，是否保持界面用到的key
    private static final long EXIT_TIME = 1000 * 2;
    private BottomTabView mBottomTabView;
    private FragmentManager mFragmentManager;
    private MineCenterFragment mMineCenterFragment;
    private AllCourseFragment mAllCourseFragment;
    private TopTeacherFragment mTeacherFragment;
    private MyPlanFragment myPlanFragment;
    private Context context = this;
    private long firstPressBack = -1;
    private ClearCacheBroadcastReceiver clearCacheBroadcastReceiver;
    /**
     * Set only by onSettingClick; it keeps the receiver from being registered twice and from being
     * unregistered while not registered, which would throw.
     */
    private boolean isRegister = false;
    private HomeController homeController;

    /**
     * Tab index from the intent extra, -1 when absent; setDefaultTab uses it only when no
     * course-location extra is set.
     */
    private int locationIndex;
    /**
     * These filters reach AllCourseFragment only through its constructor, so changing them means
     * removing that fragment and building a new one.
     */
    private String extraCourseGradeName;//提供给allcoursefragment使用
    private String extraCourseSubjectName;
    private String extraCourseClassName;

    /**
     * Lets AllCourseFragment ask whether it is the shown tab by reading mTabIndex at call time.
     */
    private FragmentVisibleListener mFragmentVisibleListener = new FragmentVisibleListener() {
        @Override
        public boolean isAllFragmentVisible() {
            return mTabIndex == HOME_TAB_ALL_COURSES;
        }
    };

    /**
     * Given to MineCenterFragment; unlike accountOperationListener below, it also fetches user
     * info when asked.
     */
    AccountOperationListener mAccountOperationListener = new AccountOperationListener() {
        @Override
        public void onAccountNeedLogin() {
            homeController.enterLoginActivity();
        }

        @Override
        public void onAccountNeedGetInfo() {
            homeController.getUserInfo();
        }
    };

    /**
     * 导航栏点击事件
     */
    TitleBarEntryListener mOnTitleBarListener = new TitleBarEntryListener() {
        // Shared by TopTeacherFragment and AllCourseFragment; both title-bar actions only open
        // screens through homeController.
        @Override
        public void onMessageClick() {
            homeController.enterMessageActivity();
        }

        @Override
        public void onDownloadClick() {
            homeController.enterDownloadActivity();
        }
    };

    /**
     * 个人中心事件
     */
    MineEntryListener mOnMineEntryListener = new MineEntryListener() {

        // Most mine-center entries map directly to one homeController screen launch.
        @Override
        public void onLoginClick() {
            homeController.enterLoginActivity();
        }

        @Override
        public void onRegistClick() {
            homeController.enterRegistActivity();
        }

        @Override
        public void onMineAskClick() {
            homeController.enterMineAskActivity();
        }

        @Override
        public void onMineNoteClick() {
            homeController.enterMineNoteActivity();
        }

        @Override
        public void onMessageClick() {
            homeController.enterMessageActivity();
        }

        @Override
        public void onLearnTrackClick() {
            homeController.enterMineTraceActivity();
        }

        @Override
        public void onFeedbackClick() {
            homeController.enterFeedbackActivity();
        }

        @Override
        public void onDownloadClick() {
            homeController.enterDownloadActivity();
        }

        @Override
        public void onCourseClick() {
            homeController.enterGraduationCourseActivity();
        }

        @Override
        public void onClearCacheClick() {
        }

        @Override
        public void onEditClick() {
            homeController.enterAccountEditActivity();
        }

        // Opening settings only arms the clear-cache receiver: while it is registered, a
        // CLEAR_CACHE_ACTION broadcast makes homeController request the account again. It stays
        // registered until onActivityResult or onDestroy unregisters it.
        @Override
        public void onSettingClick() {
            if (!isRegister) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ClearCacheBroadcastReceiver.CLEAR_CACHE_ACTION);
                // Android 13起动态注册须说明是否导出；此广播只在本应用内发送
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(clearCacheBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(clearCacheBroadcastReceiver, intentFilter);
                }
                isRegister = true;
            }
        }

        @Override
        public void onExitLogin() {
        }

        // The praise wall needs a login: without one, the shared accountOperationListener opens
        // the login screen instead; praiseNum is passed through unchanged.
        @Override
        public void onPraiseClick(String praiseNum) {
            if (!AppManager.isLogin()) {
                accountOperationListener.onAccountNeedLogin();
            } else {
                homeController.enterPraiseWallActtivity(praiseNum);
            }
        }
    };
    /**
     * Callbacks from HomeController; only the course online-time result is acted on here, and it
     * drives the "new" dot on the all-courses tab.
     */
    HomeListener homeListener = new HomeListener() {
        @Override
        public void onGetUserInfoSuccess() {
        }

        @Override
        public void onGetUserInfoFailed() {

        }

        @Override
        public void onGetCourseOnlineTime(String onlineTime) {
            // First-use day check: onDestroy writes the stored date only when none exists, so it
            // stays empty until the first destroy and is fixed afterwards. If it is empty or
            // equals getCurrentDate(), the dot stays hidden whatever onlineTime is.
            boolean isFirstUserApp;
            String lastDate = UserPreferences.loadString(context, "PREFERENCE_FIRST_USER_FILTER_DATE", "");
            String currentDate = TimeUtil.getCurrentDate();
            if (currentDate.equals(lastDate) || TextUtils.isEmpty(lastDate)) {
                isFirstUserApp = true;
            } else {
                isFirstUserApp = false;
            }

            if (isFirstUserApp) {
                L.e("aaa", "onGetCourseOnlineTime  isFirstUserApp");
                mBottomTabView.showIndicate(HomeActivity.HOME_TAB_ALL_COURSES, false);
            } else {
                L.e("aaa", "onGetCourseOnlineTime " + onlineTime);
                // On later days the dot shows only when the received time is non-empty, differs
                // from the stored one and the all-courses tab is not shown. The time is saved only
                // in that case: stored "A" and received "B" on tab 0 shows the dot and stores "B",
                // and a later "B" hides it.
                String oldOnlineTime = UserPreferences.loadString(context, "PREFERENCE_LATEST_ONLINE_TIME", "");
                if (!TextUtils.isEmpty(onlineTime) && !oldOnlineTime.equals(onlineTime) && mTabIndex != HomeActivity.HOME_TAB_ALL_COURSES) {
                    L.e("aaa", "NEW !");
                    mBottomTabView.showIndicate(HomeActivity.HOME_TAB_ALL_COURSES, true);
                    UserPreferences.saveString(context, "PREFERENCE_LATEST_ONLINE_TIME", onlineTime);
                } else {
                    L.e("aaa", "OLD !");
                    mBottomTabView.showIndicate(HomeActivity.HOME_TAB_ALL_COURSES, false);
                }
            }
        }
    };

    /**
     * Given to AllCourseFragment and used for the praise check; user-info requests are ignored
     * here, unlike in mAccountOperationListener.
     */
    private AccountOperationListener accountOperationListener = new AccountOperationListener() {
        @Override
        public void onAccountNeedLogin() {
            homeController.enterLoginActivity();
        }

        @Override
        public void onAccountNeedGetInfo() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The manager restores no fragments: a restored one has no listeners and only a blank view,
        // and the fields stay null, so the tabs are added afresh. onRestoreInstanceState still gets
        // the state.
        super.onCreate(null);
        // Runs before the early returns below, so the account SDK is entered and a logged-in
        // account requested even when the screen is not built.
        AccountSdkLoader.getInstance(context).enterApp();
        initsAccounts();
        // When the base class reports a USB connection, onCreate returns with no layout,
        // controller, tab bar or fragments; the homeController null checks in later callbacks
        // allow for that.
        if (isConnectUsb()) {
            return;
        }
        // A forced upgrade finishes the activity before any UI is set up.
        if (UpgradeUtil.isEnterForcedUpgrade(this, true, getIntent())) {
            finish();
            return;
        }

        if (context != null) {
            UpgradeUtil.isEnterRemindUpgrade(context);
        }
        setContentView(R.layout.activity_home);
        L.d("yjj-usb", "Home-onCreate");
        getWindow().setBackgroundDrawable(null);

        // Order matters: the controller and the intent extras must be set before initView calls
        // setDefaultTab, and initView must fetch the tab bar and fragment manager before
        // resumeTabPlay shows the first tab.
        initHomeController();
        // Created here, before any settings click can register it.
        clearCacheBroadcastReceiver = new ClearCacheBroadcastReceiver(this);
        homeController.onActivityCreate();
        homeController.requestAdvertisingData();
        homeController.enterAdvertisingActivity();
        initView();
        resumeTabPlay();

    }

    /**
     * 添加登录验证，若未登录，复位到初始页
     */
    private boolean initLoginInfo() {
        // Returns false after starting the SDK login screen and finishing when the SDK reports
        // "not_login"; any other answer, including null, returns true.
        AccountSdkLoader.getInstance(getApplicationContext()).enterApp();
        String loginInfo = (String) AccountSdkLoader.getInstance(getApplicationContext()).
                doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
        if ("not_login".equals(loginInfo)) {
            Log.i("hecp", "cc 跳转");
            AccountSdkLoader.getInstance(getApplicationContext()).doIntent
                    (IntentType.INTENT_LOGIN, this);
            finish();
            return false;
        }
        return true;
    }


    private void initHomeController() {
        // Reads the same extras as onNewIntent and applies the same grade-name folding before they
        // reach AllCourseFragment: the three 高中 grade names become 高中必修, and 六年级（五四制） becomes 六年级.
        homeController = new HomeController(HomeActivity.this, homeListener);
        locationIndex = getIntent().getIntExtra("intent_home_location_index", -1);
        extraCourseGradeName = getIntent().getStringExtra("extra_key_location_grade");
        extraCourseSubjectName = getIntent().getStringExtra("extra_key_location_course");
        extraCourseClassName = getIntent().getStringExtra("extra_key_location_category");
        if ("高中一年级".equals(extraCourseGradeName)
                || "高中二年级".equals(extraCourseGradeName)
                || "高中三年级".equals(extraCourseGradeName)) {
            extraCourseGradeName = "高中必修";
        }

        if ("六年级（五四制）".equals(extraCourseGradeName)) {
            extraCourseGradeName = "六年级";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the extras below are read from it.
        setIntent(intent);
        locationIndex = getIntent().getIntExtra("intent_home_location_index", -1);
        extraCourseGradeName = getIntent().getStringExtra("extra_key_location_grade");
        extraCourseSubjectName = getIntent().getStringExtra("extra_key_location_course");
        extraCourseClassName = getIntent().getStringExtra("extra_key_location_category");
        if ("高中一年级".equals(extraCourseGradeName)
                || "高中二年级".equals(extraCourseGradeName)
                || "高中三年级".equals(extraCourseGradeName)) {
            extraCourseGradeName = "高中必修";
        }

        if ("六年级（五四制）".equals(extraCourseGradeName)) {
            extraCourseGradeName = "六年级";
        }

        L.d("yjj", "locationIndex:" + locationIndex);
        L.d("yjj", "extraCourseGradeName:" + extraCourseGradeName);
        L.d("yjj", "extraCourseSubjectName:" + extraCourseSubjectName);
        L.d("yjj", "extraCourseClassName:" + extraCourseClassName);


        // Any course-location extra forces the all-courses tab and needs a new AllCourseFragment.
        // The old one is removed in its own transaction, then disPlayAllCourse adds a fresh one
        // with the new filters.
        if (!TextUtils.isEmpty(extraCourseGradeName) || !TextUtils.isEmpty(extraCourseSubjectName) || !TextUtils.isEmpty(extraCourseClassName)) {

            if (null != mAllCourseFragment) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(mAllCourseFragment);
                transaction.commitAllowingStateLoss();
                mAllCourseFragment = null;
            }

            setDefaultTab();
            resumeTabPlay();
        } else {//无课程定位信息时，按locationIndex跳转到指定界面
            // Without location extras, the tab changes only when an index is given and differs
            // from the current tab; a missing index (-1) or the already shown tab leaves the
            // screen as it is.
            if (locationIndex >= 0 && locationIndex != mTabIndex) {
                setDefaultTab();
                resumeTabPlay();
            }
        }
    }


    @Override
    public void onNetWorkConnectChanged(boolean isWiFiConnect, boolean isMobileConnect) {
        // The base class is told first, then the controller, then the existing fragments; the
        // fragments read the state back from the base getters rather than from these parameters.
        super.onNetWorkConnectChanged(isWiFiConnect, isMobileConnect);
        if (null != homeController) {
            homeController.onNetWorkConnectChanged(isWiFiConnect, isMobileConnect);
        }
        notifyWifiState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initsAccounts();
        // Right after onCreate's first tab switch, enterPage's duplicate check skips this; after
        // onPause it reports the enter again.
        enterPage(mTabIndex);
        // Paired with removeObserver in onPause, so new-message toasts appear only while this
        // activity is resumed.
        MessageReceiver.registObserver(this);
        if (null != homeController) {
            homeController.onActivityResume();
        }
        if (mMineCenterFragment != null) {
            mMineCenterFragment.updateUI();
        }
    }
    /**获取是否登录数据*/
    private void initsAccounts() {
        // Runs on create and on every resume; only "has_login" triggers an account request, and
        // each such call builds a new AManager.
        String loginInfo = (String) AccountSdkLoader.getInstance(
                getApplicationContext()).doQuery(
                QueryType.QUERY_GET_LOGINSTATE, null);
        if ("has_login".equals(loginInfo)) {
            onResultAccountSetting();
        }
    }

    /**初始化数据*/
    private void onResultAccountSetting() {
        // 申请获取账户信息
        AManager aManager = new AManager(this, new AccountResultListener() {

            @Override
            public void onResult(VideoAccountStateCode videoAccountStateCode) {
                // 获取用户信息事件回调
                if (videoAccountStateCode == VideoAccountStateCode.GET_ACCOUNT_SUCCESS) {
                    // Only a successful account fetch sets up account analytics; other result
                    // codes are ignored.
                    AppManager.initAccountDA(HomeActivity.this);
                }
            }
        });
        // 申请获取账户信息
        aManager.requestAccount();

    }



    /**
     * 显示未读消息数量
     */
    private void displayUnreadMessageCount() {
        // Until the mine-center tab has been opened there is no fragment to show the indicator, so
        // only the toast in onNewMessageArrived appears.
        if (mMineCenterFragment != null) {
            mMineCenterFragment.showMessageIndicator();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page opened by onResume or by the last tab switch.
        exitPage(mTabIndex);
        MessageReceiver.removeObserver(this);
        if (null != homeController) {
            homeController.onActivityPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where settings were opened but no activity result came back before
        // destruction.
        if (isRegister) {
            unregisterReceiver(clearCacheBroadcastReceiver);
            isRegister = false;
        }
        // Stores the first-use date once, when none is saved yet; onGetCourseOnlineTime compares
        // today against it.
        String lastDate = UserPreferences.loadString(context, "PREFERENCE_FIRST_USER_FILTER_DATE", "");
        if (TextUtils.isEmpty(lastDate)) {
            String currentDate = TimeUtil.getCurrentDate();
            UserPreferences.saveString(context, "PREFERENCE_FIRST_USER_FILTER_DATE", currentDate);
        }

        if (null != homeController) {
            homeController.onActivityDestroy();
        }

        //解决EditText可能存在的内存泄露问题
        SoftKeyboard.fixFocusedViewLeak(getApplication());
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // The fragment manager and tab bar are fetched once here; setDefaultTab only picks
        // mTabIndex, and resumeTabPlay in onCreate does the actual switch.
        mFragmentManager = getSupportFragmentManager();
        mBottomTabView = (BottomTabView) findViewById(R.id.home_tab_view);
        mBottomTabView.setOnTabSelectedListener(this);
        setDefaultTab();
    }

    private void setDefaultTab() {
        // Tab priority: any course-location extra forces all courses; otherwise a non-negative
        // locationIndex is used as is; otherwise a saved course plan picks my courses, else all
        // courses. For example, no extras, locationIndex -1 and plan flag false give tab 1.
        boolean hasCoursePlan = UserPreferences.loadBoolean(context, "PREFERENCE_HAS_COURSE_PLAN", false);

        if (TextUtils.isEmpty(extraCourseGradeName) && TextUtils.isEmpty(extraCourseSubjectName) && TextUtils.isEmpty(extraCourseClassName)) {
            if (locationIndex >= 0) {
                mTabIndex = locationIndex;
                return;
            }
            mTabIndex = (!hasCoursePlan) ? HOME_TAB_ALL_COURSES : HOME_TAB_MY_COURSES;
        } else {
            mTabIndex = HOME_TAB_ALL_COURSES;
        }
    }

    /**
     * 底部导航栏切换事件
     */
    @Override
    public void onBottomTabSelected(int index) {
        // Choosing all courses clears its "new" dot before the switch.
        if (index == HomeActivity.HOME_TAB_ALL_COURSES) {
            mBottomTabView.showIndicate(HomeActivity.HOME_TAB_ALL_COURSES, false);
        }
        setFragmentDisplay(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_TAB_INDEX, mTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has already shown the default tab, so it switches again to the
        // saved one; if the key is missing, getInt gives 0, the my-courses tab.
        mTabIndex = savedInstanceState.getInt(SAVE_TAB_INDEX);
        resumeTabPlay();
    }

    /**
     * 通知Fragment网络状态发生变化
     */
    private void notifyWifiState() {
        if (null != myPlanFragment) {
            myPlanFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (null != mTeacherFragment) {
            mTeacherFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (null != mAllCourseFragment) {
            mAllCourseFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (null != mMineCenterFragment) {
            mMineCenterFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
    }

    /**
     * 转换Tab界面
     */
    private void resumeTabPlay() {
        // setFragmentDisplay does not touch the tab bar, so the highlight is set separately; every
        // switch made in code pairs the two calls.
        onBottomTabSelected(mTabIndex);
        mBottomTabView.setTabsDisplay(this, mTabIndex);
    }

    /**
     * 隐藏所有已加载的Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only the plan fragment is told about visibility; disPlayMyCourse sets its hint back to
        // true when it is shown.
        if (transaction != null) {
            if (mAllCourseFragment != null) {
                transaction.hide(mAllCourseFragment);
            }
            if (myPlanFragment != null) {
                transaction.hide(myPlanFragment);
                myPlanFragment.setUserVisibleHint(false);
            }
            if (mTeacherFragment != null) {
                transaction.hide(mTeacherFragment);
            }
            if (mMineCenterFragment != null) {
                transaction.hide(mMineCenterFragment);
            }
        }
    }

    /**
     * 选择要显示的Fragment
     *
     * @param index 要显示的Fragment索引
     */
    private void setFragmentDisplay(int index) {
        // Kept so the previous tab's exit can be reported after the commit.
        int lastTabIndex = mTabIndex;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every created fragment is hidden and one is shown or added in the same transaction, so
        // only the chosen tab is visible after the commit. An index outside 0..3 hides everything,
        // shows nothing and still becomes mTabIndex.
        hideFragments(transaction);
        mTabIndex = index;
        switch (index) {
            case HOME_TAB_MY_COURSES:
                disPlayMyCourse(transaction);
                break;
            case HOME_TAB_ALL_COURSES:
                disPlayAllCourse(transaction);
                break;
            case HOME_TAB_FAMOUS_TEACHER:
                disPlayTeacher(transaction);
                break;
            case HOME_TAB_MINE_CENTER:
                disPlayMineCenter(transaction);
                break;
            default:
                break;
        }
        if (index != HOME_TAB_MY_COURSES && myPlanFragment != null) {
            myPlanFragment.hideMyCourseGuideWindow();
        }
        // commitAllowingStateLoss lets a switch that runs after the state was saved, as from
        // onNewIntent, go through without throwing; such a change can be lost on restore.
        transaction.commitAllowingStateLoss();
        // Reselecting the current tab reports an exit and then a fresh enter, because exitPage
        // clears lastEnterTabIndex and enterPage's duplicate check no longer matches.
        exitPage(lastTabIndex);
        enterPage(mTabIndex);
    }

    /**
     * 显示个人中心界面，状态栏透明
     *
     * @param transaction Fragment事务
     */
    private void disPlayMineCenter(FragmentTransaction transaction) {
        // Created once and added to the shared container, and only shown after that; the network
        // state is pushed each time because a newly created fragment missed earlier
        // notifyWifiState calls.
        if (mMineCenterFragment == null) {
            mMineCenterFragment = new MineCenterFragment(mAccountOperationListener, mOnMineEntryListener);
            transaction.add(R.id.home_above_layout, mMineCenterFragment);
        } else {
            transaction.show(mMineCenterFragment);
        }
        mMineCenterFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
    }

    /**
     * 显示我的课程界面，状态栏透明
     *
     * @param transaction Fragment事务
     */
    private void disPlayMyCourse(FragmentTransaction transaction) {
        //显示或者加载我的课程Fragment
        if (myPlanFragment == null) {
            // This listener lets the plan fragment jump to other tabs; each jump pairs
            // setFragmentDisplay with the tab bar update, and the teacher jump does not use the
            // grade and subject it receives.
            myPlanFragment = new MyPlanFragment(new MyPlanFragmentListener() {
                @Override
                public void onClickAllCourse() {
                    HomeActivity.this.setFragmentDisplay(HOME_TAB_ALL_COURSES);
                    HomeActivity.this.mBottomTabView.setTabsDisplay(HomeActivity.this, HOME_TAB_ALL_COURSES);
                }

                @Override
                public void onSeekAllCourse(String gradeName, String subjectName, String className) {
                    seekAllCourse(gradeName, subjectName, className);
                }

                @Override
                public void onSeekAllTeacher(String gradeName, String subjectName) {
                    HomeActivity.this.setFragmentDisplay(HOME_TAB_FAMOUS_TEACHER);
                    HomeActivity.this.mBottomTabView.setTabsDisplay(HomeActivity.this, HOME_TAB_FAMOUS_TEACHER);
                }

                @Override
                public boolean isMyPlanFragmentVisible() {
                    return mTabIndex == HOME_TAB_MY_COURSES;
                }
            });
            transaction.add(R.id.home_above_layout, myPlanFragment);
        } else {
            transaction.show(myPlanFragment);
        }
        // This tab uses a transparent status bar, as mine center does; onAttachedToWindow makes
        // the same choice.
        StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
        myPlanFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        myPlanFragment.setUserVisibleHint(true);
    }

    /**
     * Applies the same grade-name folding as the intent path; when every argument is empty,
     * nothing changes and the current tab stays.
     */
    private void seekAllCourse(String gradeName, String subjectName, String className) {
        //名称转换
        if ("高中一年级".equals(gradeName)
                || "高中二年级".equals(gradeName)
                || "高中三年级".equals(gradeName)) {
            gradeName = "高中必修";
        }

        if ("六年级（五四制）".equals(gradeName)) {
            gradeName = "六年级";
        }

        L.d("yjj", "gradeName:" + gradeName);
        L.d("yjj", "subjectName:" + subjectName);
        L.d("yjj", "className:" + className);

        if (!TextUtils.isEmpty(gradeName) || !TextUtils.isEmpty(subjectName) || !TextUtils.isEmpty(className)) {

            // Removing and clearing the fragment makes disPlayAllCourse build a new one with the
            // filters stored just below.
            if (null != mAllCourseFragment) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(mAllCourseFragment);
                transaction.commitAllowingStateLoss();
                mAllCourseFragment = null;
            }
            extraCourseGradeName = gradeName;
            extraCourseSubjectName = subjectName;
            extraCourseClassName = className;
            setFragmentDisplay(HOME_TAB_ALL_COURSES);
            mBottomTabView.setTabsDisplay(HomeActivity.this, HOME_TAB_ALL_COURSES);
        }
    }

    /**
     * 显示全部讲师界面，更新状态栏为青色
     *
     * @param transaction Fragment事务
     */
    private void disPlayTeacher(FragmentTransaction transaction) {
        if (mTeacherFragment == null) {
            mTeacherFragment = new TopTeacherFragment(mOnTitleBarListener);
            transaction.add(R.id.home_above_layout, mTeacherFragment);
        } else {
            transaction.show(mTeacherFragment);
        }
        mTeacherFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        // 0xFF00C79F is the ARGB status-bar color this tab shares with all courses and
        // onAttachedToWindow.
        StatusBarUtil.setStatusBarIconWhite(this, 0xFF00C79F, true);
    }

    /**
     * 显示全部课程界面，更新状态栏为青色
     *
     * @param transaction Fragment事务
     */
    private void disPlayAllCourse(FragmentTransaction transaction) {
        if (mAllCourseFragment == null) {
            // Filters are passed only here, at construction; seekAllCourse and onNewIntent remove
            // the old instance to change them.
            mAllCourseFragment = new AllCourseFragment(mOnTitleBarListener, extraCourseGradeName, extraCourseSubjectName, extraCourseClassName);
            mAllCourseFragment.setAccountOperationListener(accountOperationListener);
            mAllCourseFragment.setFragmentVisibleListener(mFragmentVisibleListener);
            transaction.add(R.id.home_above_layout, mAllCourseFragment);
        } else {
            transaction.show(mAllCourseFragment);
        }
        mAllCourseFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        StatusBarUtil.setStatusBarIconWhite(this, 0xFF00C79F, true);
    }

    /**
     * 开启全屏模式
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setScreenFull(this);
        // Tabs 0 and 3 get the transparent status bar here; every other index gets the colored one.
        if (mTabIndex == HOME_TAB_MY_COURSES || mTabIndex == HOME_TAB_MINE_CENTER) {
            StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
        } else {
            StatusBarUtil.setStatusBarIconWhite(this, 0xFF00C79F, true);
        }
    }


    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    @Override
    public void onBackPressed() {
        // Each created fragment gets the back press in this fixed order, whether or not its tab is
        // shown, and the first that returns true consumes it. Only when none does, the activity's
        // default back handling runs, followed by the controller.
        if (null != myPlanFragment) {
            if (myPlanFragment.onBackPressed()) return; //"从二级页面返回到一级页面"
        }
        if (null != mAllCourseFragment) {
            if (mAllCourseFragment.onBackPressed()) return; //"从二级页面返回到一级页面"
        }
        if (null != mTeacherFragment) {
            if (mTeacherFragment.onBackPressed()) return; //"从二级页面返回到一级页面"
        }
        super.onBackPressed();
        if (null != homeController) {
            homeController.onBackPressed();
        }
    }


    private void onFristPressBack() {
        T.getInstance(this).s(R.string.click_again_to_exit);
        firstPressBack = System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to every created fragment; the all-courses list refreshes only on RESULT_OK
        // and never sees the request code.
        if (myPlanFragment != null) {
            myPlanFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mTeacherFragment != null) {
            mTeacherFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mAllCourseFragment != null && resultCode == Activity.RESULT_OK) {
            mAllCourseFragment.refreshData();
        }

        if (mMineCenterFragment != null) {
            mMineCenterFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Returning from any started activity ends the clear-cache listening armed by
        // onSettingClick.
        if (isRegister) {
            unregisterReceiver(clearCacheBroadcastReceiver);
            isRegister = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewMessageArrived(String msg) {
        displayUnreadMessageCount();
        T.getInstance(this).s("您有新的消息哦~");
    }


    private void enterPage(int tabIndex) {
        // Skips a repeated enter for a tab already entered and not yet exited. Trace: onCreate
        // enters tab 1 (lastEnter 1, lastExit -1), so onResume's enterPage(1) returns; onPause's
        // exitPage(1) sets lastExit 1 and lastEnter -1, so the next enterPage(1) reports again.
        if (lastEnterTabIndex != lastExitTabIndex && lastEnterTabIndex == tabIndex) {
            return;
        } else {
            switch (tabIndex) {
                case HOME_TAB_MY_COURSES:
                    HomeDA.enterMyCourse(this);
                    break;
                case HOME_TAB_ALL_COURSES:
                    HomeDA.enterAllCourse(this);
                    break;
                case HOME_TAB_FAMOUS_TEACHER:
                    HomeDA.enterFamousTeacher(this);
                    break;
                case HOME_TAB_MINE_CENTER:
                    HomeDA.enterMine(this);
                    break;
                default:
                    break;
            }
            lastEnterTabIndex = tabIndex;
            lastExitTabIndex = -1;
        }
    }

    private void exitPage(int tabIndex) {
        // An exit is reported only while an enter is open; because it resets lastEnterTabIndex to
        // -1, a second exit with no enter in between does nothing.
        if (-1 != lastEnterTabIndex) {
            if (lastEnterTabIndex != lastExitTabIndex
                    && lastExitTabIndex == tabIndex) {
                return;
            } else {
                switch (tabIndex) {
                    case HOME_TAB_MY_COURSES:
                        HomeDA.exitMyCourse(this);
                        break;
                    case HOME_TAB_ALL_COURSES:
                        HomeDA.exitAllCourse(this);
                        break;
                    case HOME_TAB_FAMOUS_TEACHER:
                        HomeDA.exitFamousTeacher(this);
                        break;
                    case HOME_TAB_MINE_CENTER:
                        HomeDA.exitMine(this);
                        break;
                    default:
                        break;
                }
                lastExitTabIndex = tabIndex;
                lastEnterTabIndex = -1;
            }
        }
    }

    /*
     * 踢出账户
     */
    public void kickOutAccount() {
        // Only the plan fragment is told about the kick-out.
        if (null != myPlanFragment) {
            myPlanFragment.kickOutAccount();
        }
    }


    public static class ClearCacheBroadcastReceiver extends BroadcastReceiver {

        public static final String CLEAR_CACHE_ACTION = "CLEAR_CACHE_ACTION";
        /**
         * A static nested class with a weak reference, so the registered receiver does not keep
         * the activity alive; onReceive returns quietly once the activity has been collected.
         */
        private WeakReference<HomeActivity> homeActivityWeakReference = null;

        public ClearCacheBroadcastReceiver(HomeActivity homeActivity) {
            homeActivityWeakReference = new WeakReference<>(homeActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a null context, a null intent or no action are logged and dropped;
            // any action other than CLEAR_CACHE_ACTION is only logged.
            if (null == context || null == intent || null == intent.getAction()) {
                L.d("ClearCacheBroadcastReceiver onReceive failed");
                return;
            }

            HomeActivity homeActivity = homeActivityWeakReference.get();
            if (null == homeActivity) {
                return;
            }

            if (intent.getAction().equals(CLEAR_CACHE_ACTION)) {
                if (null != homeActivity.homeController) {
                    homeActivity.homeController.requestAccount();
                }
            } else {
                L.d("the action is " + intent.getAction());
            }
        }
    }

}
