/*
 * Plays one course video above a tabbed pager of introduction, catalogue, optional discussion and
 * note pages. onCreate builds a PlayController from the launch intent, then the player control,
 * then the views, and finally requests the video data. The controller returns play info through
 * playListener, while the catalogue fragment reports its own load through
 * courseCatalogueFragmentListener; that report sets mIsRequestSuccess, which gates every catalogue
 * lookup the player makes. Player events come back through mVideoEventListener and are stored in
 * the catalogue fragment. Network changes, lifecycle, back and home key events are passed on to
 * the player, the controller and whichever fragments exist. Note and discussion screenshots go
 * through ScrawlActivity and return via onActivityResult.
 */
package com.gardebex.share.android.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.base.PlayFragmentPagerAdapter;
import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.course.catalogue.CourseCatalogueFragment;
import com.gardebex.share.android.course.catalogue.ImplementCourseCatalogueFragmentListener;
import com.gardebex.share.android.dacollect.PlayDA;
import com.gardebex.share.android.dacollect.VideoPlayCtrlDA;
import com.gardebex.share.android.discuss.play.DiscussFragment;
import com.gardebex.share.android.discuss.play.DisscussFragmentCallback;
import com.gardebex.share.android.download.activity.DownLoadVideoSelectActivity;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.introduction.IntroductionFragment;
import com.gardebex.share.android.introduction.IntroductionFragmentListener;
import com.gardebex.share.android.message.MessageObserver;
import com.gardebex.share.android.message.MessageReceiver;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.detail.NoteDetailActivity;
import com.gardebex.share.android.note.play.all.AllNoteFragment;
import com.gardebex.share.android.note.play.all.AllNoteFragmentCallback;
import com.gardebex.share.android.note.play.hot.HotNoteFragment;
import com.gardebex.share.android.note.play.hot.HotNoteFragmentListener;
import com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.ScreenShotAPITool;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.tabview.OnTabChangeListener;
import com.gardebex.share.android.view.tabview.TabItem;
import com.gardebex.share.android.view.tabview.TabView;
import com.gardebex.videoteam.scrawl.ScrawlActivity;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends BaseFragmentActivity implements View.OnClickListener,
		AllNoteFragmentCallback, DisscussFragmentCallback, MessageObserver {
	/**
	 * Tab numbers name a page's kind, not its pager position. Since the ask tab may be left out,
	 * number and position can differ and are mapped with getTabNum and getTabIndex; without the
	 * ask tab, the note tab (number 3) sits at position 2.
	 */
	public static final int PLAY_TAB_NUM_HANDOUTS = 0;
	public static final int PLAY_TAB_NUM_CLASS_HOUR = 1;
	public static final int PLAY_TAB_NUM_ASK = 2;
	public static final int PLAY_TAB_NUM_CLOUD_NOTE = 3;
	private final static String TAG = "PlayActivity";
	/**
	 * ARGB title colours for unselected and selected tabs, copied into every TabItem built below.
	 */
	private final static int TAB_COLOR_NORMAL = 0xffa7a7aa;
	private final static int TAB_COLOR_SELECT = 0xff00c79f;

	private TabView mPlayTabView;
	private int mDefaultTabId;
	private CustomViewPager mViewPager;
	private PlayFragmentPagerAdapter mPlayPagerAdapter;
	private CourseCatalogueFragment mPlayDirectoryFragment;
	private IntroductionFragment mIntroductionFragment;
	private FrameLayout mHotNoteLayout;

	/**
	 * Holds the tab number, not the pager position, of the current page, and is -1 until the pager
	 * first selects a page.
	 */
	private int mTabIndex = -1;
	/**
	 * The last tab reported as entered and as exited, used by enterPage and exitPage to report
	 * each transition once; -1 means none is recorded.
	 */
	private int lastEnterTabIndex = -1;
	private int lastExitTabIndex = -1;

	private View mPraiseView;
	private ImageView mPraiseImg;
	private TextView mPraiseTv;
	private TextView mDownloadTv;

	private IjkVideoPlayerCtrl ijkVideoPlayerCtrl;

	private PlayController mPlayController = null;
	/**
	 * One-shot callback the controller registers through setVideoBaseInfoCallBack;
	 * classHourRequestSuccess answers it once with the current video's base info and then clears
	 * it.
	 */
	private PlayController.VideoBaseInfoListener mVideoBaseInfoListener = null;

	private OnFragmentChangeListener mFragmentChangeListener;

	/**
	 * Filled once by initTabViewData and shared by the tab view, the pager adapter and the index
	 * mapping; the list order defines pager positions.
	 */
	private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();


	private ImageView mEmptyView;

	private ScreenShotAPITool mScreenShotAPITool;
	private DiscussFragment mAskFragment;
	private AllNoteFragment mAllNoteFragment;
	private HotNoteFragment mHotNoteFragment;

	/**
	 * True only after the catalogue fragment reports a successful load and reset to false on
	 * failure. While false, getVideoBaseInfo returns null and getPlayNextVideoId returns the -2
	 * marker.
	 */
	private boolean mIsRequestSuccess = false;

	/**
	 * Read in initView before initTabView runs, so each TabItem copies the real dimension instead
	 * of the initial 0.
	 */
	private int textSize = 0;

	/**
	 * Screenshot callback for the note page: a captured image is opened in the scrawl editor, and
	 * a failed capture clears the note fragment's pending image.
	 */
	ScreenShotAPITool.OnScreenShotListener mOnScreenShotListener = new ScreenShotAPITool.OnScreenShotListener() {

		@Override
		public void onScreenImage(String imgPath, String imgName) {
			onNoteScrawlPicture(imgPath);
		}

		@Override
		public void onScreenFailed() {
			if (mAllNoteFragment != null) {
				mAllNoteFragment.clearScreenImage(null);
			}
		}

	};

	/**
	 * Given to the catalogue fragment: picking a video there restarts playback, and the load
	 * result sets or clears mIsRequestSuccess.
	 */
	private ImplementCourseCatalogueFragmentListener courseCatalogueFragmentListener = new ImplementCourseCatalogueFragmentListener() {

		@Override
		public void playVideo(int videoId, String realVideoName, String shortVideoName,
				String playPoint) {
			// Only the id is used to switch videos; the names and play point passed in are ignored
			// here.
			notifyVideoPlayChange(videoId);
		}

		@Override
		public void onRequestSuccess() {
			classHourRequestSuccess();
		}

		@Override
		public void onRequestFailed() {
			// On failure the loading view is hidden and the flag cleared, so later catalogue
			// lookups return null or -2, and the player is told the info request failed.
			setViewIsLoading(false);
			mIsRequestSuccess = false;
			if (ijkVideoPlayerCtrl != null) {
				ijkVideoPlayerCtrl.videoInfoRequesFailed();
			}
		}

		@Override
		public void setIndicateDisplay() {
			// The tab view is addressed by position, so the class-hour tab number is first
			// converted to its current position.
			mPlayTabView.setTabIndicatorVisibility(getTabIndex(mTabItems, PLAY_TAB_NUM_CLASS_HOUR),
					true);
		}

	};

	private PlayListener playListener = new PlayListener() {

		@Override
		public void onUpdateDirectory() {

		}

		@Override
		public void onLogined() {

		}

		@Override
		public void onGetVideoPlayInfo(ClientVideoPlayInfo playInfo,
				VideoBaseInfo videoInfo) {
			initVideoPlayInfo(playInfo, videoInfo);

		}

		@Override
		public void onGetVideoPlayInfoFailed() {
			setViewIsLoading(false);
		}

		@Override
		public void setVideoIntroduction(String coursePackageId, String videoId) {
			if (mIntroductionFragment != null) {
				mIntroductionFragment.setVideoIntroduction(coursePackageId,
						videoId);
			}
		}

		@Override
		public VideoBaseInfo getVideoBaseInfo(int videoId) {
			// The flag is set only by the catalogue fragment's own success callback, so when it is
			// true the fragment field has been filled.
			return mIsRequestSuccess ? mPlayDirectoryFragment.getVideoBaseInfo(videoId) : null;
		}

		@Override
		public void setVideoBaseInfoCallBack(PlayController.VideoBaseInfoListener listener) {
			// Kept until the catalogue loads; classHourRequestSuccess then answers and drops it.
			mVideoBaseInfoListener = listener;
		}

		@Override
		public void onGetVideoBanner(ClientVideoBanner banner) {

			if(banner != null) {
				L.e("xiaoyhxxxx", "banner:" + banner.toString());
			} else {
				L.e("xiaoyhxxxx", "banner: null");
			}

			// The banner, null or not, is handed to the player once it exists.
			if(ijkVideoPlayerCtrl != null) {
				ijkVideoPlayerCtrl.setVideoBanner(banner);
			}

		}

	};

	private IjkVideoPlayerCtrl.VideoEventListener mVideoEventListener = new IjkVideoPlayerCtrl.VideoEventListener() {

		@Override
		public void onFinished(int videoId, long totalTime) {
			mPlayDirectoryFragment.saveVideoFinish(videoId, totalTime);
		}

		@Override
		public void setPlayTime(int videoId, long totalTime, long time) {
			mPlayDirectoryFragment.savePlayTime(videoId, totalTime, time);
		}

		@Override
		public void setPlayPosition(int videoId, long totalTime, long pos) {
			// The player may stop before the pager has built the catalogue page (the mobile-data
			// dialog as the play info arrives): there is nothing to save the point to yet.
			if (mPlayDirectoryFragment != null) {
				mPlayDirectoryFragment.savePlayPoint(videoId, totalTime, pos);
			}
		}

		@Override
		public long getPlayPosition(int videoId) {
			return mPlayDirectoryFragment.getVideoPlayPoint(videoId);
		}

		@Override
		public void playVideo(int videoId) {
			L.d("xiaoyh", "videoId:" + videoId);
			mPlayDirectoryFragment.playVideo(videoId);
		}

		@Override
		public void reloadPlayInfo() {
			initVideoData();
		}

		// Result codes: the next video's info, a videoId of -1 when the catalogue is loaded but
		// has no next video (for example after its last entry), or -2 when the catalogue has not
		// loaded yet.
		@Override
		public VideoInfo getPlayNextVideoId(int videoId) {
			VideoInfo nextVideoInfo = null;
			if (mIsRequestSuccess) {
				nextVideoInfo = mPlayDirectoryFragment
						.getPlayNextVideoId(videoId);
				if (nextVideoInfo == null) {
					nextVideoInfo = new VideoInfo();
					nextVideoInfo.videoId = -1;
				}
			} else {
				nextVideoInfo = new VideoInfo();
				nextVideoInfo.videoId = -2;
			}

			return nextVideoInfo;
		}

		@Override
		public void startPlay() {
			// Playback has started: the praise count and state are refreshed, loading is hidden,
			// and the note fragment is marked loaded so it can capture from the video.
			showVideoPraise();
			setViewIsLoading(false);
			if (mAllNoteFragment != null) {
				mAllNoteFragment.setLoaded(true);
			}
		}

		@Override
		public void playError(int errorCode) {
			L.e("xiaoyh", "playError errorCode:" + errorCode);
			setViewIsLoading(false);
			if (ijkVideoPlayerCtrl != null) {
				// The error view is told whether the network is connected so it can show the
				// matching state.
				ijkVideoPlayerCtrl.showErrorView(isNetWorkConnect());
			}
		}

		@Override
		public void syncFinishedState(VideoBaseInfo videoBaseInfo) {
			L.e("xiaoyh", "syncFinishedState=videoBaseInfo=" + videoBaseInfo);
			if (ijkVideoPlayerCtrl != null) {
			}
		}

		@Override
		public String getExerciseNameByVideoId(int videoId) {
			// Returns an empty string when the catalogue page has not been created yet.
			return mPlayDirectoryFragment != null ? mPlayDirectoryFragment
					.getExerciseNameByVideoId(videoId) : "";
		}

	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isConnectUsb is true, onCreate stops after the base setup, with no layout,
        // controller or player; later callbacks check those fields for null.
        if (isConnectUsb()) {
            return;
        }

        // A forced upgrade finishes the activity before any content or controller is set up.
        if (UpgradeUtil.isEnterForcedUpgrade(this, true, getIntent())) {
            finish();
        } else {
            // The order matters: initPlayCtrl reads the controller's video info, initView's tab
            // setup reads the controller's tab number, and initVideoData runs last so the player's
            // loading view exists when the request starts.
            setContentView(R.layout.activity_play);
            initPlayController();
            initPlayCtrl();
            initView();
            initVideoData();
        }
    }

	/**
	 * Shows the player's loading view, then asks the controller for the video data and pushes the
	 * watch count. reloadPlayInfo calls this again to retry after an error.
	 */
	private void initVideoData() {
		setViewIsLoading(true);
		if (mPlayController != null) {
			mPlayController.getVideoData();
			mPlayController.pushCourseWatchPeople();
		}

	}

	private void initPlayCtrl() {
		// The player gets the video info the controller parsed from the intent, plus the event
		// listener that writes progress into the catalogue.
		ijkVideoPlayerCtrl = new IjkVideoPlayerCtrl(this, mPlayController.getVideoInfo(),
				mVideoEventListener);
		// Seeds the player with the current network state so it does not wait for a change
		// notification.
		ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
	}

	private void initPlayController() {
		mPlayController = new PlayController(this, playListener);

		mPlayController.getVideoBanner();

		Intent intent = getIntent();
		// The intent is parsed here; getVideoInfo, getVideoId and getPlayTabNum read their values
		// from it later.
		mPlayController.getIntentData(intent);
	}

	private void initView() {
		// Has to come before initTabView, because each add*Tab method copies textSize into its
		// TabItem.
		textSize = (int) getResources().getDimension(R.dimen.dimen_20px);
		mHotNoteLayout = (FrameLayout) findViewById(R.id.play_note_fragment_container);
		mEmptyView = (ImageView) findViewById(R.id.play_empty_view);

		mPraiseView = findViewById(R.id.play_func_praise_id);
		mPraiseImg = (ImageView) findViewById(R.id.play_func_praise_img_id);
		mPraiseTv = (TextView) findViewById(R.id.play_func_praise_tv_id);

		mDownloadTv = (TextView) findViewById(R.id.play_func_download_tv_id);
		// The download entry starts hidden, though its click handler is still set below.
		mDownloadTv.setVisibility(View.GONE);

		messageIndicator = (TextView) findViewById(R.id.play_new_message_indicator);

		// The praise icon pulses from 1.0 to 1.3 times its size around its centre over 800 ms.
		// fillAfter is false so it returns to normal size, and the end callback cancels it and
		// detaches it from the image.
		scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setFillBefore(true);
		scaleAnimation.setFillEnabled(true);
		scaleAnimation.setDuration(800);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				stopPraiseAnim();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		messageIndicator.setOnClickListener(this);

		mPraiseView.setOnClickListener(this);
		mDownloadTv.setOnClickListener(this);
		// initTabView computes mDefaultTabId, which initViewPager needs, so the tab view must be
		// built first.
		initTabView();
		initViewPager();
		initScreenShot();
		initHotNoteFragment();
	}

	private Animation scaleAnimation;
	/**
	 * Switches the icon to its pressed image and starts the pulse; the pressed image stays after
	 * the animation ends.
	 */
	private void startPraiseAnim() {
		mPraiseImg.setImageResource(R.drawable.play_praise_press);
		mPraiseImg.setAnimation(scaleAnimation);
		scaleAnimation.startNow();
	}

	private void stopPraiseAnim() {
		scaleAnimation.cancel();
		mPraiseImg.setAnimation(null);
	}

	/**
	 * The hot-note fragment is created now but added only on demand. Its exit callback removes it,
	 * and its detail callback opens the note detail screen.
	 */
	private void initHotNoteFragment() {
		mHotNoteFragment = new HotNoteFragment();
		mHotNoteFragment.setHotNoteFragmentListener(new HotNoteFragmentListener() {

			@Override
			public void onHotNoteExit() {
				removeHotNoteFragment();
			}

			@Override
			public void onHotNoteDetail(CourseNoteListInfo noteInfo, int intentKey, int position) {
				onNoteDetail(noteInfo, intentKey, position);
			}

		});
	}

	private void showHotNoteFragment() {
		// removeHotNoteFragment nulls the field, so a fresh fragment is built for every later
		// showing.
		if (mHotNoteFragment == null) {
			initHotNoteFragment();
		}
		// The fragment is added once and given the current video info; after that each call only
		// slides the container in.
		if (!mHotNoteFragment.isAdded()) {
			mHotNoteFragment.setInitVideoInfo(mPlayController.getVideoInfo());
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.play_note_fragment_container, mHotNoteFragment);
			transaction.commit();
		}

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_in);
		mHotNoteLayout.startAnimation(animation);
		mHotNoteLayout.setVisibility(View.VISIBLE);
		L.e("dac", "进入热门笔记");
	}

	/**
	 * Hides the container with a slide-out but keeps the fragment added, returning true only when
	 * it was visible.
	 */
	private boolean hideHotNoteFragment() {
		boolean result = false;
		if (mHotNoteFragment != null && mHotNoteFragment.isAdded()
				&& mHotNoteLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_bottom_out);
			mHotNoteLayout.startAnimation(animation);
			mHotNoteLayout.setVisibility(View.INVISIBLE);
			L.e("dac", "离开热门笔记");
			result = true;
		}
		return result;
	}

	/**
	 * Hands the hot-note list back to the all-notes fragment, removes the fragment, and drops the
	 * reference. The true result lets onBackPressed treat the back key as closing the overlay
	 * only.
	 */
	private boolean removeHotNoteFragment() {
		boolean result = false;
		if (mHotNoteFragment != null && mHotNoteFragment.isAdded()) {
			if (mAllNoteFragment != null) {
				mAllNoteFragment.hotNoteFragmentBack(mHotNoteFragment
						.getHotNoteList());
			}

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(0, R.anim.slide_bottom_out);
			transaction.remove(mHotNoteFragment);
			transaction.commit();

			mHotNoteFragment = null;
			result = true;
		}
		return result;
	}

	private void setViewIsLoading(boolean loading) {
		L.d("hideVideoAreaAllView", "setViewIsLoading loading:" + loading);
		// Does nothing before the player control exists.
		if (ijkVideoPlayerCtrl != null) {
			if (loading) {
				ijkVideoPlayerCtrl.showLoadingView();
			} else {
				ijkVideoPlayerCtrl.hideLoadingView();
			}
		}
	}

	/**
	 * The empty view is shown while a note or discussion is being edited.
	 */
	private void setEmptyView(boolean showing) {
		if (showing) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
		super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
		notifyWifiState();
	}

	/**
	 * Sends the current state to every part that exists; fragments created later get it in
	 * getCurFragment.
	 */
	private void notifyWifiState() {
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
		}
		if (mPlayController != null) {
			mPlayController.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
		}
		if (mIntroductionFragment != null) {
			mIntroductionFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
		}
		if (mPlayDirectoryFragment != null) {
			mPlayDirectoryFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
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

	private void initTabView() {
		initTabViewData();

		int tabNum = mPlayController.getPlayTabNum();
		// getTabIndex falls back to 0 when the requested number is not in the list. For example,
		// asking for the ask tab when the intent lacks the discuss flag opens the first tab.
		mDefaultTabId = getTabIndex(mTabItems, tabNum);

		mPlayTabView = (TabView) findViewById(R.id.play_tabview_id);

		mPlayTabView
				.setOnTabChangeListener(new OnTabChangeListener() {

					@Override
					public void onTabSelected(int position) {
						if (mViewPager != null) {
							mViewPager.setCurrentItem(position);
						}
					}
				});

		mPlayTabView.addTabItems(mTabItems, TabView.PLAY_TABITEM);
		mPlayTabView.setSelectTabItem(mDefaultTabId);
	}

	private void initViewPager() {
		mFragmentChangeListener = new OnFragmentChangeListener() {

			@Override
			public Fragment getFragment(int position) {
				return getCurFragment(position);
			}
		};

		mPlayPagerAdapter = new PlayFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentChangeListener);

		mPlayPagerAdapter.setTabItems(mTabItems);
		// The page count equals the number of tabs built, three or four depending on the discuss
		// flag.
		mPlayPagerAdapter.setCount(mTabItems.size());

		mViewPager = (CustomViewPager) findViewById(R.id.play_viewpager_id);

		// Keeping three pages on each side alive means that, with at most four tabs, a page
		// fragment is not destroyed once it has been built.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mPlayPagerAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab view in step with swipes, converts the position to a tab number,
				// then reports leaving the previous tab before entering the new one.
				mPlayTabView.setSelectTabItem(arg0);
				int lastTableIndex = mTabIndex;
				mTabIndex = getTabNum(mTabItems, arg0);
				exitPage(lastTableIndex);
				enterPage(mTabIndex);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mViewPager.setCurrentItem(mDefaultTabId);
	}

	private void initScreenShot() {
		if (ijkVideoPlayerCtrl != null) {
		}

	}

	/**
	 * Builds each page fragment on first request and keeps it in its field. Every call also pushes
	 * the current network state, and an unmatched value returns null.
	 */
	private Fragment getCurFragment(int tabNum) {
		BaseFragment fragment = null;

		switch (tabNum) {
		case PLAY_TAB_NUM_HANDOUTS:

			if (mIntroductionFragment == null) {
				mIntroductionFragment = new IntroductionFragment(
						mPlayController.getCoursePackageId(),
						mPlayController.getVideoId(), new IntroductionFragmentListener() {

							@Override
							public void updateTabTitle(String tabTitle) {
							}

						});
			}
			fragment = mIntroductionFragment;
			mIntroductionFragment
					.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
			break;
		case PLAY_TAB_NUM_CLASS_HOUR:

			if (mPlayDirectoryFragment == null) {
				VideoBaseInfo videoBaseInfo = mPlayController
						.getVideoInfo();
				// The videoId string goes through Integer.parseInt, which throws
				// NumberFormatException when it is not a decimal integer.
				mPlayDirectoryFragment = new CourseCatalogueFragment(
						videoBaseInfo.coursePackageId,
						videoBaseInfo.putAwayTime, videoBaseInfo.soldOutTime,
						2,
						Integer.parseInt(videoBaseInfo.videoId),
						courseCatalogueFragmentListener, null);
			}
			mPlayDirectoryFragment
					.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
			fragment = mPlayDirectoryFragment;
			break;

		case PLAY_TAB_NUM_ASK:
			if (mAskFragment == null) {
				mAskFragment = new DiscussFragment(this);
				mAskFragment.setVideoInfo(mPlayController.getVideoInfo());
			}
			mAskFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
			fragment = mAskFragment;
			break;

		case PLAY_TAB_NUM_CLOUD_NOTE:
			if (mAllNoteFragment == null) {
				mAllNoteFragment = new AllNoteFragment();
				mAllNoteFragment.setInitVideoInfo(mPlayController
						.getVideoInfo());
			}
			fragment = mAllNoteFragment;
			fragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
			break;

		default:
			break;
		}

		return fragment;
	}


	/**
	 * Shows loading, resets the player, and has the controller switch to the catalogue's base info
	 * for the chosen id. The note fragment stays unloaded until startPlay marks it loaded again.
	 */
	private void notifyVideoPlayChange(int videoId) {
		setViewIsLoading(true);
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.reset();
			mPlayController.notifyChangeVideo(mPlayDirectoryFragment
					.getVideoBaseInfo(videoId));
		}

		if (mAllNoteFragment != null) {
			mAllNoteFragment.setLoaded(false);
		}
	}

	/**
	 * Marks the catalogue as loaded. If the controller registered a one-shot listener, it is
	 * answered with the current video's base info; otherwise the info goes to syncFinishedState.
	 * The listener is cleared afterwards so it fires only once.
	 */
	private void classHourRequestSuccess() {
		L.e("xiaoyh", "classHourRequestSuccess");
		mIsRequestSuccess = true;

		if (mVideoBaseInfoListener != null) {
			L.e("xiaoyh", "onRequestSuccess mVideoBaseInfoListener");
			int videoId = Integer.parseInt(mPlayController.getVideoId());
			mVideoBaseInfoListener.onGetVideoBaseInfo(mPlayDirectoryFragment
					.getVideoBaseInfo(videoId));
		} else {
			L.e("xiaoyh", "onRequestSuccess=mVideoEventListener");
			if (mVideoEventListener != null) {
				int videoId = Integer.parseInt(mPlayController.getVideoId());
				mVideoEventListener.syncFinishedState(mPlayDirectoryFragment
						.getVideoBaseInfo(videoId));
			}
		}

		if (mVideoBaseInfoListener != null) {
			mVideoBaseInfoListener = null;
		}
	}


	/**
	 * The call order fixes pager positions: handouts 0, class hour 1, ask 2 when present, and
	 * notes last at 2 or 3.
	 */
	private void initTabViewData() {
		addHandoutsTab();
		addClassHourTab();
		addAskTab();
		addNoteTab();

	}

	private void addHandoutsTab() {
		TabItem item = new TabItem();
		item.weight = 1.0f;
		item.color = TAB_COLOR_NORMAL;
		item.selectColor = TAB_COLOR_SELECT;
		item.title = getResources().getString(R.string.play_tab_handouts);
		item.size = textSize;
		item.tabNum = PLAY_TAB_NUM_HANDOUTS;
		mTabItems.add(item);
	}

	private void addClassHourTab() {
		TabItem item = new TabItem();
		item.weight = 1.0f;
		item.color = TAB_COLOR_NORMAL;
		item.selectColor = TAB_COLOR_SELECT;
		item.title = getResources().getString(R.string.play_tab_class_hour);
		item.size = textSize;
		item.tabNum = PLAY_TAB_NUM_CLASS_HOUR;
		mTabItems.add(item);
	}

	private void addAskTab() {
		// The ask tab exists only when the launch intent carries "intent_has_discuss" set to true.
		boolean hasDiscuss = getIntent().getBooleanExtra("intent_has_discuss", false);
		if (hasDiscuss) {
			TabItem item = new TabItem();
			item.weight = 1.0f;
			item.color = TAB_COLOR_NORMAL;
			item.selectColor = TAB_COLOR_SELECT;
			item.title = getResources().getString(R.string.play_tab_ask);
			item.size = textSize;
			item.tabNum = PLAY_TAB_NUM_ASK;
			mTabItems.add(item);
		}
	}

	private void addNoteTab() {
		TabItem item = new TabItem();
		item.weight = 1.0f;
		item.color = TAB_COLOR_NORMAL;
		item.selectColor = TAB_COLOR_SELECT;
		item.title = getResources().getString(R.string.play_tab_note);
		item.size = textSize;
		item.tabNum = PLAY_TAB_NUM_CLOUD_NOTE;
		mTabItems.add(item);
	}

	/**
	 * Maps a position to a tab number, returning 0 for a null or empty list or an out-of-range
	 * index. With tabs [0,1,3], index 2 gives 3 and index 5 gives 0.
	 */
	public static int getTabNum(List<TabItem> tabItems, int tabIndex) {
		int tabNum = 0;
		if (tabItems != null && !tabItems.isEmpty() && tabIndex >= 0
				&& tabIndex < tabItems.size()) {
			tabNum = tabItems.get(tabIndex).tabNum;
		}

		return tabNum;
	}

	/**
	 * Maps a tab number to its position by linear search for the first match, returning 0 when
	 * none matches.
	 */
	public static int getTabIndex(List<TabItem> tabItems, int tabNum) {
		int tabIndex = 0;
		if (tabItems != null && !tabItems.isEmpty()) {
			int size = tabItems.size();
			for (int i = 0; i < size; i++) {
				if (tabItems.get(i).tabNum == tabNum) {
					tabIndex = i;
					break;
				}
			}
		}

		return tabIndex;
	}



	@Override
	protected void onResume() {
		super.onResume();
		L.d("xiaoyhxx", "---test resume---");
		// Resume re-reports entry of the current tab, pairing with the exit reported in onPause,
		// and only receives message updates while in the foreground.
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.resume();
		}
		enterPage(mTabIndex);
		MessageReceiver.registObserver(this);
		displayUnreadMessageCount();


	}

	@Override
	protected void onPause() {
		L.d("xiaoyhxx", "---test pause---");
		// The player is paused and the message observer removed before the base pause, and the tab
		// exit is reported after it.
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.pause();
		}

		MessageReceiver.removeObserver(this);
		super.onPause();
		exitPage(mTabIndex);

	}

	@Override
	public void onclickHomeKey() {
		// The home key goes to the player, controller and catalogue before the base handling.
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.onclickHomeKey();
		}
		if (mPlayController != null) {
			mPlayController.onclickHomeKey();
		}
		if (mPlayDirectoryFragment != null) {
			mPlayDirectoryFragment.onclickHomeKey();
		}
		super.onclickHomeKey();
	}

	@Override
	public void onBackPressed() {

		if (ijkVideoPlayerCtrl != null) {
			// The player gets the first chance at the back key; when it consumes the key, nothing
			// else runs.
			if (ijkVideoPlayerCtrl.onPlayerCtrlBackPressed()) {
				return;
			}
			ijkVideoPlayerCtrl.onBackPressed();
		}
		if (mPlayController != null) {
			mPlayController.onBackPressed();
		}
		if (mPlayDirectoryFragment != null) {
			mPlayDirectoryFragment.onBackPressed();
		}
		// An open hot-note overlay takes the back press by being removed. Otherwise, a launch from
		// the desktop widget goes to the home screen's my-courses tab and finishes, instead of
		// taking the normal back navigation.
		if (!removeHotNoteFragment()) {

			if(getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false)) {
				ActivityHelper.enterHomeActivity(PlayActivity.this, HomeActivity.HOME_TAB_MY_COURSES);
				finish();
			} else {
				super.onBackPressed();
			}

		}
	}

	@Override
	protected void onDestroy() {
		if (mPlayController != null) {
			// The controller is released before the player.
			mPlayController.onActivityDestroy();
		}
		if (ijkVideoPlayerCtrl != null) {
			ijkVideoPlayerCtrl.release();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.play_func_praise_id:
			praisedClick();
			break;
		case R.id.play_func_download_tv_id:
			showVideoSelectDownLoad();
			break;
		case R.id.play_new_message_indicator:
			onMessageIndicatorClick();
			break;
		}

	}

	private void setPariseNums(int pariseNums) {
		L.d("xiaoyh", "praisedClick pariseNums=" + pariseNums);
		// Negative counts are ignored, leaving the previous text shown.
		if (pariseNums >= 0) {
			mPraiseTv.setText(pariseNums + "");
		}
	}

	/**
	 * Needs a connection. The player's praised call returns the new count; the button is then
	 * disabled, and showVideoPraise later enables it again only if the player reports the video as
	 * not praised.
	 */
	private void praisedClick() {
		L.d("xiaoyh", "praisedClick");
		if (!isNetWorkConnect()) {
			T.getInstance(this).s("联网后才能点赞哦!");
		} else {
			if (ijkVideoPlayerCtrl != null) {
				int num = ijkVideoPlayerCtrl.praised();
				// -2 means the praise request was not accepted
				if (num == -2) {
					L.d("xiaoyh", "praisedClick return");
					return;
				}
				mPraiseView.setEnabled(false);
				setPariseNums(num);
				startPraiseAnim();
			}

		}
	}

	/**
	 * Opens download selection with the course package fields from the controller's video info and
	 * records the click. Nothing happens when no video info is available.
	 */
	private void showVideoSelectDownLoad() {
		if (mPlayController != null && mPlayController.getVideoInfo() != null) {
			VideoBaseInfo baseInfo = mPlayController.getVideoInfo();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("intent_course_package_id", baseInfo.coursePackageId);
			bundle.putString("intent_course_package_putawaytime", baseInfo.putAwayTime);
			bundle.putString("intent_course_package_soldouttime", baseInfo.soldOutTime);
			bundle.putString("intent_course_package_name", baseInfo.coursePackageName);
			bundle.putString("intent_course_cover_url", baseInfo.courseCoverUrl);
			bundle.putString("intent_course_package_subject", baseInfo.videoSubject);
			intent.putExtras(bundle);
			intent.setClass(PlayActivity.this, DownLoadVideoSelectActivity.class);
			startActivity(intent);
			VideoPlayCtrlDA.clickDownload(this, baseInfo);
		}
	}

	/**
	 * Entering note edit shows the overlay, stores the current play position in the note, and
	 * pauses the player unless the exercise view is showing; leaving resumes under the same
	 * condition. Without a player, the play point is 0.
	 */
	@Override
	public void onNoteEditTouch(boolean bTouch) {
		setEmptyView(bTouch);
		if (bTouch) {
			if (ijkVideoPlayerCtrl != null) {
				int playPoint = ijkVideoPlayerCtrl.getCurrentPosition();
				mAllNoteFragment.setPlayPoint(playPoint);
				if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
					L.i("xiaoxiao", "onNoteEditTouch");
					ijkVideoPlayerCtrl.noteScreenPause();
				}
			} else {
				mAllNoteFragment.setPlayPoint(0);
			}
		} else {
			if(ijkVideoPlayerCtrl != null && !ijkVideoPlayerCtrl.isExerciseViewShow()) {
				L.i("xiaoxiao", "onNoteEditTouch");
				ijkVideoPlayerCtrl.noteScreenResume();
			}
		}
	}

	@Override
	public void onNoteScreenShot() {
		// Only acts when mScreenShotAPITool is set. It installs the note callback, replacing any
		// discussion callback set by onRequestScreenShot, so the latest caller receives the image.
		if (mScreenShotAPITool != null) {
			mScreenShotAPITool.setOnScreenShotCallback(mOnScreenShotListener);
			mScreenShotAPITool.enableScreenShots();
		}
	}

	/**
	 * Called when the controller delivers play info. The player starts with it, the praise UI
	 * refreshes, and existing fragments get the new video info; fragments built later take it from
	 * the controller in getCurFragment.
	 */
	private void initVideoPlayInfo(ClientVideoPlayInfo playInfo, VideoBaseInfo videoInfo) {
		ijkVideoPlayerCtrl.startInitVideoData(playInfo, videoInfo);
		showVideoPraise();
		if (mAskFragment != null) {
			mAskFragment.setVideoInfo(videoInfo);
		}
		if (mAllNoteFragment != null) {
			mAllNoteFragment.setVideoInfo(videoInfo);
		}
		if (mHotNoteFragment != null) {
			mHotNoteFragment.setVideoInfo(videoInfo);
		}
	}

	private void showVideoPraise() {
		if (ijkVideoPlayerCtrl != null) {
			setPariseNums(ijkVideoPlayerCtrl.getPraisedTimes());
			if (ijkVideoPlayerCtrl.isPraised()) {
				mPraiseView.setEnabled(false);
				mPraiseImg.setImageResource(R.drawable.play_praise_press);
			} else {
				mPraiseView.setEnabled(true);
				mPraiseImg.setImageResource(R.drawable.play_praise_btn_selector);
			}

		}
	}

	@Override
	public void onNoteGetVideoStatus() {
		if (mAllNoteFragment != null && ijkVideoPlayerCtrl != null) {
			mAllNoteFragment
					.setVideoStatus(ijkVideoPlayerCtrl.getVideoBufferProgressStatus());
		}
	}

	@Override
	public void onNoteGetVideoShowName() {
		if (mAllNoteFragment != null && ijkVideoPlayerCtrl != null) {
			mAllNoteFragment.setVideoShowName(ijkVideoPlayerCtrl.getVideoShowName());
		}
	}

	@Override
	public void onNoteScrawlPicture(String imgPath) {
		// Opens the note screenshot in the scrawl editor, sliding in from the bottom; its result
		// returns under REQUEST_CODE_PICTURE_SCRAWL to onScrawBack.
		Intent intent = new Intent(this, ScrawlActivity.class);
		intent.putExtra("filePath", imgPath);
		intent.putExtra("gravity", Gravity.BOTTOM);
		intent.putExtra("exitAnimation", ScrawlActivity.EXIT_ANIMATION_BOTTOM_OUT);
		startActivityForResult(intent, AppConstant.REQUEST_CODE_PICTURE_SCRAWL);
		overridePendingTransition(R.anim.slide_bottom_in, 0);
	}

	@Override
	public void onNoteDetail(CourseNoteListInfo noteInfo, int intentKey, int position) {
		Intent intent = new Intent(this, NoteDetailActivity.class);
		Bundle bundle = new Bundle();

		// The count is recomputed from the list before bundling, so the detail screen gets a count
		// equal to the list size.
		noteInfo.setNoteCount(noteInfo.getNotePojos().size());

		bundle.putInt("position", position);
		bundle.putInt("noteCount", noteInfo.getNoteCount());
		bundle.putBoolean("isConnect", isNetWorkConnect());
		bundle.putInt("intent_note_detail_key", intentKey);
		bundle.putSerializable("intent_note_detail_list", noteInfo);
		intent.putExtras(bundle);
		startActivityForResult(intent, AppConstant.REQUEST_CODE_NOTE_DETAIL);
	}

	@Override
	public void onNoteHot(CourseNoteListInfo noteInfo) {
		// Showing the overlay first makes mHotNoteFragment non-null, then the note list is handed
		// over as its arguments.
		showHotNoteFragment();

		if (mHotNoteFragment != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CourseNoteListInfo", noteInfo);
			mHotNoteFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
			mHotNoteFragment.setArguments(bundle);
		}
	}

	// Handles the result of editing a note screenshot in ScrawlActivity
	private void onScrawBack(int resultCode, Intent data) {
		// A missing result is treated as a failed edit, and the pending note image is cleared.
		if (data == null) {
			T.getInstance(this).s("编辑图片失败");
			if (mAllNoteFragment != null) {
				mAllNoteFragment.clearScreenImage(null);
			}
			return;
		}
		// The save, cancel and delete cases pass the "imgName" extra on to the all-notes fragment;
		// the fail cases only show a message.
		switch (resultCode) {
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL:
			T.getInstance(this).l("删除图片失败");
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1:
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2:
			T.getInstance(this).l("图片保存成功");
			if (mAllNoteFragment != null) {
				mAllNoteFragment.setScreenImage(data
						.getStringExtra("imgName"));
			}
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL:
			T.getInstance(this).l("保存图片失败");
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_CANCEL:
			if (mAllNoteFragment != null) {
				mAllNoteFragment.cancelScreen(data
						.getStringExtra("imgName"));
			}
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_OK:
			T.getInstance(this).s("图片已删除");
			if (mAllNoteFragment != null) {
				mAllNoteFragment.clearScreenImage(data
						.getStringExtra("imgName"));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case AppConstant.REQUEST_CODE_DISCUSS_DETAIL:
			mAskFragment.onActivityResult(AppConstant.REQUEST_CODE_DISCUSS_DETAIL, resultCode, data);
			break;
		case AppConstant.REQUEST_CODE_NOTE_DETAIL:
			// Note detail results update the all-notes new list, the all-notes hot list, or the
			// hot-note overlay, depending on the result code.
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
		case AppConstant.REQUEST_CODE_PICTURE_SCRAWL:
			onScrawBack(resultCode, data);
			break;
		case AppConstant.REQUEST_CODE_EXERCISE:
			// An exercise result reaches the catalogue only when it carries a videoId other than
			// the -1 default and the catalogue knows that video.
			if (data != null) {
				int videoId = data.getIntExtra("videoId", -1);
				if(videoId != -1 && mPlayDirectoryFragment != null) {
					VideoBaseInfo baseInfo = mPlayDirectoryFragment
							.getVideoBaseInfo(videoId);
					if(baseInfo != null) {
						L.e("xiaoyh", "videoId:" + videoId +" baseInfo:" + baseInfo.toString());
						if(ijkVideoPlayerCtrl != null) {
						}
						mPlayDirectoryFragment.onActivityResult(requestCode, resultCode, data);
					}
				}

			}
			break;
		case AppConstant.REQUEST_CODE_EDIT_PIC_REQ_CODE:
			onDiscussScrawBack(resultCode, data);
			break;
		}
	}


	@Override
	public void onRequestScreenShot() {
		if (mScreenShotAPITool != null) {
			// Replaces the note screenshot callback, so the captured image goes to the discussion
			// editor path instead.
			mScreenShotAPITool
					.setOnScreenShotCallback(new ScreenShotAPITool.OnScreenShotListener() {

						@Override
						public void onScreenImage(String imgPath,
												  String imgName) {
							if (mAskFragment != null) {
								onDiscussScreenShotClick(imgPath);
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

	@Override
	public void onDiscussScreenShotClick(String path) {
		Intent intent = new Intent(this, ScrawlActivity.class);
		intent.putExtra("filePath", path);
		// The edited image returns under REQUEST_CODE_EDIT_PIC_REQ_CODE to onDiscussScrawBack.
		startActivityForResult(intent, AppConstant.REQUEST_CODE_EDIT_PIC_REQ_CODE);
	}

	// Handles the result of editing a discussion screenshot in ScrawlActivity
	private void onDiscussScrawBack(int resultCode, Intent data) {
		if (data == null) {
			T.getInstance(this).s("编辑图片失败");
			if (mAskFragment != null) {
				mAskFragment.clearScreenShot();
			}
			return;
		}
		// Uses the same result codes as onScrawBack, but reads the "filePath" extra and updates
		// the discussion fragment.
		switch (resultCode) {
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL:
			T.getInstance(this).l("删除图片失败");
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1:
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2:
			T.getInstance(this).l("图片保存成功");
			if (mAskFragment != null) {
				mAskFragment.setScreenShotLocalPath(data
						.getStringExtra("filePath"));
			}
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL:
			T.getInstance(this).l("保存图片失败");
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_CANCEL:
			if (mAskFragment != null) {
				mAskFragment.cancelScreen(data
						.getStringExtra("filePath"));
			}
			break;
		case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_OK:
			T.getInstance(this).s("图片已删除");
			if (mAskFragment != null) {
				mAskFragment.clearScreenShot();
			}
			break;
		}
	}

	@Override
	public void onDiscussEdit(boolean isEdit) {
		// Same as onNoteEditTouch, but for the discussion editor, using saveScreenPause and
		// saveScreenResume.
		setEmptyView(isEdit);
		if (isEdit) {
			if (ijkVideoPlayerCtrl != null) {
				int playPoint = ijkVideoPlayerCtrl.getCurrentPosition();
				mAskFragment.setVideoPosition(playPoint);
				if(!ijkVideoPlayerCtrl.isExerciseViewShow()) {
					L.i("xiaoxiao", "onDiscussEdit");
					ijkVideoPlayerCtrl.saveScreenPause();
				}
			} else {
				mAskFragment.setVideoPosition(0);
			}
		} else {
			if(ijkVideoPlayerCtrl != null && !ijkVideoPlayerCtrl.isExerciseViewShow()) {
				L.i("xiaoxiao", "onDiscussEdit");
				ijkVideoPlayerCtrl.saveScreenResume();
			}
		}
	}

	@Override
	public void onRequestVideoStatus() {
		if (mAskFragment != null && ijkVideoPlayerCtrl != null) {
			mAskFragment.setVideoStatus(ijkVideoPlayerCtrl.getVideoBufferProgressStatus());
		}
	}

	@Override
	public void onNewMessageArrived(String msg) {
		// Called only while registered, between onResume and onPause.
		displayUnreadMessageCount();
	}

	@Override
	public void onAttachedToWindow() {
		StatusBarUtil.setStatusBarIconWhite(PlayActivity.this,Color.BLACK, true);
	}

	private TextView messageIndicator;

	private void onMessageIndicatorClick() {
			// Opens the message screen and hides the indicator right away; the count is read again
			// on the next resume.
			ActivityHelper.enterMessageActivity(PlayActivity.this);
		messageIndicator.setVisibility(View.GONE);

	}



	private void displayUnreadMessageCount() {
		// The null check covers calls made when onCreate returned before initView.
		if (messageIndicator != null) {
			int count = MessageReceiver.getUnreadOtherMessageCount(this);
			if (count > 0) {
				messageIndicator.setText(count + "条新消息");
				messageIndicator.setVisibility(View.VISIBLE);
			} else {
				messageIndicator.setVisibility(View.GONE);
			}
		}
	}

	// Reports entering a tab once; skipped if that tab was already entered and not exited
	private void enterPage(int tabIndex) {
		// Example: selecting the note tab records entry of 3 with exit -1; a later onResume
		// calling enterPage(3) sees 3 ≠ -1 and a matching tab, so it does not report again.
		if (lastEnterTabIndex != lastExitTabIndex && lastEnterTabIndex == tabIndex) {
			return;
		}
		switch (tabIndex) {
		case PLAY_TAB_NUM_CLOUD_NOTE:
			PlayDA.enterCourseNote(this);
			break;
		case PLAY_TAB_NUM_CLASS_HOUR:
			PlayDA.enterCourseCatalogue(this);
			break;
		case PLAY_TAB_NUM_HANDOUTS:
			PlayDA.enterCourseHandouts(this);
			break;
		default:
			break;
		}
		// Recording the entry and clearing the exit lets the next exitPage for this tab go
		// through.
		lastEnterTabIndex = tabIndex;
		lastExitTabIndex = -1;
	}

	private void exitPage(int tabIndex) {
		// With nothing entered there is nothing to leave; for example, the first page selection
		// calls exitPage(-1) before any enterPage.
		if (-1 == lastEnterTabIndex) {
			return;
		}
		if(lastEnterTabIndex != lastExitTabIndex && lastExitTabIndex == tabIndex) {
			return;
		}

		// Runs the controller's course package request on every reported exit.
		mPlayController.getCoursePackage();

		switch (tabIndex) {
		case PLAY_TAB_NUM_CLOUD_NOTE:
			PlayDA.exitCourseNote(this);
			break;
		case PLAY_TAB_NUM_CLASS_HOUR:
			PlayDA.exitCourseCatalogue(this);
			break;
		case PLAY_TAB_NUM_HANDOUTS:
			PlayDA.exitCourseHandouts(this);
			break;
		default:
			break;
		}
		// Recording the exit and clearing the entry lets a following enterPage of the same tab
		// report again, so pause then resume on the note tab logs an exit and a re-entry.
		lastExitTabIndex = tabIndex;
		lastEnterTabIndex = -1;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		L.e("xiaoyh", "newConfig.orientation:" + newConfig.orientation);
		if (ijkVideoPlayerCtrl != null) {
			// Orientation is read from the resources: landscape hides the status bar, portrait
			// shows it, and in both cases the player relays itself out. Other orientations, or a
			// missing player, change nothing.
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
				ijkVideoPlayerCtrl.onConfigurationChanged();
			} else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				ijkVideoPlayerCtrl.onConfigurationChanged();
			}
		}
	}


}
