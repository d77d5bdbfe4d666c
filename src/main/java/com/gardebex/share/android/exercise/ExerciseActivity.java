/*
 * Runs one exercise round: it fetches a batch of questions from the server, shows each question's
 * HTML in a WebView page of a ViewPager with an extra answer-card page at the end, records answers
 * reported by page script, grades them locally, and submits the results. Network callbacks and
 * JavaScript bridge calls do not touch views; they post Messages to mHandler, whose callback does
 * the UI work. questionList, the shared mStateList of the two answer cards and the
 * isAnalysisAnswer flag are read by the adapter, the handlers and the grading code alike. A
 * successful fetch rebuilds the pager. After a submission the result activity is opened, and its
 * result code decides whether this screen switches to analysis, starts another round or finishes.
 */
package com.gardebex.share.android.exercise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gardebex.bfc.util.Utils;
import com.gardebex.draftpaper.view.DraftPaperDialog;
import com.gardebex.html5.webview.BBKWebViewCilent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.net.ExerciseResultJson;
import com.gardebex.share.android.collect.bean.net.Request.AddCollect;
import com.gardebex.share.android.collect.db.CollectDao;
import com.gardebex.share.android.dacollect.AnswerCardDA;
import com.gardebex.share.android.dacollect.ExerciseAnalysisDA;
import com.gardebex.share.android.dacollect.ExerciseDA;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.answerCard.AnswerCardView;
import com.gardebex.share.android.view.answerCard.AnswerState;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * JavaScript is switched on for every question WebView in initWebViewSetting, so the lint warning
 * is suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ExerciseActivity extends BaseActivity implements View.OnClickListener{
	private final String mTAG = "ExerciseActivity";
	/**
	 * Milliseconds handed to FixedSpeedScroller, so every animated page change takes 600 ms
	 * whatever duration ViewPager asks for.
	 */
	private final int mViewPageScrollDuration = 600;
	/**
	 * Question type codes: 1 is single choice and 3 is multiple choice. checkAnswer grades every
	 * other type as a non-choice question, and only type 3 pages get a confirm button.
	 */
	private static final int CHECK_ANSWER_TYPE_SINGLE_CHOICE = 1;
	private static final int CHECK_ANSWER_TYPE_MULTIPLE_CHOICE = 3;
	/**
	 * Sent as the submission's type field; it starts at TYPE_ZHENTI (2) and is not changed in this
	 * class.
	 */
	private int type = TYPE_ZHENTI;
	private static final int TYPE_ZHENTI = 2;
	private int videoId;
	private String videoName;
	private String videoRealName;
	private int coursepackageId;
	private String putawayTime;
	private String soldoutTime;
	private String userId;
	private String userName;
	private TextView tvTitle;
	private CustomViewPager viewPager;
	private Button btnDoAgain;
	private Button btnReturn;
	private AnswerCardView mLastAnswerCard;
	/**
	 * One bridge object per question page the adapter creates, appended in creation order and
	 * recreated empty by initViewPager. List order follows instantiation, which is why
	 * ConfirmClickListener looks objects up by mIndex.
	 */
	private List<AndroidJSObject> androidJSObjects;
	private Button btnCorrectMistake;
	/**
	 * Every WebView the adapter creates; destroyItem only detaches pages, so the WebViews stay
	 * here until recycleWebViews destroys them on reload or in onDestroy.
	 */
	private List<WebView> webViews;
	/**
	 * Selected pager position. In answering mode it equals questionList.size() while the trailing
	 * answer-card page is shown, so code that indexes questionList with it checks that case first.
	 */
	private int currentIndex;
	private RelativeLayout mPopupAnswerCardLayout;
	private AnswerCardView mPopupAnswerCard;
	/**
	 * One AnswerState per question, shared by both answer cards. This class sets 0 for every
	 * question on load and 2 (right) or 3 (wrong) for answered questions in analysis mode; the
	 * cards are told 1 when a question is answered.
	 */
	private List<AnswerState> mStateList;
	private RelativeLayout mAnswerCardTopBar;
	private ImageView mPopupAnswerCardTopClose;
	private Button btnDraftPaper;
	private Button btnCollect;
	/**
	 * Derived from the server's isEnd field: true unless the server sends 1. While true, the redo
	 * button stays hidden and a redo result from the result screen is ignored.
	 */
	private boolean isEnd;
	private Button btnAnswerCardBtn;
	private TextView tvDebug;
	/**
	 * Right-answer percentage returned by the submission, or -1 when the server supplied none;
	 * passed to the result activity.
	 */
	private int lastRightPercent = -1;
	/**
	 * Replaced as a whole by each successful fetch; list positions match pager positions.
	 */
	private List<ExerciseDataVo> questionList = new ArrayList<ExerciseDataVo>();
	private CorrectDialogHelper mCorrectDialogHelper;
	/**
	 * False while answering and true while reviewing after submission. It changes the page count,
	 * the title and buttons, the back key behaviour and which analytics calls are made.
	 */
	private boolean isAnalysisAnswer = false;
	private Toast hintAnswerAllToast;
	private CollectDao dao;
	/**
	 * Set from the result activity's reply; finishSelf uses it to choose between the challenge
	 * succeed and fail result codes.
	 */
	private boolean isChallengeSucceed = false;
	private BaseResponse mResponse;
	private LoadingAnim loadingAnim;
	/**
	 * Ids of every question served so far, sent as a JSON array with each fetch. It only grows, so
	 * a redo round asks the server for questions not yet shown.
	 */
	private List<Integer> unuseIdList = new ArrayList<Integer>();
	/**
	 * Holds the class name; every request from this screen carries it so onDestroy can cancel them
	 * together.
	 */
	private String netTAG;//网络请求tag，记得取消
	private String coursepackageName;
	private String coursepackageCoverUrl;
	private String subject;//科目
	/**
	 * Reset on each successful load; the submission's total time is the current time minus this
	 * value, in milliseconds.
	 */
	private long beginTime;//做题开始时间
	private FrameLayout failHintLayout;
	private ImageView failHintImageView;
	private TextView failHintTextView;
	private boolean isShowChallengeHint;
	private DraftPaperDialog draftPaperDialog;
	/**
	 * Read by the in-animation end listener, which also checks isNeedFinishWhenInAnimEnd and calls
	 * startOutAnim when it is set.
	 */
	private boolean isInAnimEnd = false;
	private boolean isNeedFinishWhenInAnimEnd = false;
	/**
	 * Absolute pivot used by the scale-in and scale-out animations. When both pivot values are 0
	 * neither animation runs and leaving calls finish directly.
	 */
	private float mPivotX;
	private float mPivotY;
	private ChoiceDlg mNotFinishAnswerDlg;
	private boolean hasDiscuss;
	/**
	 * Stops the draft paper dialog from being opened twice; the dialog's dismiss listener clears
	 * it.
	 */
	private boolean isDraftPaperOpen = false;
    private Toast hintMultipleChoiseLessToast;
    /**
     * True while a collect add or delete request is pending. A second collect click and the redo
     * button are refused until onDoingCollectFinish clears it.
     */
    private boolean isDoingCollect = false;
    private Animation starAnimation;
    /**
     * Question index captured when a collect starts. The callbacks update that question even if
     * the user has paged away, and change the collect icon only if currentIndex still matches.
     */
    private int collectIndex;
    /**
     * Asks the looping star animation to stop at its next repeat instead of cutting it off
     * mid-turn.
     */
    private boolean needEndStarAnim = false;
    /**
     * True after a fresh submission and cleared once the result activity has been launched.
     * Opening the result screen again with back in analysis mode therefore passes false.
     */
    private boolean needPlayReportAnim = true;
    /**
     * Defaults to true from the intent; when false, finishSelf returns RESULT_OK instead of a
     * challenge succeed or fail code.
     */
    private boolean isNeedReturnChallengeResult;//是否需要返回闯关结果

	/**
	 * Startup order matters: intent extras supply the ids and the animation pivot, initView must
	 * set the content view before startInAnim looks up its root, and the fetch needs videoId and
	 * coursepackageId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isConnectUsb() comes from the base class. When it returns true, onCreate stops right
		// after super, so no view, listener or request below is set up.
		if(isConnectUsb()){
			return;
		}
		netTAG = getClass().getName();
		userId=AppManager.getUserId(this);
		getIntentInfo();
		initView();
        startInAnim();
		getExerciseData();
		// dao may be null; addToCollect checks for that and reports a storage problem instead of
		// collecting.
		dao = CollectDao.getInstance(this);
		L.d("yjj-zzz","onCreate");
	}

	/**
	 * Reads the launch extras. The two flags default to true, the numeric ids default to 0, and
	 * any missing string extra stays null.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();

		isNeedReturnChallengeResult = intent.getBooleanExtra("isNeedChallengeResult", true);
		isShowChallengeHint = intent.getBooleanExtra("isShowChallengeHint", true);
		videoId=intent.getIntExtra("videoId", 0);
		videoName = intent.getStringExtra("videoName");
		videoRealName = intent.getStringExtra("videoRealName");
		coursepackageId  = intent.getIntExtra("coursepackageId",0);
		putawayTime = intent.getStringExtra("putawayTime");
		soldoutTime = intent.getStringExtra("soldoutTime");
		coursepackageName = intent.getStringExtra("coursepackageName");
		coursepackageCoverUrl = intent.getStringExtra("coursepackageCover");
		subject = intent.getStringExtra("subject");
		hasDiscuss = intent.getBooleanExtra("hasDiscuss",false);
        // Bounds of the view that launched this screen; its centre becomes the scale pivot. When
        // the global_status_bar_height dimen is 0, the measured status bar height is subtracted so
        // the pivot is in content coordinates. Example: a centre Y of 500 with a 24 px status bar
        // gives a pivot Y of 476.
        Rect rect = intent.getParcelableExtra("exerciseRect");
		if(rect != null){
			int statusBarH = getStatusHeight(this);
			mPivotX = rect.centerX();
			if(getResources().getDimensionPixelSize(R.dimen.global_status_bar_height) == 0) {
				mPivotY = rect.centerY() - statusBarH;
			} else {
				mPivotY = rect.centerY();
			}
		}

		mPivotX = 0;
		mPivotY = 0;
	}

	/**
	 * Binds the views and routes all top-bar, answer-card and title clicks to onClick. The retry
	 * image gets its own FailClickListener.
	 */
	private void initView() {

		setContentView(R.layout.activity_exercise);

		btnReturn = (Button)findViewById(R.id.exercise_btn_return);
		viewPager = (CustomViewPager) findViewById(R.id.exercise_viewpager);
		btnDoAgain = (Button) findViewById(R.id.exercise_btn_do_again);
		MoveButtonTouchListener touchListener = new MoveButtonTouchListener(this, viewPager);
		btnDoAgain.setOnTouchListener(touchListener);
		btnCorrectMistake = (Button) findViewById(R.id.exercise_analysis_btn_correct_mistake);
		tvTitle = (TextView) findViewById(R.id.exercise_title_id);

		loadingAnim = (LoadingAnim)findViewById(R.id.exercise_loading_anim);

		failHintLayout = (FrameLayout) findViewById(R.id.exercise_get_exercise_fail_hint_layout);
		failHintImageView = (ImageView) findViewById(R.id.exercise_get_exercise_fail_hint_img);
		failHintTextView = (TextView) findViewById(R.id.exercise_get_exercise_fail_hint_text);

		btnDraftPaper = (Button) findViewById(R.id.exercise_btn_open_draftpaper);
		btnCollect = (Button) findViewById(R.id.exercise_btn_collect);
		btnAnswerCardBtn = (Button) findViewById(R.id.exercise_btn_answer_card);
		mPopupAnswerCardLayout = (RelativeLayout) findViewById(R.id.exercise_answer_card_layout);
		mAnswerCardTopBar = (RelativeLayout) findViewById(R.id.exercise_answer_card_top_bar);
		mPopupAnswerCardTopClose = (ImageView) findViewById(R.id.exercise_answer_card_top_close);
		mPopupAnswerCard = (AnswerCardView) findViewById(R.id.exercise_answer_card_card);
		tvDebug =(TextView)findViewById(R.id.exercise_debug_info);
		// The debug text view is made scrollable but starts hidden.
		tvDebug.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvDebug.setVisibility(View.GONE);
		tvTitle.setOnClickListener(this);
		mAnswerCardTopBar.setOnClickListener(this);
		btnReturn.setOnClickListener(this);
		btnCorrectMistake.setOnClickListener(this);
		btnDoAgain.setOnClickListener(this);
		btnDraftPaper.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnAnswerCardBtn.setOnClickListener(this);
		mPopupAnswerCardTopClose.setOnClickListener(this);
		failHintImageView.setOnClickListener(new FailClickListener());

        // The collect star spins while a collect request is pending. The repeat listener ends it
        // at a cycle boundary once onDoingCollectFinish sets needEndStarAnim.
        starAnimation = AnimationUtils.loadAnimation(this,R.anim.collect_star_rotate);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Cancel, clear and reset the flag together so the next collect can start the
                // animation again from a clean state.
                if(needEndStarAnim) {
                    animation.cancel();
                    btnCollect.clearAnimation();
                    needEndStarAnim = false;
                }
            }
        });

		// Both answer cards must exist before initStateList and the adapter's last page use them.
		initTwoAnswerCard();

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.exercise_title_bar_id);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		// The title bar height becomes height − (statusBar − 56px), i.e. height + 56px −
		// statusBar. Example: 100 px with a 24 px status bar and a 56 px dimen gives 132 px. If
		// getStatusBarHeight returns 0, the bar grows by the full 56 px.
		params.height -= getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.dimen_56px);
		layout.setLayoutParams(params);
	}

	/**
	 * Looks up the platform's internal status_bar_height resource id through reflection and
	 * converts it to pixels. Any exception is printed and 0 is returned.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;

		try{
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			int height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(height);
		}catch(Exception e){
			e.printStackTrace();
		}

		return statusBarHeight;
	}

	/**
	 * The decor view exists once the window is attached, so the layer type can be set here.
	 */
	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
		checkHardwareAcceleratedByDevice();
	}

	@SuppressLint("NewApi")
	private void checkHardwareAcceleratedByDevice(){
		// On devices DeviceData reports as MIPS, the whole decor view is drawn with a software
		// layer.
		if(DeviceData.isMipsMachine(this)){
			getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Shows the loading animation and requests a question batch at the highest priority. unusedIds
	 * carries unuseIdList as JSON (e.g. [12,15]) so served questions are excluded;
	 * getExerciseListener handles the reply.
	 */
	private void getExerciseData() {
		loadingAnim.setVisibility(View.VISIBLE);
		String url = "https://test.server.example/onlinelessonS/appExercises/getExercisesData";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppManager.getUserId(this));
		params.put("videoId", videoId+"");
		params.put("coursePackageId", coursepackageId+"");
		String unuseIdListParam = JSON.toJSONString(unuseIdList);
		params.put("unusedIds", unuseIdListParam);
		params.put("accountId",AppManager.getAccountId(this));
		NetWorkRequest.getInstance(this).getJson(url,false, params, BaseResponse.class, NetWorkRequest.PRIORITY_HIGHEST, netTAG, getExerciseListener);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	private void initWebViews() {
	}
	
	/**
	 * Each WebView is removed from its parent before being destroyed, and the list is then emptied
	 * so the next round starts with no stale views.
	 */
	private void recycleWebViews() {
		if (webViews!=null && !webViews.isEmpty()) {
			for (WebView webView :webViews) {
				ViewGroup parent = (ViewGroup)webView.getParent();
				parent.removeView(webView);
				webView.removeAllViews();
				webView.destroy();
			}
			webViews.clear();
		}
	}

	/**
	 * JavaScript is required because question pages talk to the app through the jsObj bridge and
	 * javascript: URLs. The no-cache mode makes each load skip the WebView cache.
	 */
	private void initWebViewSetting(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	/**
	 * Page count is 0 when nothing is loaded, n+1 while answering (n questions plus the
	 * answer-card page) and n in analysis. Example: 5 questions give 6 pages, then 5 after
	 * submission.
	 */
	PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes ViewPager drop and recreate a page on
			// notifyDataSetChanged. While answering every page is rebuilt. In analysis only the
			// answer-card page is dropped, so the question WebViews keep their content.
			if (!isAnalysisAnswer || object.equals(mLastAnswerCard))
				return POSITION_NONE;
			else
				return super.getItemPosition(object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getCount() {
			return (questionList == null || questionList.isEmpty()) ? 0 : (isAnalysisAnswer ? questionList.size() : (questionList.size() + 1));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View itemView;
			// The last answering-mode page is the single mLastAnswerCard instance rather than an
			// inflated layout; it is refreshed with the current state list each time it is
			// attached.
			if (position == getCount()-1 && !isAnalysisAnswer) {
				// Last pager
				mLastAnswerCard.setStateList(mStateList);
				view.addView(mLastAnswerCard);
				itemView = mLastAnswerCard;
			} else {
				// Exercise item pager
				itemView = LayoutInflater.from(ExerciseActivity.this).inflate(R.layout.item_exercise_question, view, false);
				WebView webView = (WebView)itemView.findViewById(R.id.exercise_question_item_webview);
	            webView.setOnLongClickListener(doNotingOnLongClickListener);
	            // initWebView registers the bridge before loading the HTML, so the page script can
	            // reach jsObj as soon as it runs.
	            initWebView(webView, position);
	            webView.setWebChromeClient(new ExerciseWebChromeClient(itemView, position));
	            webView.setWebViewClient(new ExerciseWebViewClient(position));
	            webViews.add(webView);
	            
	            RatingBar ratingBar = (RatingBar)itemView.findViewById(R.id.exercise_question_item_rating_difficult);
	            // Stars come from the question's difficulty code; see showDifficultRating for the
	            // mapping.
	            showDifficultRating(ratingBar, questionList.get(position).difficulty);
	            TextView textIndicator = (TextView)itemView.findViewById(R.id.exercise_question_item_text_indicator);
	            changedIndicatorText(textIndicator, position);
	            Button confirmBtn = (Button)itemView.findViewById(R.id.exercise_question_item_btn_confirm);
	            // Multiple-choice pages need an explicit confirm, which asks the page for its
	            // current selection. Other types depend on the page's own script to report an
	            // answer through the bridge.
	            if(questionList.get(position).questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
	            	confirmBtn.setVisibility(View.VISIBLE);
	            	ConfirmClickListener confirmClickListener = new ConfirmClickListener(position);
	            	confirmBtn.setOnClickListener(confirmClickListener);
	            	confirmBtn.setOnTouchListener(new MoveButtonTouchListener(ExerciseActivity.this));
	            } else {
	            	// INVISIBLE rather than GONE keeps the button's space in the layout.
	            	confirmBtn.setVisibility(View.INVISIBLE);
	            }
	            view.addView(itemView);
			}
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View itemView = (View)object;
			container.removeView(itemView);
		}
		
	};

    
    /**
     * Order matters: old WebViews are destroyed first, analysis mode is left before the page count
     * is recomputed, and the state list is built before the adapter hands it to the last card. The
     * new ids are then added to unuseIdList so the next fetch skips them.
     */
    private void onGetExerciseDataSuccess() {
        recycleWebViews();
        isAnalysisAnswer = false;
        hideAnswerCard();
        initViewByMode();
        initStateList(questionList.size());
        initViewPager();
        beginTime = System.currentTimeMillis();
        addToUnuseIdList();
    }

    private void addToUnuseIdList() {
        for (ExerciseDataVo question : questionList) {
            unuseIdList.add(question.questionId);
        }
    }
    
    /**
     * Clearing listeners first keeps repeated loads from stacking page-change listeners. The
     * adapter is set on the first load and only notified afterwards. An offscreen limit of 20
     * keeps up to 20 pages on each side alive, so WebViews and their selections survive paging.
     */
    private void initViewPager() {
        viewPager.clearOnPageChangeListeners();
        webViews = new ArrayList<WebView>();
        androidJSObjects = new ArrayList<AndroidJSObject>();
        if (viewPager.getAdapter() != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            viewPager.setAdapter(mAdapter);
        }

        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.setOffscreenPageLimit(20);
        currentIndex  = 0;
        // Called directly because ViewPager does not report a page selection for the starting
        // page, so the top bar would otherwise keep the previous state.
        onCurrentSelectChange(currentIndex);
        changeViewpagerScorllDuration(viewPager, mViewPageScrollDuration);
        // Page 0 is selected now and again on a later message-loop pass, after the pager has
        // processed the adapter change.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0, false);
            }
        });
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Replaces ViewPager's private mScroller field through reflection with a FixedSpeedScroller.
     * If the field is missing or inaccessible, the error is logged and the default scroll speed
     * stays.
     */
    private void changeViewpagerScorllDuration(ViewPager viewpager, int duration) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");  
			mScroller.setAccessible(true);  
			FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());  
			mScroller.set(viewpager, scroller);  
			scroller.setmDuration(duration);
		} catch (Exception e) {
			L.e(e.toString());
		}  
	}  
	
	private void initViewByMode() {
		if (isAnalysisAnswer) {
			toAnalysisMode();
		}else {
			toDefaultMode();
		}
	}

    /**
     * Answering mode: the redo button is hidden and the draft, correction and collect buttons plus
     * the card's submit button are shown.
     */
    private void toDefaultMode() {
        tvTitle.setText(R.string.exercise_test);
        btnDoAgain.setVisibility(View.GONE);
        btnDraftPaper.setVisibility(View.VISIBLE);
        btnCorrectMistake.setVisibility(View.VISIBLE);
        btnCollect.setVisibility(View.VISIBLE);
        mPopupAnswerCard.setShowBottomBtn(true);
    }

	/**
	 * Review mode: confirm buttons on attached pages are hidden and the state list is converted to
	 * right or wrong. notifyDataSetChanged then drops the answer-card page because the count
	 * shrinks to n.
	 */
	private void toAnalysisMode() {
		tvTitle.setText(R.string.answer_analysis);
		hideAnswerCard();
		hideAllConfirmBtn();
		setAllTopBtnIsEnable(true);
		mPopupAnswerCard.setShowBottomBtn(false);
		changeStateListToRightOrWrong();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Scrollbars and focus are turned off, the bridge is exposed to the page as jsObj, and the
	 * question HTML is loaded with a null base URL. The bridge object is recorded so other code
	 * can call into this page later.
	 */
	private void initWebView(WebView webView, int pos) {
		webView.setHorizontalScrollBarEnabled(false);//水平不显示  
	    webView.setVerticalScrollBarEnabled(false); //垂直不显示
	    webView.setOnLongClickListener(doNotingOnLongClickListener);
		webView.setFocusable(false);
	    initWebViewSetting(webView);
	    AndroidJSObject androidJSObject=new AndroidJSObject(pos);
	    androidJSObject.mWebView = webView;
	    webView.addJavascriptInterface(androidJSObject,"jsObj");
	    webView.loadDataWithBaseURL(null, questionList.get(pos).content, "text/html", "UTF-8", null);
	    androidJSObjects.add(androidJSObject);
	}

	/**
	 * Server difficulty codes 1, 3 and 5 map to 1, 2 and 3 stars; any other value, for example 4,
	 * shows 0 stars.
	 */
	private void showDifficultRating(RatingBar ratingBar, int difficultRating) {
		switch (difficultRating) {
		case 1:
			ratingBar.setRating(1f);
			break;
		case 3:
			ratingBar.setRating(2f);
			break;
		case 5:
			ratingBar.setRating(3f);
			break;
		default:
			ratingBar.setRating(0f);
			break;
		}
	}

	/**
	 * Shows a 1-based position over the total with the number coloured. Example: position 2 of 10
	 * questions displays 3/10.
	 */
	private void changedIndicatorText(TextView textView, int newIndex) {
		newIndex++;
		String colorString = "<font color=\"#00c79f\">" + newIndex
				+ "</font>/" + questionList.size();
		textView.setText(Html.fromHtml(colorString));
	}

	/**
	 * dialog_choice_yes and dialog_choice_no come from mNotFinishAnswerDlg, which uses this
	 * activity as its click listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exercise_btn_return:
		    onClickReturn();
			break;
		case R.id.exercise_title_id:
			showCurQuestionTestInfo();
			break;
		case R.id.exercise_btn_open_draftpaper:
		    onClickOpenDraftPaper();
			break;
		case R.id.exercise_btn_answer_card:
		    onClickAnswerCardBtn();
			break;
		case R.id.exercise_btn_collect:
			onClickCollect(currentIndex);
			break;
		case R.id.exercise_analysis_btn_correct_mistake:
		    onClickCorrect();
			break;
		case R.id.exercise_btn_do_again:
		    onClickDoAgain();
			break;
		case R.id.exercise_answer_card_top_close:
			hideAnswerCard();
			break;
		case R.id.dialog_choice_yes:
			finishSelf();
			break;
		case R.id.dialog_choice_no:
			mNotFinishAnswerDlg.dismiss();
			break;
	    default:
	        break;
		}
	}

    private void onClickReturn() {
        handleBackEvent();
    }

    /**
     * Ignored until questions are loaded; the analytics event depends on the current mode.
     */
    private void onClickAnswerCardBtn() {
        if(questionList!=null&&!questionList.isEmpty())
        {
        	if(isAnalysisAnswer)
        	{
        		ExerciseAnalysisDA.clickAnswerCard(this);
        	}
        	else
        	{
        		ExerciseDA.clickAnswerCard(this);
        	}
        	showOrHideAnswerCard();
        }
    }

    /**
     * The correction dialog is created on first use and reused, with the current question's id set
     * before each show.
     */
    private void onClickCorrect() {
        if (questionList == null || questionList.isEmpty()) {
            return;
        }
        if (mCorrectDialogHelper==null)
            mCorrectDialogHelper = new CorrectDialogHelper(this);

        if(isAnalysisAnswer)
        {
            ExerciseAnalysisDA.clickCorrectMistake(this, ""+questionList.get(currentIndex).questionId, videoId, videoName, coursepackageId, coursepackageName);
        }
        else
        {
            ExerciseDA.clickCorrectMistake(this, ""+questionList.get(currentIndex).questionId, videoId, videoName, coursepackageId, coursepackageName);
        }
        mCorrectDialogHelper.setQuestionId(questionList.get(currentIndex).questionId+"");
        mCorrectDialogHelper.showDialog();
    }

    /**
     * The analytics event is logged before the collect check, so it is recorded even when the redo
     * is refused.
     */
    private void onClickDoAgain() {
        ExerciseAnalysisDA.clickTestAgain(this, videoId, videoName, coursepackageId, coursepackageName);
        if (isDoingCollect) {
            T.getInstance(this).s("正在进行收藏操作，请稍候...");
            return;
        }
        testAgain();
    }
    
    /**
     * Routed through the handler with arg2 = -1, so no click sound plays; the sound is only for
     * requests from the page, which send arg2 = 1.
     */
    private void onClickOpenDraftPaper() {
        if(questionList!=null&&!questionList.isEmpty())
        {
            Message msg = Message.obtain();
            msg.what = MESSAGE_WHAT_OPEN_DRAFT_PAPER;
            msg.arg1 = currentIndex;
            msg.arg2 = -1;
            mHandler.sendMessage(msg);
        }
    }
	
	
	/**
	 * Checks run in order: network, a pending collect, then loaded questions. The question's
	 * hasCollect flag decides whether the click removes or adds the collection.
	 */
	private void onClickCollect(int pos) {
		if (!isNetWorkConnect()) {
			T.getInstance(this).s("请先连接网络");
			return;
		}
		if(isDoingCollect) {
			T.getInstance(this).s("操作太频繁了，请等一下吧");
			return;
		}
		if(questionList!=null&&!questionList.isEmpty()) {
		    isDoingCollect = true;
	        btnCollect.startAnimation(starAnimation);
	        collectIndex=pos;
	        if(questionList.get(pos).hasCollect) {
	        	deleteCollect();
	        }
	        else {
	        	addToCollect();
	        }
		}
	}
	
	/**
	 * what codes for mHandler messages: 1xx come from the page or the UI, 2xx from the fetch, 4xx
	 * from the submission, 5xx page advance and 6xx the submit action.
	 */
	private static final int MESSAGE_WHAT_NEW_ANSWER = 101;
    private static final int MESSAGE_WHAT_OPEN_DRAFT_PAPER = 102;
    private static final int MESSAGE_WHAT_ANALYSIS_ANSWER = 103;
	private static final int MESSAGE_WHAT_GET_EXERCISE_DATA_SUCCESS = 201;
	private static final int MESSAGE_WHAT_GET_EXERCISE_DATA_FAIL = 202;
    private static final int MESSAGE_WHAT_GET_EXERCISE_DATA_EMPTY = 203;
    private static final int MESSAGE_WHAT_PUSH_EXE_RESULT_SUCCESS = 401;
    private static final int MESSAGE_WHAT_PUSH_EXE_RESULT_FAIL = 402;
    private static final int MESSAGE_WHAT_NEXT_PAGE = 501;
    private static final int MESSAGE_WHAT_LAST_PAGE_BTN = 601;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper.
	 * Network listeners and bridge methods post here instead of touching views themselves.
	 * Returning true marks every message as handled.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_WHAT_NEW_ANSWER:
				handleMessageNewAnswer(msg);
				break;
			case MESSAGE_WHAT_OPEN_DRAFT_PAPER:
			    handleMessageOpenDraftPaper(msg);
			    break;
            case MESSAGE_WHAT_ANALYSIS_ANSWER:
                handleMessageAnalysisAnswer(msg);
                break;
			case MESSAGE_WHAT_GET_EXERCISE_DATA_SUCCESS:
				handleMessageGetExerciseDataSuccess(msg);
				break;
			case MESSAGE_WHAT_GET_EXERCISE_DATA_EMPTY:
			    handleMessageGetExerciseDataEmpty(msg);
			    break;
            case MESSAGE_WHAT_GET_EXERCISE_DATA_FAIL:
                handleMessageGetExerciseDataFail(msg);
                break;
            case MESSAGE_WHAT_PUSH_EXE_RESULT_SUCCESS:
                handleMessagePushAnswerSuccess(msg);
                break;
            case MESSAGE_WHAT_PUSH_EXE_RESULT_FAIL:
                handleMessagePushAnswerFail(msg);
                break;
            case MESSAGE_WHAT_NEXT_PAGE:
                handleMessageNextPage(msg);
                break;
            case MESSAGE_WHAT_LAST_PAGE_BTN:
                onLastPageBtnClick();
                break;
            default:
                break;
            }
			return true;
		}
    });

    /**
     * Advances one page after an answer. ViewPager clamps the index, and answering the last
     * question moves to the answer-card page.
     */
    private void handleMessageNextPage(Message msg) {
        viewPager.setCurrentItem(currentIndex+1, true);
    }

    /**
     * A multiple-choice answer shorter than two characters is rejected with a hint, and nothing is
     * recorded. Otherwise the question is marked answered on both cards, its answer is stored and
     * graded at once, and a page advance is scheduled. Removing a pending advance first means
     * several answers within 200 ms move the pager only once.
     */
    private void handleMessageNewAnswer(Message msg) {
        String userAnswer =msg.obj.toString();
        final String answer = "haveNewAnswerSelect-userAnswer: "+userAnswer;
        L.d("yjj-js",answer);
        if(questionList.get(msg.arg1).questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
        	if(!isMultipleAnswerLegal(userAnswer)) {
        		showMultipleChoiseLessToast();
        		return;
        	}
        }
        else {
            btnReturn.playSoundEffect(SoundEffectConstants.CLICK);
        }
        questionList.get(msg.arg1).isAnswered = true;
        mLastAnswerCard.onStateChanged(msg.arg1, 1);
        mPopupAnswerCard.onStateChanged(msg.arg1, 1);
        questionList.get(msg.arg1).userAnswer = userAnswer;
        checkAnswer(msg.arg1);
		ExerciseDA.clickQuestionAnswer(this, "" + questionList.get(msg.arg1).questionId, videoId, videoName, coursepackageId, coursepackageName);
        //移到到下一页
        mHandler.removeMessages(MESSAGE_WHAT_NEXT_PAGE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_NEXT_PAGE, 200L);
    }

    /**
     * Needs writable internal storage. The dialog is built once and reused, and its id is set to
     * the current question's id before each show.
     */
    private void handleMessageOpenDraftPaper(Message msg) {
        if (SDCardTool.isInternalSdCardWritable()) {
            if (!isDraftPaperOpen) {
                isDraftPaperOpen = true;
                if (msg.arg2>0) {
                    btnReturn.playSoundEffect(SoundEffectConstants.CLICK);
                }
                if(draftPaperDialog==null) {
                    draftPaperDialog = new DraftPaperDialog(this);
                    draftPaperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isDraftPaperOpen = false;
                        }
                    });
                }
                
                ExerciseDataVo currentData = questionList.get(msg.arg1);
                if (isAnalysisAnswer) {
                	ExerciseAnalysisDA.clickDraftPaper(this, "" + currentData.questionId, videoId, videoName, coursepackageId, coursepackageName);
                } else {
                	ExerciseDA.clickDraftPaper(this, "" + currentData.questionId, videoId, videoName, coursepackageId, coursepackageName);
                }
                draftPaperDialog.setDialogId(currentData.questionId);
                draftPaperDialog.show();
            }
        } else {
            T.getInstance(this).s("磁盘空间不足，无法打开草稿纸");
        }
    }

    /**
     * Switches to review mode and jumps without animation to the requested page when a message is
     * given. Then the first questionList.size() bridge objects, taken by list index, are asked to
     * run submitResult() in their pages.
     */
    private void handleMessageAnalysisAnswer(Message msg) {
        isAnalysisAnswer = true;
        initViewByMode();
        if (msg!=null) {
            viewPager.setCurrentItem(msg.arg1, false);
        }
        int size = questionList.size();
        for (int i=0;i<size;i++) {
            androidJSObjects.get(i).requestAnalysisAnswer();
        }
    }
	
	/**
	 * Hides the loading animation and the failure view before building the pager for the new
	 * batch.
	 */
	private void handleMessageGetExerciseDataSuccess(Message msg) {
		loadingAnim.setVisibility(View.GONE);
		showFailHintView(false, MESSAGE_WHAT_GET_EXERCISE_DATA_SUCCESS);
		onGetExerciseDataSuccess();
	}

    /**
     * Reached when the server reply carries no question data; showFailHintView shows the
     * empty-content hint if the network is up.
     */
    private void handleMessageGetExerciseDataEmpty(Message msg) {
        loadingAnim.setVisibility(View.GONE);
        showFailHintView(true, MESSAGE_WHAT_GET_EXERCISE_DATA_EMPTY);
    }

    private void handleMessageGetExerciseDataFail(Message msg) {
        loadingAnim.setVisibility(View.GONE);
        showFailHintView(true, MESSAGE_WHAT_GET_EXERCISE_DATA_FAIL);
	}

    /**
     * The submit button text is restored before moving on to the result screen.
     */
    private void handleMessagePushAnswerSuccess(Message msg) {
        updateAnswerCardBottomText(false);
        onPushExerciseResultSucceed();
    }

    private void handleMessagePushAnswerFail(Message msg) {
        updateAnswerCardBottomText(false);
        T.getInstance(this).l(R.string.submit_exercise_result_fail);
    }

    private void onLastPageBtnClick() {
        checkPushExerciseResult();
    }


    /**
     * The collection is written to the local database first and then to the server; if the server
     * call fails, onAddCollectToNetFail deletes the local row again. Non-choice questions are
     * stored locally with an empty right answer and sent to the server with RIGHT; isRight goes
     * out as 1 or 0.
     */
    private void addToCollect() {
        ExerciseDataVo question = questionList.get(collectIndex);
        if(dao==null) {
            T.getInstance(this).s("空间不足，请清理磁盘");
            onDoingCollectFinish();
        }
        else {
            String rightAnswer = question.answer;
            if(question.questionType == ExerciseDataVo.QUESTION_TYPE_NO_CHOISE) {
                rightAnswer = "";
            }
            if(!dao.insertOneCollectQuestion(null, coursepackageId, coursepackageName, coursepackageCoverUrl, videoId, videoName, question.questionId, question.questionType, rightAnswer, question.userAnswer, question.difficulty, ""+System.currentTimeMillis(), question.isRight?1:0, subject, question.content, putawayTime, soldoutTime, videoRealName,hasDiscuss?1:0,0)) {
                isDoingCollect = false;
                T.getInstance(this).s("添加收藏失败");
                onDoingCollectFinish();
                return;
            }
            
            List<AddCollect> addCollectRequestJson = new ArrayList<AddCollect>();
            AddCollect item = new AddCollect();
            item.coursePackageId = coursepackageId;
            item.questionType = question.questionType;
            item.isRight = question.isRight?1:0;
            item.questionId = question.questionId;
            item.result = question.userAnswer;
            if(question.questionType == CHECK_ANSWER_TYPE_SINGLE_CHOICE || question.questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
                item.rightAnswer = question.answer;
            }
            else {
                item.rightAnswer = "RIGHT";
            }
            item.videoId = videoId;
            item.videoName = videoName;
            item.userId=AppManager.getUserId(this);
            item.module = DeviceData.getDeviceModel();
            item.machineId = DeviceData.getDeviceMachineID(this);
            item.coursePackageName = coursepackageName;
            item.coursePackageCoverUrl = coursepackageCoverUrl;
            item.coursePackageSubject = subject;
            item.putAwayTime = putawayTime;
            item.soldOutTime = soldoutTime;
            item.videoRealName = videoRealName;
            item.hasDiscuss = hasDiscuss?1:0;
            addCollectRequestJson.add(item);
            String requestJsonStr = JSON.toJSONString(addCollectRequestJson);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", AppManager.getUserId(this));
            params.put("exerciseJson", requestJsonStr);
            params.put("accountId",AppManager.getAccountId(this));
            if (isAnalysisAnswer) {
            	ExerciseAnalysisDA.clickAddCollect(this, "" + item.questionId, item.videoId, item.videoName, item.coursePackageId, item.coursePackageName);
            } else {
            	ExerciseDA.clickAddCollect(this, "" + item.questionId, item.videoId, item.videoName, item.coursePackageId, item.coursePackageName);
            }
            NetWorkRequest.getInstance(this).postJson("http://test.server.example/onlinelessonS/userCollect/saveExercise", false, params, BaseResponse.class, netTAG, collectNetListener);
        }
    }
    /**
     * Retries the local delete up to three times and stops at the first success. Example: two
     * failures and then a success make three calls. The collect icon is reset only if the user is
     * still on that question.
     */
    private void onAddCollectToNetFail() {
        boolean isFix = false;
        int times = 3;
        while(!isFix&&times>0) {
            times--;
            isFix = dao.deleteCollectQuestion(coursepackageId, videoId, questionList.get(collectIndex).questionId);
        }
        T.getInstance(this).s("添加收藏失败");
        if (currentIndex == collectIndex) {
            btnCollect.setBackgroundResource(R.drawable.collect_normal);
        }
        onDoingCollectFinish();
    }
    
    /**
     * Marks the question collected and updates the icon only when the collected question is still
     * on screen.
     */
    private void onAddCollectToNetSuccess() {
        if (currentIndex == collectIndex) {
            btnCollect.setBackgroundResource(R.drawable.collect_selected);
        }
        T.getInstance(this).s("添加收藏成功");
        questionList.get(collectIndex).hasCollect = true;
        onDoingCollectFinish();
    }
    
	/**
	 * Removal happens on the server first; the local row is deleted only after the server reports
	 * success, in onDeleteCollectSuccess.
	 */
	private void deleteCollect() {
	    HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppManager.getUserId(this));
        params.put("coursePackageId", coursepackageId+"");
        params.put("videoId", videoId+"");
        params.put("questionId", questionList.get(collectIndex).questionId+"");
        params.put("accountId",AppManager.getAccountId(this));
		if (isAnalysisAnswer) {
			ExerciseAnalysisDA.clickCancelCollect(this, "" + questionList.get(collectIndex).questionId, videoId, videoName, coursepackageId, coursepackageName);
		} else {
			ExerciseDA.clickCancelCollect(this, "" + questionList.get(collectIndex).questionId, videoId, videoName, coursepackageId, coursepackageName);
		}
        NetWorkRequest.getInstance(this).getJson("http://test.server.example/onlinelessonS/userCollect/deleteCollectExercise", false, params, BaseResponse.class, netTAG, delCollectListener);
	}

    /**
     * Clears the flag, then deletes the local row with the same up-to-three-tries loop used after
     * a failed add.
     */
    private void onDeleteCollectSuccess() {
        if (currentIndex == collectIndex) {
            btnCollect.setBackgroundResource(R.drawable.collect_normal);
        }
        questionList.get(collectIndex).hasCollect = false;
        boolean isFix = false;
        int times = 3;
        while(!isFix&&times>0) {
            times--;
            isFix = dao.deleteCollectQuestion(coursepackageId, videoId, questionList.get(collectIndex).questionId);
        }
        T.getInstance(this).s("取消收藏成功");
        onDoingCollectFinish();
        return;
    }

    private void onDeleteCollectFail() {
        onDoingCollectFinish();
        T.getInstance(this).s("取消收藏失败");
        return;
    }
    
    /**
     * The busy flag is cleared at once, while the star animation stops at its next repeat.
     */
    private void onDoingCollectFinish() {
        needEndStarAnim = true;
        isDoingCollect = false;
    }


    /**
     * Builds the submission from every question. The answer field holds the correct answer for
     * choice types and RIGHT for the rest, next to the user's answer. Total time is milliseconds
     * since the batch loaded. The object is sent as JSON under parameter, and the reply goes to
     * postExerciseResultListener.
     */
    private void pushExerciseResult() {
    	updateAnswerCardBottomText(true);
        ExercisesPatchResultVo exercisesPatchResultVo = new ExercisesPatchResultVo();
        exercisesPatchResultVo.setCoursepackageId(coursepackageId);
        exercisesPatchResultVo.setPutawayTime(putawayTime);
        exercisesPatchResultVo.setSoldoutTime(soldoutTime);
        exercisesPatchResultVo.setTotalTime(System.currentTimeMillis()-beginTime);
        exercisesPatchResultVo.setType(type);
        exercisesPatchResultVo.setUserId(userId);
        exercisesPatchResultVo.setUserName(userName);
        exercisesPatchResultVo.setVideoId(videoId);
        exercisesPatchResultVo.setVideoName(videoName);
        exercisesPatchResultVo.setVideoRealName(videoRealName);
        int questionCount = questionList.size();
        List<ExercisesResultVo> eResultVos = new ArrayList<ExercisesResultVo>(questionCount);
        for (int i=0; i < questionCount; i++) {
            ExerciseDataVo questionItem = questionList.get(i);
            ExercisesResultVo eVo = new ExercisesResultVo();
            if (questionItem.questionType == CHECK_ANSWER_TYPE_SINGLE_CHOICE ||
                    questionItem.questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
                eVo.setAnswer(questionItem.answer);
            } else {
                eVo.setAnswer("RIGHT");
            }
            eVo.setQuestionId(questionItem.questionId);
            eVo.setQuestionType(questionItem.questionType);
            eVo.setUserAnswer(questionItem.userAnswer);
            eResultVos.add(eVo);
        }
        exercisesPatchResultVo.setExercisesResultVos(eResultVos);
        String parameter = JSON.toJSONString(exercisesPatchResultVo);
        Map<String, String> params = new HashMap<String, String>();
        params.put("parameter", parameter);
        params.put("accountId",AppManager.getAccountId(this));
        ExerciseDA.clickSubmitAnswer(this, questionList, videoId, videoName, coursepackageId, coursepackageName);
        String url = "http://test.server.example/onlinelessonS/appExercises/submitExercisesResult";
        NetWorkRequest.getInstance(this).postJson(url,false, params, ExerciseResultJson.class, netTAG, postExerciseResultListener);
    }

    /**
     * getRightCount regrades every question before the count is sent. needPlayReportAnim is
     * cleared after the launch, so only the first opening after a submission asks for the report
     * animation.
     */
    private void enterExerciseResultActivity() {
        Intent intent = new Intent(this, ExerciseResultActivity.class);
        intent.putExtra("isShowChallengeHint", isShowChallengeHint);
        intent.putExtra("totalQuestionCount", getTotalQuestionCount());
        intent.putExtra("answerRightCount", getRightCount());
        intent.putExtra("isEnd", isEnd);
        intent.putExtra("questionList", (Serializable)questionList);
        intent.putExtra("lastRightPercent", lastRightPercent);
        intent.putExtra("playReportAnim", needPlayReportAnim);
        startActivityForResult(intent, ExerciseConstant.REQUEST_CODE_SHOW_RESULT);
        needPlayReportAnim = false;
    }

    /**
     * Records a successful submission for finishSelf, opens the result screen, then queues the
     * switch to analysis mode on the handler.
     */
    private void onPushExerciseResultSucceed() {
        needPlayReportAnim = true;
        pushExerciseResultSucceed = true;
        enterExerciseResultActivity();
        mHandler.sendEmptyMessage(MESSAGE_WHAT_ANALYSIS_ANSWER);
    }

    /**
     * isEnd becomes false only when the server sends 1; for example 0 makes it true and hides the
     * redo option. A reply with no parsable data goes to the empty state, and a transport failure
     * goes to the failure state.
     */
    private NetRequestListener<BaseResponse> getExerciseListener = new NetRequestListener<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            mResponse = response;
            ExerciseQuestionData exerciseQuestionData = JSON.parseObject(response.resultData, ExerciseQuestionData.class);
            if (exerciseQuestionData!=null) {
                isEnd = exerciseQuestionData.isEnd==1?false:true;
                questionList = exerciseQuestionData.exerciseDataVos;
                for (int i =0; i< questionList.size();i++){
                    L.d("yjj","正确答案："+questionList.get(i).answer);
                }
                mHandler.sendEmptyMessage(MESSAGE_WHAT_GET_EXERCISE_DATA_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_GET_EXERCISE_DATA_EMPTY);
            }
        }
        
        @Override
        public void onFailed(String tag) {
            mHandler.sendEmptyMessage(MESSAGE_WHAT_GET_EXERCISE_DATA_FAIL);
        }
    };
    
    /**
     * Consuming the long click stops the WebView's own long-press handling.
     */
    View.OnLongClickListener doNotingOnLongClickListener = new View.OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };
    
    private PullToRefreshBase.OnRefreshListener<WebView> doNothingOnRefreshListener = new PullToRefreshBase.OnRefreshListener<WebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        }
        
    };
    
    /**
     * Keeps currentIndex in step with the pager and refreshes the top bar for the new page.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            onCurrentSelectChange(currentIndex);
        }
        
    };
    
	/**
	 * A reply that arrives but reports no success is treated like a network failure, so the local
	 * row is removed again.
	 */
	private NetRequestListener<BaseResponse> collectNetListener = new NetRequestListener<BaseResponse>() {
		@Override
		public void onSuccess(BaseResponse response) {
		    if( response.isSuccess()) {
		        onAddCollectToNetSuccess();
		    }
		    else {
		        onAddCollectToNetFail();
		    }
		}
		
		@Override
		public void onFailed(String tag) {
            onAddCollectToNetFail();
		}
	};
	
	NetRequestListener<BaseResponse> delCollectListener = new NetRequestListener<BaseResponse>() {
		@Override
		public void onSuccess(BaseResponse response) {
		    if( response.isSuccess()) {
		        onDeleteCollectSuccess();
		    } else {
		        onDeleteCollectFail();
		    }
		}
		
		
        @Override
        public void onFailed(String tag) {
            onDeleteCollectFail();
        }
	};
	
	/**
	 * The percentage is kept only when the server marks it present; otherwise -1 is stored. A
	 * reply without success goes to the failure message.
	 */
	private NetRequestListener<ExerciseResultJson> postExerciseResultListener = new NetRequestListener<ExerciseResultJson>() {
		@Override
		public void onSuccess(ExerciseResultJson response) {
			if (response.isSuccess()) {
				if(response.resultData != null) {
					if(response.resultData.isHasRightPercent()) {
						lastRightPercent = response.resultData.getRightPercent();
					}
					else {
						lastRightPercent = -1;
					}
				}
				else {
					lastRightPercent = -1;
				}
				mHandler.sendEmptyMessage(MESSAGE_WHAT_PUSH_EXE_RESULT_SUCCESS);
			}else {
			    mHandler.sendEmptyMessage(MESSAGE_WHAT_PUSH_EXE_RESULT_FAIL);
			}
		}
		@Override
		public void onFailed(String tag) {
            mHandler.sendEmptyMessage(MESSAGE_WHAT_PUSH_EXE_RESULT_FAIL);
		}
	};

	/**
	 * Returned to the caller as the doExercise extra by finishSelf.
	 */
	private boolean pushExerciseResultSucceed = false;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Cancels the unfinished-answers hint and drops every pending handler message, including a
	 * delayed page advance.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		L.d("yjj-zzz","onPause");
		if (hintAnswerAllToast!=null) {
			hintAnswerAllToast.cancel();
		}
        mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Submits only when every question is answered. Example: 9 of 10 answered shows the unfinished
	 * hint and sends nothing.
	 */
	private void checkPushExerciseResult() {
		int answeredCount = getAnsweredCount();
		int totalCount = getTotalQuestionCount();
		if (answeredCount==totalCount) {
			pushExerciseResult();
		}else {
			showNoFinishQuestionToast();
		}
	}

    private int getTotalQuestionCount() {
        return questionList == null ? 0 : questionList.size();
    }
    
    //该Toast用来提示多选题选择的选项应不少于2个
    private void showMultipleChoiseLessToast() {
        // The toast is built once with an image view and reused, so repeated hints share one
        // instance.
        if (hintMultipleChoiseLessToast == null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.exercise_multiple_choise_tips);
            hintMultipleChoiseLessToast = new Toast(this);
            hintMultipleChoiseLessToast.setDuration(Toast.LENGTH_SHORT);
            hintMultipleChoiseLessToast.setView(imageView);
            hintMultipleChoiseLessToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.exercise_no_finish_hint_margin_bottom));
        }
        hintMultipleChoiseLessToast.show();
    }

    //该Toast用来提示还有题目未完成答题
	private void showNoFinishQuestionToast() {
		if (hintAnswerAllToast == null) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.exercise_no_finish_hint);
			hintAnswerAllToast = new Toast(this);
			hintAnswerAllToast.setDuration(Toast.LENGTH_SHORT);
			hintAnswerAllToast.setView(imageView);
			hintAnswerAllToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.exercise_no_finish_hint_margin_bottom));
		}
		hintAnswerAllToast.show();
	}

    /**
     * Counts characters, not distinct options: A is rejected and AC is accepted.
     */
    private boolean isMultipleAnswerLegal(String userAnswer) {
        char[] da = userAnswer.toCharArray();
        if ( da.length > 1) {
            return true;
        }
        return false;
    }

    private int getAnsweredCount(){
        int count = 0;
        for (ExerciseDataVo question : questionList) {
            if (question.isAnswered) {
                count++;
            }
        }
        return count;
    }

    private int getWrongCount(){
        int count = 0;
        for (ExerciseDataVo question : questionList) {
            if ((question.questionType == CHECK_ANSWER_TYPE_SINGLE_CHOICE || question.questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) && !question.isRight)
                count++;
        }
        return count;
    };

    /**
     * Questions with an empty user answer or answer key keep whatever isRight value they already
     * had, because checkAnswer skips them.
     */
    private  int getRightCount() {
        checkAllAnswer();
        int count = 0;
        for (ExerciseDataVo question : questionList) {
            if (question.isRight)
                count++;
        }
        return count;
    }

    private void checkAllAnswer(){
        int count = questionList.size();
        for (int i=0;i<count;i++){
            checkAnswer(i);
        }
    }

    /**
     * Nothing is graded when either the user's answer or the answer key is empty; the type code
     * then picks the grading rule.
     */
    private void checkAnswer(int pos){
        ExerciseDataVo questionItem = questionList.get(pos);
        if(TextUtils.isEmpty(questionItem.userAnswer) || TextUtils.isEmpty(questionItem.answer))
            return;
        if(questionItem.questionType == CHECK_ANSWER_TYPE_SINGLE_CHOICE) {
            checkSingleChoiseAnswer(pos);
        }
        else if(questionItem.questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
        	checkMultipleChoiseAnswer(pos);
        }
        else {
        	checkNotChoiseAnswer(pos);
        }
    }
    
    /**
     * A containment test: true when the answer key contains the user's text in lower or upper
     * case. Example: user b against key B finds B and passes; user A against key A,B also passes.
     */
    private boolean checkSingleChoise(String userAnswer, String rightAnswer) {
    	String lowerAnswer = userAnswer.toLowerCase(Locale.US);
        String upperAnswer = userAnswer.toUpperCase(Locale.US);
        final int index1 = rightAnswer.indexOf(lowerAnswer);
        final int index2 = rightAnswer.indexOf(upperAnswer);
        if(index1 != -1 || index2 != -1)
        {
            return true;
        }
        return false;
    }
    
    private void checkSingleChoiseAnswer(int pos) {
        ExerciseDataVo questionItem = questionList.get(pos);
        questionItem.isRight = checkSingleChoise(questionItem.userAnswer, questionItem.answer);
    }
    
    /**
     * Two passes. Every character of the user's answer must occur in the key, then every letter of
     * the key must occur in the user's answer. Example with key ABD: ADB is right, AB fails the
     * second pass on D, and ABDE fails the first pass on E. Non-letters in the key are skipped in
     * the second pass.
     */
    private void checkMultipleChoiseAnswer(int pos) {
    	ExerciseDataVo questionItem = questionList.get(pos);
    	
        char[] userAnswerChars = questionItem.userAnswer.toCharArray();
        questionItem.isRight = true;
        for(char ch:userAnswerChars) {
            String userAnswerStr = String.valueOf(ch);
            boolean result = checkSingleChoise(userAnswerStr, questionItem.answer);
            if(!result) {
                questionItem.isRight = false;
                break;
            }
        }
        for(char ch:questionItem.answer.toCharArray()) {
            if(questionItem.isRight && Character.isLetter(ch)
                    && !checkSingleChoise(String.valueOf(ch), questionItem.userAnswer)) {
                questionItem.isRight = false;
            }
        }
    }
    
    /**
     * Right only when the stored answer equals RIGHT exactly, case included.
     */
    private void checkNotChoiseAnswer(int pos) {
        ExerciseDataVo questionItem = questionList.get(pos);
        if(questionItem.userAnswer.equals("RIGHT"))
        {
            questionItem.isRight = true;
        }
        else
        {
            questionItem.isRight = false;
        }
    }
    
    private int getChoiseTypeQuestionCount() {
        int count = 0;
        for(ExerciseDataVo item:questionList) {
            if(item.questionType == CHECK_ANSWER_TYPE_SINGLE_CHOICE || item.questionType == CHECK_ANSWER_TYPE_MULTIPLE_CHOICE) {
                count++;
            }
        }
        return count;
    }


    /**
     * Ignores positions past the valid range for the current mode. In review, the redo button
     * appears only on the last question and only when more rounds exist. On the answer-card page
     * the top buttons are disabled; on question pages the collect icon reflects hasCollect.
     */
    private void onCurrentSelectChange(int newIndex) {
        L.d("yjj-usb", "onCurrentSelectChange-index:" + newIndex);
        if ((isAnalysisAnswer&&newIndex<questionList.size()) ||
                (!isAnalysisAnswer&&newIndex<=questionList.size())) {
            if (isAnalysisAnswer){
                if (newIndex == questionList.size()-1&&!isEnd)
                    btnDoAgain.setVisibility(View.VISIBLE);
                else
                    btnDoAgain.setVisibility(View.GONE);
            }
            if (!isAnalysisAnswer && newIndex == questionList.size()) {
            	setAllTopBtnIsEnable(false);
            } else {
            	setAllTopBtnIsEnable(true);
	            showDebugText(coursepackageId + "", videoId + "", questionList.get(newIndex).questionId+"");
	            if(questionList.get(newIndex).hasCollect) {
	                btnCollect.setBackgroundResource(R.drawable.collect_selected);
	            }
	            else {
	                btnCollect.setBackgroundResource(R.drawable.collect_btn_selector);
	            }
            }
        }
    }

    /**
     * Handles the result screen's reply. An analysis code jumps to the given page in review mode,
     * a redo code clears the pager and fetches a new batch only while isEnd is false, and any
     * other code finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("yjj-usb","ExerciseActivityonActivityResult-requestCode:"+requestCode+",resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        
        if(requestCode == ExerciseConstant.REQUEST_CODE_SHOW_RESULT) {
            if(data!=null) {
                isChallengeSucceed = data.getBooleanExtra("isChallengeSucceed", false);
            }
            if (resultCode==ExerciseConstant.RESULT_CODE_ANALYSIS_ANSWER){
                int locationIndex = data.getIntExtra("locationIndex", 0);
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_ANALYSIS_ANSWER;
                msg.arg1 = locationIndex;
                mHandler.sendMessage(msg);
            } else if( resultCode==ExerciseConstant.RESULT_CODE_DO_AGAIN) {
                if(!isEnd) {
                    resetViewPager();
                    getExerciseData();
                }
            } else if (resultCode==ExerciseConstant.RESULT_CODE_BACK_FROM_EXERCISE_RESULT){
                finishSelf();
            } else {
            	L.w("yjj", "Unexpect result code from ExerciseResultActivity:" + resultCode);
                finishSelf();
            }
        }
        else if(requestCode == MESSAGE_WHAT_GET_EXERCISE_DATA_FAIL) {
            isDraftPaperOpen = false;
        }
    }

    /**
     * Clearing the list before notifying drops the page count to 0, so no old pages remain while
     * the next batch loads.
     */
    private void resetViewPager(){
        viewPager.setCurrentItem(0, false);
        questionList.clear();
        viewPager.getAdapter().notifyDataSetChanged();
    }
    
    @Override
	public void onBackPressed() {
		handleBackEvent();
	};
	
	/**
	 * Back first closes the popup answer card. While answering it then toggles the confirm dialog,
	 * or finishes at once when nothing is loaded. In review it reopens the result screen.
	 */
	private void handleBackEvent() {
        if (mPopupAnswerCardLayout.getVisibility()==View.VISIBLE) {
            hideAnswerCard();
        } else if(!isAnalysisAnswer) {
        	if (mNotFinishAnswerDlg != null && mNotFinishAnswerDlg.isShowing()) {
				mNotFinishAnswerDlg.dismiss();
			} else if(questionList != null && !questionList.isEmpty()) {
            	if (mNotFinishAnswerDlg == null) {
            		initNotFinishAnswerDlg();
            	}
            	mNotFinishAnswerDlg.show();
            } else {
				finishSelf();
			}
        } else {
            enterExerciseResultActivity();
        }
	}
	
	/**
	 * Built once and reused; both buttons report back to onClick, where confirm finishes the
	 * screen and cancel closes the dialog.
	 */
	private void initNotFinishAnswerDlg() {
		mNotFinishAnswerDlg = new ChoiceDlg(this);
		int dlgW = (int)getResources().getDimension(R.dimen.dimen_848px);
		int dlgH = (int)getResources().getDimension(R.dimen.dimen_446px);
		mNotFinishAnswerDlg.setLeftClickListener(this);
		mNotFinishAnswerDlg.setRightClickListener(this);
		mNotFinishAnswerDlg.setLeftText("取消");
		mNotFinishAnswerDlg.setRightText("确定");
		mNotFinishAnswerDlg.setBackground(R.drawable.dialog_background);
		mNotFinishAnswerDlg.setMessage("确定要退出吗？退出后前面的努力就白费了呀~");
		mNotFinishAnswerDlg.setPosition(Gravity.CENTER, 0, 0, dlgW, dlgH);
	}

    /**
     * Returns doExercise and videoId with either a challenge succeed or fail code or RESULT_OK,
     * depending on isNeedReturnChallengeResult. When launched from the desk widget it opens the
     * home screen and finishes without the scale-out animation.
     */
    private void finishSelf() {
        if (hintAnswerAllToast != null) {
            hintAnswerAllToast.cancel();
        }
        Intent intent = new Intent();
        intent.putExtra("doExercise",  pushExerciseResultSucceed);
        intent.putExtra("videoId", videoId);
        if (isNeedReturnChallengeResult) {
            if(isChallengeSucceed) {
                setResult(ExerciseConstant.RESULT_CODE_CHALLENGE_SUCCEED, intent);
            } else {
                setResult(ExerciseConstant.RESULT_CODE_CHALLENGE_FAIL, intent);
            }
        } else {
            setResult(RESULT_OK, intent);
        }

        if (getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false)) {
            ActivityHelper.enterHomeActivity(this, HomeActivity.HOME_TAB_MY_COURSES);
            finish();
        } else {
            startOutAnim();
        }
    }
    /*
     *@return status bar's height of activity's window 
     */
    
    public int getStatusHeight(Activity activity) {
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        if(statusHeight == 0) {
			try{
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				int height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
				statusHeight = activity.getResources().getDimensionPixelSize(height);
			} catch (ClassNotFoundException e) {
				L.e(e.toString());
			} catch (IllegalAccessException e) {
				L.e(e.toString());
			} catch (InstantiationException e) {
				L.e(e.toString());
			} catch (NumberFormatException e) {
				L.e(e.toString());
			} catch (IllegalArgumentException e) {
				L.e(e.toString());
			} catch (SecurityException e) {
				L.e(e.toString());
			} catch (NoSuchFieldException e) {
				L.e(e.toString());
			}
		}

    return statusHeight;
    }
    
    /**
     * With no network it shows the connect-network prompt. With a network, the empty-batch case
     * shows a no-content image and text, and every other failure shows a tap-to-refresh image.
     */
    private void showFailHintView(boolean show, int who) {
        if (show) {
            failHintLayout.setVisibility(View.VISIBLE);
            boolean isConntect = isNetWorkConnect();
            if (isConntect) {
            	if (who == MESSAGE_WHAT_GET_EXERCISE_DATA_EMPTY) {
            		failHintImageView.setImageResource(R.drawable.introduction_none_content_tip_icon);
            		failHintTextView.setText(R.string.sorry_no_exercise_yet);
            	} else {
            		failHintImageView.setImageResource(R.drawable.click_me_refresh_btn_selector);
            		failHintTextView.setText(R.string.net_load_error_tip);
            	}
            } else {
                    failHintImageView.setImageResource(R.drawable.click_me_linknet_btn_selector);
                    failHintTextView.setText(R.string.net_wifi_error_tip);
            }
        } else {
            failHintLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Tapping the failure image retries the fetch when connected, otherwise opens the Wi-Fi
     * settings.
     */
    private class FailClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            boolean isNetConnect = Utils.isNetWorkConnected(ExerciseActivity.this);
            if(isNetConnect) {
                getExerciseData();
            } else {
                NetWorkUtils.startWifiSetting(ExerciseActivity.this);
            }
        }
        
    }
    
    /**
     * One card is the pager's last page and the other is the popup; both share the same item and
     * submit listeners, so either can jump to a question or submit.
     */
    private void initTwoAnswerCard() {
    	mLastAnswerCard = new AnswerCardView(this);
    	mLastAnswerCard.setOnItemClickListener(mOnAnswerCardItemClickListener);
    	mLastAnswerCard.setOnSubmitClickListener(mOnAnswerCardSubmitListener);
    	mPopupAnswerCard.setOnItemClickListener(mOnAnswerCardItemClickListener);
    	mPopupAnswerCard.setOnSubmitClickListener(mOnAnswerCardSubmitListener);
    	mLastAnswerCard.setBottomText("提交答案");
    	mPopupAnswerCard.setBottomText("提交答案");
    }
    
    /**
     * Both cards get the same list object, so a later state change in it is seen by both.
     */
    private void initStateList(int size) {
    	mStateList = new ArrayList<AnswerState>(size);
    	for (int i = 0; i < size; i++) {
    		mStateList.add(i, new AnswerState(0));
    	}
    	mLastAnswerCard.setStateList(mStateList);
    	mPopupAnswerCard.setStateList(mStateList);
    }
    
    /**
     * Answered questions become 2 (right) or 3 (wrong); unanswered ones keep their current state.
     */
    private void changeStateListToRightOrWrong() {
    	int size = questionList.size();
    	for (int i = 0; i < size; i++) {
    		ExerciseDataVo question = questionList.get(i);
    		int state = mStateList.get(i).getState();
    		if (question.isAnswered) {
    		    if (question.isRight) {
    		        state = 2;
    		    } else {
    		        state = 3;
    		    }
    		}
    		mStateList.get(i).setState(state);
    	}
    	mLastAnswerCard.setStateList(mStateList);
    	mPopupAnswerCard.setStateList(mStateList);
    }
    
    /**
     * Jumps to the tapped question with the scroll animation and closes the popup card.
     */
    private PosOnItemClickListener mOnAnswerCardItemClickListener = new PosOnItemClickListener() {
		
		@Override
		public void onItemClick(int position) {
			AnswerCardDA.clickQuestionIndex(ExerciseActivity.this, videoId, videoName, coursepackageId, coursepackageName);
			viewPager.setCurrentItem(position, true);
			hideAnswerCard();
		}
	};
	
	private AnswerCardView.OnSubmitClickListener mOnAnswerCardSubmitListener = new AnswerCardView.OnSubmitClickListener() {
		@Override
		public void onSubmitClick() {
		    AnswerCardDA.clickSubmitAnswer(ExerciseActivity.this, videoId, videoName, coursepackageId, coursepackageName);
			onSubmitBtnClick();
		}
	};
	
	private void onSubmitBtnClick() {
		onLastPageBtnClick();
	}
	
	private void showOrHideAnswerCard() {
		if (mPopupAnswerCardLayout.getVisibility() == View.VISIBLE) {
			hideAnswerCard();
		} else {
			showAnswerCard();
		}
	}
	
    private void testAgain() {
        getExerciseData();
    }
    
	/**
	 * Slides the card up from one full height below its place over 500 ms, slowing at the end.
	 */
	private void showAnswerCard() {
		if (mPopupAnswerCardLayout.getVisibility()!=View.VISIBLE) {
			TranslateAnimation animation;
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(500);
			animation.setInterpolator(new DecelerateInterpolator());
			mPopupAnswerCardLayout.setAnimation(animation);
			mPopupAnswerCardLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only pages currently attached to the pager are changed; pages created later take their
	 * button state from instantiateItem.
	 */
	private void hideAllConfirmBtn() {
		int childCount = viewPager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View itemView = viewPager.getChildAt(i);
			View confirmView = itemView.findViewById(R.id.exercise_question_item_btn_confirm);
			if (confirmView != null) {
				confirmView.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * Slides the card down by its own height over 500 ms. The layout becomes INVISIBLE only when
	 * the animation ends, so it still reports VISIBLE while sliding.
	 */
	private void hideAnswerCard() {
		if (mPopupAnswerCardLayout.getVisibility() == View.VISIBLE) {
			TranslateAnimation animation;
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
			mPopupAnswerCardLayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mPopupAnswerCardLayout.setVisibility(View.INVISIBLE);
				}
			});
		}
		
	}
	
	/**
	 * Both cards show the same submit label, switched while a submission is pending and restored
	 * afterwards.
	 */
	private void updateAnswerCardBottomText(boolean isSubmiting){
		if(isSubmiting){
			mPopupAnswerCard.setBottomText("正在提交");
			mLastAnswerCard.setBottomText("正在提交");
		}else{
			mPopupAnswerCard.setBottomText("提交答案");
			mLastAnswerCard.setBottomText("提交答案");
		}
		
	}
	
	/**
	 * The answer-card, collect, correction and draft buttons are enabled or disabled together.
	 */
	private void setAllTopBtnIsEnable(boolean isEnable) {
		btnAnswerCardBtn.setEnabled(isEnable);
		btnCollect.setEnabled(isEnable);
		btnCorrectMistake.setEnabled(isEnable);
		btnDraftPaper.setEnabled(isEnable);
	}

    private void showDebugText(String coursePackgeId, String videoId, String questionId) {
    }
	
	/**
	 * Times of the last ten title clicks, oldest first. Each click shifts the array left and
	 * appends the current time. Ten clicks within 2000 ms, for example one every 200 ms giving a
	 * 1800 ms span, show the ids. The zero-filled start makes the span huge until ten clicks have
	 * been recorded.
	 */
	private long[] mHits = new long[10];
	// shows the current ids after ten quick clicks on the title
	private void showCurQuestionTestInfo() {
		System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
		mHits[mHits.length - 1] = System.currentTimeMillis();
		long item = mHits[9] - mHits[0];
		if (item > 0 && item <= 2000) {
			if (currentIndex >= 0 && questionList != null && currentIndex < questionList.size()) {
				ExerciseDataVo itemBean = questionList.get(currentIndex);
				if (itemBean != null) {
					String toastStr = "课程包id：" + coursepackageId + ", 视频id:" + videoId  + ", 试题id：" + itemBean.questionId;
					Log.e("showCurQuestionTestInfo", "toastStr=" + toastStr);
					T.getInstance(this).s(toastStr);
				}
			}
		}
	}
    /**
     * Hides the page's loading indicator once progress reaches 100 and logs console messages from
     * the question page.
     */
    private class ExerciseWebChromeClient extends WebChromeClient {
        private int mPos;
        private View mItemView;
        
        public ExerciseWebChromeClient(View itemView, int pos) { 
            mPos = pos;
            mItemView = itemView;
        }
        
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            L.d("yjj-collect", "consoleMessage:"+consoleMessage.message());
            return false;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(newProgress >= 100) {
                mItemView.findViewById(R.id.exercise_question_item_loading).setVisibility(View.GONE);
            }
        }
    }
    private class ExerciseWebViewClient extends BBKWebViewCilent {
        private int mPos;
        public ExerciseWebViewClient(int pos) {
        	mPos =pos;
        }
        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Defers to the base client; the analysis branch does nothing further.
            super.onPageFinished(view, url);
            if (isAnalysisAnswer) {
            }
        }
    }
    
    /**
     * Searches from the end for the bridge with this page's index and asks it to run the page's
     * requestUserAnswer() script. The page's reply arrives through receiveUserAnswer.
     */
    private class ConfirmClickListener implements View.OnClickListener {

    	private int mPos;
    	public ConfirmClickListener(int pos) {
    		mPos = pos;
		}
    	
		@Override
		public void onClick(View v) {
			for (int i = androidJSObjects.size() - 1; i >= 0; i--) {
				if (androidJSObjects.get(i).mIndex == mPos) {
					androidJSObjects.get(i).requestUserAnswer();
					break;
				}
			}
		}
    	
    }
    /**
     * Bridge exposed to each question page as jsObj. Calls from page script arrive on a WebView
     * background thread, so the answer and draft paper methods post messages to mHandler. The
     * request methods use runOnUiThread because loadUrl must run on the UI thread.
     */
    private class AndroidJSObject{
        int mIndex;
        WebView mWebView;
        public AndroidJSObject(int index) {
             mIndex=index;
        }
        @JavascriptInterface
        public String haveNewAnswerSelect(String userAnswer){
            Message msg = Message.obtain();
            msg.what =MESSAGE_WHAT_NEW_ANSWER;
            msg.arg1 = mIndex;
            msg.obj= userAnswer;
            mHandler.sendMessage(msg);
            return "ok";
        }
        @JavascriptInterface
        public String openDraftPaper(){
            Message msg = Message.obtain();
            msg.what =MESSAGE_WHAT_OPEN_DRAFT_PAPER;
            msg.arg1 = mIndex;
            msg.arg2 = 1;
            mHandler.sendMessage(msg);
            return "ok";
        }
        @JavascriptInterface
        public void requestAnalysisAnswer(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript: submitResult()");
                }
            });
        }
        @JavascriptInterface
        public void requestUserAnswer(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript: requestUserAnswer()");
                }
            });
        }
        @JavascriptInterface
        public String receiveUserAnswer(String userAnswer){
            Message msg=Message.obtain();
            msg.what=MESSAGE_WHAT_NEW_ANSWER;
            msg.arg1=mIndex;
            msg.obj=userAnswer;
            mHandler.sendMessage(msg);
            return "ok";
        }
    }

    /**
     * Scales the content root from 0 to 1 around the pivot over 500 ms and keeps the final frame.
     * Nothing runs when both pivot values are 0.
     */
    private void startInAnim() {
        if(mPivotX != 0 || mPivotY != 0) {
            ViewGroup mContentView = (ViewGroup)findViewById(android.R.id.content);
            final View root = mContentView.getChildAt(0);
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, mPivotX, Animation.ABSOLUTE, mPivotY);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isInAnimEnd = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isInAnimEnd = true;
                    if(isNeedFinishWhenInAnimEnd) {
                        startOutAnim();
                    }
                }
            });
            root.setAnimation(anim);
            root.startAnimation(anim);
        }
    }

    private boolean isPlayingOutAnim = false;
    /**
     * isPlayingOutAnim blocks a second out animation while one is running. finish() is called from
     * the end callback after the 500 ms shrink, or at once when there is no pivot.
     */
    private void startOutAnim() {
        if(isPlayingOutAnim) {
            return;
        }
        if(mPivotX != 0 || mPivotY != 0) {
            ViewGroup mContentView = (ViewGroup)findViewById(android.R.id.content);
            final View root = mContentView.getChildAt(0);
            ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE, mPivotX, Animation.ABSOLUTE, mPivotY);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isPlayingOutAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isPlayingOutAnim = false;
                    finish();
                }
            });
            root.setAnimation(anim);
            root.startAnimation(anim);
        }else{
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("yjj-zzz","onConfigurationChanged");
    }

    /**
     * Destroys the WebViews, cancels every request tagged with netTAG so no callback reaches this
     * screen, and deletes the draft paper cache directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d("yjj-zzz","onDestroy");
        recycleWebViews();
        NetWorkRequest.getInstance(this).cancleRequest(netTAG);
        deleteDraftPaper();
    }

    private void deleteDraftPaper() {
        FileUtils.deleteDirectory("/Android/data/com.gardebex.share.android/cache/draftpaper/");
    }

    /**
     * Scroller that ignores the duration callers pass and uses mDuration for every scroll. Its
     * default of 600 ms matches mViewPageScrollDuration.
     */
    class FixedSpeedScroller extends Scroller{  
        private int mDuration = 600 ;  

        public FixedSpeedScroller(Context context) {  
            super(context);  
        }  
        public FixedSpeedScroller(Context context, Interpolator interpolator) {  
            super(context, interpolator);  
        }  

        @Override  
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
            // Ignore received duration, use fixed one instead  
            super.startScroll(startX, startY, dx, dy, mDuration);  
        }  

        @Override  
        public void startScroll(int startX, int startY, int dx, int dy) {  
            // Ignore received duration, use fixed one instead  
            super.startScroll(startX, startY, dx, dy, mDuration);  
        }  
        
        public void setmDuration(int time){  
           mDuration = time;  
        }  

        public int getmDuration(){  
            return mDuration;  
        }  
    } 
}
