/*
 * Shows the score report after an exercise round. Intent extras supply the right-answer count, the
 * question total, the previous percentage and several flags, and from them the code derives an
 * integer percentage, a hint text, a top image, an up or down change indicator and a grid of
 * answer cards. With the playReportAnim extra, the ring animation runs first, its end starts a 600
 * ms scale-in of the hint block, and that end starts a 300 ms scale-in of the change indicator.
 * Without the extra, the final state is shown at once. Every exit (return button, back key,
 * analysis, do again) finishes with a result code and an intent that says whether the percentage
 * reached 80.
 */
package com.gardebex.share.android.exercise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.dacollect.ExerciseResultDA;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.view.AnimRingView;
import com.gardebex.share.android.view.ElasticScrollView;
import com.gardebex.share.android.view.GridViewEx;
import com.gardebex.share.android.view.answerCard.AnswerState;
import com.gardebex.share.android.view.answerCard.AnswerStateAdapter;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

public class ExerciseResultActivity extends BaseActivity implements View.OnClickListener{
    public final static String EXTRA_KEY_FINISH_VIDEO = "isFinishVideo";
    /**
     * Primary extra key for the right-answer count; getIntentInfo falls back to the
     * "answerRightCount" extra, and then to -1, when it is absent.
     */
    public final static String EXTRA_KEY_RIGHT_ANSWER_COUNT = "rightAnswerCount";
    private final String mTAG = ExerciseResultActivity.class.getSimpleName();

    /**
     * Percentage thresholds: below 60, 60 to 79, 80 to 99 and exactly 100 select the four normal
     * hint texts and images, and 80 is also the challenge success line used by getChallengeIntent.
     */
    private final static int GRADE_PASS = 60;
    private final static int GRADE_GOOD = 80;
    private final static int GRADE_PERFECT = 100;

    private Button mBtnReturn;
    private ElasticScrollView mScrollView;
    private AnimRingView mAnimRing;
    private TextView mTextAccuracy;
    private LinearLayout mLayoutHint;
    private ImageView mImgHint;
    private TextView mTextHint;

    private FrameLayout mLayoutAccuracyChanged;
    private TextView mTextAccuracyChanged;

    private TextView mTextRightCount;
    private GridViewEx mGrid;
    private AnswerStateAdapter mStateAdapter;
    private List<AnswerState> mStateList;

    private LinearLayout mBottomLayout;
    private FrameLayout mLayoutAnalysis;
    private FrameLayout mLayoutAgain;
    private Button mBtnAnalysis;
    private Button mBtnAgain;

    private boolean isShowChallengeHint;
    private int totalQuestionCount;
    private int rightAnswerCount;
    /**
     * Set in getIntentInfo by truncating integer division, so valid input gives 0 to 100.
     */
    private int rightPercent;
    private boolean isEnd;
    /**
     * -1 means no earlier result was passed in, and the accuracy-change indicator then stays
     * invisible.
     */
    private int lastRightPercent = -1;

    private boolean playAnim = false;

