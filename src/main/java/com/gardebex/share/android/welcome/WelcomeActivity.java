/*
 * Launch screen that routes the user either straight to the home screen or, on first launch,
 * through a three-page animated guide that ends at the home screen. onCreate runs its gates in
 * order: USB connection, forced upgrade, then storage space. Between these it starts a background
 * media scan and sets the layout. When all gates pass, it prepares folders and either waits 800 ms
 * or first asks for consent through a dialog. The delayed MESSAGE_HIDE_WELCOME_PAGE is then
 * handled by mHandler, which builds the guide pages or leaves for HomeActivity. Each guide page
 * animates in steps: the end of one animation posts a handler message that starts the next, and
 * the firstPager/secondPager/thirdPager flags keep each page's intro from running twice.
 */
package com.gardebex.share.android.welcome;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.invite.ImeiInviteCheckInterface;
import com.gardebex.share.android.invite.InviteActivity;
import com.gardebex.share.android.invite.InviteController;
import com.gardebex.share.android.util.ScanMFDTask;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.share.android.view.ProvisionDialog;
import com.gardebex.share.android.view.SingleBtnDlg;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.ServerAPI;
import com.gardebex.videoteam.utils.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Free-space threshold of 330, compared with SDCardTool.getInternalSdCardAvailableSize(); it
	 * is public, so other classes can read the same limit.
	 */
	public static final long MIN_SD_SIZE_MB = 300+30; //SD卡最小330M
	/**
	 * Threshold compared with SDCardTool.getDataAvailableSize(); a value of 20 or more passes.
	 */
	private static final long MIN_FLASH_SIZE_MB = 20; //内部存储最小20M

	/**
	 * Read from preferences in getIsFristOpenApp; it defaults to true and is saved as false only
	 * when the start button is tapped in onClick.
	 */
	private boolean isFristOpenApp;        // 应用第一次启动
	private ProvisionDialog provisionDialog;

	//welcome
	private ImageView welcomePage;         // welcome

	private ImageView welcomePoint0;
	private ImageView welcomePoint1;
	private ImageView welcomePoint2;
	/**
	 * Holds the three page-indicator dots in page order so changePointSelect can index them by
	 * page position.
	 */
	private List<ImageView> pointList;

	//viewPager
	private CustomViewPager viewPager;

	//pager 0
	private ImageView welcome0CenterBg;
	private ImageView welcome0Teacher;
	private ImageView welcome0Star;
	private ImageView welcome0Word;

	//pager 1
	private ImageView welcome1CenterBg;
	private ImageView welcome1Teacher;
	private ImageView welcome1Word;

	//pager 2
	private ImageView welcome2CenterBg;
	private ImageView welcome2Student;
	private ImageView welcome2Fireworks;   // 烟花
	private ImageView welcome2Word;
	private ImageView welcome2Start;       // 开始体验

	/**
	 * Distinct "what" codes for mHandler; each BG and person message is posted when one animation
	 * ends, to start the next step of a page's intro.
	 */
	private final int MESSAGE_HIDE_WELCOME_PAGE = 1001;
	private final int MESSAGE_BG0_SHOWED = 1002;
	private final int MESSAGE_BG1_SHOWED = 1003;
	private final int MESSAGE_BG2_SHOWED = 1004;

	private final int MESSAGE_TEACHER1_SHOWED = 1005;
	private final int MESSAGE_STUDENT_SHOWED = 1006;

	/**
	 * Set once a page's intro has played and never reset, so swiping back to a page does not
	 * replay its animation.
	 */
	private boolean firstPager = false;
	private boolean secondPager = false;
	private boolean thirdPager = false;

	/**
	 * Filled only on the first-launch path, in page order 0..2, so the adapter reports zero pages
	 * until initGuidePages runs.
	 */
	private ArrayList<View> guidePages = new ArrayList<View>();

	/**
	 * The handler is created while the activity is constructed, so its messages, including the
	 * animation-end posts, are handled on that thread's looper, where the views can be touched.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGE_HIDE_WELCOME_PAGE:
				// The guide views must be built before hideWelcomePageWithAlphAnim, because its
				// start callback hides views that initGuidePages assigns.
				if (isFristOpenApp) {    // 第一次启动展示引导页面
					initGuidePages();
					initViewPager();
					hideWelcomePageWithAlphAnim();
				} else {
					goToHomeActivity();
				}
				break;

			case MESSAGE_BG0_SHOWED:
				showFirstPersonAnimation();
				break;

			case MESSAGE_BG1_SHOWED:
				showSecondPersonAnim();
				break;

			case MESSAGE_BG2_SHOWED:
				showThirdPersonAnim();
				break;

			case MESSAGE_TEACHER1_SHOWED:
				showFirstStar();
				break;

			case MESSAGE_STUDENT_SHOWED:
				showThirdStar();
				break;

			default:
				break;
			}
			return true;
		}
	});

	/**
	 * Built lazily, at most once, by showProvisionDialog. Confirming runs the app and account
	 * setup and records access via createAccessInternetPath, then schedules the same 800 ms
	 * message as the already-consented path. Cancelling closes the activity.
	 */
	private void initProvisionDialog() {
		provisionDialog = new ProvisionDialog(this, new ProvisionDialog.DialogListener() {

			@Override
			public void onClickSure() {
				AppManager.initGardebexDa((AppManager) getApplication());
				initAccountData();
				AccessInternetUtil.createAccessInternetPath(WelcomeActivity.this);
				mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_WELCOME_PAGE, 800);
			}

			@Override
			public void onClickCancel() {
				finish();
			}
		});
	}

	/**
	 * The AManager instance is not kept; only its requestAccount call is needed here.
	 */
	private void initAccountData(){
		//初始化智课账户sdk
		AManager mAM = new AManager(this, null);
		mAM.requestAccount();
	}

	/**
	 * When isCanAccessInternet reports true, the consent step is skipped and the welcome image
	 * stays for 800 ms before the handler decides between the guide and home.
	 */
	private void showProvisionDialog(){
		if (AccessInternetUtil.isCanAccessInternet(this)) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_WELCOME_PAGE, 800);
		} else {
			if (provisionDialog == null) {
				initProvisionDialog();
			}
			provisionDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If BaseActivity's isConnectUsb returns true, onCreate stops right after super, before
		// any layout or scan is set up.
		if(isConnectUsb())  //连上pc时，退出，等待USB断开连接
			return;

		// The forced-upgrade check only runs when isCanAccessInternet is true; if it returns true,
		// this activity closes.
		if (AccessInternetUtil.isCanAccessInternet(this)
				&& UpgradeUtil.isEnterForcedUpgrade(this, false, getIntent())) {// 进入强制更新界面
			finish();
			return;
		}

		//启动后台线程，遍历所有媒体文件，加入到媒体数据库中
		startScanMediaDatabaseBackgroud();

		setContentView(R.layout.activity_welcome);

		// The || operator short-circuits, so the internal check runs only when the external one
		// passes, and at most one dialog appears. Returning here skips initView and the consent
		// dialog, so the dialog's buttons are the only way out.
		if (checkExternalAvailableSize() || checkInternalAvailableSize()) {
			return;
		}

		getIsFristOpenApp();
		initView();

		//第一次启动
		if (isFristOpenApp){
			mkUserCopyDir();
		}

		mkNoMediaFile();

		showProvisionDialog();
	}

	/**
	 * Returns true after showing a blocking dialog when free data storage is below the limit. For
	 * example, a reading of 15 against 20 shows the dialog. Both its button and any key event
	 * dismiss it and finish the activity.
	 */
	private boolean checkInternalAvailableSize() {
		double flashSize = SDCardTool.getDataAvailableSize();
		if (flashSize < MIN_FLASH_SIZE_MB) {// 自带存储空间小于20M
			final SingleBtnDlg tooSmallDialog = DialogUtils.sizeTooSmall(this);
			tooSmallDialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tooSmallDialog.dismiss();
					finish();
				}
			});
			// This listener receives every key, including back, and returns true to consume it.
			// Together with setCancelable(false), the activity cannot be left open behind the
			// dialog.
			tooSmallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					tooSmallDialog.dismiss();
					finish();
					return true;
				}
			});
			tooSmallDialog.setCancelable(false);
			tooSmallDialog.setCanceledOnTouchOutside(false);
			tooSmallDialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Same blocking-dialog pattern as checkInternalAvailableSize, with the 330 threshold. For
	 * example, a reading of 329 triggers the dialog and a reading of 330 passes.
	 */
	private boolean checkExternalAvailableSize() {
		if(SDCardTool.getInternalSdCardAvailableSize() < MIN_SD_SIZE_MB){// 存储空间小于330M
			final SingleBtnDlg tooSmallDialog = DialogUtils.getExternalIsTooSmall(this);
			tooSmallDialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tooSmallDialog.dismiss();
					finish();
				}
			});
			tooSmallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					tooSmallDialog.dismiss();
					finish();
					return true;
				}
			});
			tooSmallDialog.setCancelable(false);
			tooSmallDialog.setCanceledOnTouchOutside(false);
			tooSmallDialog.show();
			return true;
		}
		return false;
	}

	/**
	 * 创建用户拷贝目录
	 */
	private void mkUserCopyDir(){
		File userCopyDir = new File(AppConstant.VIDEO_PATH_SDCARD );
		// mkdirs also creates any missing parent folders.
		if (!userCopyDir.isDirectory() || !userCopyDir.exists()) {
			userCopyDir.mkdirs();
		}
	}

	/**
	 * 在缓存目录下创建.nomedia文件
     */
	private void mkNoMediaFile(){
		File cacheDir = new File(AppConstant.APP_CACHE_DIR_PATH );
		if(cacheDir == null || !cacheDir.exists()){
			cacheDir.mkdirs();
		}

		File file = new File(cacheDir.getAbsolutePath() + "/.nomedia");
		if(file == null || !file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				L.w("yjj", "Create .nomedia file fail!");
				L.e(e.toString());
			}
		}
	}

	/**
	 * removeCallbacksAndMessages(null) clears every pending message and callback. This stops a
	 * queued MESSAGE_HIDE_WELCOME_PAGE from opening HomeActivity after the user has left.
	 */
	private void cancleGoHome() {
		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_HIDE_WELCOME_PAGE);
			mHandler.removeCallbacksAndMessages(null);
		}
		finish();
	}
	@Override
	public void onclickHomeKey() {
		cancleGoHome();
		super.onclickHomeKey();
	}

	/**
	 * super is not called; finishing goes through cancleGoHome so the pending navigation is
	 * dropped first.
	 */
	@Override
	public void onBackPressed() {
		cancleGoHome();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending handler work, including messages posted by animation-end callbacks, so
		// none run against a destroyed activity.
		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_HIDE_WELCOME_PAGE);
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void getIsFristOpenApp() {
		// The key defaults to true when it is absent. If the user leaves partway through the
		// guide, the guide shows again on the next launch.
		isFristOpenApp = UserPreferences.loadBoolean(this, "PREFERENCE_IS_FIRST_OPEN_APP", true);
		L.d("yjj", "isFristOpenApp:" + isFristOpenApp);
	}

	private void initView() {
		welcomePage = (ImageView) findViewById(R.id.welcome_welcome_img);
		// Returning true consumes every touch on the welcome image, so touches do not reach the
		// guide pager underneath while the image covers it.
		welcomePage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});     // 截取welcome点击事件

		welcomePoint0 = (ImageView) findViewById(R.id.welcome_point_0);
		welcomePoint1 = (ImageView) findViewById(R.id.welcome_point_1);
		welcomePoint2 = (ImageView) findViewById(R.id.welcome_point_2);
		pointList = new ArrayList<ImageView>(3);
		pointList.add(0, welcomePoint0);
		pointList.add(1, welcomePoint1);
		pointList.add(2, welcomePoint2);

		changePointSelect(0);
	}

	/**
	 * 初始化引导页面
	 */
	private void initGuidePages() {
		// Pages are added in order, so the index in guidePages equals the pager position used by
		// the adapter and by onPageSelected.
		for (int i = 0; i < 3; i++) {
			initPageView(i);
		}
	}

	/**
	 * 添加引导页面
	 * @param i
	 */
	private void initPageView(int i) {
		switch (i) {
		case 0:
			initFirstPageView();
			break;
		case 1:
			initSecondPageView();
			break;
		case 2:
			initThirdPageView();
			break;
		default:
			break;
		}
	}

	/**
	 * Each page inflates with a null parent, so it is given MATCH_PARENT params explicitly before
	 * the pager adds it.
	 */
	private void initFirstPageView() {
		View pageView = LayoutInflater.from(this).inflate(R.layout.welcome_layout_0, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pageView.setLayoutParams(params);

		welcome0CenterBg = (ImageView)pageView.findViewById(R.id.welcome_0_center_bg);
		welcome0Teacher = (ImageView)pageView.findViewById(R.id.welcome_0_teacher);
		welcome0Star = (ImageView)pageView.findViewById(R.id.welcome_0_star);
		welcome0Word = (ImageView)pageView.findViewById(R.id.welcome_0_word);

		guidePages.add(pageView);
	}

	private void initSecondPageView() {
		View pageView = LayoutInflater.from(this).inflate(R.layout.welcome_layout_1, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pageView.setLayoutParams(params);

		welcome1CenterBg = (ImageView)pageView.findViewById(R.id.welcome_1_center_bg);
		welcome1Teacher = (ImageView)pageView.findViewById(R.id.welcome_1_teacher);
		welcome1Word = (ImageView)pageView.findViewById(R.id.welcome_1_word);

		guidePages.add(pageView);
	}

	private void initThirdPageView() {
		View pageView = LayoutInflater.from(this).inflate(R.layout.welcome_layout_2, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pageView.setLayoutParams(params);

		welcome2CenterBg = (ImageView)pageView.findViewById(R.id.welcome_2_center_bg);
		welcome2Student = (ImageView)pageView.findViewById(R.id.welcome_2_student);
		welcome2Fireworks = (ImageView)pageView.findViewById(R.id.welcome_2_fireworks);
		welcome2Word = (ImageView)pageView.findViewById(R.id.welcome_2_word);
		welcome2Start = (ImageView)pageView.findViewById(R.id.welcome_2_start);
		// Only this page's start button is registered with the activity's onClick.
		welcome2Start.setOnClickListener(this);

		guidePages.add(pageView);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs each time the window attaches, reapplying the white status-bar icons and
		// full-screen mode.
		StatusBarUtil.setStatusBarIconWhite(this, 0, true);
		StatusBarUtil.setScreenFull(this);
	}

	private void initViewPager() {
		// A ViewStub can inflate only once and leaves the hierarchy afterwards, so the pager is
		// looked up only on the first call.
		if (viewPager == null) {
			ViewStub viewPagerStub = (ViewStub)findViewById(R.id.welcome_viewpager_stub);
			viewPagerStub.inflate();   // 填充ViewPager
			viewPager = (CustomViewPager) findViewById(R.id.welcome_viewpager);
		}

		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(mPageChangeListener);
	}

	/**
	 * Fades the welcome image from opaque to transparent over 500 ms. When the fade starts, every
	 * guide element is hidden so each can appear through its own animation. When it ends, the
	 * image is removed from layout and page 0's intro runs. firstPager is then set so that
	 * selecting page 0 later does not replay the intro.
	 */
	private void hideWelcomePageWithAlphAnim() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				hideFirstPager();
				hideSecondPager();
				hideThirdPager();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				welcomePage.setVisibility(View.GONE);
				showFirstAnimation();
				firstPager = true;
			}
		});
		welcomePage.setAnimation(animation);
		welcomePage.startAnimation(animation);
	}

	private PagerAdapter mAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public int getCount() {
			return guidePages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have only one parent, so a page still attached elsewhere is detached
			// before being added again.
			ViewParent parent = guidePages.get(position).getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(guidePages.get(position));
			}
			container.addView(guidePages.get(position));
			// The page view itself serves as the item key, which is why isViewFromObject compares
			// the view with the key object.
			return guidePages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(guidePages.get(position));
		}
	};

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Updates the indicator dots first; then, for positions 0 to 2, it plays that page's
			// intro only if its flag is still false.
			changePointSelect(arg0);
			switch (arg0) {
			case 0:
				if (firstPager == false) {
					showFirstAnimation();
					firstPager = true;
				}
				break;
			case 1:
				if (secondPager == false) {
					showSecondAnimation();
					secondPager = true;
				}
				break;
			case 2:
				if (thirdPager == false) {
					showThirdAnimation();
					thirdPager = true;
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_2_start:         // 开始体验
			// The first-launch flag is saved as false before leaving, so later launches skip the
			// guide and go straight to home after the 800 ms wait.
			UserPreferences.saveBoolean(this, "PREFERENCE_IS_FIRST_OPEN_APP", false);
			goToHomeActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 邀请码检查
	 */
	private void checkToInviteActivity(){
		// In debug-URL mode, the invite check is skipped and the user goes straight to home.
		if(ServerAPI.isDebugUrl()){     // 调试模式
			goToHomeActivity();
			Log.d("chow", "debug don't need invite");
		}else{
			// Without a network, a short toast is shown (duration 0 is Toast.LENGTH_SHORT) and the
			// user stays on this screen.
			if(!isNetWorkConnect()){
				Toast.makeText(this, R.string.invte_neterror, 0).show();
				return;
			}

			// The result arrives through callbacks. "Not invited" opens InviteActivity. A found
			// invite is saved and leads home. A failure only shows its message and stays here.
			InviteController.checkImeiInvite(WelcomeActivity.this, new ImeiInviteCheckInterface() {

				@Override
				public void inviteNotInvite() {
					toToInviteActivity();
				}

				@Override
				public void inviteHasInvite(String invite) {
					InviteController.saveInvite(WelcomeActivity.this, invite);
					goToHomeActivity();
				}

				@Override
				public void inviteFail(String msg) {
					Toast.makeText(WelcomeActivity.this, msg, 0).show();
				}
			});
		}
	}

	private void toToInviteActivity(){
		Intent it = new Intent(this, InviteActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * 点被选中时改变图片
	 * @param index
	 */
	private void changePointSelect(int index) {
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				pointList.get(i).setImageResource(R.drawable.welcome_point_select);
			} else {
				pointList.get(i).setImageResource(R.drawable.welcome_point_unselect);
			}
		}
	}

	private void goToHomeActivity() {
		Intent it = new Intent();
		it.setClass(this, HomeActivity.class);
		startActivity(it);
		// Uses the platform fade animations for the switch. finish removes this screen from the
		// back stack, so back from home does not return here.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	/**
	 * 初始化扫描获取媒体文件
	 */
	private void startScanMediaDatabaseBackgroud(){
		final long startTime = System.currentTimeMillis();
		ScanMFDTask scanMFDTask = new ScanMFDTask(getApplicationContext(), new ScanMFDTask.OnFinishScanListener() {
			
			@Override
			public void onFinishScan(List<String> localFiles) {
				//获取媒体库耗时
				L.e("yjj-scan", "扫描媒体库耗时：" + (System.currentTimeMillis() - startTime) + "ms");
				// A null or empty result is stored as a new empty list, so
				// AppManager.localMFDFileFromMediaDatabase is non-null once the scan has reported.
				if(localFiles != null && !localFiles.isEmpty())
					AppManager.localMFDFileFromMediaDatabase = localFiles;
				else
					AppManager.localMFDFileFromMediaDatabase = new ArrayList<String>();
			}
		});
		scanMFDTask.execute();
	}

	private void hideFirstPager() {
		welcome0Teacher.setVisibility(View.INVISIBLE);
		welcome0Star.setVisibility(View.INVISIBLE);
		welcome0Word.setVisibility(View.INVISIBLE);
		welcome0CenterBg.setVisibility(View.INVISIBLE);

	}

	/**
	 * Page 0 intro, step one: the background and caption scale in together. Only the caption
	 * animation's end posts MESSAGE_BG0_SHOWED, which starts the teacher animation.
	 */
	private void showFirstAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bg_scale_in);
		welcome0CenterBg.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.text_scale_in);
		welcome0Word.startAnimation(anim);
		// The listener is attached after startAnimation but before the next frame is drawn, so it
		// still receives the end callback that continues the chain.
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mHandler.sendEmptyMessage(MESSAGE_BG0_SHOWED);                       //回调显示老师
			}
		});

		welcome0CenterBg.setVisibility(View.VISIBLE);
		welcome0Word.setVisibility(View.VISIBLE);
	}

	/**
	 * Page 0, step two: the teacher scales in, and its end posts MESSAGE_TEACHER1_SHOWED to start
	 * the star.
	 */
	private void showFirstPersonAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.person_scale_in);
		welcome0Teacher.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mHandler.sendEmptyMessage(MESSAGE_TEACHER1_SHOWED);
			}
		});

		welcome0Teacher.setVisibility(View.VISIBLE);

	}

	/**
	 * Page 0, last step: the star wobbles around its vertical axis through the keyframes 0, -10,
	 * 0, 5 and 0 degrees. Over 1000 ms the four gaps take 250 ms each.
	 */
	private void showFirstStar() {
		ObjectAnimator anim = ObjectAnimator
				.ofFloat(welcome0Star, "rotationY", 0.0F, -10.0F, 0.0F, 5.0F, 0.0f)
				.setDuration(1000);
		anim.start();
		welcome0Star.setVisibility(View.VISIBLE);
	}

	private void hideSecondPager() {
		welcome1Teacher.setVisibility(View.INVISIBLE);
		welcome1CenterBg.setVisibility(View.INVISIBLE);
		welcome1Word.setVisibility(View.INVISIBLE);
	}

	/**
	 * Page 1 intro: the end of the caption animation posts MESSAGE_BG1_SHOWED, and the chain ends
	 * with the teacher sliding in. This page has no third step.
	 */
	private void showSecondAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bg_scale_in);
		welcome1CenterBg.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.text_scale_in);
		welcome1Word.startAnimation(anim);

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHandler.sendEmptyMessage(MESSAGE_BG1_SHOWED);
			}

		});

		welcome1Word.setVisibility(View.VISIBLE);
		welcome1CenterBg.setVisibility(View.VISIBLE);
	}

	private void showSecondPersonAnim() {
		welcome1Teacher.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.left_alpha_in);
		welcome1Teacher.startAnimation(anim);
	}

	private void hideThirdPager() {
		welcome2Fireworks.setVisibility(View.INVISIBLE);
		welcome2Student.setVisibility(View.INVISIBLE);
		welcome2CenterBg.setVisibility(View.INVISIBLE);
		welcome2Start.setVisibility(View.INVISIBLE);
		welcome2Word.setVisibility(View.INVISIBLE);
	}

	/**
	 * Page 2 intro: the start button is made visible at once without its own animation. The end of
	 * the caption animation posts MESSAGE_BG2_SHOWED, which starts the student.
	 */
	private void showThirdAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.bg_scale_in);
		welcome2CenterBg.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.text_scale_in);
		welcome2Word.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mHandler.sendEmptyMessage(MESSAGE_BG2_SHOWED);
			}
		});

		welcome2CenterBg.setVisibility(View.VISIBLE);
		welcome2Start.setVisibility(View.VISIBLE);
		welcome2Word.setVisibility(View.VISIBLE);
	}

	/**
	 * Page 2, step two: the student scales in, and its end posts MESSAGE_STUDENT_SHOWED to start
	 * the fireworks.
	 */
	private void showThirdPersonAnim() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.person_scale_in);
		welcome2Student.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mHandler.sendEmptyMessage(MESSAGE_STUDENT_SHOWED);

			}
		});

		welcome2Student.setVisibility(View.VISIBLE);
	}

	/**
	 * Final step of page 2; no further message is posted after this.
	 */
	private void showThirdStar() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.star_scale_in);
		welcome2Fireworks.startAnimation(anim);
		welcome2Fireworks.setVisibility(View.VISIBLE);
	}
}
