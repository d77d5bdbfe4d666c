/*
 * Hosts replay of one video with a player area above a tab pager holding handouts, an optional
 * discussion tab and notes. Unless a USB connection is detected, onCreate builds a PlayController
 * from the launching intent, then the player control, tabs and pager, and finally asks the
 * controller for video data. Play info comes back through playListener to the player and to any
 * fragment already created, while player events toggle loading and error views and add up play
 * time that is posted to the server on Home or when leaving by Back. A looper thread started from
 * initView receives tab-change, resume and pause messages and logs entering and leaving tabs. Note
 * and discussion fragments call back here to edit, capture screens, open detail pages and pause
 * the video, and their results come back through onActivityResult.
 */
package com.gardebex.share.android.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.base.PlayFragmentPagerAdapter;
import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.discuss.play.DiscussFragment;
import com.gardebex.share.android.discuss.play.DisscussFragmentCallback;
import com.gardebex.share.android.introduction.IntroductionFragment;
import com.gardebex.share.android.introduction.IntroductionFragmentListener;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.detail.NoteDetailActivity;
import com.gardebex.share.android.note.play.all.AllNoteFragment;
import com.gardebex.share.android.note.play.all.AllNoteFragmentCallback;
import com.gardebex.share.android.note.play.hot.HotNoteFragment;
import com.gardebex.share.android.note.play.hot.HotNoteFragmentListener;
import com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.ScreenShotAPITool;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.tabview.OnTabChangeListener;
import com.gardebex.share.android.view.tabview.TabItem;
import com.gardebex.share.android.view.tabview.TabView;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.scrawl.ScrawlActivity;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the note and discussion fragment callbacks so those fragments can reach the player,
 * screenshot tool and child activities through this activity; onClick is registered as an
 * interface but has an empty body.
 */
