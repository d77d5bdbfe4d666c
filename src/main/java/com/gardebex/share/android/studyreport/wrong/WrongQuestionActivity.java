/*
 * Shows a course package's wrong questions one per page in a ViewPager, loading them lazily from a
 * controller in pages of ten. The question list is filled with null placeholders sized to the
 * controller's total count. Each page change, from the ViewPager or the adapter, checks the item
 * and requests the page holding it unless that page is already in flight; results replace the
 * placeholders and refresh the adapter and the collect button. Collecting, the draft-paper dialog,
 * correction reports and the slide-up grid indicator all act on the item at mCurrentPosition.
 */
package com.gardebex.share.android.studyreport.wrong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.draftpaper.view.DraftPaperDialog;
import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.WrongQuestion;
import com.gardebex.share.android.dacollect.WrongExerciseDA;
import com.gardebex.share.android.exercise.CorrectDialogHelper;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题页面,用于显示所有的错题的ViewPager
 */
public class WrongQuestionActivity extends BaseActivity implements View.OnClickListener, WrongQuestionAdapter.OnIndicatorTextClickListener {
    private TextView tvDebug;
    private TextView btnReturn;
    private Button btnDraftPaper;
    private Button btnCollect;
    private Button btnCorrectMistake;
    private CustomViewPager viewPager;
    private WrongQuestionAdapter mAdapter;
    private RelativeLayout netErrorLayout;
    private Button btnRefresh;

    private LinearLayout llIndicatorLayout;// 底部指示器箭头布局
    private FrameLayout mIndicatorTopBar;// 箭头条
    private ImageView btnIndicatorFold;// 向下折叠的指示器
    private GridView gridIndicator;// gridView
    private IndicatorAdapter mIndicatorAdapter;// 底部指示器适配器

    private final int indicatorAnimDuration = 500;// 指示器动画时长
    private Animation animIndicatorHide;// 指示器隐藏的动画

    private Animation starAnimation;

    private Animation animIndicatorShow;// 指示器显示的动画

    /**
     * Page size shared by the request and by both index conversions, so changing it keeps requests
     * and placement consistent.
     */
    private final int pageSize = 10;// 每次获取的题目数量

    private CorrectDialogHelper correctDialogHelper;// 改判对话框启动者

    /**
     * Page indices with a request in flight: added just before a request is sent, removed on
     * success or failure, so each page has at most one outstanding request.
     */
    private List<Integer> recordGetingDataIndex = new ArrayList<Integer>();// 正在获取的页码

    private WrongQuestionController mController;// 控制器
    /**
     * Same length as the total count; a null entry means that question's page has not arrived yet,
     * which isItemDataExists checks before any use.
     */
    private List<WrongQuestion> mWrongQuestionList;// 错题数据
    /**
     * Starts at -1, so collect, draft paper and correct-mistake do nothing until a page has been
     * selected.
     */
    private int mCurrentPosition = -1;// 当前是第几页
    /**
     * Captured when collect is clicked, so the result updates the item that was clicked even if
     * the user swipes away before the response.
     */
    private int mCollectPosition;// 当前收藏按钮对应的位置
    /**
     * Set when a collect request finishes; the star animation's repeat callback reads it and stops
     * the rotation.
     */
    private boolean needEndStarAnim;// 结束星星旋转动画
    private boolean isDoingCollect = false;// 是否正在添加收藏/取消收藏
    private boolean isDraftPaperOpen = false;// 草稿纸是否处于弹出状态
    private final int REQUEST_CODE_OPEN_DRAFTPAPER = 101;// 打开草稿纸请求码

