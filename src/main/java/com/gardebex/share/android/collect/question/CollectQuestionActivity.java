/*
 * Shows a user's collected questions one per page in a ViewPager and fills pages lazily: every
 * slot starts as null and is filled a page of ten at a time, from the network or the local store,
 * through CollectQuestionController. Controller callbacks write each page into the shared
 * mCollectQuestionList, clear its in-flight mark and refresh the adapter and collect button. Page
 * changes and indicator taps both go through onViewPagerCurrentChanged, which updates
 * mCurrentPosition first because loading, the collect toggle, the draft paper, error correction
 * and playback review all read it. On exit the activity returns whether any loaded question was
 * uncollected.
 */
package com.gardebex.share.android.collect.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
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
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.exercise.CorrectDialogHelper;
import com.gardebex.share.android.play.PlayActivity;
import com.gardebex.share.android.play.PlayReviewActivity;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class CollectQuestionActivity extends BaseActivity implements View.OnClickListener, CollectQuestionAdapter.OnIndicatorTextClickListener{
    private TextView btnReturn;
    private Button btnCollect;
    private Button btnDraftPaper;
    private Button btnCorrectMistake;

    private CustomViewPager viewPager;
    private RelativeLayout netErrorLayout;
    private Button btnRefresh;
    private LinearLayout llIndicatorLayout;
    private FrameLayout mIndicatorTopBar;
    private ImageView imgIndicatorClose;
    private GridView gridIndicator;
    private RelativeLayout layoutIndicatorHint;
    private Button btnIndicatorHint;

    /**
     * Number of pager slots, taken from the "totalCount" extra; a missing extra gives 0 and an
     * empty pager.
     */
    private int mTotalSize;
    private int coursePackageId;
    private String coursePackageName;
    private String coursePackageCoverURL;
    private String subject;
    private int videoId;
    private String videoName;
    private String videoRealName;

    private CollectQuestionController mController;
    private List<CollectQuestion> mCollectQuestionList;
    private CollectQuestionAdapter mAdapter;
    private IndicatorAdapter mIndicatorAdapter;
    private final int indicatorAnimDuration = 500;
    private Animation animIndicatorHide;
    private Animation animIndicatorShow;
    private Animation starAnimation;

    private TextView tvDebug;

    /**
     * Chooses the data source for every page request; when true, each page fetched from the
     * network is also written to the local store.
     */
    private boolean getDataFromNet;
    /**
     * Page size used both in requests and in position maths: position 23 is page 23 / 10 = 2,
     * whose items start at slot 2 * 10 = 20.
     */
    private final int pageSize = 10;

    /**
     * Page indexes whose request is in flight, so swiping within one page asks for it only once;
     * entries are removed on success and on failure so a page can be asked for again.
     */
    private List<Integer> recordGetingDataIndex = new ArrayList<Integer>();
    /**
     * Starts at -1 so that the first selection, even of position 0, counts as a change in
     * onViewPagerCurrentChanged.
     */
    private int mCurrentPosition = -1;
    /**
     * Set while an add or cancel request is pending, so a second tap is refused until a controller
     * callback calls onDoingCollectFinish.
     */
    private boolean isDoingCollect = false;

    /**
     * Position captured when the collect request starts, so the callback updates that question
     * even if the user has swiped to another page meanwhile.
     */
    private int mCollectPosition;
    /**
     * Raised when a collect request ends; the star animation listener checks it on each repeat and
     * then stops the animation, so the rotation ends at a cycle boundary rather than mid-turn.
     */
    private boolean needEndStarAnim;

    //草稿纸
    private boolean isDraftPaperOpen = false;
    private final int DRAFTPAPER_SCREEN_ID = 1;
    /**
     * Request code whose result clears isDraftPaperOpen in onActivityResult.
     */
    private final int REQUEST_CODE_OPEN_DRAFTPAPER = 100 + 1;
    private DraftPaperDialog draftPaperDialog;

    /**
     * Taken from the "hasDiscuss" extra; only the value 1 is passed on to the review screen as
     * true.
     */
    private int hasDiscuss;

    //纠错
    private CorrectDialogHelper correctDialogHelper;

    //试题解析按钮记录
    private SparseBooleanArray recordAnalysisList = new SparseBooleanArray();

    /**
     * Intent extras must be read before initView, because initViewPager sizes the question list
     * and the adapters from mTotalSize; the controller is handed mListener, which receives every
     * load and collect result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentInfo();

        setContentView(R.layout.activity_collect_question);

        initView();

        mController = new CollectQuestionController(this, mListener);

        correctDialogHelper = new CorrectDialogHelper(this);

        checkIsWifiOn();
    }

    private void getIntentInfo() {
        mTotalSize = getIntent().getIntExtra("totalCount", 0);

        coursePackageId = getIntent().getIntExtra("coursePackageId", 0);
        coursePackageName = getIntent().getStringExtra("coursePackageName");
        coursePackageCoverURL = getIntent().getStringExtra("coursePackageCoverURL");
        subject = getIntent().getStringExtra("subject");
        videoId = getIntent().getIntExtra("videoId", 0);
        videoName = getIntent().getStringExtra("videoName");
        videoRealName = getIntent().getStringExtra("videoRealName");
        getDataFromNet = getIntent().getBooleanExtra("getDataFromNet", false);
        hasDiscuss = getIntent().getIntExtra("hasDiscuss", 0);

    }


    private void initView() {
        btnReturn = (TextView) findViewById(R.id.collect_question_btn_return);
        btnCollect = (Button) findViewById(R.id.collect_question_btn_collect);
        btnDraftPaper = (Button) findViewById(R.id.collect_question_btn_open_draftpaper);
        btnCorrectMistake = (Button) findViewById(R.id.collect_question_btn_correct_mistake);

        viewPager = (CustomViewPager) findViewById(R.id.collect_question_viewpager);
        netErrorLayout = (RelativeLayout) findViewById(R.id.collect_question_tips_net_error_layout);
        btnRefresh = (Button) findViewById(R.id.collect_question_click_refresh_id);

        llIndicatorLayout = (LinearLayout) findViewById(R.id.collect_question_indicator_layout);
        mIndicatorTopBar = (FrameLayout)findViewById(R.id.collect_question_indicator_top_bar);
        imgIndicatorClose = (ImageView) findViewById(R.id.collect_question_indicator_img_fold);
        gridIndicator = (GridView) findViewById(R.id.collect_question_indicator_gridview);
        layoutIndicatorHint = (RelativeLayout) findViewById(R.id.collect_question_layout_indicator_hint);
        btnIndicatorHint = (Button) findViewById(R.id.collect_question_btn_indicator_hint);

        mIndicatorTopBar.setOnClickListener(this);
        layoutIndicatorHint.setOnClickListener(this);
        btnIndicatorHint.setOnClickListener(this);
        btnDraftPaper.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnCorrectMistake.setOnClickListener(this);
        imgIndicatorClose.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);

        tvDebug = (TextView) findViewById(R.id.exercise_debug_info);
        tvDebug.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDebug.setVisibility(View.GONE);

        initViewPager();
        initBottomIndicator();
    }

    private void initViewPager() {
        // Filled with nulls so that a later page can be written with set at any offset, and so
        // that isItemDataExists treats a null slot as not loaded yet.
        mCollectQuestionList = new ArrayList<CollectQuestion>(mTotalSize);
        for (int i = 0; i < mTotalSize; i++) {
            mCollectQuestionList.add(null);
        }

        // The adapter gets the same list and analysis map, so writes made here are what it shows
        // after onDataChanged.
        mAdapter = new CollectQuestionAdapter(this, mCollectQuestionList, mTotalSize, mAdapterListener, recordAnalysisList);
        mAdapter.setOnPlayBtnClickListener(this);
        mAdapter.setOnIndicatorTextClickListener(this);

        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(mAdapter);
    }

    private void initBottomIndicator() {
        initIndicatorAnim();
        mIndicatorAdapter = new IndicatorAdapter(this, mTotalSize, indicatorItemClickListener);
        gridIndicator.setAdapter(mIndicatorAdapter);
    }

    private void initIndicatorAnim() {
        // Slides the grid down by its own height; on end it becomes GONE, which makes isShown
        // false for the show/hide toggle and for onBackPressed.
        animIndicatorHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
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

        // Slides the grid up from one own height below into place; showBottomIndicatorLayout makes
        // it visible before starting this.
        animIndicatorShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animIndicatorShow.setDuration(indicatorAnimDuration);


        // Spinning star shown on the collect button while a request is pending.
        starAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.collect_star_rotate);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (needEndStarAnim) {
                    animation.cancel();
                    btnCollect.clearAnimation();
                    needEndStarAnim = false;
                }
            }
        });
    }

    /**
     * Adapter callbacks; onCurrentChange goes through the same handler as ViewPager page changes,
     * whose position check drops a repeat report of the same page.
     */
    private CollectQuestionAdapterListener mAdapterListener = new CollectQuestionAdapterListener() {
        @Override
        public void onCurrentChange(int currentPosition) {
            onViewPagerCurrentChanged(currentPosition);
        }

        @Override
        public void onNewJSConsoleMessage(String msg) {
        }

        @Override
        public void onItemViewDestory(int position) {
        }

        // Marks that the analysis was opened for this position in the map shared with the adapter.
        @Override
        public void onClickAnalysis(int currentPosition) {
            playClickSound();
            //点击解析做记录
            recordAnalysisList.put(currentPosition, true);
        }

        @Override
        public void onClickDraftPaper(int currentPosition) {
            playClickSound();
            openDraftPaper();
        }
    };

    /**
     * Controller results. A network failure shows the refresh view, a local failure does not; both
     * only clear the in-flight mark, leaving the slots null so a later visit or refresh retries
     * the page.
     */
    private CollectQuestionListener mListener = new CollectQuestionListener() {

        @Override
        public void onGetCollectQuestonFromNetSuccess(int pageIndex, List<CollectQuestion> collectQuestionList) {
            showNetErrorView(false);

            onGetNewCollectQuestions(pageIndex, collectQuestionList);
        }

        @Override
        public void onGetCollectQuestonFromNetFail(int pageIndex) {
            showNetErrorView(true);

            delFromGetingRecord(pageIndex);
        }

        @Override
        public void onGetCollectQuestonFromLocalSuccess(int pageIndex, List<CollectQuestion> collectQuestionList) {
            onGetNewCollectQuestions(pageIndex, collectQuestionList);
        }

        @Override
        public void onGetCollectQuestonFromLocalFail(int pageIndex) {
            delFromGetingRecord(pageIndex);
        }

        // Updates the question at mCollectPosition, but changes the button image only if that
        // question is still on screen; otherwise changedCollectBtn sets it when the user returns.
        @Override
        public void onAddCollectSuccess() {
            onDoingCollectFinish();

            CollectQuestion collectQuestion = mCollectQuestionList.get(mCollectPosition);
            collectQuestion.hasCollect = true;

            if (mCurrentPosition == mCollectPosition) {
                btnCollect.setBackgroundResource(R.drawable.collect_selected);
            }

            T.getInstance(CollectQuestionActivity.this).s("添加收藏成功");
        }

        @Override
        public void onAddCollectFail() {
            onDoingCollectFinish();

            T.getInstance(CollectQuestionActivity.this).s("添加收藏失败");
        }

        @Override
        public void onCancelCollectSuccess() {
            onDoingCollectFinish();

            CollectQuestion collectQuestion = mCollectQuestionList.get(mCollectPosition);
            collectQuestion.hasCollect = false;

            if (mCurrentPosition == mCollectPosition) {
                btnCollect.setBackgroundResource(R.drawable.collect_btn_selector);
            }

            T.getInstance(CollectQuestionActivity.this).s("取消收藏成功");
        }

        @Override
        public void onCancelCollectFail() {
            onDoingCollectFinish();

            T.getInstance(CollectQuestionActivity.this).s("取消收藏失败");
        }

    };

    /**
     * Jumps straight to the tapped question without a scroll animation, then slides the grid away.
     */
    private IndicatorAdapter.IndicatorItemClickListener indicatorItemClickListener = new IndicatorAdapter.IndicatorItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            viewPager.setCurrentItem(pos, false);
            hideBottomIndicatorLayout();
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            onViewPagerCurrentChanged(pos);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * mCurrentPosition is stored before checkDataByPosition and checkedChangedOtherView because
     * both read it. A position whose slot is null triggers a load of its page, and the button is
     * updated later when that page arrives.
     */
    private void onViewPagerCurrentChanged(int newPos) {
        Log.d("yjj-play", "select pos:" + newPos);
        if (mCurrentPosition != newPos) {
            CollectQuestion collectQuestion = mCollectQuestionList.get(newPos);
            if (collectQuestion != null) {
                showDebugText(coursePackageId + "", videoId + "", mCollectQuestionList.get(newPos).questionId + "");
            }

            mCurrentPosition = newPos;
            mIndicatorAdapter.setSelectPosition(newPos);//更改选中item位置
            checkDataByPosition(newPos);
            checkedChangedOtherView();
        }
    }

    private void checkedChangedOtherView() {
        changedCollectBtn();
    }

    private void onDoingCollectFinish() {
        needEndStarAnim = true;
        isDoingCollect = false;
    }

    /**
     * Writes a loaded page into its slots: page index 2 holding 10 questions fills slots 20 to 29.
     * The page must fit inside the mTotalSize slots, since List.set does not grow the list. The
     * first load ever also shows the indicator hint once, tracked by a saved preference.
     */
    private void onGetNewCollectQuestions(int index, List<CollectQuestion> newList) {
        L.d("yjj-collect", "Get collect questions.");

        boolean isFirstIn = UserPreferences.loadBoolean(this, "PREFERENCE_IS_FIRST_IN_COLLECT_QUESTION", true);
        if (isFirstIn) {
            showIndicatorHint(true);
            UserPreferences.saveBoolean(this, "PREFERENCE_IS_FIRST_IN_COLLECT_QUESTION", false);
        }

        addExtraData(newList);

        int startLocation = calcLocationByPageIndex(index);
        for (int i = 0; i < newList.size(); i++) {
            mCollectQuestionList.set(startLocation + i, newList.get(i));
        }

        delFromGetingRecord(index);

        mAdapter.onDataChanged();

        checkedChangedOtherView();

        // Only network pages are copied to the local store, so a page read from local storage is
        // not written back.
        if (getDataFromNet) {
            mController.insertListCollectQuestionToLocal(newList);
        }
    }

    /**
     * Stamps each question with the course package and video details from the intent and marks it
     * as collected, since every question loaded here comes from the collected list.
     */
    private void addExtraData(List<CollectQuestion> list) {
        for (CollectQuestion item : list) {
            item.coursePackageId = coursePackageId;
            item.coursePackageName = coursePackageName;
            item.coursePackageCoverURL = coursePackageCoverURL;
            item.subject = subject;
            item.videoId = videoId;
            item.videoName = videoName;
            item.videoRealName = videoRealName;
            item.hasCollect = true;
        }
    }

    private boolean checkIsGetingData(int index) {
        return recordGetingDataIndex.contains(index);
    }

    private void addToGetingRecord(int index) {
        recordGetingDataIndex.add(index);
    }

    /**
     * Looks up the list position first and removes by that int position, since remove with an int
     * argument removes by position, not by value; a page that is not recorded gives -1 and nothing
     * is removed.
     */
    private void delFromGetingRecord(int index) {
        int listIndex = recordGetingDataIndex.indexOf(index);
        if (listIndex >= 0 && listIndex < recordGetingDataIndex.size()) {
            recordGetingDataIndex.remove(listIndex);
        }
    }

    protected void checkDataByPosition(int position) {
        if (!isItemDataExists(position)) {
            getCollectQuestions(position);
        }
    }

    /**
     * Works per page, not per item: any position within a page already in flight returns at once.
     * A refresh tapped before any page is selected passes -1, and -1 / 10 truncates to page 0.
     */
    private void getCollectQuestions(int position) {
        int index = calcPageIndex(position);
        if (checkIsGetingData(index)) {
            return;
        }
        addToGetingRecord(index);

        if (getDataFromNet) {
            mController.getCollectQuestionFromNet(coursePackageId, videoId, pageSize, index);
        } else {
            mController.getCollectQuestionFromLocal(coursePackageId, videoId, pageSize, index);
        }
    }

    private int calcLocationByPageIndex(int pageIndex) {
        return pageIndex * pageSize;
    }

    private int calcPageIndex(int position) {
        return position / pageSize;
    }

    /**
     * Leaves the button as it is while the current slot is still null; it is set again when the
     * page arrives through onGetNewCollectQuestions.
     */
    private void changedCollectBtn() {
        if (isItemDataExists(mCurrentPosition)) {
            CollectQuestion collectQuestion = mCollectQuestionList.get(mCurrentPosition);
            if (collectQuestion.hasCollect) {
                btnCollect.setBackgroundResource(R.drawable.collect_selected);
            } else {
                btnCollect.setBackgroundResource(R.drawable.collect_btn_selector);
            }
        }
    }

    /**
     * One handler for the toolbar, indicator and refresh buttons, and for the play button inside
     * pager items, which the adapter wires to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_question_click_refresh_id:
                // Re-requests the page of the current question; if its request is still in flight
                // this does nothing but hide the error view.
                getCollectQuestions(mCurrentPosition);
                showNetErrorView(false);
                break;
            case R.id.collect_question_indicator_img_fold:
                hideBottomIndicatorLayout();
                break;
            case R.id.collect_question_btn_indicator_hint:
                showIndicatorHint(false);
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
                //打开纠错框
                if(isItemDataExists(mCurrentPosition)){
                    correctDialogHelper.setQuestionId(mCollectQuestionList.get(mCurrentPosition).questionId + "");
                    correctDialogHelper.showDialog();
                }
                break;
            case R.id.collect_question_item_btn_play:
                startPlayReviewActivity();
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in order: network, then a pending request, then a loaded question. The busy flag
     * and the star animation start before the request goes out, and the current hasCollect value
     * decides whether to cancel or add.
     */
    private void onCollectClick() {
        if (!isNetWorkConnect()) {
            T.getInstance(this).s("请先连接网络");
            return;
        }

        if (isDoingCollect) {
            T.getInstance(this).s("操作太频繁了，请等一下吧");
            return;
        }

        if (!isItemDataExists(mCurrentPosition)) {
            return;
        }

        isDoingCollect = true;
        btnCollect.startAnimation(starAnimation);

        mCollectPosition = mCurrentPosition;
        CollectQuestion currentCollectQuestion = mCollectQuestionList.get(mCollectPosition);
        if (currentCollectQuestion == null) {
            onDoingCollectFinish();
            T.getInstance(this).s("还没准备好呢，请等一下吧");
            return;
        }

        if (currentCollectQuestion.hasCollect) {
            cancelCollect();
        } else {
            addToCollect();
        }
    }

    private void addToCollect() {
        L.d("yjj-collect", "currentThreadId" + Thread.currentThread().getId());
        mController.addCollect(mCollectQuestionList.get(mCollectPosition));
    }

    private void cancelCollect() {
        mController.cancelCollect(coursePackageId, videoId, mCollectQuestionList.get(mCollectPosition).questionId);
    }

    /**
     * Toggled by tapping the indicator text in a pager item; isShown is false once the hide
     * animation has set the grid to GONE.
     */
    private void showOrHideBottomIndicatorLayout() {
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
        llIndicatorLayout.startAnimation(animIndicatorHide);
    }

    /**
     * Opens only for a loaded question and only once at a time. The dialog is built once and
     * reused, its dismiss listener clears the open flag, and each opening passes the current
     * question id.
     */
    private void openDraftPaper() {
        if (!isItemDataExists(mCurrentPosition)) {
            return;
        }
        if (isDraftPaperOpen) {
            return;
        }
        isDraftPaperOpen = true;
        if (draftPaperDialog == null) {
            draftPaperDialog = new DraftPaperDialog(CollectQuestionActivity.this);
            draftPaperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDraftPaperOpen = false;
                }
            });
        }
        draftPaperDialog.setDialogId(mCollectQuestionList.get(mCurrentPosition).questionId);
        draftPaperDialog.show();
    }

    /**
     * Opens the playback review on the handouts tab for the current question's video. Ids are
     * passed as strings, the saved play time is always "0", and the package subject and shelf
     * times come from the question itself.
     */
    private void startPlayReviewActivity() {
        if (!isItemDataExists(mCurrentPosition)) {
            return;
        }

        CollectQuestion currentItem = mCollectQuestionList.get(mCurrentPosition);

        Intent intent = new Intent(CollectQuestionActivity.this, PlayReviewActivity.class);

        intent.putExtra("intent_play_tab_id", PlayActivity.PLAY_TAB_NUM_HANDOUTS);

        // 课程包id
        intent.putExtra("intent_course_package_id", coursePackageId + "");
        // 套餐名称
        intent.putExtra("intent_course_package_name", coursePackageName);
        // 课程包封面地址
        intent.putExtra("intent_course_cover_url", coursePackageCoverURL);

        // 视频资源id
        intent.putExtra("intent_video_id", videoId + "");
        // 视频显示名称
        intent.putExtra("intent_video_show_name", videoName);
        // 视频名称
        intent.putExtra("intent_video_real_name", videoRealName);

        // 视频的科目
        intent.putExtra("intent_course_package_subject", currentItem.subject);
        // 视频所在的课程包上架时间
        intent.putExtra("intent_course_package_putawaytime", currentItem.putAwayTime);
        // 视频所在的课程包下架时间
        intent.putExtra("intent_course_package_soldouttime", currentItem.soldOutTime);
        // 视频的上次播放记录
        intent.putExtra("intent_video_playtime", "" + 0);

        intent.putExtra("intent_has_discuss", hasDiscuss == 1);

        startActivity(intent);
    }

    /**
     * True only for an in-range position whose slot has been filled; callers use it to ignore
     * clicks until the current question has loaded.
     */
    private boolean isItemDataExists(int pos) {
        return ((pos >= 0) && (mCollectQuestionList.size() > pos) && (mCollectQuestionList.get(pos) != null));
    }

    /**
     * Clears the draft paper cache directory; called from onDestroy, so drafts do not outlive the
     * screen.
     */
    private void deleteDraftPaper() {
        FileUtils.deleteDirectory("/Android/data/com.gardebex.share.android/cache/draftpaper/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_DRAFTPAPER:
                isDraftPaperOpen = false;
                break;

            default:
                break;
        }
    }

    /**
     * Uses the return button only as the view that plays the system click sound.
     */
    private void playClickSound() {
        btnReturn.playSoundEffect(SoundEffectConstants.CLICK);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows or hides the first-visit overlay explaining the indicator, setting a status bar colour
     * while it is visible and 0 when it is hidden.
     */
    private void showIndicatorHint(boolean show) {
        if (show) {
            StatusBarUtil.setStatusBarIconWhite(this, 0xFF005D4A, true);
            layoutIndicatorHint.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setStatusBarIconWhite(this, 0, true);
            layoutIndicatorHint.setVisibility(View.GONE);
        }
    }

    private void checkIsWifiOn() {
        if (!isNetWorkConnect()) {
            T.getInstance(this).s(R.string.tip_collect_question_no_net);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

    }

    /**
     * Back closes the hint overlay first, then the indicator grid, and only then leaves with the
     * collect result.
     */
    @Override
    public void onBackPressed() {
        if (layoutIndicatorHint.getVisibility() == View.VISIBLE) {
            showIndicatorHint(false);
        } else if (llIndicatorLayout.isShown()) {
            hideBottomIndicatorLayout();
        } else {
            finishActivityAnim();
        }
    }

    /**
     * Releases the adapter's web views, deletes draft paper files and stops the star animation so
     * it does not keep running on the button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.recycleWebView();
        deleteDraftPaper();
        starAnimation.cancel();
        btnCollect.clearAnimation();
    }

    /**
     * Returns RESULT_OK with a "collectChanged" flag so the caller can tell whether any collected
     * question was removed here.
     */
    private void finishActivityAnim() {
        boolean collectChanged = isCollectChanged();

        Intent intent = new Intent();
        intent.putExtra("collectChanged", collectChanged);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Only loaded slots are checked; unloaded ones count as unchanged. With three slots where only
     * slot 1 is loaded and has hasCollect false, the result is true.
     */
    private boolean isCollectChanged() {
        for(int i = 0; i < mTotalSize; i++) {
            if (mCollectQuestionList.size() > i && mCollectQuestionList.get(i) != null) {
                if (!mCollectQuestionList.get(i).hasCollect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refresh view shown after a failed network load and hidden after a successful one or a
     * refresh tap.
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

    private void showDebugText(String cId, String vId, String qId){
    }


    /**
     * Times of the last ten menu key presses, oldest first; all start at 0, so the check cannot
     * fire until ten real presses have been recorded.
     */
    private long mHits[] = new long[10];
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the default handling, so the menu key still behaves as usual after it is
        // counted.
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            showCurQuestionTestInfo();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showCurQuestionTestInfo() {
        /**
         * 2秒内连续按菜单键10次，显示当前试题信息
         */
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);//实现左移，然后最后一个位置更新为当前时间
        // After the shift, the newest press is in the last slot and the press nine presses earlier
        // is in slot 0; if the two are at most 2000 ms apart, ten presses fell within two seconds.
        mHits[mHits.length - 1] = System.currentTimeMillis();
        long value = mHits[mHits.length-1]-mHits[0];
        if ((value > 0) && (value <= 2000)) {
            // Shows nothing if no question is selected or the current one has not loaded.
            if (mCurrentPosition < 0 || mCollectQuestionList == null
                    || mCurrentPosition >= mCollectQuestionList.size()) {
                return;
            }
            CollectQuestion collectQuestion = mCollectQuestionList.get(mCurrentPosition);
            if (collectQuestion == null) {
                return;
            }
            String toastStr = "课程包id："+coursePackageId+", 视频id:"+videoId+", 试题id："+collectQuestion.questionId;
            Log.e("showCurQuestionTestInfo", "toastStr="+ toastStr);
            T.getInstance(this).s(toastStr);
        }
    }

}
