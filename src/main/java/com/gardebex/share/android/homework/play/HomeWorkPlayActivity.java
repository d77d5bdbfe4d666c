/*
 * Runs the video player screen for one homework item read from the intent, with a video-list page
 * and a handouts page under tabs that stay in step with a ViewPager. onCreate builds a SQLite
 * helper, private preferences, the intent state, the tabs and pager, the player controller and
 * then a HomeWorkPlayController, which at once requests play info and passes the reply to the
 * player. The videoBaseInfo field is the shared "current video": it is what gets requested, list
 * taps and player events replace it, and a back press writes it to the database. The next launch
 * that carries the play-video button value can then resume it.
 */
package com.gardebex.share.android.homework.play;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.base.PlayFragmentPagerAdapter;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.homework.play.list.VideoListFragment;
import com.gardebex.share.android.homework.play.list.VideoListFragmentListener;
import com.gardebex.share.android.introduction.IntroductionFragment;
import com.gardebex.share.android.introduction.IntroductionFragmentListener;
import com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.tabview.OnTabChangeListener;
import com.gardebex.share.android.view.tabview.TabItem;
import com.gardebex.share.android.view.tabview.TabView;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkPlayActivity extends BaseFragmentActivity {
    /**
     * The database and table hold at most one row per homework. The five column names below are
     * used by both the query and the insert, so renaming one must change both paths together.
     */
    private static final String DATABASE_NAME = "homework_play";
    private static final String DATABASE_TABLE_NAME = "homework_video_play";
    private static final String HOMEWORK_ID = "homeworkId";
    private static final String VIDEO_ID = "videoId";
    private static final String COURSE_PACKAGE_ID = "coursePackageId";
    private static final String PUT_AWAY_TIME = "putAwayTime";
    private static final String SOLD_OUT_TIME = "soldOutTime";
    /**
     * Used as the name of the private SharedPreferences file; CURRENT_VIDEO_ID is the key written
     * there when a stored video is resumed.
     */
    public static final String VIDEO_INFO = "video_info";
    public static final String CURRENT_VIDEO_ID = "currentVideoId";
    private HomeWorkVo homeWorkVo;
    /**
     * Holds the CLICK_BUTTON_KEY intent extra. Only the value CLICK_BUTTON_VALUE allows resuming
     * from the database, and requestVideoPlayInfo clears it after the first resume.
     */
    private String watchingVideos;
    private DatabaseHelper databaseHelper;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public static final int HOME_WORK_PLAY_TAB_NUM_VIDEO_LIST = 0;
    public static final int HOME_WORK_PLAY_TAB_NUM_HANDOUTS = 1;
    private TabView tabView;
    private CustomViewPager viewPager;
    private List<TabItem> tabItemList = new ArrayList<>();
    private PlayFragmentPagerAdapter playFragmentPagerAdapter;
    private OnFragmentChangeListener fragmentChangeListener;
    private VideoListFragment videoListFragment;
    private IntroductionFragment introductionFragment;
    private Button clickRefreshBtn;
    private IjkVideoPlayerCtrl ijkVideoPlayerCtrl;
    /**
     * The current video: filled from the intent, then swapped for the database row, the list's
     * selection or the player's next video. Every play request reads its ids from here.
     */
    private VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
    private HomeWorkPlayController mHomeWorkPlayController;
    private HomeWorkPlayListener mHomeWorkPlayListener;
    public static final String CLICK_BUTTON_KEY = "click_button";
    public static final String CLICK_BUTTON_VALUE = "play_video";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getIntentInfo must run before the pager and the controller, since
        // fragments and the request read homeWorkVo. initPlayCtrl must run before
        // initHomeWorkPlayController, because the first request shows the loading view on the
        // player.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_play);
        initDatabase();
        initPreferences();
        getIntentInfo();
        initView();
        initTabView();
        initViewPager();
        initPlayCtrl();
        initHomeWorkPlayController();
    }

    private void initDatabase() {
        databaseHelper = new DatabaseHelper(this, DATABASE_NAME);
    }

    private void initPreferences() {
        // An editor is only made when preferences exist; requestVideoPlayInfo checks for a null
        // editor before writing.
        sp = getSharedPreferences(VIDEO_INFO, MODE_PRIVATE);
        if (sp != null) {
            editor = sp.edit();
        }
    }

    /**
     * Copies only display and timing fields from the server reply; coursePackageId, putAwayTime
     * and soldOutTime keep their earlier values. The id is turned into text by concatenation, so
     * an id of 42 becomes "42".
     */
    private void initVideoBaseInfo(ClientVideoPlayInfo clientVideoPlayInfo) {
        videoBaseInfo.videoRealName = clientVideoPlayInfo.name;
        videoBaseInfo.videoShowName = clientVideoPlayInfo.shortName;
        videoBaseInfo.videoSubject = clientVideoPlayInfo.videoSubject;
        videoBaseInfo.videoCoverUrl = clientVideoPlayInfo.imageUrl;
        videoBaseInfo.courseCoverUrl = clientVideoPlayInfo.coursePackageImgUrl;
        videoBaseInfo.coursePackageName = clientVideoPlayInfo.coursePackageName;
        videoBaseInfo.playTime = clientVideoPlayInfo.playTime;
        videoBaseInfo.videoTime = clientVideoPlayInfo.time;
        videoBaseInfo.videoId = "" + clientVideoPlayInfo.id;
    }
    private void initHomeWorkPlayController() {
        mHomeWorkPlayListener = new HomeWorkPlayListener() {
            @Override
            public void onGetVideoPlayInfo(ClientVideoPlayInfo clientVideoPlayInfo) {
                // A null response hides the loading and leaves the player and the list selection
                // unchanged. Otherwise, as in PlayActivity, the loading (and its countdown, which
                // lets the player start) stays until the player starts or fails.
                if (null != videoListFragment) {
                    // Called for both a null and a non-null reply, before the null check.
                    videoListFragment.setIsClickPlay();
                }
                if (clientVideoPlayInfo != null) {
                    if (videoListFragment != null) {
                        videoListFragment.setCurrentVideoId(clientVideoPlayInfo.id);
                    }
                    initVideoBaseInfo(clientVideoPlayInfo);
                    // The player gets both the raw reply and the merged videoBaseInfo.
                    ijkVideoPlayerCtrl.startInitVideoData(clientVideoPlayInfo, videoBaseInfo);
                } else {
                    setViewIsLoading(false);
                }
            }
        };
        // The controller exists before requestVideoPlayInfo runs, so the guard inside it passes
        // and the first request goes out during onCreate.
        mHomeWorkPlayController = new HomeWorkPlayController(this, mHomeWorkPlayListener);
        requestVideoPlayInfo();
    }

    /**
     * 请求视频播放信息
     */
    private void requestVideoPlayInfo() {
        if (mHomeWorkPlayController != null) {
            // Loading is shown before the database read. If the reply is null, the listener above
            // hides it again.
            setViewIsLoading(true);
            VideoBaseInfo mVideoBaseInfo = getVideoBaseInfoFromDataBase();
            // A stored video is resumed only when a row with a videoId exists and the intent asked
            // to play. The stored object carries only the five saved columns, so playTime and
            // display fields come from the later server reply.
            if (mVideoBaseInfo != null && mVideoBaseInfo.videoId != null && CLICK_BUTTON_VALUE.equals(watchingVideos)) {
                videoBaseInfo = mVideoBaseInfo;
                //这样做，是为了播放视频，默认走列表选中的那条记录，而不是走之前播放记录的那条
                watchingVideos = null;
                if (editor != null) {
                    // commit writes at once, so the resumed id is in preferences before the
                    // request goes out.
                    editor.putString(CURRENT_VIDEO_ID, mVideoBaseInfo.videoId);
                    editor.commit();
                }
            }
            // The request sends the homework id plus videoId, coursePackageId, putAwayTime and
            // soldOutTime from whichever videoBaseInfo was chosen above.
            mHomeWorkPlayController.requestVideoPlayInfo(homeWorkVo.getId(), videoBaseInfo.videoId, videoBaseInfo.coursePackageId, videoBaseInfo.putAwayTime, videoBaseInfo.soldOutTime);
        }
    }

    /**
     * 从数据库里获取VideoBaseInfo对象
     */
    private VideoBaseInfo getVideoBaseInfoFromDataBase() {
        // Returns the row stored for this homework, or null when there is no homework, no row, or
        // the read throws. The database is closed on every path.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        VideoBaseInfo mVideoBaseInfo = null;
        Cursor c = null;
        try {
            if (null != homeWorkVo) {
                // The selection argument is the homework id as text, so id 7 queries homeworkId =
                // "7".
                c = db.query(DATABASE_TABLE_NAME, null, "homeworkId=?", new String[]{homeWorkVo.getId() + ""}, null, null, null);
                while (c != null && c.moveToNext()) {
                    VideoBaseInfo videoInfo = new VideoBaseInfo();
                    String homeworkId = c.getString(c.getColumnIndex(HOMEWORK_ID));
                    String videoId = c.getString(c.getColumnIndex(VIDEO_ID));
                    String coursePackageId = c.getString(c.getColumnIndex(COURSE_PACKAGE_ID));
                    String putAwayTime = c.getString(c.getColumnIndex(PUT_AWAY_TIME));
                    String soldOutTime = c.getString(c.getColumnIndex(SOLD_OUT_TIME));
                    videoInfo.homeworkId = homeworkId;
                    videoInfo.videoId = videoId;
                    videoInfo.coursePackageId = coursePackageId;
                    videoInfo.putAwayTime = putAwayTime;
                    videoInfo.soldOutTime = soldOutTime;
                    // If several rows match, the last one read wins. The delete-then-insert on
                    // back press keeps the table at one row per homework.
                    mVideoBaseInfo = videoInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return mVideoBaseInfo;
    }

    private void initPlayCtrl() {
        // mVideoEventListener is an instance field initializer, so it already exists when onCreate
        // reaches here. The current network state is pushed at once so the player starts with the
        // right view.
        ijkVideoPlayerCtrl = new IjkVideoPlayerCtrl(this, mVideoEventListener);
        ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
    }


    /**
     * Turning loading off while offline also shows the player's error view, with false as its
     * argument.
     */
    private void setViewIsLoading(boolean isLoading) {
        L.d("hideVideoAreaAllView", "setViewIsLoading loading:" + isLoading);
        if (null != ijkVideoPlayerCtrl) {
            if (isLoading) {
                ijkVideoPlayerCtrl.showLoadingView();
            } else {
                ijkVideoPlayerCtrl.hideLoadingView();
                if (!isNetWorkConnect()) {
                    ijkVideoPlayerCtrl.showErrorView(false);
                }
            }
        }
    }

    private void getIntentInfo() {
        // Both extras can be absent. When the homework is missing, videoBaseInfo keeps its default
        // empty fields.
        watchingVideos = getIntent().getStringExtra(CLICK_BUTTON_KEY);
        homeWorkVo = (HomeWorkVo) getIntent().getSerializableExtra("intent_homework_data");
        if (null != homeWorkVo) {
            // Ids are turned into text with String.valueOf, matching the String fields that later
            // requests and database rows use.
            videoBaseInfo.videoId = String.valueOf(homeWorkVo.getVideoId());
            videoBaseInfo.coursePackageId = String.valueOf(homeWorkVo.getCoursePackageId());
            videoBaseInfo.putAwayTime = homeWorkVo.getCourseAddedTime();
            videoBaseInfo.soldOutTime = homeWorkVo.getCourseRemovedTime();
            videoBaseInfo.playTime = homeWorkVo.getVideoPlayPoint();
        }
    }


    private void initView() {
        tabView = (TabView) findViewById(R.id.home_work_play_tab_view_id);
        viewPager = (CustomViewPager) findViewById(R.id.home_work_play_viewpager_id);
        clickRefreshBtn = (Button) findViewById(R.id.refresh_btn_id);
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetWorkConnect()) {

                }
            }
        });
    }

    /**
     * The list tab is added before the handouts tab, so indexes 0 and 1 match the tabNum constants
     * that getCurFragment switches on. Tab taps move the pager and page changes select the tab,
     * keeping both in step.
     */
    private void initTabView() {
        addVideoListItem();
        addVideoHandouts();
        tabView.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                if (null != viewPager) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tabView.addTabItems(tabItemList, TabView.PLAY_TABITEM);
        tabView.setSelectTabItem(0);
    }

    private void addVideoListItem() {
        TabItem item = new TabItem();
        item.weight = 1.0f;
        // Opaque ARGB colours: grey when unselected, green when selected; the handouts tab uses
        // the same pair.
        item.color = 0xffa7a7aa;
        item.selectColor = 0xff00c79f;
        item.title = "列表";
        item.size = 20;
        item.tabNum = HOME_WORK_PLAY_TAB_NUM_VIDEO_LIST;
        tabItemList.add(item);
    }

    private void addVideoHandouts() {
        TabItem item = new TabItem();
        item.weight = 1.0f;
        item.color = 0xffa7a7aa;
        item.selectColor = 0xff00c79f;
        item.title = "讲义";
        item.size = 20;
        item.tabNum = HOME_WORK_PLAY_TAB_NUM_HANDOUTS;
        tabItemList.add(item);
    }

    private void initViewPager() {
        fragmentChangeListener = new OnFragmentChangeListener() {
            @Override
            public Fragment getFragment(int position) {
                return getCurFragment(position);
            }
        };
        playFragmentPagerAdapter = new PlayFragmentPagerAdapter(getSupportFragmentManager(), fragmentChangeListener);
        // The page count comes from the tab list, which gives two pages here.
        playFragmentPagerAdapter.setTabItems(tabItemList);
        playFragmentPagerAdapter.setCount(tabItemList.size());
        // A limit of 2 keeps both pages alive, so the list and handouts fragments are not
        // destroyed when the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(playFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.setSelectTabItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Any position other than the two tab numbers gets null.
     */
    private Fragment getCurFragment(int position) {
        BaseFragment fragment = null;
        if (HOME_WORK_PLAY_TAB_NUM_HANDOUTS == position) {
            fragment = getHandoutsFragment();
        } else if (position == HOME_WORK_PLAY_TAB_NUM_VIDEO_LIST) {
            fragment = getVideoListFragment();
        }
        return fragment;
    }

    /**
     * Creates the list fragment once. Each later call by the adapter reattaches the player if it
     * exists and pushes the current network state. A tap in the list replaces videoBaseInfo, sends
     * a new play request and points the handouts at the chosen video.
     */
    private BaseFragment getVideoListFragment() {
        if (null == videoListFragment) {
            videoListFragment = new VideoListFragment(homeWorkVo, new VideoListFragmentListener() {
                @Override
                public void playVideo(VideoBaseInfo mVideoBaseInfo) {
                    videoBaseInfo = mVideoBaseInfo;
                    requestVideoPlayInfo();
                    if (null != introductionFragment) {
                        introductionFragment.setVideoIntroduction(mVideoBaseInfo.coursePackageId, mVideoBaseInfo.videoId);
                    }
                }
            });
        }
        //播放控制器已创建时才交给列表
        if (null != ijkVideoPlayerCtrl) {
            // When the adapter asks for this page before initPlayCtrl has run, the list gets no
            // player here.
            videoListFragment.setVideoPlayerCtrl(ijkVideoPlayerCtrl);
        }
        videoListFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        return videoListFragment;
    }

    private BaseFragment getHandoutsFragment() {
        if (null == introductionFragment) {
            // The first handouts page is built from the homework's own course package and video
            // ids; later choices update it through setVideoIntroduction.
            introductionFragment = new IntroductionFragment(String.valueOf(homeWorkVo.getCoursePackageId()), String.valueOf(homeWorkVo.getVideoId()), new IntroductionFragmentListener() {
                @Override
                public void updateTabTitle(String tabTitle) {

                }
            });
        }
        introductionFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        return introductionFragment;
    }

    @Override
    public void onAttachedToWindow() {
        StatusBarUtil.setStatusBarIconWhite(this,0xff000000,true);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnected, boolean isMobileConnected) {
        // The player reads the activity's own connection getters after super has run, while the
        // fragments get the callback's arguments.
        super.onNetWorkConnectChanged(isWifiConnected, isMobileConnected);
        if (null != ijkVideoPlayerCtrl) {
            ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        }
        if (null != videoListFragment) {
            videoListFragment.onNetWorkConnectChanged(isWifiConnected, isMobileConnected);
        }
        if (null != introductionFragment) {
            introductionFragment.onNetWorkConnectChanged(isWifiConnected, isMobileConnected);
        }
    }

    @Override
    public void onBackPressed() {
        // The player may handle the press first, for example to leave full screen, and then the
        // activity stays open. Otherwise the current video is saved before the activity closes.
        if (null != ijkVideoPlayerCtrl) {
            if (ijkVideoPlayerCtrl.onPlayerCtrlBackPressed()) {
                L.d("exit fullScreen playing");
                return;
            }
            saveCurrentPlayInfoToDatabase();
            super.onBackPressed();
            ijkVideoPlayerCtrl.onBackPressed();
        }
        if (null != videoListFragment) {
            videoListFragment.onBackPressed();
        }
    }

    private void saveCurrentPlayInfoToDatabase() {
        // Delete then insert keeps a single row for this homework. If the insert is skipped, the
        // old row is still gone.
        deleteDataBase();
        saveDataBase();
    }

    private void deleteDataBase() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (null != homeWorkVo) {
                db.delete(DATABASE_TABLE_NAME, "homeworkId=?", new String[]{homeWorkVo.getId() + ""});
                L.d("videoInfo delete database succeed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    private void saveDataBase() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            // Nothing is written without a homework or a videoId.
            if (null != homeWorkVo && null != videoBaseInfo && videoBaseInfo.videoId != null) {
                contentValues.put(HOMEWORK_ID, homeWorkVo.getId());
                contentValues.put(VIDEO_ID, videoBaseInfo.videoId);
                contentValues.put(COURSE_PACKAGE_ID, videoBaseInfo.coursePackageId);
                contentValues.put(PUT_AWAY_TIME, videoBaseInfo.putAwayTime);
                contentValues.put(SOLD_OUT_TIME, videoBaseInfo.soldOutTime);
                db.insert(DATABASE_TABLE_NAME, null, contentValues);
                L.d("videoInfo insert database succeed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void onclickHomeKey() {
        // The home key is forwarded to the player and then to the list, if they exist.
        super.onclickHomeKey();
        if (null != ijkVideoPlayerCtrl) {
            ijkVideoPlayerCtrl.onclickHomeKey();
        }
        if (null != videoListFragment) {
            videoListFragment.onclickHomeKey();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != ijkVideoPlayerCtrl) {
            // Pauses before uploading the position, so the uploaded value is the point where
            // playback stopped.
            ijkVideoPlayerCtrl.pause();
            ijkVideoPlayerCtrl.upLoadPlayPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != ijkVideoPlayerCtrl) {
            ijkVideoPlayerCtrl.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != ijkVideoPlayerCtrl) {
            // The player is released before the superclass tears down the activity.
            ijkVideoPlayerCtrl.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e("playdev", "newConfig.orientation:" + newConfig.orientation);
        if (null != ijkVideoPlayerCtrl) {
            // Reads the orientation from the resources rather than from newConfig. View.INVISIBLE
            // has the same bit value as SYSTEM_UI_FLAG_FULLSCREEN, so landscape hides the status
            // bar; View.VISIBLE is 0 and clears the flags in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                ijkVideoPlayerCtrl.onConfigurationChanged();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                ijkVideoPlayerCtrl.onConfigurationChanged();
            }
        }
    }


    /**
     * Player callbacks send play-state bookkeeping to the list fragment and next-video choices
     * back into videoBaseInfo.
     */
    private IjkVideoPlayerCtrl.VideoEventListener mVideoEventListener = new IjkVideoPlayerCtrl.VideoEventListener() {
        @Override
        public void reloadPlayInfo() {
            // Sends the play request again with the current videoBaseInfo.
            requestVideoPlayInfo();
        }

        @Override
        public void onFinished(int videoId, long totalPlayTime) {
            L.d("video play finish ");
            // The finished state is saved for the video before the record upload.
            videoListFragment.savePalyState(videoId);
            videoListFragment.uploadVideoRecord();

        }

        @Override
        public void setPlayTime(int videoId, long watchPeriod, long videoTime) {
            // The watch time is saved before the video's play state, the same order used for the
            // play position below.
            videoListFragment.savePlayTime(videoId, watchPeriod, videoTime);
            videoListFragment.savePalyState(videoId);
        }

        @Override
        public void setPlayPosition(int videoId, long watchPeriod, long playPosition) {
            videoListFragment.savePlayPoint(videoId, watchPeriod, playPosition);
            videoListFragment.savePalyState(videoId);
        }

        @Override
        public long getPlayPosition(int videoId) {
            // The player gets a video's resume position from the list fragment's stored play
            // point.
            return videoListFragment.getVideoPlayPoint(videoId);
        }

        @Override
        public void playVideo(int videoId) {
            // The list turns the player's video id into a full VideoBaseInfo, which becomes the
            // current video before the handouts and the list are updated.
            videoBaseInfo = videoListFragment.playVideoId(videoId);
            if (null != introductionFragment) {
                introductionFragment.setVideoIntroduction(videoBaseInfo.coursePackageId, videoBaseInfo.videoId);
            }
            if (null != videoListFragment) {
                videoListFragment.playVideo(videoBaseInfo);
            }
        }

        @Override
        public VideoInfo getPlayNextVideoId(int videoId) {
            // The next video to play is chosen by the list fragment from the current id.
            return videoListFragment.getPlayNextVideoInfo(videoId);
        }

        @Override
        public void startPlay() {
            // Playback has begun, so loading is hidden.
            setViewIsLoading(false);
        }

        @Override
        public void playError(int errorCode) {
            // Loading is hidden first; the error view then gets the current connection state.
            setViewIsLoading(false);
            if (null != ijkVideoPlayerCtrl) {
                ijkVideoPlayerCtrl.showErrorView(isNetWorkConnect());
            }
        }

        @Override
        public String getExerciseNameByVideoId(int videoId) {
            return null;
        }

        @Override
        public void syncFinishedState(VideoBaseInfo videoVo) {

        }
    };

}