    private DraftPaperDialog draftPaperDialog;// 草稿纸

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collect_question);

        // mListener is a field initializer, so it is already assigned when the controller receives
        // it here.
        mController = new WrongQuestionController(this, mListener);
        mController.getIntentInfo(this.getIntent());

        // Must follow getIntentInfo, because initViewPager and initBottomIndicator size the list,
        // adapter and grid from getTotalSize.
        initView();

        correctDialogHelper = new CorrectDialogHelper(this);
    }

    private void initView() {
        btnReturn = (TextView) findViewById(R.id.collect_question_btn_return);
        btnCollect = (Button) findViewById(R.id.collect_question_btn_collect);
        btnDraftPaper = (Button) findViewById(R.id.collect_question_btn_open_draftpaper);

        btnCorrectMistake = (Button) findViewById(R.id.collect_question_btn_correct_mistake);
        viewPager = (CustomViewPager) findViewById(R.id.collect_question_viewpager);
        netErrorLayout = (RelativeLayout) findViewById(R.id.collect_question_tips_net_error_layout);
        btnRefresh = (Button) findViewById(R.id.collect_question_click_refresh_id);

        llIndicatorLayout = (LinearLayout) findViewById(R.id.collect_question_indicator_layout);// 底部指示器箭头布局
        mIndicatorTopBar = (FrameLayout) findViewById(R.id.collect_question_indicator_top_bar);
        btnIndicatorFold = (ImageView) findViewById(R.id.collect_question_indicator_img_fold);
        gridIndicator = (GridView) findViewById(R.id.collect_question_indicator_gridview);// gridView

        mIndicatorTopBar.setOnClickListener(this);
        btnDraftPaper.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnCorrectMistake.setOnClickListener(this);
        btnIndicatorFold.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);

        tvDebug = (TextView) findViewById(R.id.exercise_debug_info);
        // The debug view is scrollable but hidden, and showDebugText does nothing, so it stays
        // empty.
        tvDebug.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDebug.setVisibility(View.GONE);

        initViewPager();
        initBottomIndicator();
    }

    /**
     * 初始化ViewPager
     *
     */
    private void initViewPager() {
        mWrongQuestionList = new ArrayList<WrongQuestion>(mController.getTotalSize());
        // Filling with nulls lets onGetNewWrongQuestions call set at any page offset;
        // ArrayList.set throws for an index at or beyond size.
        for (int i = 0; i < mController.getTotalSize(); i++) {
            mWrongQuestionList.add(null);
        }
        mAdapter = new WrongQuestionAdapter(this, mWrongQuestionList, mController.getTotalSize(), mAdapterListener);
        mAdapter.setOnIndicatorTextClickListener(this);

        viewPager.addOnPageChangeListener(onPageChangeListener);

        viewPager.setAdapter(mAdapter);
    }

    /**
     * 初始化底部的题目指示器
     *
     */
    private void initBottomIndicator() {
        initIndicatorAnim();
        mIndicatorAdapter = new IndicatorAdapter(this, mController.getTotalSize(), indicatorItemClickListener);
        gridIndicator.setAdapter(mIndicatorAdapter);
    }

    /**
     * 初始化底部指示器的动画
     *
     */
    private void initIndicatorAnim() {
        // 指示器隐藏动画
        animIndicatorHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animIndicatorHide.setDuration(indicatorAnimDuration);
        animIndicatorHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llIndicatorLayout.setVisibility(View.GONE);
            }
        });
        // 指示器显示动画
        animIndicatorShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animIndicatorShow.setDuration(indicatorAnimDuration);

        starAnimation = AnimationUtils.loadAnimation(this, R.anim.collect_star_rotate);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The rotation is stopped only at a repeat boundary, so the star finishes its
                // current cycle instead of freezing partway.
                if (needEndStarAnim) {
                    animation.cancel();
                    btnCollect.clearAnimation();
                    needEndStarAnim = false;
                }
            }
        });
    }

    /**
     * ViewPager页面切换监听器
     */
    private ViewPager.OnPageChangeListener onPageChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            onViewPagerCurrentChanged(pos);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * ViewPager的页面改变
     *
     * @param newPos 页面的下标
     */
    private void onViewPagerCurrentChanged(int newPos) {
        // Both the ViewPager listener and the adapter's onCurrentChange call this, so the check
        // skips repeated work for a position already handled.
        if (mCurrentPosition != newPos) {
            // The size check comes before get so an out-of-range position cannot throw.
            if (newPos < mWrongQuestionList.size() && mWrongQuestionList.get(newPos) != null) {
                showDebugText(mController.getCoursePackageId() + "", mWrongQuestionList.get(newPos).getVideoId() + "",
                        mWrongQuestionList.get(newPos).getQuestionId() + "");
            }
            mCurrentPosition = newPos;
            mIndicatorAdapter.setSelectPosition(newPos);
            // Loads the new position's page if its question is still a placeholder.
            checkDataByPosition(newPos);

            checkedChangedOtherView();
        }
    }


    private void checkedChangedOtherView() {
        changedCollectBtn();
    }

    /**
     * 底部条目点击事件
     */
    private IndicatorAdapter.IndicatorItemClickListener indicatorItemClickListener
            = new IndicatorAdapter.IndicatorItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Passing false jumps straight to the page without a smooth scroll, and the indicator
            // then slides away.
            viewPager.setCurrentItem(position, false);
            hideBottomIndicatorLayout();
        }
    };

    private WrongQuestionAdapterListener mAdapterListener
            = new WrongQuestionAdapterListener() {
        @Override
        public void onCurrentChange(int currentPosition) {
            onViewPagerCurrentChanged(currentPosition);
        }

        @Override
        public void onClickDraftPaper(int currentPosition) {
            playClickSound();
            openDraftPaper();
        }

        @Override
        public void onItemViewDestory(int position) {

        }

        @Override
        public void onNewJSConsoleMessage(String message) {

        }
    };

    private WrongQuestionListener mListener = new WrongQuestionListener() {

        @Override
        public void onGetWrongQuestionSuccess(int pageIndex, List<WrongQuestion> newList) {
            showNetErrorView(false);
            // Clears the error view because at least one page loaded.
            onGetNewWrongQuestions(pageIndex, newList);
        }

        @Override
        public void onGetWrongQuestionFailed(int pageIndex) {
            showNetErrorView(true);
            // Removing the record lets Refresh or the next page change send the same page's
            // request again.
            delFromGetingRecord(pageIndex);
        }

        @Override
        public void onAddCollectSuccess() {
            onDoingCollectFinish();
            // Updates the item at mCollectPosition, but changes the button only if the user is
            // still on that item.
            mWrongQuestionList.get(mCollectPosition).setHasCollect(1);
            if (mCurrentPosition == mCollectPosition) {
                btnCollect.setBackgroundResource(R.drawable.collect_selected);
            }
            T.getInstance(WrongQuestionActivity.this).s("添加收藏成功");
        }

        @Override
        public void onAddCollectFail() {
            onDoingCollectFinish();
            T.getInstance(WrongQuestionActivity.this).s("添加收藏失败");
        }

        @Override
        public void onCancelCollectSuccess() {
            onDoingCollectFinish();
            mWrongQuestionList.get(mCollectPosition).setHasCollect(0);
            if (mCurrentPosition == mCollectPosition) {
                btnCollect.setBackgroundResource(R.drawable.collect_btn_selector);
            }
            T.getInstance(WrongQuestionActivity.this).s("取消收藏成功");
        }

        @Override
        public void onCancelCollectFail() {
            onDoingCollectFinish();
            T.getInstance(WrongQuestionActivity.this).s("取消收藏失败");
        }
    };

    private void onDoingCollectFinish() {
        // The animation is not cleared here; the flag makes the star listener cancel it at its
        // next repeat.
        needEndStarAnim = true;
        isDoingCollect = false;
    }

    /**
     * 获取到新的错题时的回调
     *
     * @param index   页码
     * @param newList 新获取到的题目列表
     */
    private void onGetNewWrongQuestions(int index, List<WrongQuestion> newList) {
        L.d("yjj-collect", "Get wrong questions.");
        // Converts the page number back to the list offset its items belong at.
        int startLocation = calcLocationByPageIndex(index);

        // The page's items replace the placeholders starting at pageIndex * pageSize. For example,
        // page 2 starts at index 20.
        for (int i = 0; i < newList.size(); i++) {
            // Writes newList.size() entries in order, overwriting the placeholders in that page's
            // range.
            mWrongQuestionList.set(startLocation + i, newList.get(i));
        }
        delFromGetingRecord(index);

        // Lets the adapter redraw pages whose data just arrived.
        mAdapter.onDataChanged();

        // The current item may be among those just loaded, so the collect button is redrawn from
        // its hasCollect value.
        checkedChangedOtherView();
    }

    /**
     * 判断该页码的数据是否正在获取中
     *
     * @param index 页码
     * @return true则表示正在获取数据
     */
    private boolean checkIsGetingData(int index) {
        return recordGetingDataIndex.contains(index);
    }

    /**
     * 添加正在获取该页码数据的记录（避免重复获取）
     *
     * @param index 页码
     */
    private void addToGetingRecord(int index) {
        recordGetingDataIndex.add(index);
    }

    private void delFromGetingRecord(int index) {
        // Looks up the entry's position first, because remove with an int argument removes by
        // position, not by value.
        int listIndex = recordGetingDataIndex.indexOf(index);
        if (listIndex >= 0 && listIndex < recordGetingDataIndex.size()) {
            recordGetingDataIndex.remove(listIndex);
        }
    }

    /**
     * 对该下标的位置的数据进行检查，如果没有则从网络获取（自动包含加载中的判断）
     *
     * @param position 题目位置下标
     */
    protected void checkDataByPosition(int position) {
        // Only existing data is checked here; getWrongQuestions skips pages already being fetched.
        if (!isItemDataExists(position)) {
            getWrongQuestions(position);
        }
    }

    /**
     * 请求网络获取错题
     *
     * @param position 当前页面位置
     */
    private void getWrongQuestions(int position) {
        // Position 25 gives page 2, so the request asks for ten items of page 2, which cover
        // positions 20 to 29.
        int index = calcPageIndex(position);
        if (!checkIsGetingData(index)) {
            addToGetingRecord(index);
            mController.requestWrongQuestionList(mController.getCoursePackageId(), pageSize, index);
        }
    }

    /**
     * 根据页码换算到数据起始位置
     *
     * @param pageIndex 页码
     * @return 数据起始位置下标
     */
    private int calcLocationByPageIndex(int pageIndex) {
        // Page 3 starts at 3 * 10 = 30.
        return pageIndex * pageSize;
    }

    /**
     * 根据数据位置换算到页码
     *
     * @param position 数据位置下标
     * @return 页码
     */
    private int calcPageIndex(int position) {
        // Integer division truncates toward zero: position 29 gives 2 and position -1 gives 0.
        return position / pageSize;
    }

    private void changedCollectBtn() {
        // Leaves the button unchanged while the current item is still a placeholder.
        if (isItemDataExists(mCurrentPosition)) {
            if (mWrongQuestionList.get(mCurrentPosition).getHasCollect() == 1) {
                btnCollect.setBackgroundResource(R.drawable.collect_selected);
            } else {
                btnCollect.setBackgroundResource(R.drawable.collect_btn_selector);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_question_click_refresh_id:
                // Requests the page of the current position; if nothing has been selected yet, -1
                // / 10 is 0, so page 0 is fetched.
                getWrongQuestions(mCurrentPosition);
                showNetErrorView(false);
                break;
            case R.id.collect_question_indicator_img_fold:
                hideBottomIndicatorLayout();
                break;
            case R.id.collect_question_btn_return:
                finishActivityAnim();
                break;
            case R.id.collect_question_btn_open_draftpaper:

                openDraftPaper();
                break;
            case R.id.collect_question_btn_collect:
                onCollectClick();
                break;
            case R.id.collect_question_btn_correct_mistake:
                // Reports the click with the question's ids and names, then opens the correction
                // dialog for that question; a placeholder item does nothing.
                if (isItemDataExists(mCurrentPosition)) {
                    WrongQuestion wrongQuestion = mWrongQuestionList.get(mCurrentPosition);
                    String questionId = wrongQuestion.getQuestionId() + "";
                    WrongExerciseDA.clickCorrectMistake(this, questionId,
                            wrongQuestion.getVideoId(), wrongQuestion.getVideoName(),
                            mController.getCoursePackageId(), mController.getCoursePackageName());
                    correctDialogHelper.setQuestionId(wrongQuestion.getQuestionId() + "");
                    correctDialogHelper.showDialog();
                }


                break;
            default:
                break;
        }
    }

    private void onCollectClick() {
        // Checks run in order: network first, then a request already running, then whether the
        // current item has loaded.
        if (!isNetWorkConnect()) {
            T.getInstance(this).s("请先连接网络");
        } else if (isDoingCollect) {
            T.getInstance(this).s("操作太频繁了，请等一下吧");
        } else if (isItemDataExists(mCurrentPosition)) {
            // The busy flag and mCollectPosition are set before the controller call, so a quick
            // second click is refused and the result maps to this item.
            isDoingCollect = true;
            btnCollect.startAnimation(starAnimation);
            mCollectPosition = mCurrentPosition;
            // hasCollect 1 means the item is collected, so the click cancels; any other value
            // adds.
            if (mWrongQuestionList.get(mCollectPosition).getHasCollect() == 1) {
                cancelCollect();
            } else {
                addToCollect();
            }
        }
    }

    private void addToCollect() {
        mController.addCollect(mWrongQuestionList.get(mCollectPosition));
    }

    private void cancelCollect() {
        mController.cancelCollect(mWrongQuestionList.get(mCollectPosition), mController.getCoursePackageId(),
                mWrongQuestionList.get(mCollectPosition).getVideoId(),
                mWrongQuestionList.get(mCollectPosition).getQuestionId());
    }

    private void showOrHideBottomIndicatorLayout() {
        // isShown is true only when the layout and all its ancestors are visible, so a layout that
        // is sliding out counts as shown until it is set GONE.
        if (llIndicatorLayout.isShown()) {
            hideBottomIndicatorLayout();
        } else {
            showBottomIndicatorLayout();
        }
    }

    private void showBottomIndicatorLayout() {
        llIndicatorLayout.setVisibility(View.VISIBLE);
        llIndicatorLayout.startAnimation(animIndicatorShow);
    }

    private void hideBottomIndicatorLayout() {
        // Visibility is not changed here; the hide animation's end callback sets the layout GONE.
        llIndicatorLayout.startAnimation(animIndicatorHide);
    }

    private void openDraftPaper() {
        if (isItemDataExists(mCurrentPosition)) {
            WrongQuestion wrongQuestion = mWrongQuestionList.get(mCurrentPosition);
            String questionId = wrongQuestion.getQuestionId() + "";
            // The click is reported every time, even when the dialog is already open and this call
            // changes nothing else.
            WrongExerciseDA.clickDraftPaper(this, questionId,
                    wrongQuestion.getVideoId(), wrongQuestion.getVideoName(),
                    mController.getCoursePackageId(), mController.getCoursePackageName());
            // The flag keeps a second tap from calling show again while the dialog is up; the
            // dismiss listener clears it.
            if (!isDraftPaperOpen) {
                isDraftPaperOpen = true;
                // The dialog is created once and reused; only its id is switched to the current
                // question on each opening.
                if (draftPaperDialog == null) {
                    draftPaperDialog = new DraftPaperDialog(this);
                    draftPaperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isDraftPaperOpen = false;
                        }
                    });
                }
                draftPaperDialog.setDialogId(mWrongQuestionList.get(mCurrentPosition).getQuestionId());
                draftPaperDialog.show();
            }
        }
    }

    private boolean isItemDataExists(int pos) {
        // Rejects -1, indices past the end and placeholders that have not loaded.
        return pos >= 0 && mWrongQuestionList.size() > pos && mWrongQuestionList.get(pos) != null;
    }

    private void deleteDraftPaper() {
        // Removes the draft-paper cache directory when the screen is destroyed.
        FileUtils.deleteDirectory("/Android/data/com.gardebex.share.android/cache/draftpaper/");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_DRAFTPAPER:
                // A result for the draft-paper request code also clears the open flag.
                isDraftPaperOpen = false;
                break;
            default:
                break;
        }
    }

    /**
     * 播放点击音效
     */
    private void playClickSound() {
        // The sound is played through btnReturn only because it is a view that can play the click
        // effect.
        btnReturn.playSoundEffect(SoundEffectConstants.CLICK);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isOtherOn) {
        super.onNetWorkConnectChanged(isWifiOn, isOtherOn);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open indicator first and finishes the activity only on a later press.
        if (llIndicatorLayout.isShown()) {
            hideBottomIndicatorLayout();
        } else {
            finishActivityAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending requests so their callbacks no longer reach a destroyed activity, then
        // deletes drafts, stops the star and releases the adapter's web views.
        mController.cancelRequest();
        deleteDraftPaper();
        starAnimation.cancel();
        btnCollect.clearAnimation();
        mAdapter.recycleWebView();
    }

    private void finishActivityAnim() {
        finish();
    }

    /**
     * 显示或隐藏网络错误
     */
    private void showNetErrorView(boolean show) {
        if (show) {
            netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            netErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndicatorTextClick(int pos) {
        showOrHideBottomIndicatorLayout();
    }

    /**
     * Does nothing, so the debug view stays empty.
     */
    private void showDebugText(String courseId, String videoId, String questionId) {
    }
}
