/*
 * Runs a timed pretest on screen, with PretestExerciseController loading the questions, timing
 * them, storing answers and submitting them. Each question's HTML is shown in its own WebView page
 * of a ViewPager, and in exercise mode one extra answer card page is added after the questions.
 * Results from the controller arrive through mListener and switch the view between loading, error,
 * empty and question pages. Page scripts call back through AndroidJSObject, and their calls are
 * passed to the main thread as mHandler messages. After a submit, the result activity returns a
 * code that can switch the same pages into analysis mode, which marks answers right or wrong and
 * asks each page to show its solution.
 */
package com.gardebex.share.android.pretest.exercise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardebex.draftpaper.view.DraftPaperDialog;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.PretestQuestion;
import com.gardebex.share.android.dacollect.PretestAyalysisDA;
import com.gardebex.share.android.dacollect.PretestExerciseDA;
import com.gardebex.share.android.exercise.CorrectDialogHelper;
import com.gardebex.share.android.exercise.MoveButtonTouchListener;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.answerCard.AnswerCardView;
import com.gardebex.share.android.view.answerCard.AnswerState;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PretestExerciseActivity extends BaseActivity implements View.OnClickListener {

    // viewpager相关变量
    private final int mViewPageScrollDuration = 600;
    /**
     * WebViews of the question pages, kept in page order and rebuilt by initViewPager.
     * recycleWebViews destroys them, and the bridge methods index into this list by page position.
     */
    private List<WebView> mWebViewList;
    /**
     * Last page reported to onPageSelectedChange. Only the hidden question-id toast reads it;
     * other code asks the controller for its own current index.
     */
    private int currentIndex = 0;

    // webview JS 接口回调 Message what 常量
    private static final int MESSAGE_NEW_ANSWER = 1001;
    /**
     * The MESSAGE_ constants are the what values that AndroidJSObject posts to mHandler.
     */
    private static final int MESSAGE_OPEN_DRAFT_PAPER = 1002;
    private static final int MESSAGE_NEXT_PAGER = 1003;
    /**
     * JavascriptInterface methods are called off the main thread, so AndroidJSObject packs each
     * call into a message and this handler runs it on the main looper, where views and the pager
     * may be touched. arg1 carries the page index and obj the answer string.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_NEW_ANSWER:
                    L.d("dbg-pretest", "MESSAGE_NEW_ANSWER");
                    L.d("dbg-pretest", "msg.arg1-msg.obj.toString():" + msg.arg1 + "-" + msg.obj.toString());
                    onNewAnswer(msg.arg1, msg.obj.toString());
                    break;
                case MESSAGE_OPEN_DRAFT_PAPER:
                    L.d("dbg-pretest", "MESSAGE_OPEN_DRAFT_PAPER");
                    L.d("dbg-pretest", "msg.arg1:" + msg.arg1);
                    openDraftPaper(msg.arg1);
                    break;
                case MESSAGE_NEXT_PAGER:
                    L.d("dbg-pretest", "MESSAGE_NEXT_PAGER");
                    // Advances one page with a smooth scroll. In exercise mode, answering the last
                    // question lands on the answer card page, whose index equals the question
                    // count.
                    mViewPager.setCurrentItem(mController.getCurrentIndex() + 1, true);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    private DraftPaperDialog draftPaperDialog;
    /**
     * Stops the draft paper from opening twice. The dialog's dismiss listener and onResume clear
     * it, and while it is set onPause does not pause the timer.
     */
    private boolean isDraftPaperOpened = false;
    /**
     * Set just before the unanswered-questions dialog is dismissed by its submit button, so the
     * dismiss listener can tell a submit from a cancel. The listener resets it.
     */
    private boolean dismissBySubmit;


    /**
     * Dialog that asks whether to submit with unanswered questions. showNoAllAnsweredDialog builds
     * it lazily on first use.
     */
    private Dialog mDialog;

    private TextView mTextReturn;
    private TextView mTextTime;
    private Button mBtnDraftPaper;
    private Button mBtnCorrect;
    private Button mBtnAnswerCardBtn;

    private CustomViewPager mViewPager;

    private LoadingAnim mLoading;
    private RelativeLayout mRelativeNetError;
    private TextView mTextNetError;
    private Button mBtnNetError;

    private RelativeLayout mPopupAnswerCardLayout;
    private RelativeLayout mAnswerCardTopBar;
    private ImageView mPopupAnswerCardTopClose;
    private AnswerCardView mPopupAnswerCard;

    private Button mBtnTestAgain;
    /**
     * Set only when onPause has paused a running timer, so onResume restarts the timer in that
     * case alone. A successful submit clears it, so coming back from the result screen does not
     * restart the timer.
     */
    private boolean mRestartTickWhenBack = false;

    private PretestExerciseController mController;

    /**
     * One bridge per question page, kept sorted by page index through insertIndexFor.
     * ConfirmClickListener and onActivityResult look entries up by question index.
     */
    private List<AndroidJSObject> mAndroidJSObjects;

    /**
     * mLastAnswerCard is the card shown as the extra final pager page in exercise mode, and
     * mPopupAnswerCard is the sliding overlay. Both get the same mStateList.
     */
    private AnswerCardView mLastAnswerCard;
    private List<AnswerState> mStateList;

    private CorrectDialogHelper mCorrectDialogHelper;

    /**
     * Quit confirmation shown by handleBack in exercise mode. It is built once by
     * initNotFinishAnswerDlg.
     */
    private ChoiceDlg mNotFinishAnswerDlg;

    private TextView tvDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretest_exercise);

        // The order matters. Views exist before the controller is built, the controller reads the
        // intent before requestExercise runs, and the load result comes back later through
        // mListener.
        initView();
        initController();
        initIntentData();
        initData();
    }

    private void initView() {
        mTextReturn = (TextView) findViewById(R.id.pretest_exercise_text_return);
        mTextTime = (TextView) findViewById(R.id.pretest_exercise_text_time);
        mBtnDraftPaper = (Button) findViewById(R.id.pretest_exercise_btn_draft_paper);
        mBtnCorrect = (Button) findViewById(R.id.pretest_exercise_btn_correct_mistake);
        mBtnAnswerCardBtn = (Button) findViewById(R.id.pretest_exercise_btn_answer_card);

        mViewPager = (CustomViewPager) findViewById(R.id.pretest_exercise_viewpager);

        mLoading = (LoadingAnim) findViewById(R.id.pretest_exercise_loading);

        mRelativeNetError = (RelativeLayout)findViewById(R.id.tips_exercise_error_layout);
        mBtnNetError = (Button)findViewById(R.id.click_refresh_id);
        mTextNetError = (TextView)findViewById(R.id.tips_content_id);

        mPopupAnswerCardLayout = (RelativeLayout) findViewById(R.id.pretest_exercise_answer_card_layout);
        mAnswerCardTopBar = (RelativeLayout) findViewById(R.id.pretest_exercise_answer_card_top_bar);
        mPopupAnswerCardTopClose = (ImageView) findViewById(R.id.pretest_exercise_answer_card_top_close);
        mPopupAnswerCard = (AnswerCardView) findViewById(R.id.pretest_exercise_answer_card_card);

        mBtnTestAgain = (Button) findViewById(R.id.pretest_exercise_btn_test_again);
        // The floating test-again button can be dragged as well as clicked.
        mBtnTestAgain.setOnTouchListener(new MoveButtonTouchListener(this));// 为可移动按钮设置触摸事件回调

        mTextTime.setOnClickListener(this);
        mAnswerCardTopBar.setOnClickListener(this);

        mTextReturn.setOnClickListener(this);
        mBtnDraftPaper.setOnClickListener(this);
        mBtnCorrect.setOnClickListener(this);
        mBtnAnswerCardBtn.setOnClickListener(this);
        mBtnNetError.setOnClickListener(this);

        mBtnTestAgain.setOnClickListener(this);
        mPopupAnswerCardTopClose.setOnClickListener(this);


        // Holds the correction dialog that onClickCorrectMistake toggles.
        mCorrectDialogHelper = new CorrectDialogHelper(this);


        initTwoAnswerCard();

        // 调试用，查看问题id
        tvDebug = (TextView) findViewById(R.id.exercise_debug_info);
        tvDebug.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The debug question-id panel stays hidden.
        tvDebug.setVisibility(View.GONE);
    }

    private void initController() {
        mController = new PretestExerciseController(this, mListener);
    }

    private void initIntentData() {
        mController.getIntentData(getIntent());
    }

    private void initData() {
        // Clears any earlier error panel and shows the spinner until one of the listener callbacks
        // hides it.
        setNetErrorShow(false);
        setIsLoading(true);
        mController.requestExercise();
    }

    /**
     * Reads the mode from the controller after each load and after the switch to analysis.
     * Exercise mode hides the test-again button. Analysis mode marks answers right or wrong.
     */
    private void initViewByMode() {
        if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
            toExerciseMode();
        } else {
            toAnalysisMode();
        }
    }

    private void toExerciseMode() {
        hideAnswerCard();
        mPopupAnswerCard.setShowBottomBtn(true);
        setShowTestAgainBtn(false);
    }

    private void toAnalysisMode() {
        // Hides the multiple-choice confirm buttons on pages already built and re-enables the top
        // buttons, which may have been disabled on the answer card page. It also drops the popup
        // card's submit button. notifyDataSetChanged then lets the adapter remove the trailing
        // answer card page, because getCount and getItemPosition now follow analysis rules.
        hideAllConfirmBtn();
        hideAnswerCard();
        setAllTopBtnIsEnable(true);
        mPopupAnswerCard.setShowBottomBtn(false);
        changeStateListToRightOrWrong();
        mPagerAdapter.notifyDataSetChanged();
        L.d("dbg", "mViewPager.getChildCount():" + mViewPager.getChildCount());
    }

    /**
     * Rewrites each answer card cell from the controller's marking: 2 for answered and right, 3
     * for answered and wrong, 0 for unanswered. For example, questions marked right, unanswered
     * and wrong give states 2, 0, 3. Both cards get the list again so they redraw.
     */
    private void changeStateListToRightOrWrong() {
        int state;
        int size = mController.getQuestionListSize();
        for(int i = 0;i < size;i++) {
            state = 0;
            PretestQuestion question = mController.getQuestionByIndex(i);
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

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(WebView webView, int pos) {
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        webView.setOnLongClickListener(doNotingOnLongClickListener);
        webView.setFocusable(false);
        initWebViewSetting(webView);

        AndroidJSObject androidJSObject = new AndroidJSObject(pos);
        webView.addJavascriptInterface(androidJSObject, "jsObj");
        webView.loadDataWithBaseURL(null, mController.getQuestionByIndex(pos).content, "text/html", "UTF-8", null);
        // Inserting at this index keeps the bridge list sorted by page index even when the pager
        // builds pages out of order.
        mAndroidJSObjects.add(insertIndexFor(pos), androidJSObject);
    }

    /**
     * Linear scan for the first bridge whose mIndex is not below pos. For example, bridges with
     * indices 0, 1, 3 and pos 2 give 2, so the new entry lands between 1 and 3. An empty list
     * gives 0.
     */
    private int insertIndexFor(int pos) {
        int i = 0;
        while (i < mAndroidJSObjects.size() && mAndroidJSObjects.get(i).mIndex < pos) {
            i++;
        }
        return i;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Rebuilds the pager for a freshly loaded question set. Old WebViews are destroyed, both lists
     * are started again, and the adapter is either attached for the first time or told its data
     * changed.
     */
    private void initViewPager() {
        // Removing listeners first keeps the page-change listener from being added twice when the
        // set is reloaded.
        mViewPager.clearOnPageChangeListeners();
        recycleWebViews();
        mWebViewList = new ArrayList<>();
        mAndroidJSObjects = new ArrayList<>();

        if (mViewPager.getAdapter() != null) {
            mPagerAdapter.notifyDataSetChanged();
        } else {
            mViewPager.setAdapter(mPagerAdapter);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to 20 pages on each side of the current one alive, so their WebViews and
        // bridges stay built when the user moves away.
        mViewPager.setOffscreenPageLimit(20);
        // The listener fires only on later page changes, so the first page's button state is
        // applied here by hand.
        onPageSelectedChange(0);
        // Swaps in FixedSpeedScroller so each page change the code makes scrolls for 600 ms.
        changeViewpagerScrollDuration(mViewPager,mViewPageScrollDuration);
        // Posted so the jump to page 0 runs after the pager has handled the adapter change.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * Both cards share the same listeners. Tapping a cell jumps to that question, and the bottom
     * button goes to onSubmitBtnClick.
     */
    private void initTwoAnswerCard() {
        mLastAnswerCard = new AnswerCardView(this);
        mLastAnswerCard.setOnItemClickListener(mOnAnswerCardItemClickListener);
        mLastAnswerCard.setOnSubmitClickListener(mOnAnswerCardSubmitListener);
        mPopupAnswerCard.setOnItemClickListener(mOnAnswerCardItemClickListener);
        mPopupAnswerCard.setOnSubmitClickListener(mOnAnswerCardSubmitListener);

        mLastAnswerCard.setBottomText("交卷并查看结果");
        mPopupAnswerCard.setBottomText("交卷并查看结果");
    }

    /**
     * Creates one AnswerState per question, all set to 0. The same list goes to both cards, so a
     * later setState shows in either.
     */
    private void initStateList(int size) {
        mStateList = new ArrayList<>(size);
        for(int i = 0;i < size;i++) {
            mStateList.add(i,new AnswerState(0));
        }
        mLastAnswerCard.setStateList(mStateList);
        mPopupAnswerCard.setStateList(mStateList);
    }

    /**
     * ViewPager offers no public setter for the smooth-scroll duration, so its private mScroller
     * field is replaced by reflection. If the field cannot be found or set, the exception is only
     * logged and the pager keeps its own scroller. The duration is set on the installed object
     * after it is installed.
     */
    private void changeViewpagerScrollDuration(ViewPager viewPager,int scrollDuration){
        try{
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager,scroller);
            scroller.setmDuration(scrollDuration);
        }catch(Exception e){
            L.e(e.toString());
        }
    }

    /**
     * Maps the difficulty code to stars: 1 gives one star, 3 gives two, and 5 gives three. Any
     * other value, including 2 or 4, gives zero.
     */
    private void showDifficultRating(RatingBar ratingBar, int difficult) {
        switch (difficult) {
            case 1:
                ratingBar.setRating((float) 1.0);
                break;
            case 3:
                ratingBar.setRating((float) 2.0);
                break;
            case 5:
                ratingBar.setRating((float) 3.0);
                break;
            default:
                ratingBar.setRating((float) 0.0);
                break;
        }
    }

    /**
     * Shows the 1-based position over the question count, with the position colored. For example,
     * index 4 with 12 questions reads 5/12.
     */
    private void changedIndicatorText(TextView textView, int newIndex) {
        int showIndex = newIndex + 1;
        String indicatorText = "<font color=\"#00c79f\">" + showIndex + "</font>" + "/" + mController.getQuestionListSize();
        textView.setText(Html.fromHtml(indicatorText));
    }


    /**
     * In exercise mode it submits only when every question is answered, and otherwise asks through
     * the dialog. In analysis mode the same button reloads the exercise.
     */
    private void onSubmitBtnClick() {
        if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
            if(mController.isAllAnswered()) {
                setIsLoading(true);
                // This path passes false, while a submit through the unanswered-questions dialog
                // passes true.
                mController.submitPretestResult(false);
            } else {
                showNoAllAnsweredDialog();
            }
        } else {
            setIsLoading(true);
            mController.requestExercise();
        }
    }

    @Override
    public void onClick(View v) {
        // Also handles the buttons of both dialogs, because this activity is set as their click
        // listener.
        switch (v.getId()){
            case R.id.pretest_exercise_text_return:
                handleBack();
                break;
            case R.id.pretest_exercise_text_time:
                showCurQuestionTestInfo();
                break;
            case R.id.pretest_exercise_btn_draft_paper:
                openDraftPaper(mController.getCurrentIndex());
                break;
            case R.id.pretest_exercise_btn_answer_card:
                onClickAnswerCard();
                break;
            case R.id.pretest_exercise_btn_correct_mistake:
                onClickCorrectMistake();
                break;
            case R.id.pretest_exercise_btn_test_again:
                PretestAyalysisDA.clickTestAgain(this);
                testAgain();
                break;
            case R.id.pretest_exercise_answer_card_top_close:
                showOrHideAnswerCard();
                break;
            case R.id.click_refresh_id:
                // When connected, it hides the error and retries the load. Otherwise it opens
                // Wi-Fi settings and leaves the error panel up.
                if(isNetWorkConnect()) {
                    setNetErrorShow(false);
                    initData();
                } else {
                    NetWorkUtils.startWifiSetting(this);
                }
                break;
            // Confirming the quit dialog ends the activity without submitting.
            case R.id.dialog_choice_yes:
                finish();
                break;
            case R.id.dialog_choice_no:
                mNotFinishAnswerDlg.dismiss();
                break;
            // The flag is set before dismiss, so the dismiss listener, which runs on every
            // dismissal, does not report this as a cancelled submit.
            case R.id.pretest_dialog_btn_submit: {
                setIsLoading(true);
                dismissBySubmit = true;
                mDialog.dismiss();
                mController.submitPretestResult(true);
                break;
            }
            case R.id.pretest_dialog_btn_cancel: {
                mDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    private void showNoAllAnsweredDialog() {
        if(mDialog == null) {
            initDialog();
        }
        mDialog.show();
    }

    private void initDialog() {
        mDialog = new Dialog(this, R.style.MyDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pretest_no_all_answered_hint, null);
        Button mBtCancel = (Button) dialogView.findViewById(R.id.pretest_dialog_btn_cancel);
        Button mBtSubmit = (Button) dialogView.findViewById(R.id.pretest_dialog_btn_submit);
        mBtCancel.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.dimen_860px);
        int dialogHeight = getResources().getDimensionPixelSize(R.dimen.dimen_466px);
        mDialog.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        // A dismissal by the cancel button, or by any route other than submit, tells the
        // controller that the submit was cancelled.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissBySubmit)  {
                    dismissBySubmit = false;
                } else {
                    mController.onCancelSubmit();// 通知Controller取消提交后的一些有关逻辑处理
                }
            }
        });
    }

    /**
     * Tapping a cell scrolls to that question and closes the popup card if it is open.
     */
    private PosOnItemClickListener mOnAnswerCardItemClickListener = new PosOnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            mViewPager.setCurrentItem(position,true);
            hideAnswerCard();
        }
    };

    private AnswerCardView.OnSubmitClickListener mOnAnswerCardSubmitListener = new AnswerCardView.OnSubmitClickListener() {
        @Override
        public void onSubmitClick() {
            onSubmitBtnClick();
        }
    };

    /**
     * In exercise mode, an index equal to the question count is the answer card page. It is called
     * from the pager listener and once directly from initViewPager.
     */
    private void onPageSelectedChange(int newIndex) {
        currentIndex = newIndex;
        // This guard is needed because the answer card page has no question behind it.
        if(newIndex < mController.getQuestionListSize()) {
            showDebugText("" + mController.getQuestionByIndex(newIndex).questionId);
        }
        mController.onCurrentIndexChange(newIndex);
        if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
            // On the answer card page, the draft paper, answer card and correction buttons are
            // disabled.
            if(newIndex == mController.getQuestionListSize()) {
                setAllTopBtnIsEnable(false);
            } else {
                setAllTopBtnIsEnable(true);
            }
        } else {
            // In analysis mode, the test-again button appears only on the last question.
            if(newIndex == mController.getQuestionListSize() - 1) {
                setShowTestAgainBtn(true);
            } else {
                setShowTestAgainBtn(false);
            }
        }
    }

    private void setAllTopBtnIsEnable(boolean isEnable) {
        mBtnDraftPaper.setEnabled(isEnable);
        mBtnAnswerCardBtn.setEnabled(isEnable);
        mBtnCorrect.setEnabled(isEnable);
    }

    private void setShowTestAgainBtn(boolean show) {
        if(show) {
            mBtnTestAgain.setVisibility(View.VISIBLE);
        } else {
            mBtnTestAgain.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the answer in the controller, marks the cell as 1 on both cards, then moves on. A
     * pending advance is removed first, so several answers within 200 ms cause only one advance,
     * 200 ms after the last answer.
     */
    private void onNewAnswer(int index, String userAnswer) {
        mController.onNewAnswer(index, userAnswer);
        mLastAnswerCard.onStateChanged(index,1);
        mPopupAnswerCard.onStateChanged(index,1);
        mHandler.removeMessages(MESSAGE_NEXT_PAGER);
        mHandler.sendEmptyMessageDelayed(MESSAGE_NEXT_PAGER,200);
    }

    private void openDraftPaper(int pos) {
        // Any pos outside the question range, such as -1 or the answer card index, does nothing.
        if(pos >= 0 && mController.getQuestionListSize() > pos){
            if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                // The click event carries the controller's current question id, while the dialog
                // below is keyed to the question at pos.
                PretestExerciseDA.clickDraftPaper(this,"" + mController.getCurrentQuestion().questionId);
            } else {
                PretestAyalysisDA.clickDraftPaper(this, "" + mController.getCurrentQuestion().questionId);
            }
            // A second request while the dialog is open is ignored.
            if(!isDraftPaperOpened){
                isDraftPaperOpened = true;
                if(draftPaperDialog == null){
                    // Created once. Its dismiss listener clears the flag so the dialog can be
                    // opened again.
                    draftPaperDialog = new DraftPaperDialog(this);
                    draftPaperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isDraftPaperOpened = false;
                        }
                    });
                }
                draftPaperDialog.setDialogId(mController.getQuestionByIndex(pos).questionId);
                draftPaperDialog.show();
            }
        }
    }

    /**
     * Acts as a toggle: a second tap closes the open correction dialog. Nothing happens when the
     * controller has no current question.
     */
    private void onClickCorrectMistake() {
        if(mCorrectDialogHelper.isDialogShowing()) {
            mCorrectDialogHelper.dismissDialog();
        } else {
            if(mController.getCurrentQuestion() != null) {
                String questionId = "" + mController.getCurrentQuestion().questionId;
                mCorrectDialogHelper.setQuestionId(questionId);
                if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                    PretestExerciseDA.clickCorrectMistake(this,questionId);
                } else {
                    PretestAyalysisDA.clickCorrectMistake(this,questionId);
                }
                mCorrectDialogHelper.showDialog();
            }
        }
    }

    /**
     * Ignored when the controller reports no current question. Otherwise it logs the click for the
     * current mode and toggles the popup card.
     */
    private void onClickAnswerCard() {
        if(mController.getCurrentQuestion() != null) {
            if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                PretestExerciseDA.clickAnswerCard(this);
            } else {
                PretestAyalysisDA.clickAnswerCard(this);
            }
            showOrHideAnswerCard();
        }
    }

    private void showOrHideAnswerCard() {
        if(mPopupAnswerCardLayout.getVisibility() == View.VISIBLE) {
            hideAnswerCard();
        } else {
            showAnswerCard();
        }
    }

    private void testAgain() {
        setIsLoading(true);
        mController.requestExercise();
    }

    /**
     * Slides the overlay up into place from one of its own heights below, over 500 ms and slowing
     * down at the end. Does nothing if it is already visible.
     */
    private void showAnswerCard() {
        if(mPopupAnswerCardLayout.getVisibility() != View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            mPopupAnswerCardLayout.setAnimation(animation);
            mPopupAnswerCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the overlay down by its own height, speeding up, and sets it invisible only when the
     * animation ends. Until then it still counts as visible, so a call during the slide starts
     * another one.
     */
    private void hideAnswerCard() {
        if(mPopupAnswerCardLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
            mPopupAnswerCardLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    mPopupAnswerCardLayout.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the draft paper flag is set, pausing leaves the timer running.
        if(!isDraftPaperOpened) {
            if(mController.isTicking()) {
                mController.pauseTick();
                mRestartTickWhenBack = true;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the page WebViews, then stops the timer if the controller exists.
        recycleWebViews();
        if(mController != null) {
            mController.stopTick();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(mRestartTickWhenBack) {
            mController.restartTick();
            mRestartTickWhenBack = false;
        }
        // The draft paper flag is reset on every resume.
        isDraftPaperOpened = false;
    }

    private void setIsLoading(boolean isLoading) {
        if(isLoading) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the network error panel for an empty result. It sets the message and icon and removes
     * the button's click listener, which setNetErrorShow puts back.
     */
    private void setEmptyDataShow(boolean show) {
        if(show) {
            mTextNetError.setText("对不起，暂时没有可以评测的习题哦~");
            mBtnNetError.setBackgroundResource(R.drawable.introduction_none_content_tip_icon);
            mBtnNetError.setOnClickListener(null);
            mRelativeNetError.setVisibility(View.VISIBLE);
        } else {
            mRelativeNetError.setVisibility(View.GONE);
        }
    }

    private void setNetErrorShow(boolean show) {
        if(show) {
            // The text and button picture depend on whether a network is connected. Both cases
            // lead to the refresh branch in onClick.
            if(isNetWorkConnect()) {
                mTextNetError.setText(getString(R.string.net_load_error_tip));
                mBtnNetError.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
                mBtnNetError.setOnClickListener(this);
            } else {
                mTextNetError.setText(getString(R.string.net_wifi_error_tip));
                mBtnNetError.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                mBtnNetError.setOnClickListener(this);
            }
            mRelativeNetError.setVisibility(View.VISIBLE);
        } else {
            mRelativeNetError.setVisibility(View.GONE);
        }
    }

    /**
     * Controller callbacks. On success the order is fixed: mode views first, then the pager, then
     * a fresh state list sized to the question count.
     */
    private PretestExerciseListener mListener = new PretestExerciseListener() {
        @Override
        public void onGetPretestExerciseSucceed() {
            setNetErrorShow(false);
            setIsLoading(false);
            setEmptyDataShow(false);
            // The timer starts again with each successful load.
            mController.startTick();
            initViewByMode();// 初始化Mode有关view的显示
            initViewPager();
            initStateList(mController.getQuestionListSize());// 根据问题数量设置宫格
        }

        @Override
        public void onGetPretestExerciseEmpty() {
            hideAnswerCard();
            setIsLoading(false);
            setNetErrorShow(false);
            setEmptyDataShow(true);
        }

        @Override
        public void onGetPretestExerciseFailed() {
            hideAnswerCard();
            setIsLoading(false);
            setNetErrorShow(true);
        }

        @Override
        public void onSubmitAnswerSucceed() {
            setIsLoading(false);
            // Cleared so that coming back from the result activity does not restart the timer.
            mRestartTickWhenBack = false;
            mController.enterResultActivity();
       }

        @Override
        public void onSubmitAnswerFailed() {
            setIsLoading(false);
            T.getInstance(PretestExerciseActivity.this).s("提交失败\n请稍候再试...");
        }

        @Override
        public void onTickTimeEnd() {
            // Auto-submits only when online. When offline, onNetWorkConnectChanged submits once a
            // connection returns and the controller reports the time has ended.
            if(isNetWorkConnect()) {
                setIsLoading(true);
                T.getInstance(PretestExerciseActivity.this).l("时间到啦，正在自动交卷...");
                mController.submitPretestResult(false);
            }
        }

        @Override
        public void onTickTimeChange(String timeStr) {
            mTextTime.setText(timeStr);
        }
    };

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        // On a data change, question pages in analysis mode keep their places. The answer card and
        // every page in exercise mode return POSITION_NONE, so notifyDataSetChanged removes and
        // rebuilds them. This is how the answer card page disappears on the switch to analysis.
        @Override
        public int getItemPosition(Object object){
            if(mController.getMode() != PretestExerciseController.MODE_EXERCISE && !object.equals(mLastAnswerCard)){
                return super.getItemPosition(object);
            }else{
                return POSITION_NONE;
            }
        }

        @Override
        public int getCount() {
            if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                return mController.getQuestionListSize() + 1;
            } else {
                return mController.getQuestionListSize();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // The card is the same instance every time, so it is added without inflating. Every
            // other position inflates a new question page.
            if(position == getCount() - 1 && mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                mLastAnswerCard.setStateList(mStateList);
                container.addView(mLastAnswerCard);
                view = mLastAnswerCard;
            } else {
                view = LayoutInflater.from(PretestExerciseActivity.this).inflate(R.layout.item_pretest_exercise,container,false);
                final WebView webView = (WebView) view.findViewById(R.id.pretest_exercise_item_webview);
                webView.setOnLongClickListener(doNotingOnLongClickListener);
                initWebView(webView, position);
                // The chrome client hides this page's loading view once loading completes. Both
                // clients are bound to the page position.
                webView.setWebChromeClient(new PretestWebChromeClient(view, position));
                webView.setWebViewClient(new PretestWebViewClient(position));
                // mWebViewList and mAndroidJSObjects are kept sorted by page position, whatever
                // order pages are created in, because they are looked up by page position.
                mWebViewList.add(insertIndexFor(position), webView);

                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.pretest_exercise_item_rating_difficult);
                showDifficultRating(ratingBar,mController.getQuestionByIndex(position).difficulty);

                final TextView textView = (TextView) view.findViewById(R.id.pretest_exercise_item_text_indicator);
                changedIndicatorText(textView,position);

                final Button button = (Button) view.findViewById(R.id.pretest_exercise_item_btn_confirm);
                // Only multiple-choice questions get a draggable confirm button, which asks the
                // page for its answer. Other question types hide it.
                if(mController.getQuestionByIndex(position).questionType == PretestQuestion.QUESTION_TYPE_MULTIPLE_CHOISE) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new ConfirmClickListener(position));
                    button.setOnTouchListener(new MoveButtonTouchListener(PretestExerciseActivity.this));

                } else {
                    button.setVisibility(View.INVISIBLE);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View itemView = (View)object;
            container.removeView(itemView);
        }
    };

    /**
     * Confirm handler for one page. It calls the page's bridge, which runs requestUserAnswer in
     * the page script. Answers reach the activity through receiveUserAnswer or
     * haveNewAnswerSelect, and both queue MESSAGE_NEW_ANSWER.
     */
    private class ConfirmClickListener implements View.OnClickListener {

        private int mPos;

        public ConfirmClickListener(int pos){
            mPos = pos;
        }
        @Override
        public void onClick(View v) {
            mAndroidJSObjects.get(mPos).requestUserAnswer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result activity returns one of three outcomes: analysis shows solutions in this same
        // activity, test-again reloads, and anything else closes it.
        if(requestCode == AppConstant.ACTIVITY_REQUEST_CODE_PRETEST_RESULT) {
            if(resultCode == AppConstant.RESULT_CODE_PRETEST_ANALYSIS) {
                mController.analysisAnswer();// 控制器分析结果
                initViewByMode();// 界面显示正确或错误
                hideAnswerCard();
                mViewPager.setCurrentItem(0,true);// 移到第一页显示解析
                int count = mController.getQuestionListSize();
                // Each question page's script is told to show its result, looked up by question
                // index in the sorted bridge list.
                for(int i = 0;i < count;i++) {
                    mAndroidJSObjects.get(i).requestAnalysisAnswer();// 各题显示解析
                }
            } else if(resultCode == AppConstant.RESULT_CODE_PRETEST_AGAIN) {
                setIsLoading(true);
                mController.testAgain();// 重新评测
            } else {
                PretestExerciseActivity.this.finish();
            }
        }
    }

    private void hideAllConfirmBtn() {
        // Reaches only the pages the pager currently holds. The answer card has no confirm button,
        // so its lookup gives null and is skipped.
        int childCount = mViewPager.getChildCount();
        for(int i = 0;i < childCount;i++) {
            View view = mViewPager.getChildAt(i);
            View btnConfirm = view.findViewById(R.id.pretest_exercise_item_btn_confirm);
            if(btnConfirm != null) {
                btnConfirm.setVisibility(View.INVISIBLE);
            }
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            onPageSelectedChange(position);
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onBackPressed() {
        // The back key and the on-screen return button follow the same path.
        handleBack();
    }

    /**
     * Back first closes the popup card. In exercise mode it then dismisses an open quit dialog, or
     * shows one when questions are loaded. Otherwise, including analysis mode and an empty set,
     * the activity finishes at once.
     */
    public void handleBack(){
        if(mPopupAnswerCardLayout.getVisibility() == View.VISIBLE) {
            showOrHideAnswerCard();
        } else {
            if(mController.getMode() == PretestExerciseController.MODE_EXERCISE) {
                if(mNotFinishAnswerDlg != null && mNotFinishAnswerDlg.isShowing()){
                    mNotFinishAnswerDlg.dismiss();
                    return;
                }
                if(mController != null && mController.getQuestionListSize() > 0){
                    if(mNotFinishAnswerDlg == null){
                        initNotFinishAnswerDlg();
                    }
                    mNotFinishAnswerDlg.show();
                    return;
                }
            }
            PretestExerciseActivity.this.finish();
        }
    }

    /**
     * Its buttons call this activity's onClick. The dialog_choice_yes branch finishes and the
     * dialog_choice_no branch dismisses.
     */
    private void initNotFinishAnswerDlg(){
        mNotFinishAnswerDlg = new ChoiceDlg(this);
        int dlgW = (int)getResources().getDimension(R.dimen.dimen_848px);
        int dlgH = (int)getResources().getDimension(R.dimen.dimen_446px);
        mNotFinishAnswerDlg.setLeftClickListener(this);
        mNotFinishAnswerDlg.setRightClickListener(this);
        mNotFinishAnswerDlg.setLeftText("取消");
        mNotFinishAnswerDlg.setRightText("确定");
        mNotFinishAnswerDlg.setBackground(R.drawable.dialog_background);
        mNotFinishAnswerDlg.setMessage("确定要退出吗？退出后前面的努力就白费了呀~");
        mNotFinishAnswerDlg.setPosition(Gravity.CENTER,0,0,dlgW,dlgH);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        // Completes the auto-submit that onTickTimeEnd skips while offline.
        if(isNetWorkConnect()) {
            if(mController != null && mController.isTimeEnd()) {
                setIsLoading(true);
                T.getInstance(this).s("时间到啦，正在自动交卷...");
                mController.submitPretestResult(false);
            }
        }
    }

    private void showDebugText(final String qId) {
    }

    /**
     * Returning true consumes long presses, so the WebViews start no selection or context menu.
     */
    private View.OnLongClickListener doNotingOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    private class PretestWebViewClient extends WebViewClient{
        private int mPos;
        public PretestWebViewClient(int pos){
            mPos = pos;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mController.getMode() == PretestExerciseController.MODE_ANALYSIS) {
            }
        }
    }

    private class AndroidJSObject {

        /**
         * Page position this bridge reports for. It also indexes mWebViewList.
         */
        int mIndex;

        public AndroidJSObject(int index){
            mIndex = index;
        }

        /**
         * Called by the page script off the main thread. It queues the request and returns "ok" at
         * once, before the handler runs.
         */
        @JavascriptInterface
        public String openDraftPaper(){
            Message msg = Message.obtain();
            msg.what = MESSAGE_OPEN_DRAFT_PAPER;
            msg.arg1 = mIndex;
            mHandler.sendMessage(msg);
            return "ok";
        }

        @JavascriptInterface
        public String haveNewAnswerSelect(String newAnswer){
            Message msg = Message.obtain();
            msg.what = MESSAGE_NEW_ANSWER;
            msg.arg1 = mIndex;
            msg.obj = newAnswer;
            mHandler.sendMessage(msg);
            return "ok";
        }

        @JavascriptInterface
        public void requestAnalysisAnswer(){
            // WebView calls must run on the UI thread, so the javascript: URL that calls the
            // page's submitResult function is loaded there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewList.get(mIndex).loadUrl("javascript: submitResult()");
                }
            });
        }

        @JavascriptInterface
        public void requestUserAnswer(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewList.get(mIndex).loadUrl("javascript: requestUserAnswer()");
                }
            });
        }

        @JavascriptInterface
        public String receiveUserAnswer(String userAnswer){
            Message msg = Message.obtain();
            msg.what = MESSAGE_NEW_ANSWER;
            msg.arg1 = mIndex;
            msg.obj = userAnswer;
            mHandler.sendMessage(msg);
            return "ok";
        }
    }

    private class PretestWebChromeClient extends WebChromeClient{
        private int mPos;
        private View mItemView;

        public PretestWebChromeClient(View itemView, int pos){
            mPos = pos;
            mItemView = itemView;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs the page's console output. Returning false leaves the default console handling
            // in place.
            L.d("dbg-collect", "consoleMessage:" + consoleMessage.message());
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // When progress reaches 100, the page's own loading view is hidden.
            if(newProgress >= 100){
                mItemView.findViewById(R.id.pretest_exercise_item_loading).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroller whose two startScroll overloads both ignore the duration passed in and use
     * mDuration instead. mDuration starts at 600 and setmDuration replaces it.
     */
    class FixedSpeedScroller extends Scroller{

        private int mDuration = 600;

        public FixedSpeedScroller(Context context){
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator){
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration){
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy){
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time){
            mDuration = time;
        }

        public int getmDuration(){
            return mDuration;
        }
    }

    private long[] mHits = new long[10];//声明数组

    /** 显示当前题目的信息（2秒内连续点击10次触发） */
    private void showCurQuestionTestInfo() {
        // Keeps the times of the last ten taps, oldest first, by shifting left and appending now.
        // Ten taps within 2000 ms make the newest minus the oldest at most 2000. For example, a
        // first tap at 1000 ms and a tenth at 2900 ms span 1900, so the id is shown. Before ten
        // taps, mHits[0] is still 0, so the span is far above 2000.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);//数组数据向前移动一位
        mHits[mHits.length - 1] = System.currentTimeMillis();// 记录当前击中
        long value = mHits[9] - mHits[0];
        if (value > 0 && value <= 2000&&mController!=null&&currentIndex>=0) {
            PretestQuestion pretestQuestion = mController.getQuestionByIndex(currentIndex);
            if(pretestQuestion!=null) {
                String toastStr = "试题id：" + pretestQuestion.questionId;
                Log.e("showCurQuestionTestInfo","toastStr="+toastStr);
                T.getInstance(this).s(toastStr);
            }
        }
    }

    /**
     * Each WebView is detached from its parent, emptied and destroyed, and then the list is
     * cleared. Called before the pager is rebuilt and in onDestroy.
     */
    private void recycleWebViews() {
        if(mWebViewList != null) {
            if(!mWebViewList.isEmpty()) {
                for(WebView webView : mWebViewList) {
                    ((ViewGroup)webView.getParent()).removeView(webView);
                    webView.removeAllViews();
                    webView.destroy();
                }
                mWebViewList.clear();
            }
        }
    }


}