    private List<ExerciseDataVo> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isConnectUsb() returns true, no extras are read and no layout is set, so none of
        // the view fields get assigned.
        if (!isConnectUsb()) {
            // Extras must be parsed before initView, because every state setter called there reads
            // the fields filled here.
            getIntentInfo();
            setContentView(R.layout.activity_exercise_report);
            initView();
        }
    }

    private void initView() {
        mBtnReturn = findViewById(R.id.exercise_report_btn_return);
        mScrollView = findViewById(R.id.exercise_report_scroll_view);
        mAnimRing = findViewById(R.id.exercise_report_anim_ring);
        mTextAccuracy = findViewById(R.id.exercise_report_text_accuracy);
        mLayoutHint = findViewById(R.id.exercise_report_layout_hint);
        mImgHint = findViewById(R.id.exercise_report_img_hint);
        mTextHint = findViewById(R.id.exercise_report_text_hint);

        mLayoutAccuracyChanged = findViewById(R.id.exercise_report_layout_accuracy_changed);
        mTextAccuracyChanged = findViewById(R.id.exercise_report_text_accuracy_changed);

        mTextRightCount = findViewById(R.id.exercise_report_text_right_count);
        mGrid = findViewById(R.id.exercise_report_grid);

        mBottomLayout = findViewById(R.id.exercise_report_bottom_layout);
        mLayoutAnalysis = findViewById(R.id.exercise_report_layout_analysis);
        mLayoutAgain = findViewById(R.id.exercise_report_layout_again);
        mBtnAnalysis = findViewById(R.id.exercise_report_btn_analysis);
        mBtnAgain = findViewById(R.id.exercise_report_btn_again);

        mBtnAgain.setOnClickListener(this);
        mBtnAnalysis.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);

        initGridView();

        setHintTextState(isShowChallengeHint, rightPercent);
        setTopImgByState(isShowChallengeHint, rightPercent);
        setRightCourState(rightAnswerCount);
        setAccuracyChanged(lastRightPercent, rightPercent);

        // In the animated path the ring, hint block and change indicator are revealed in turn by
        // the listeners; otherwise the end state of that sequence is applied directly below.
        checkIsEnd();
        if(playAnim) {
            initRingAnim();
        }else{
            mAnimRing.setProgress(rightPercent);
            setAccuracyText(rightPercent);
            mLayoutHint.setVisibility(View.VISIBLE);
            if(-1 == lastRightPercent){
                mLayoutAccuracyChanged.setVisibility(View.INVISIBLE);
            }else{
                mLayoutAccuracyChanged.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRingAnim(){
        mAnimRing.setProgress(rightPercent);
        mAnimRing.setAnimatorListener(animatorListener);
        mAnimRing.setAnimatorUpdateListener(animatorUpdateListener);
        // post queues startAnim on the UI thread to run after the current setup work instead of
        // inside it; the update and end listeners set just above then drive the text and the next
        // animation.
        mAnimRing.post(new Runnable() {
            @Override
            public void run() {
                mAnimRing.startAnim();
            }
        });
    }

    private void startHintLayoutAnim(){
        // Grows from 30% to full size in both axes around the view's own centre (pivot 0.5, 0.5
        // relative to itself).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(600);
        // Made visible as the scale-in starts; the end callback chains straight into the
        // accuracy-change animation.
        mLayoutHint.setVisibility(View.VISIBLE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAccuracyChangedAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLayoutHint.startAnimation(scaleAnimation);
    }

    private void startAccuracyChangedAnim(){
        // With no earlier result the indicator is simply hidden, and the animation chain ends
        // here.
        if(-1 == lastRightPercent){
            mLayoutAccuracyChanged.setVisibility(View.INVISIBLE);
        }else{
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            scaleAnimation.setDuration(300);
            mLayoutAccuracyChanged.setVisibility(View.VISIBLE);
            mLayoutAccuracyChanged.startAnimation(scaleAnimation);
        }
    }

    private void initGridView() {
        // Each AnswerState in mStateList becomes one item_answer_card cell, and tapping a cell
        // opens the analysis at that cell's position.
        mStateAdapter = new AnswerStateAdapter(this, mStateList, R.layout.item_answer_card);
        mGrid.setAdapter(mStateAdapter);
        mStateAdapter.setOnItemClickListener(new PosOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onClickAnalysisAnswer(position);
            }
        });
    }

    private void checkIsEnd() {
        // Disabling the button when isEnd is set matches onClickDoAgain, which refuses to restart
        // in that case.
        if (isEnd) {
            mBtnAgain.setEnabled(false);
        } else {
            mBtnAgain.setEnabled(true);
        }
    }

    private void setAccuracyText(int value){
        mTextAccuracy.setText(value + "");
    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is converted to an int through its string form and written as the
            // percentage on every frame of the ring's animator.
            int animValue = Integer.parseInt(animation.getAnimatedValue().toString());
            setAccuracyText(animValue);
        }
    };

    /**
     * Example: last 60 and now 45 give an offset of -15, a down arrow and the text "15%"; an
     * unchanged score (offset 0) gets the up arrow.
     */
    private void setAccuracyChanged(int lastRightPercent, int rightPercent) {
        if (-1 == lastRightPercent) {
            mTextAccuracyChanged.setVisibility(View.INVISIBLE);
        } else {
            int accuracyOffset = rightPercent - lastRightPercent;
            if (accuracyOffset < 0) {
                mTextAccuracyChanged.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.exercise_report_arrow_down), null, null, null);
            } else {
                mTextAccuracyChanged.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.exercise_report_arrow_up), null, null, null);
            }
            mTextAccuracyChanged.setText(Math.abs(accuracyOffset) + "%");
            mTextAccuracyChanged.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        // Reads every report input; makeStateList builds the grid states from questionList before
        // the counts are checked.
        playAnim = intent.getBooleanExtra("playReportAnim", false);
        isShowChallengeHint = intent.getBooleanExtra("isShowChallengeHint", false);
        totalQuestionCount = intent.getIntExtra("totalQuestionCount", 0);
        lastRightPercent = intent.getIntExtra("lastRightPercent", -1);
        // The count is read from EXTRA_KEY_RIGHT_ANSWER_COUNT, then from "answerRightCount", and
        // is -1 if both are missing, which the check below rejects.
        rightAnswerCount = intent.getIntExtra(EXTRA_KEY_RIGHT_ANSWER_COUNT, intent.getIntExtra("answerRightCount", -1));
        isEnd = intent.getBooleanExtra("isEnd", false);
        questionList = (List<ExerciseDataVo>) intent.getSerializableExtra("questionList");
        makeStateList();

        L.d("dev", "ExerciseResultActivity-isFinishVideo:" + isShowChallengeHint);
        L.d("dev", "ExerciseResultActivity-totalQuestionCount:" + totalQuestionCount);
        L.d("dev", "ExerciseResultActivity-rightAnswerCount:" + rightAnswerCount);
        // Either error branch calls finish() but still returns normally to onCreate, leaving
        // rightPercent at its default 0.
        if(rightAnswerCount < 0){
            L.e("dev", "ExerciseResultActivity-rightAnswerCount can not be less then 0");
            finish();
        }else if(totalQuestionCount <= 0){
            L.e("dev","ExerciseResultActivity-totalQuestionCount can not be less then 1");
            finish();
        }else{
            // Truncating division: 7 right out of 9 gives 700 / 9 = 77, which falls in the 60 to
            // 79 band and misses the 80 challenge line.
            rightPercent = rightAnswerCount*100/totalQuestionCount;
        }
    }

    /**
     * Challenge mode has two outcomes split at 80; normal mode uses the four bands set by the
     * grade constants.
     */
    private void setHintTextState(boolean isShowChallengeHint, int rightPercent) {
        int textResId = 0;
        if(!isShowChallengeHint) {
            if(rightPercent < GRADE_PASS){
                textResId = R.string.exercise_result_59_0_percent_right_hint;
            }else if(rightPercent < GRADE_GOOD){
                textResId = R.string.exercise_result_60_79_percent_right_hint;
            }else if(rightPercent < GRADE_PERFECT){
                textResId = R.string.exercise_result_80_99_percent_right_hint;
            }else if(rightPercent == GRADE_PERFECT){
                textResId = R.string.exercise_result_100_percent_right_hint;
            }
        }else{
            if(rightPercent >= GRADE_GOOD){
                textResId = R.string.exercise_result_challenge_succeed_hint;
            }else{
                textResId = R.string.exercise_result_challenge_fail_hint;
            }
        }
        mTextHint.setText(textResId);
    }

    /**
     * isFinishVideo receives isShowChallengeHint from initView. In that mode, below 80 shows
     * level_0 and 80 to 100 shows level_3. Otherwise the four bands map to level_0 through
     * level_3, so 85 gives level_2.
     */
    private void setTopImgByState(boolean isFinishVideo, int rightPercent) {
        int imgResId = 0;
        if (!isFinishVideo) {
            if(rightPercent < GRADE_PASS){
                imgResId = R.drawable.exercise_report_img_level_0;
            }else if(rightPercent < GRADE_GOOD){
                imgResId = R.drawable.exercise_report_img_level_1;
            }else if(rightPercent < GRADE_PERFECT){
                imgResId = R.drawable.exercise_report_img_level_2;
            }else if(rightPercent == GRADE_PERFECT){
                imgResId = R.drawable.exercise_report_img_level_3;
            }
        } else {
            if(rightPercent < GRADE_GOOD){
                imgResId = R.drawable.exercise_report_img_level_0;
            }else if(rightPercent <= GRADE_PERFECT){
                imgResId = R.drawable.exercise_report_img_level_3;
            }
        }
        mImgHint.setImageResource(imgResId);
    }

    private void setRightCourState(int rightAnswerCount) {
        // Wraps the count in a fixed bracketed text label.
        mTextRightCount.setText("(答对" + rightAnswerCount + "道)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exercise_report_btn_return:
                hanldeBackEvent();
                break;

            case R.id.exercise_report_btn_analysis:
                // The button always opens the analysis at the first question; other positions come
                // from grid cell taps.
                onClickAnalysisAnswer(0);
                break;

            case R.id.exercise_report_btn_again:
                onClickDoAgain();
                break;

            default:
                break;
        }
    }

    /**
     * Logs the click through ExerciseResultDA, then returns the challenge intent plus
     * locationIndex under RESULT_CODE_ANALYSIS_ANSWER and closes.
     */
    private void onClickAnalysisAnswer(int index) {
        ExerciseResultDA.clickAnalysisAnswer(this);
        Intent intent = getChallengeIntent();
        intent.putExtra("locationIndex", index);
        this.setResult(ExerciseConstant.RESULT_CODE_ANALYSIS_ANSWER, intent);
        finish();
    }

    private void onClickDoAgain() {
        ExerciseResultDA.clickTestAgain(this);
        // When isEnd is set, only a toast is shown and the activity stays open.
        if (isEnd) {
            T.getInstance(this).s(R.string.no_more_exercise);
        } else {
            this.setResult(ExerciseConstant.RESULT_CODE_DO_AGAIN, getChallengeIntent());
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through hanldeBackEvent, so it finishes with the back
        // result code and the challenge intent like the return button.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            hanldeBackEvent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void hanldeBackEvent() {
        this.setResult(ExerciseConstant.RESULT_CODE_BACK_FROM_EXERCISE_RESULT, getChallengeIntent());
        finish();
    }

    /**
     * isChallengeSucceed is true exactly when rightPercent is at least 80, so 80 gives true and 79
     * gives false; it is set whether or not challenge mode was on.
     */
    private Intent getChallengeIntent() {
        Intent intent = new Intent();
        if (rightPercent >= GRADE_GOOD) {
            intent.putExtra("isChallengeSucceed", true);
        } else {
            intent.putExtra("isChallengeSucceed", false);
        }
        return intent;
    }

    /**
     * Maps each question, in order, to a state code: answered and right gives 2, answered and
     * wrong gives 3, and unanswered gives 0. The grid therefore gets one cell per question.
     */
    private void makeStateList() {
        int size = questionList.size();
        mStateList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ExerciseDataVo question = questionList.get(i);
            AnswerState state;
            if (question.isAnswered) {
                if (question.isRight) {
                    state = new AnswerState(2);
                } else {
                    state = new AnswerState(3);
                }
            } else {
                state = new AnswerState(0);
            }

            mStateList.add(state);
        }
    }

    /**
     * Registered on the ring in initRingAnim; the end of the ring animation starts the hint
     * scale-in, which in turn chains the accuracy-change scale-in.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            startHintLayoutAnim();
        }
    };
}