public class PlayReviewActivity extends BaseFragmentActivity implements AllNoteFragmentCallback,
        DisscussFragmentCallback, View.OnClickListener{

    private CustomViewPager mViewPager;
    private TabView mPlayTabView;
    /**
     * Pager position of the first tab to show, derived in initTabView from the controller's tab
     * number; it must be set before initViewPager reads it.
     */
    private int mDefaultTabId;
    private HotNoteFragment mHotNoteFragment;
    private FrameLayout mHotNoteLayout;

    private IjkVideoPlayerCtrl ijkVideoPlayerCtrl;
    private PlayController mPlayController;
    private ImageView mEmptyView;
    /**
     * Set by the pause message; onDataCollectEnter clears it the next time it logs an entry, so a
     * resume on the same tab is still logged as entering it.
     */
    private boolean pauseTag=false;
        /**
         * Twin of pauseTag consumed by the exit side: onDataCollectExit resets it at the end of
         * every call, so only the exit that immediately follows a pause is forced to log.
         */
        private boolean pauseTag2=false;
    /**
     * Pager position of the current tab as seen by the logging thread; stays -1 until the first
     * tab-change message is handled.
     */
    private int mTabIndex = -1;
    private static final int MSG_DA_COLLECT_TAB_CHANGE = 201506297;
    private static final int MSG_DA_COLLECT_RESUME = 201506298;
    private static final int MSG_DA_COLLECT_PAUSE = 201506299;

    /**
     * True until the first tab entry has been logged; while true, resume messages are ignored and
     * any entry logs regardless of the previous tab.
     */
    private boolean firstInTag=true;

    private static final int TAB_COLOR_NORMAL = 0xffa7a7aa;
    private static final int TAB_COLOR_SELECT = 0xff45d5c4;
    private AllNoteFragment mAllNoteFragment;
    private IntroductionFragment mIntroductionFragment;
    private DiscussFragment mAskFragment;
    private PlayFragmentPagerAdapter mPlayPagerAdapter;
    /**
     * Tabs in pager order; index in this list equals the ViewPager position, while each item's
     * tabNum picks the fragment in getCurFragment.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();
    private ScreenShotAPITool mScreenShotAPITool;
    private OnFragmentChangeListener mFragmentChangeListener;
    /**
     * Grows by the currentPos value of each setPlayTime event; uploadPlayTime sends it and resets
     * it to 0, and sends nothing while it is 0.
     */
    private long totalPlayTime=0;//总的播放时间

    /****
     * da data
     **/
    private Handler mDaHandler;
    /**
     * All setup is skipped when isConnectUsb() is true, leaving every field null; the null checks
     * in the lifecycle, back and network methods are what keep the activity usable in that case.
     * Order matters: the controller must exist before initPlayCtrl reads its video info, and the
     * views must exist before the data request can deliver results to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isConnectUsb()) {
            setContentView(R.layout.activity_play);
            initPlayController();
            initPlayCtrl();
            initView();
            initVideoData();
        }

    }

    /**
     * Shows the player's loading view, then asks the controller to fetch the video; the result
     * arrives through playListener.onGetVideoPlayInfo or onGetVideoPlayInfoFailed. Also reused by
     * the player's playVideo and reloadPlayInfo events to retry.
     */
    private void initVideoData() {
        setViewIsLoading(true);
        if (mPlayController != null) {
            mPlayController.getVideoData();
        }
    }

    /**
     * Builds the player control from the controller's current video info with mVideoEventListener,
     * then hands it the current Wi-Fi and mobile state so it starts with the right network state.
     */
    private void initPlayCtrl() {
        ijkVideoPlayerCtrl = new IjkVideoPlayerCtrl(PlayReviewActivity.this, mPlayController.getVideoInfo(), mVideoEventListener);
        ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        setViewIsLoading(true);
    }

    /**
     * Creates the controller with playListener and lets it read its parameters from the launching
     * intent; later methods such as getVideoId and getCoursePackageId depend on this having run.
     */
    private void initPlayController() {
        mPlayController=new PlayController(PlayReviewActivity.this,playListener);
        Intent intent = getIntent();
        mPlayController.getIntentData(intent);
    }

    private void initView() {
        // Starts the logging thread once here; since onCreate is the only caller, the thread is
        // not started twice.
        logDaPageTimeThread.start();
        mEmptyView = (ImageView) findViewById(R.id.play_empty_view);
        mHotNoteLayout = (FrameLayout) findViewById(R.id.play_note_fragment_container);

        View viewPraise = findViewById(R.id.play_func_praise_id);
        viewPraise.setVisibility(View.GONE);
        View viewDown= findViewById(R.id.play_func_download_tv_id);
        viewDown.setVisibility(View.GONE);
        initTabView();
        initViewPager();
        initScreenShot();
        initHotNoteFragment();
    }

    /**
     * Builds a fresh hot-note fragment whose exit callback closes the panel and whose detail
     * callback reuses onNoteDetail with the same key and position.
     */
    private void initHotNoteFragment() {
        mHotNoteFragment = new HotNoteFragment();
        mHotNoteFragment.setHotNoteFragmentListener(new HotNoteFragmentListener() {
            @Override
            public void onHotNoteExit() {
                PlayReviewActivity.this.removeHotNoteFragment();
            }

            @Override
            public void onHotNoteDetail(CourseNoteListInfo courseNoteListInfo, int intentKey, int position) {
                PlayReviewActivity.this.onNoteDetail(courseNoteListInfo,intentKey, position);
            }
        });
    }

    /**
     * The fragment is recreated if removeHotNoteFragment cleared it earlier, and added only if not
     * already attached; the container is animated in and made visible in both cases.
     */
    private void showHotNoteFragment(){
        if (mHotNoteFragment == null) {
            initHotNoteFragment();
        }
        // Video info is set before the add transaction so the fragment has it when it is created.
        if(!mHotNoteFragment.isAdded()) {
            mHotNoteFragment.setInitVideoInfo(mPlayController.getVideoInfo());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.play_note_fragment_container, mHotNoteFragment);
            ft.commit();
        }
        Animation animationHotIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mHotNoteLayout.startAnimation(animationHotIn);
        mHotNoteLayout.setVisibility(View.VISIBLE);
        L.e("dac", "进入热门笔记");
    }

    /**
     * Returns true only if a hot-note fragment was attached and has now been removed;
     * onBackPressed relies on this so that Back first closes the panel instead of leaving the
     * activity.
     */
    private boolean removeHotNoteFragment() {
        boolean isClose = false;
        if (mHotNoteFragment != null) {
            if (mHotNoteFragment.isAdded()) {
                // Passes the hot list back to the all-notes fragment before removal so changes
                // made in the panel are carried over.
                if(mAllNoteFragment != null) {
                    mAllNoteFragment.hotNoteFragmentBack(mHotNoteFragment.getHotNoteList());
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(0, R.anim.slide_bottom_out);
                ft.remove(mHotNoteFragment);
                ft.commit();
                // Clearing the reference makes the next showHotNoteFragment build a new fragment
                // rather than re-adding a removed one.
                mHotNoteFragment = null;
                isClose = true;
            }
        }
        return isClose;
    }

    /**
     * 设置是否正在加载显示
     *
     * @param isLoading
     */
    private void setViewIsLoading(boolean isLoading) {
        // Does nothing but log when the player control is null, for example when called before
        // initPlayCtrl.
        L.d("hideVideoAreaAllView", "setViewIsLoading loading:" + isLoading);
        if (ijkVideoPlayerCtrl == null) {
            L.d("xiaoyh","setViewIsLoading mVideoPlayerCtrl null");
        } else {
            if (isLoading) {
                ijkVideoPlayerCtrl.showLoadingView();
            } else {
                ijkVideoPlayerCtrl.hideLoadingView();
            }
        }
    }

    /**
     * The empty view is shown while a note or discussion edit is in progress, driven by
     * onNoteEditTouch and onDiscussEdit.
     */
    private void setEmptyView(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnected, boolean isMobileConnected) {
        super.onNetWorkConnectChanged(isWifiConnected, isMobileConnected);
        notifyWifiState();
    }

    /**
     * Forwards the current Wi-Fi and mobile flags to the player, the controller and every fragment
     * created so far; fragments created later get the state in getCurFragment or onNoteHot
     * instead.
     */
    private void notifyWifiState(){
        if(ijkVideoPlayerCtrl!=null){
            ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(),isMobileConnect());
        }
        if(mPlayController != null) {
            mPlayController.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if(mIntroductionFragment!=null) {
            mIntroductionFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (mAskFragment != null) {
            mAskFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (mAllNoteFragment != null) {
            mAllNoteFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (mHotNoteFragment != null) {
            mHotNoteFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
    }

    /**
     * Player events: loading and error views are driven from here, retries re-run initVideoData,
     * and play time is summed for upload.
     */
    private IjkVideoPlayerCtrl.VideoEventListener mVideoEventListener = new IjkVideoPlayerCtrl.VideoEventListener() {
        @Override
        public void onFinished(int currentIndex,long currentPos) {
        }

        @Override
        public void setPlayTime(int currentIndex, long totalPos, long currentPos) {
            // Each event adds its currentPos to the total; for example events with 5000 then 3000
            // leave totalPlayTime at 8000 until the next upload resets it.
            totalPlayTime+=currentPos;
        }

        @Override
        public void setPlayPosition(int currentIndex, long totalPos, long currentPos) {
        }

        @Override
        public long getPlayPosition(int currentIndex) {
            return 0;
        }

        @Override
        public void playVideo(int currentIndex) {
            initVideoData();
        }

        // currentIndex is ignored and a new VideoInfo with videoId -1 is returned on every call.
        @Override
        public VideoInfo getPlayNextVideoId(int currentIndex) {
            //无连播
            VideoInfo info = new VideoInfo();
            info.videoId = -1;
            return info;
        }

        // Playback has begun, so the loading view is hidden and the notes tab is told the video is
        // loaded.
        @Override
        public void startPlay() {
            setViewIsLoading(false);
            if (mAllNoteFragment != null) {
                mAllNoteFragment.setLoaded(true);
            }
        }

        // Loading is hidden before the error view is shown, and the error view receives whether
        // any network is connected.
        @Override
        public void playError(int errorCode) {
            L.e("xiaoyh","playError errorCode:"+errorCode);
            setViewIsLoading(false);
            if (ijkVideoPlayerCtrl != null) {
                ijkVideoPlayerCtrl.showErrorView(isNetWorkConnect());
            }
        }

        @Override
        public void syncFinishedState(VideoBaseInfo videoInfo) {
        }

        @Override
        public String getExerciseNameByVideoId(int videoId) {
            return null;
        }

        @Override
        public void reloadPlayInfo() {
            initVideoData();
        }
    };

    /**
     * Background thread with its own Looper that owns mDaHandler, so tab-change, resume and pause
     * logging runs off the UI thread. mDaHandler stays null until run() creates it, so messages
     * sent before then are skipped by the callers' null checks.
     */
    @SuppressLint("HandlerLeak")
    private Thread logDaPageTimeThread=new Thread(){
        @Override
        public void run() {
            // Looper.prepare must run before the Handler is created, because the Handler binds to
            // the looper of the thread that constructs it.
            Looper.prepare();
            L.e("dac", "child thread ID  " + Thread.currentThread().getId());
            mDaHandler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Exit is handled before enter, and both before mTabIndex is updated,
                        // because both methods read mTabIndex as the previous tab. For example
                        // moving from position 0 to 1 logs leaving tab 0, then entering tab 1,
                        // then stores 1.
                        case MSG_DA_COLLECT_TAB_CHANGE:{
                            L.e("dac","child thread MSG_DA_COLLECT_TAB_CHANGE ");
                            int index=msg.arg1;
                            onDataCollectExit(index);
                            onDataCollectEnter(index);
                            mTabIndex = index;
                            break;
                        }
                        // Skipped until the first entry has been logged, so the resume that
                        // follows creation does not log an entry before any tab change arrives.
                        case MSG_DA_COLLECT_RESUME:
                            if (!firstInTag){
                                onDataCollectEnter(mTabIndex);
                            }
                            break;
                        // Both flags are set first so the exit logged now, and the entry logged on
                        // the next resume, happen even though the tab itself has not changed.
                        case MSG_DA_COLLECT_PAUSE:
                            pauseTag=true;
                            pauseTag2=true;
                            onDataCollectExit(mTabIndex);
                            break;
                    }
                }
            };
            // Blocks here processing messages until onDestroy quits this looper.
            Looper.loop();
        }
    };

    /**
     * The adapter obtains each page through mFragmentChangeListener, which maps a tab number to a
     * cached fragment via getCurFragment. Its count is the size of mTabItems, so initTabView must
     * have filled the list first.
     */
    private void initViewPager() {

        mFragmentChangeListener = new OnFragmentChangeListener() {

            @Override
            public Fragment getFragment(int tabNum) {
                return PlayReviewActivity.this.getCurFragment(tabNum);
            }
        };
        mPlayPagerAdapter = new PlayFragmentPagerAdapter(getSupportFragmentManager(), mFragmentChangeListener);
        mPlayPagerAdapter.setTabItems(mTabItems);
        mPlayPagerAdapter.setCount(mTabItems.size());


        mViewPager = (CustomViewPager) findViewById(R.id.play_viewpager_id);
        // A limit of 3 covers every page, since at most three tabs are added, so no tab fragment
        // is destroyed while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPlayPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPlayTabView.setSelectTabItem(position);
                if (mDaHandler != null) {
                    // Keeps the tab strip in step with swipes and tells the logging thread the new
                    // position in arg1.
                    mDaHandler.sendMessage(mDaHandler.obtainMessage(MSG_DA_COLLECT_TAB_CHANGE, position, 0));
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Applies the default tab computed in initTabView.
        mViewPager.setCurrentItem(mDefaultTabId);

    }

    /**
     * Logs leaving the tab stored in mTabIndex, not the tab at index. It logs only when the
     * position really changes or right after a pause; for example on position 2 a pause gives
     * index == mTabIndex but pauseTag2 is true, so leaving is still logged.
     */
    private void onDataCollectExit(int index) {
        int tabNum = PlayActivity.getTabNum(mTabItems, mTabIndex);

        switch (tabNum) {
            case PlayActivity.PLAY_TAB_NUM_HANDOUTS:
                // Moving to the same position without a pause logs nothing.
                if (index != mTabIndex||pauseTag2) {
                    L.e("dac", "离开讲义");
                }
                break;
            case PlayActivity.PLAY_TAB_NUM_CLASS_HOUR:
                break;
            case PlayActivity.PLAY_TAB_NUM_ASK:
                if (index != mTabIndex||pauseTag2) {
                    L.e("dac", "离开讨论");
                }
                break;

            case PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE:
                if (index != mTabIndex||pauseTag2) {
                    L.e("dac", "离开笔记");
                }
                break;
        }
        // Reset at the end of every call, whether or not anything was logged.
        pauseTag2=false;
    }

    /**
     * Compares the previous tab number (from mTabIndex) with the new one (from index) and logs an
     * entry when they differ, after a pause or on the first entry; any logged entry clears both
     * pauseTag and firstInTag.
     */
    private void onDataCollectEnter(int index) {
        int mTabNum = PlayActivity.getTabNum(mTabItems, mTabIndex);
        int tabNum = PlayActivity.getTabNum(mTabItems, index);
        switch (tabNum) {
            case PlayActivity.PLAY_TAB_NUM_HANDOUTS:
                if (mTabNum!=PlayActivity.PLAY_TAB_NUM_HANDOUTS||pauseTag||firstInTag) {
                    L.e("dac", "进入讲义");
                    pauseTag=false;
                    firstInTag=false;
                }
                break;
            case PlayActivity.PLAY_TAB_NUM_CLASS_HOUR:
                break;
            case PlayActivity.PLAY_TAB_NUM_ASK:
                if (mTabNum!=PlayActivity.PLAY_TAB_NUM_ASK || pauseTag||firstInTag) {
                    L.e("dac", "进入讨论");
                    pauseTag=false;
                    firstInTag=false;
                }
                break;

            case PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE:
                if (mTabNum!=PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE || pauseTag ||firstInTag) {
                    L.e("dac", "进入笔记");
                    pauseTag=false;
                    firstInTag=false;
                }
                break;
        }
    }

    private void initScreenShot() {
    }

    /**
     * Creates each tab's fragment on first request and returns the cached one afterwards, pushing
     * the current network state to it on every call. Tab numbers with no case, and the class-hour
     * case, return null; no class-hour tab is added by initTabViewData.
     */
    private Fragment getCurFragment(int tabNum) {
        BaseFragment mFragment = null;
        switch (tabNum) {
            case PlayActivity.PLAY_TAB_NUM_HANDOUTS:
                if (mIntroductionFragment == null) {
                    mIntroductionFragment = new IntroductionFragment(mPlayController.getCoursePackageId(), mPlayController.getVideoId(), new IntroductionFragmentListener() {
                        @Override
                        public void updateTabTitle(String title) {
                        }
                    });
                }
                mFragment = mIntroductionFragment;
                mIntroductionFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
                break;
            // No fragment is built for this tab number.
            case PlayActivity.PLAY_TAB_NUM_CLASS_HOUR:

                break;
            case PlayActivity.PLAY_TAB_NUM_ASK:
                if (mAskFragment == null) {
                    mAskFragment = new DiscussFragment(this);
                    mAskFragment.setVideoInfo(mPlayController.getVideoInfo());
                }
                mFragment = mAskFragment;
                mFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
                break;
            case PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE:
                //点击Tab笔记界面
                if (mAllNoteFragment == null) {
                    mAllNoteFragment = new AllNoteFragment();
                    mAllNoteFragment.setInitVideoInfo(mPlayController.getVideoInfo());
                }
                mFragment = mAllNoteFragment;
                mFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
                break;

            default:
                break;
        }
        return mFragment;
    }


    /**
     * Fills mTabItems, converts the controller's requested tab number to a pager position, and
     * wires tab clicks to move the pager.
     */
    private void initTabView() {

        // 初始化Tab组件的标题
        initTabViewData();
        int tabNum=mPlayController.getPlayTabNum();
        // The position depends on which tabs exist; for example without a discussion tab the note
        // tab sits at position 1 instead of 2.
        mDefaultTabId=PlayActivity.getTabIndex(mTabItems, tabNum);
        mPlayTabView = (TabView) findViewById(R.id.play_tabview_id);
        mPlayTabView.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        mPlayTabView.addTabItems(mTabItems, TabView.PLAY_TABITEM);
        mPlayTabView.setSelectTabItem(mDefaultTabId);
    }

    /**
     * Adds tabs in display order: handouts first, the discussion tab only when requested by the
     * intent, notes last, giving two or three tabs.
     */
    private void initTabViewData() {
        addHandoutsTab();
        addAskTab();
        addNoteTab();
    }

    private void addHandoutsTab() {

        TabItem tabItem = new TabItem();
        tabItem = new TabItem();
        tabItem.weight = 1;
        tabItem.color = TAB_COLOR_NORMAL;
        tabItem.selectColor = TAB_COLOR_SELECT;
        tabItem.title = getResources().getString(R.string.play_tab_handouts);
        tabItem.size = 20;
        tabItem.tabNum = PlayActivity.PLAY_TAB_NUM_HANDOUTS;
        mTabItems.add(tabItem);
    }

    private void addAskTab() {
        // The discussion tab is added only when the intent carries this extra as true; it defaults
        // to false when the extra is missing.
        boolean hasDiscuss=getIntent().getBooleanExtra("intent_has_discuss", false);
        if (hasDiscuss) {
            TabItem tabItem = new TabItem();
            tabItem = new TabItem();
            tabItem.weight = 1;
            tabItem.color = TAB_COLOR_NORMAL;
            tabItem.selectColor = TAB_COLOR_SELECT;
            tabItem.title = getResources().getString(R.string.play_tab_ask);
            tabItem.size = 20;
            tabItem.tabNum = PlayActivity.PLAY_TAB_NUM_ASK;
            mTabItems.add(tabItem);
        }

    }

    private void addNoteTab() {
        TabItem tabItem = new TabItem();
        tabItem = new TabItem();
        tabItem.weight = 1;
        tabItem.color = TAB_COLOR_NORMAL;
        tabItem.selectColor = TAB_COLOR_SELECT;
        tabItem.title = getResources().getString(R.string.play_tab_note);
        tabItem.size = 20;
        tabItem.tabNum = PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE;
        mTabItems.add(tabItem);
    }


    @Override
    protected void onResume() {
        super.onResume();

        /*DA RESUME*/
        if (mDaHandler != null) {
            // Lets the logging thread log re-entering the current tab, then resumes the player.
            mDaHandler.sendMessage(mDaHandler.obtainMessage(MSG_DA_COLLECT_RESUME, 0, 0));
        }
        if(ijkVideoPlayerCtrl!=null){
            ijkVideoPlayerCtrl.resume();
        }
    }

    /**
     * The pause message is sent and the player paused before super.onPause is called.
     */
    @Override
    protected void onPause() {
        /*DA PAUSE*/
        if (mDaHandler != null) {
            mDaHandler.sendMessage(mDaHandler.obtainMessage(MSG_DA_COLLECT_PAUSE, 0, 0));
        }
        if(ijkVideoPlayerCtrl!=null){
            ijkVideoPlayerCtrl.pause();
        }
        super.onPause();
    }

    /**
     * Notifies the player and controller of the Home key and uploads accumulated play time before
     * the base class handles it.
     */
    @Override
    public void onclickHomeKey() {
        if(ijkVideoPlayerCtrl!=null){
            ijkVideoPlayerCtrl.onclickHomeKey();
        }
        if(mPlayController!=null) {
            mPlayController.onclickHomeKey();
        }
        // Upload resets totalPlayTime, so a later Back upload sends only time played after this
        // point.
        uploadPlayTime();
        super.onclickHomeKey();

    }

    /**
     * Back is passed first to the player control, which may consume it; otherwise player and
     * controller are notified, an open hot-note panel is closed, and only when there was no panel
     * to close is play time uploaded and the activity left.
     */
    @Override
    public void onBackPressed() {
        if(ijkVideoPlayerCtrl!=null) {
            // When the player control reports it handled Back, nothing else runs, including the
            // controller and hot-note handling.
            if (ijkVideoPlayerCtrl.onPlayerCtrlBackPressed()) {
                return;
            }
            ijkVideoPlayerCtrl.onBackPressed();
        }
        if(mPlayController!=null){
            mPlayController.onBackPressed();
        }
        // Closing the hot-note panel uses up this Back press; the activity stays open.
        if (!removeHotNoteFragment()) {
            uploadPlayTime();
            super.onBackPressed();
        }
    }

    /**
     * Posts the accumulated play time with user, account, course package and video ids, only when
     * a network is connected and the total is non-zero.
     */
    private void uploadPlayTime(){
        if(isNetWorkConnect()&&0!=totalPlayTime) {
            String url="http://test.lesson.example/onlinelessonS/offlineVideo/saveVideoInfo";
            HashMap<String, String> params=new HashMap<String, String>();
            params.put("userId", AppManager.getUserId(PlayReviewActivity.this));
            params.put("playTime",String.valueOf(totalPlayTime));
            params.put("coursePackageId", mPlayController.getCoursePackageId());
            params.put("videoId", mPlayController.getVideoId());
            params.put("accountId", AppManager.getAccountId(PlayReviewActivity.this));

            // Reset before the request is sent, so the same time is not posted again by a later
            // call; a failed request loses this amount.
            totalPlayTime=0;
            NetWorkRequest.getInstance(PlayReviewActivity.this).postJson(url,false,params,
                    TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST,"http://test.lesson.example/onlinelessonS/offlineVideo/saveVideoInfo", new NetRequestListener<TopicPublishJson>() {
                @Override
                public void onSuccess(TopicPublishJson data) {
                    L.e("onSuccess=NET_UPLOAD_VIDEO_INFO=resultCode=" + data.resultCode);
                    L.d("onSuccess=resultData=" + data.resultData);
                    // On success a boolean preference is set so another screen can see that this
                    // data changed; the response body is only logged.
                    UserPreferences.saveBoolean(PlayReviewActivity.this, "PREFERENCE_CHANGE_GRADE", true);
                }

                @Override
                public void onFailed(String message) {
                    L.d("onFailed=message=" + message);
                }
            });
        }
    }

    /**
     * Releases the player and controller, then quits the logging looper so its thread can finish,
     * before calling super.
     */
    @Override
    protected void onDestroy() {
        if(ijkVideoPlayerCtrl!=null){
            ijkVideoPlayerCtrl.release();
        }
        if(mPlayController!=null){
            mPlayController.onActivityDestroy();
        }
        if (mDaHandler != null) {
            mDaHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * While editing a note the empty view is shown and the current play position is handed to the
     * notes fragment, with 0 used when there is no player. The video is paused for the edit and
     * resumed afterwards, except while the player's exercise view is shown.
     */
    @Override
    public void onNoteEditTouch(boolean isEdit) {
        setEmptyView(isEdit);
        if (isEdit) {
            if (ijkVideoPlayerCtrl != null) {
                int playPoint = ijkVideoPlayerCtrl.getCurrentPosition();
                mAllNoteFragment.setPlayPoint(playPoint);
                L.i("xiaoxiao","onNoteEditTouch");
                if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
                    L.i("xiaoxiao","onNoteEditTouch");
                    ijkVideoPlayerCtrl.noteScreenPause();
                }
            } else {
                mAllNoteFragment.setPlayPoint(0L);
            }
        } else {
            if(ijkVideoPlayerCtrl != null) {
                if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
                    L.i("xiaoxiao","onNoteEditTouch");
                    ijkVideoPlayerCtrl.noteScreenResume();
                }
            }
        }
    }

    /**
     * Routes the capture result to mOnScreenShotListener, so a successful capture opens the scrawl
     * editor for notes.
     */
    @Override
    public void onNoteScreenShot() {
        if (mScreenShotAPITool != null) {
            mScreenShotAPITool.setOnScreenShotCallback(mOnScreenShotListener);
            mScreenShotAPITool.enableScreenShots();
        }
    }

    @Override
    public void onNoteGetVideoStatus() {
        if (mAllNoteFragment != null) {
            if (ijkVideoPlayerCtrl != null) {
                mAllNoteFragment.setVideoStatus(ijkVideoPlayerCtrl.getVideoBufferProgressStatus());
            }
        }

    }

    @Override
    public void onNoteGetVideoShowName() {
        if (mAllNoteFragment != null) {
            if (ijkVideoPlayerCtrl != null) {
                mAllNoteFragment.setVideoShowName(ijkVideoPlayerCtrl.getVideoShowName());
            }
        }

    }

    @Override
    public void onNoteScrawlPicture(String path) {
        Intent intent = new Intent(this, ScrawlActivity.class);
        intent.putExtra("filePath", path);
        intent.putExtra("gravity", Gravity.BOTTOM);
        intent.putExtra("exitAnimation", ScrawlActivity.EXIT_ANIMATION_BOTTOM_OUT);
        startActivityForResult(intent, AppConstant.REQUEST_CODE_PICTURE_SCRAWL);
        overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    /**
     * Recomputes the note count from the list size before bundling, so the detail page receives a
     * count that matches the list it shows. The result comes back through onActivityResult under
     * REQUEST_CODE_NOTE_DETAIL.
     */
    @Override
    public void onNoteDetail(CourseNoteListInfo courseNoteListInfo, int intentKey, int position) {
        final Intent intent = new Intent(PlayReviewActivity.this, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        courseNoteListInfo.setNoteCount(courseNoteListInfo.getNotePojos().size());

        bundle.putInt("position", position);
        bundle.putInt("noteCount", courseNoteListInfo.getNoteCount());
        bundle.putBoolean("isConnect", isNetWorkConnect());
        bundle.putInt("intent_note_detail_key", intentKey);
        bundle.putSerializable("intent_note_detail_list", courseNoteListInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstant.REQUEST_CODE_NOTE_DETAIL);
    }

    /**
     * Shows the panel first, which may build a new fragment, then gives that fragment the current
     * network state and the note list as arguments.
     */
    @Override
    public void onNoteHot(CourseNoteListInfo courseNoteListInfo) {
        showHotNoteFragment();
        if(mHotNoteFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CourseNoteListInfo", courseNoteListInfo);
            mHotNoteFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
            mHotNoteFragment.setArguments(bundle);
        }
    }

    /**
     * Handles the note scrawl editor's result. With no data intent the capture is treated as
     * failed and the notes fragment clears its pending image; otherwise the result code picks the
     * message and the update, with the image name read from the imgName extra.
     */
    private void onScrawBack(int resultCode, Intent data) {
        if (data == null) {
            T.getInstance(PlayReviewActivity.this).s("编辑图片失败");
            if (mAllNoteFragment != null) {
                mAllNoteFragment.clearScreenImage(null);
            }
        } else {
            switch (resultCode) {
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL:
                    T.getInstance(PlayReviewActivity.this).l("删除图片失败");
                    break;
                // Two result codes are treated the same: both attach the saved image to the note.
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1:
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2:
                    T.getInstance(PlayReviewActivity.this).l("图片保存成功");
                    if (mAllNoteFragment != null) {
                        mAllNoteFragment.setScreenImage(data.getStringExtra("imgName"));
                    }
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL:
                    T.getInstance(PlayReviewActivity.this).l("保存图片失败");
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_CANCEL:
                    if (mAllNoteFragment != null) {
                        mAllNoteFragment.cancelScreen(data.getStringExtra("imgName"));
                    }
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_OK:
                    T.getInstance(PlayReviewActivity.this).s("图片已删除");
                    if (mAllNoteFragment != null) {
                        mAllNoteFragment.clearScreenImage(data.getStringExtra("imgName"));
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches results by request code: scrawl results for notes and discussion, note-detail
     * results routed by result code to the all-notes or hot-note fragment, and discussion-detail
     * results forwarded to the discussion fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppConstant.REQUEST_CODE_PICTURE_SCRAWL:
                // 涂鸦接口（笔记模块）
                onScrawBack(resultCode, data);
                break;
            case AppConstant.REQUEST_CODE_NOTE_DETAIL:

                // The result code says which list the detail page changed: new notes, hot notes in
                // the notes tab, or notes in the hot-note panel.
                if (resultCode == AppConstant.RESULT_CODE_NOTE_DETAIL_NEW) {
                    if (mAllNoteFragment != null) {
                        mAllNoteFragment.updateNewNoteList(data);
                    }
                } else if (resultCode == AppConstant.RESULT_CODE_NOTE_DETAIL_HOT) {
                    if (mAllNoteFragment != null) {
                        mAllNoteFragment.updateHotNoteList(data);
                    }
                } else if (resultCode == AppConstant.RESULT_CODE_NOTE_DETAIL_HOT_2) {
                    if (mHotNoteFragment != null) {
                        mHotNoteFragment.updateNoteList(data);
                    }
                }
                break;
            case AppConstant.REQUEST_CODE_EDIT_PIC_REQ_CODE:
                onDiscussScrawBack(resultCode, data);
                break;
            case AppConstant.REQUEST_CODE_DISCUSS_DETAIL:
                mAskFragment.onActivityResult(AppConstant.REQUEST_CODE_DISCUSS_DETAIL,resultCode,data);
                break;
            default:
                break;
        }

    }

    /**
     * Registers a one-off listener for the discussion tab: a capture opens the scrawl editor
     * through onDiscussScreenShotClick, and a failure clears the discussion fragment's pending
     * screenshot.
     */
    @Override
    public void onRequestScreenShot() {
        if (mScreenShotAPITool != null) {
            mScreenShotAPITool.setOnScreenShotCallback(new ScreenShotAPITool.OnScreenShotListener() {

                @Override
                public void onScreenImage(String path, String imgName) {
                    if (mAskFragment != null) {
                        PlayReviewActivity.this.onDiscussScreenShotClick(path);
                    }

                }

                @Override
                public void onScreenFailed() {
                    if (mAskFragment != null) {
                        mAskFragment.clearScreenShot();
                    }

                }
            });
            mScreenShotAPITool.enableScreenShots();
        }
    }

    /**
     * Opens the scrawl editor on the captured file; its result returns under
     * REQUEST_CODE_EDIT_PIC_REQ_CODE to onDiscussScrawBack.
     */
    @Override
    public void onDiscussScreenShotClick(String path) {
        Intent intent = new Intent(this, ScrawlActivity.class);
        intent.putExtra("filePath", path);
        startActivityForResult(intent, AppConstant.REQUEST_CODE_EDIT_PIC_REQ_CODE);
    }


    /**
     * Same shape as onScrawBack but for the discussion tab, reading the filePath extra instead of
     * imgName; a missing data intent or a delete clears the pending screenshot.
     */
    private void onDiscussScrawBack(int resultCode, Intent data) {

        if (data == null) {
            T.getInstance(PlayReviewActivity.this).s("编辑图片失败");
            if (mAskFragment != null) {
                mAskFragment.clearScreenShot();
            }
        } else {
            switch (resultCode) {
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL:
                    T.getInstance(PlayReviewActivity.this).l("删除图片失败");
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1:
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2:
                    T.getInstance(PlayReviewActivity.this).l("图片保存成功");
                    if (mAskFragment != null) {
                        mAskFragment.setScreenShotLocalPath(data.getStringExtra("filePath"));
                    }
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL:
                    T.getInstance(PlayReviewActivity.this).l("保存图片失败");
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_CANCEL:
                    if (mAskFragment != null) {
                        mAskFragment.cancelScreen(data.getStringExtra("filePath"));
                    }
                    break;
                case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_OK:
                    T.getInstance(PlayReviewActivity.this).s("图片已删除");
                    if (mAskFragment != null) {
                        mAskFragment.clearScreenShot();
                    }
                    break;
            }
        }

    }

    /**
     * Mirrors onNoteEditTouch for discussion: the empty view is shown while editing, the play
     * position is handed over (0 without a player), and the video is paused and resumed through
     * the save-screen calls unless the exercise view is shown.
     */
    @Override
    public void onDiscussEdit(boolean isEdit) {
        setEmptyView(isEdit);
        if (isEdit) {
            if (ijkVideoPlayerCtrl != null) {
                int playPoint = ijkVideoPlayerCtrl.getCurrentPosition();
                mAskFragment.setVideoPosition(playPoint);
                if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
                    L.i("xiaoxiao","onDiscussEdit");
                    ijkVideoPlayerCtrl.saveScreenPause();
                }
            } else {
                mAskFragment.setVideoPosition(0);
            }
        } else {
            if(ijkVideoPlayerCtrl != null) {
                if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
                    L.i("xiaoxiao","onDiscussEdit");
                    ijkVideoPlayerCtrl.saveScreenResume();
                }
            }
        }
    }

    /**
     * Passes the player's buffer progress status to the discussion fragment; nothing happens if
     * either is missing.
     */
    @Override
    public void onRequestVideoStatus() {
        if (mAskFragment != null) {


            if (ijkVideoPlayerCtrl != null) {
                mAskFragment.setVideoStatus(ijkVideoPlayerCtrl.getVideoBufferProgressStatus());
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Capture listener for the notes flow: a captured image opens the scrawl editor, and a failed
     * capture clears the notes fragment's pending image.
     */
    ScreenShotAPITool.OnScreenShotListener mOnScreenShotListener = new ScreenShotAPITool.OnScreenShotListener() {
        @Override
        public void onScreenImage(String path, String imgName) {
            onNoteScrawlPicture(path);

        }

        @Override
        public void onScreenFailed() {
            if (mAllNoteFragment != null) {
                mAllNoteFragment.clearScreenImage(null);
            }
        }
    };


    /**
     * Sets the status bar with opaque black (ARGB 0xff000000) and white icons once the window is
     * attached.
     */
    @Override
    public void onAttachedToWindow() {
        StatusBarUtil.setStatusBarIconWhite(this,0xff000000,true);
    }

    /**
     * Controller callbacks; play info starts the player and is copied to each existing fragment,
     * and a failed fetch only hides the loading view.
     */
    private PlayListener playListener=new PlayListener() {

        @Override
        public void onLogined() {

        }

        // Fragments created after this call do not get videoBaseInfo here; they read the
        // controller's video info when getCurFragment or showHotNoteFragment builds them.
        @Override
        public void onGetVideoPlayInfo(ClientVideoPlayInfo videoPlayInfo,VideoBaseInfo videoBaseInfo) {
            ijkVideoPlayerCtrl.startInitVideoData(videoPlayInfo,videoBaseInfo);
            if(mAskFragment !=null){
                mAskFragment.setVideoInfo(videoBaseInfo);
            }
            if(mAllNoteFragment !=null){
                mAllNoteFragment.setVideoInfo(videoBaseInfo);
            }
            if(mHotNoteFragment !=null){
                mHotNoteFragment.setVideoInfo(videoBaseInfo);
            }
        }

        @Override
        public void onGetVideoPlayInfoFailed() {
            setViewIsLoading(false);
        }

        @Override
        public void onGetVideoBanner(ClientVideoBanner banner) {
        }

        @Override
        public void onUpdateDirectory() {
        }

        // Ignored when the handouts fragment has not been created yet.
        @Override
        public void setVideoIntroduction(String cwId, String fuuid) {
            if(mIntroductionFragment !=null){
                mIntroductionFragment.setVideoIntroduction(cwId,fuuid);
            }
        }

        @Override
        public VideoBaseInfo getVideoBaseInfo(int vid) {
            return null;
        }

        @Override
        public void setVideoBaseInfoCallBack(PlayController.VideoBaseInfoListener baseInfo) {
        }
    };

    /**
     * Landscape hides the system bars for full-screen playback and portrait shows them again; in
     * both cases the player adjusts its layout, and any other orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e("xiaoyh","newConfig.orientation:"+newConfig.orientation);
        if(ijkVideoPlayerCtrl!=null) {
            // The orientation is read from the current resources rather than from newConfig.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置全屏效果
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                ijkVideoPlayerCtrl.onConfigurationChanged();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                ijkVideoPlayerCtrl.onConfigurationChanged();
            }
        }
    }

}
