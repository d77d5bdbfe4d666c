/*
 * Result screen for the promotional pretest, showing either a score header, per-level analysis and
 * bottom buttons, or only the recommended courses. onCreate binds the views, then the controller
 * reads the intent and synchronously calls back onShowModeChange, which stores the mode and
 * toggles the result sections; after that, the bottom bar is adjusted and the data is written into
 * the views. That order matters: views must be bound before the callback touches them, and
 * mShowMode must be set before attachDataToView reads it. A scroll listener moves and fades the
 * header as the page scrolls, and clicks set a result code and close the screen.
 */
package com.gardebex.share.android.pretest.result;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.course.all.AllCourseAdapter;
import com.gardebex.share.android.course.all.AllCourseItemListener;
import com.gardebex.share.android.dacollect.PretestResultDA;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CustomListView;
import com.gardebex.share.android.view.ObservableScrollView;

import java.util.List;

/**
 * 推广小测的结果展示 (题目的分析是从这里开始的)
 * <p/>
 * 1. 测试结果及其分析
 * 2. 随即展示课程列表
 */

public class PretestResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent by the controller through onShowModeChange and compared again in attachDataToView to
     * decide whether score and analysis texts are filled.
     */
    public static final int SHOW_MODE_TEST_RESULT = 101;  // 展示测试结果

    public static final int SHOW_MODE_ONLY_COURSE = 102;  // 只显示课程

    /**
     * Zero until the controller's callback sets it during getIntentData, so it matches neither
     * mode before that.
     */
    private int mShowMode;

    private PretestResultController mController;
    private View mFrameTopBar;

    private ObservableScrollView mScrollView;

    // score
    private RelativeLayout mRelativeScore;
    /**
     * Together with mScoreTextHint, this is what the scroll listener moves, fades and shrinks.
     */
    private LinearLayout mScoreLinearCenter;
    private TextView mScoreTextTime;
    private TextView mScoreTextScore;
    private TextView mScoreTextHint;

    // analysis
    private RelativeLayout mRelativeAnalysis;
    private TextView mAnalysisTextRightRatio0;
    private TextView mAnalysisTextRightRatio1;
    private TextView mAnalysisTextRightRatio2;

    // bottom
    private LinearLayout mLinearBottom;

    private TextView mTextCheckPaper;
    private TextView mTextTestAgain;

    // recommend
    private TextView mRecommendTextHint;
    private CustomListView mRecommendListCourse;

    // empty
    private RelativeLayout mRelativeEmptyHint;

    // back
    private Button mBtnReturn;

    private View mFrameTestAgain;

    private AllCourseAdapter mAdapter;

    /**
     * All three stay -1 until the posted runnable measures the layout; with mScrollTotal at -1 the
     * scroll scale comes out negative, so the top bar stays transparent.
     */
    private int mRelativeScoreHeight = -1;
    private int mTopBarHeight = -1;
    private int mScrollTotal = -1;  // 总共滚动的距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretest_result);
        // Must come before getIntentData, since the listener it is given is what receives the mode
        // callback.
        initController();
        initView();

        // 看看传入的数据是什么样子的
        mController.getIntentData(getIntent());
        // Runs after the mode callback, so it decides the final visibility of the bottom bar: gone
        // when a record is shown, visible otherwise, whichever mode was chosen.
        checkIsShowBottomLayout();

        attachDataToView();
    }

    private void initController() {
        // mListener is a field initializer, so it is already assigned when onCreate runs.
        mController = new PretestResultController(this, mListener);
    }

    private void initView() {
        mScrollView = (ObservableScrollView) findViewById(R.id.pretest_result_scroll_root);

        mScoreTextTime = (TextView) findViewById(R.id.pretest_result_score_text_time);
        mScoreTextScore = (TextView) findViewById(R.id.pretest_result_score_text_score);
        mScoreTextHint = (TextView) findViewById(R.id.pretest_result_score_text_hint);

        mAnalysisTextRightRatio0 = (TextView) findViewById(R.id.pretest_result_analysis_text_right_ratio_0);
        mAnalysisTextRightRatio1 = (TextView) findViewById(R.id.pretest_result_analysis_text_right_ratio_1);
        mAnalysisTextRightRatio2 = (TextView) findViewById(R.id.pretest_result_analysis_text_right_ratio_2);

        mRecommendTextHint = (TextView) findViewById(R.id.pretest_result_recommend_text_hint);
        mRecommendListCourse = (CustomListView) findViewById(R.id.pretest_result_recommend_list_course);

        mBtnReturn = (Button) findViewById(R.id.pretest_result_btn_return);

        mFrameTopBar = findViewById(R.id.pretest_result_top_bar);
        mFrameTestAgain = findViewById(R.id.pretest_result_frame_test_again);
        mTextCheckPaper = (TextView) findViewById(R.id.pretest_result_text_check_paper);
        mTextTestAgain = (TextView) findViewById(R.id.pretest_result_text_test_again);
        mRelativeScore = (RelativeLayout) findViewById(R.id.pretest_result_score_layout);
        mRelativeAnalysis = (RelativeLayout) findViewById(R.id.pretest_result_analysis_layout);
        mLinearBottom = (LinearLayout) findViewById(R.id.pretest_result_layout_bottom);
        mRelativeEmptyHint = (RelativeLayout) findViewById(R.id.pretest_result_recommend_empty_layout);
        mScoreLinearCenter = (LinearLayout) findViewById(R.id.pretest_result_score_linear_center);

        mBtnReturn.setOnClickListener(this);
        mTextCheckPaper.setOnClickListener(this);
        mTextTestAgain.setOnClickListener(this);

        // 为了获取各个View的高度和总体滚动的距离
        mRelativeScore.post(new Runnable() {
            @Override
            public void run() {
                mRelativeScoreHeight = mRelativeScore.getHeight();
                mTopBarHeight = mFrameTopBar.getHeight();
                mScrollTotal = mRelativeScoreHeight - mTopBarHeight;
            }
        });

        // 去掉滚动到头部和尾部之后的阴影
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mScrollView.setScrollViewListener(mScrollViewListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, Color.TRANSPARENT, true);
        StatusBarUtil.setScreenFull(this);
    }

    private ObservableScrollView.ScrollViewListener mScrollViewListener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
            // Fraction of the header scrolled away; with mScrollTotal 450, y = 225 gives 0.5.
            float scale = (float) y / mScrollTotal;
            int height = 170;   // 用于中间分数和提示文字的整体移动

            // Below 340 the center block and hint move down by y/2 (integer division), drifting at
            // half the scroll speed at full size and opacity. From 340 the translation becomes y -
            // 170, which equals 170 at y = 340 just as y/2 does, so the switch has no jump.
            // showScale then grows from 0 at y = 340 to 1 at y = mScrollTotal; with mScrollTotal
            // 540 and y = 440 it is 0.5, so both views are half faded and half size at offset 270.
            if (y >= 340) {
                float showScale = (float) (y - 340) / (mScrollTotal - 340);
                ViewCompat.setTranslationY(mScoreTextHint, y - height);
                ViewCompat.setAlpha(mScoreTextHint, 1 - showScale);
                ViewCompat.setScaleX(mScoreTextHint, 1 - showScale);
                ViewCompat.setScaleY(mScoreTextHint, 1 - showScale);
                ViewCompat.setTranslationY(mScoreLinearCenter, y - height);
                ViewCompat.setAlpha(mScoreLinearCenter, 1 - showScale);

                ViewCompat.setScaleX(mScoreLinearCenter, 1 - showScale);
                ViewCompat.setScaleY(mScoreLinearCenter, 1 - showScale);
            } else {
                ViewCompat.setTranslationY(mScoreTextHint, y / 2);
                ViewCompat.setAlpha(mScoreTextHint, 1);
                ViewCompat.setScaleX(mScoreTextHint, 1);
                ViewCompat.setScaleY(mScoreTextHint, 1);
                ViewCompat.setTranslationY(mScoreLinearCenter, y / 2);
                ViewCompat.setAlpha(mScoreLinearCenter, 1);
                ViewCompat.setScaleX(mScoreLinearCenter, 1);
                ViewCompat.setScaleY(mScoreLinearCenter, 1);
            }

            // Clamped so that any scroll at or past mScrollTotal yields exactly 1, which the
            // equality test below depends on.
            float alpha = scale;
            if (alpha > 1) {
                alpha = 1;
            }

            // 如果拉到了绝对值1, 说明是彻底上去了, 颜色恢复
            if (alpha == 1) {
                mFrameTopBar.setBackgroundColor(0xFF00C79F);
            } else {
                mFrameTopBar.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    };

    /**
     * Called by the controller from getIntentData; any value other than the two mode constants
     * leaves the views untouched.
     */
    private PretestResultListener mListener = new PretestResultListener() {
        @Override
        public void onShowModeChange(int mode) {
            mShowMode = mode;

            if (mShowMode == SHOW_MODE_TEST_RESULT) {
                toShowTestResult();
            } else if (mShowMode == SHOW_MODE_ONLY_COURSE) {
                toShowOnlyCourse();
            }
        }
    };

    /**
     * 初始化ListView, 展示课程
     */
    private void initListView() {
        // Null or empty when no course is recommended.
        List<ClientCoursePackage> coursePackages = mController.getExerciseResult().getCoursePackages();

        // In the empty case mAdapter stays null and the list gets no adapter.
        if (coursePackages == null || coursePackages.isEmpty()) {
            mRelativeEmptyHint.setVisibility(View.VISIBLE);

        } else {
            // The adapter gets the same list the controller indexes, so a click position maps
            // directly to the package it names.
            mAdapter = new AllCourseAdapter(this, mController.getExerciseResult().getCoursePackages(),
                    new int[]{R.layout.item_all_course_list_view},
                    ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);

            mAdapter.setAllCourseItemListener(new AllCourseItemListener() {
                @Override
                public void onItemClick(int pos) {
                    mController.enterCourseDetailActivity(pos);
                }

                @Override
                public void onPeopleClick(int position) {
                    mController.enterCoursePeopleActivity(position);
                }
            });
            mRecommendListCourse.setAdapter(mAdapter);
            // Delayed 200 ms so it runs after the list has been given its adapter, taking the page
            // back to the top.
            mRecommendListCourse.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }, 200);
        }
    }


    /**
     * 显示测试结果
     */
    private void toShowTestResult() {
        // Only turns sections on; filling their text is left to attachDataToView.
        mRelativeScore.setVisibility(View.VISIBLE);
        mRelativeAnalysis.setVisibility(View.VISIBLE);
        mLinearBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 只显示测试课程
     */
    private void toShowOnlyCourse() {
        // Hides the score header, analysis and bottom bar, leaving the recommendation part
        // visible.
        mRelativeScore.setVisibility(View.GONE);
        mRelativeAnalysis.setVisibility(View.GONE);
        mLinearBottom.setVisibility(View.GONE);
    }

    /**
     * 把数据添加到View上
     */
    private void attachDataToView() {
        // Score and analysis are filled only in test-result mode; the course hint, test-again
        // frame and course list are set in both modes.
        PretestExerciseResult exerciseResult = mController.getExerciseResult();

        if (mShowMode == SHOW_MODE_TEST_RESULT) {
            // score
            mScoreTextTime.setText("用时:" + exerciseResult.getSpendTime());
            // Concatenating "" makes a String, since setText with an int would be taken as a
            // string resource id.
            mScoreTextScore.setText(exerciseResult.getScore() + "");
            mScoreTextHint.setText(exerciseResult.getScoreHint());

            // analysis
            mAnalysisTextRightRatio0.setText(Html.fromHtml(getRatioHtmlStr(exerciseResult.getRightCountLevel0(),
                    exerciseResult.getTotalCountLevel0())));
            mAnalysisTextRightRatio1.setText(Html.fromHtml(getRatioHtmlStr(exerciseResult.getRightCountLevel1(),
                    exerciseResult.getTotalCountLevel1())));
            mAnalysisTextRightRatio2.setText(Html.fromHtml(getRatioHtmlStr(exerciseResult.getRightCountLevel2(),
                    exerciseResult.getTotalCountLevel2())));
        }

        // recommend
        mRecommendTextHint.setText(exerciseResult.getCourseHint());

        // When every test is completed, the test-again frame is hidden.
        if (mController.getIsEnd()) {
            mFrameTestAgain.setVisibility(View.GONE);
        } else {
            mFrameTestAgain.setVisibility(View.VISIBLE);
        }

        initListView();
    }

    /**
     * Builds the right count in green and "/total" in grey for Html.fromHtml; 3 right of 4 gives a
     * green "3" followed by a grey "/4".
     */
    private String getRatioHtmlStr(int rightCount, int totalCount) {
        String rightCountStr = "<font color=\"#00c79f\">" + rightCount + "</font>";

        String splitStr = "<font color=\"#6e6e6e\">/" + totalCount + "</font>";

        return rightCountStr + splitStr;
    }

    @Override
    public void onClick(View v) {
        // Both test actions record a click, set a result code for the activity that started this
        // one and finish; the return button finishes without setting a result.
        switch (v.getId()) {
            case R.id.pretest_result_text_check_paper:          // 查看试卷
                PretestResultDA.clickAnalysisAnswer(this);
                setResult(AppConstant.RESULT_CODE_PRETEST_ANALYSIS);
                finish();
                break;

            case R.id.pretest_result_text_test_again:           // 再测一次
                PretestResultDA.clickTestAgain(this);
                setResult(AppConstant.RESULT_CODE_PRETEST_AGAIN);
                finish();
                break;

            case R.id.pretest_result_btn_return:
                finish();
                break;

            default:
        }
    }

    /**
     * 是否显示底部的再测一次和查看试卷的按钮
     */
    private void checkIsShowBottomLayout() {
        // The record flag alone decides the bottom bar here, overriding what the mode callback
        // set.
        if (mController.getIsShowRecord()) {
            mLinearBottom.setVisibility(View.GONE);
        } else {
            mLinearBottom.setVisibility(View.VISIBLE);
        }
    }
}
