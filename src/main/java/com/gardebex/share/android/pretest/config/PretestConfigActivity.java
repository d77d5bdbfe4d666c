/*
 * Screen where the user picks a grade, subject, publisher and chapter for a pretest before
 * entering the exercise. onCreate binds the views, creates one selection dialog that is reused for
 * all four lists, wires a controller listener, and then asks the controller for the filter tree.
 * When the filter tree arrives, the first three rows are shown and the chapter list is requested;
 * when the chapters arrive, the chapter row and the bottom text are shown. Each pick made in the
 * dialog goes to the controller, and the row texts are then read back from it. The dialog's mode
 * tells which list it is showing, and mShowPopupIndex records which popup was opened last.
 */
package com.gardebex.share.android.pretest.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.dacollect.PretestConfigDA;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.RingProgressView;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;

public class PretestConfigActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mRootLayout;

    private FrameLayout mFrameGrade;
    private FrameLayout mFrameSubject;
    private FrameLayout mFramePublish;
    private FrameLayout mFrameChapter;

    private TextView mTextGrade;
    private TextView mTextSubject;
    private TextView mTextPublish;
    private TextView mTextChapter;

    private ImageView mArrowGrade;
    private ImageView mArrowSubject;
    private ImageView mArrowPublish;
    private ImageView mArrowChapter;

    /**
     * While chapters load, this ring takes the place of mTextChapter; setChapterIsLoading keeps
     * exactly one of the two visible.
     */
    private RingProgressView mProgressChapter;

    private TextView mTextClickHere;
    private TextView mTextBottom;

    /**
     * Full-screen loading view, shown only while the filter tree request is pending.
     */
    private LoadingAnim mLoadingAnim;

    /**
     * Error panel shown when the filter tree fails; its message and button depend on whether the
     * network is connected.
     */
    private RelativeLayout mRelativeNetError;
    private Button mBtnNetError;
    private TextView mTextNetError;

    private ImageView mImgReturn;
    private Button mBtnRecord;

    private PretestConfigController mController;
    private PretestConfigListener mControllerListener;

    /**
     * Created inside a runnable posted in initDialog, so it is null until that runnable runs;
     * onClickRoot and onBackPressed check for null before using it.
     */
    private PretestConfigDialog mDialog;

    private final int ARROW_DRAWABLE_FOLD_ID = R.drawable.pretest_config_arrow_fold;
    private final int ARROW_DRAWABLE_UNFOLD_ID = R.drawable.pretest_config_arrow_unfold;

    private final int POPUP_INDEX_ALL_HIDE = -1;
    private final int POPUP_INDEX_GRADE = 0;
    private final int POPUP_INDEX_SUBJECT = 1;
    private final int POPUP_INDEX_PUBLISH = 2;
    private final int POPUP_INDEX_CHAPTER = 3;
    /**
     * Starts at -1, the same value as POPUP_INDEX_ALL_HIDE. It becomes 0 to 3 when a popup opens
     * and returns to -1 when the dialog reports that it was dismissed.
     */
    private int mShowPopupIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initDialog posts on a view that initView finds, and initData calls
        // mController, which initController creates.
        super.onCreate(savedInstanceState);
        initView();
        initDialog();
        initController();
        initData();
    }

    private void initView(){
        // The layout has to be set before any of the findViewById calls below can return these
        // views.
        setContentView(R.layout.activity_pretest_config);

        mRootLayout = (RelativeLayout) findViewById(R.id.pretest_config_root);

        mFrameGrade = (FrameLayout) findViewById(R.id.pretest_config_frame_grade);
        mFrameSubject = (FrameLayout) findViewById(R.id.pretest_config_frame_subject);
        mFramePublish = (FrameLayout) findViewById(R.id.pretest_config_frame_publish);
        mFrameChapter = (FrameLayout) findViewById(R.id.pretest_config_frame_chapter);

        mTextGrade = (TextView) findViewById(R.id.pretest_config_text_grade);
        mTextSubject = (TextView) findViewById(R.id.pretest_config_text_subject);
        mTextPublish = (TextView) findViewById(R.id.pretest_config_text_publish);
        mTextChapter = (TextView) findViewById(R.id.pretest_config_text_chapter);

        mArrowGrade = (ImageView) findViewById(R.id.pretest_config_img_grade_arrow);
        mArrowSubject = (ImageView) findViewById(R.id.pretest_config_img_subject_arrow);
        mArrowPublish = (ImageView) findViewById(R.id.pretest_config_img_publish_arrow);
        mArrowChapter = (ImageView) findViewById(R.id.pretest_config_img_chapter_arrow);

        mProgressChapter = (RingProgressView) findViewById(R.id.pretest_config_progress_chapter);

        mTextClickHere = (TextView) findViewById(R.id.pretest_config_text_click_here);
        mTextBottom = (TextView) findViewById(R.id.pretest_config_text_bottom);

        mLoadingAnim = (LoadingAnim) findViewById(R.id.pretest_config_loading);
        // This view's id has no case in onClick, so a tap here hits the default branch and does
        // nothing. Registering the listener makes the view clickable, so taps are consumed and do
        // not reach the root, whose tap would dismiss the dialog. The error panel below works the
        // same way.
        mLoadingAnim.setOnClickListener(this);

        mRelativeNetError = (RelativeLayout) findViewById(R.id.pretest_config_layout_net_error);
        // The inner tip block is forced visible, so whether the error shows is decided only by
        // mRelativeNetError.
        findViewById(R.id.tips_net_error_layout).setVisibility(View.VISIBLE);
        mRelativeNetError.setOnClickListener(this);
        mBtnNetError = (Button) findViewById(R.id.click_refresh_id);
        mTextNetError = (TextView) findViewById(R.id.tips_content_id);

        mImgReturn = (ImageView) findViewById(R.id.pretest_config_img_return);
        mBtnRecord = (Button) findViewById(R.id.pretest_config_btn_record);

        mRootLayout.setOnClickListener(this);
        mFrameGrade.setOnClickListener(this);
        mFrameSubject.setOnClickListener(this);
        mFramePublish.setOnClickListener(this);
        mFrameChapter.setOnClickListener(this);
        mTextBottom.setOnClickListener(this);
        mTextClickHere.setOnClickListener(this);
        mBtnNetError.setOnClickListener(this);
        mImgReturn.setOnClickListener(this);
        mBtnRecord.setOnClickListener(this);
    }

    private void initDialog(){
        // The dialog is built in a posted runnable, which runs after onCreate returns and the view
        // is attached, not during onCreate.
        mFrameGrade.post(new Runnable() {
            @Override
            public void run() {
                mDialog = new PretestConfigDialog(PretestConfigActivity.this);
                mDialog.initDialog();
                mDialog.setDialogListener(new PretestConfigDialog.PretestDialogListener() {
                    @Override
                    public void onSelectChange(int position) {
                        // 对话框模式：1年级，2科目，3出版社，4章节
                        if(mDialog.getMode() == PretestConfigDialog.MODE_GRADE){
                            // A new grade, subject or publisher puts the chapter row into its
                            // loading state. Only the chapter-list success or failure callbacks
                            // take it out of that state again.
                            setChapterIsLoading(true);
                            mController.onSelectGradeChange(position);
                            refreshFilterSelect();
                        }else if(mDialog.getMode() == PretestConfigDialog.MODE_SUBJECT){
                            setChapterIsLoading(true);
                            mController.onSelectSubjectChange(position);
                            refreshFilterSelect();
                        }else if(mDialog.getMode() == PretestConfigDialog.MODE_PUBLISH){
                            setChapterIsLoading(true);
                            mController.onSelectPublishChange(position);
                            refreshFilterSelect();
                        }else if(mDialog.getMode() == PretestConfigDialog.MODE_CHAPTER){
                            // Picking a chapter changes only the chapter text, so the other rows
                            // are not refreshed and no loading state is shown.
                            mController.onSelectChapterChange(position);
                            refreshChapterSelect();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Resets the record of which popup is open, whether the dialog was closed
                        // by a tap, by back or by a new selection.
                        mShowPopupIndex = POPUP_INDEX_ALL_HIDE;
                    }
                });
            }
        });

    }

    private void initController(){
        mControllerListener = new PretestConfigListener() {
            @Override
            public void onGetPretestFilterTreeSucceed() {
                // The chapter row stays hidden here; only onGetPretestChapterListSucceed makes it
                // visible, after the chapter request below has come back.
                setNetErrorShow(false);
                mFrameGrade.setVisibility(View.VISIBLE);
                mFrameSubject.setVisibility(View.VISIBLE);
                mFramePublish.setVisibility(View.VISIBLE);

                refreshFilterSelect();
                setIsLoading(false);
                setChapterIsLoading(true);
                mController.requestChapterList();
            }

            @Override
            public void onGetPretestFilterTreeFailed() {
                // The loading view is hidden before the error panel appears, so the two never show
                // at the same time.
                setIsLoading(false);
                setNetErrorShow(true);
            }

            @Override
            public void onGetPretestChapterListSucceed() {
                mFrameChapter.setVisibility(View.VISIBLE);
                mTextBottom.setVisibility(View.VISIBLE);
                refreshChapterSelect();
                setChapterIsLoading(false);
            }

            @Override
            public void onGetPretestChapterListFailed() {
                // Loading is turned off first so mTextChapter is visible, then the retry prompt is
                // written into it. The next tap on the chapter row then runs onClickChapter's
                // retry branch.
                setChapterIsLoading(false);
                setChapterIsFailed();
            }
        };

        mController = new PretestConfigController(this, mControllerListener);
    }

    private void initData(){
        // The full-screen loading view stays visible until one of the two filter tree callbacks
        // hides it.
        setIsLoading(true);
        mController.requestFilterTree();
    }

    private void setNetErrorShow(boolean show){
        // When connected, the error is a load failure and the button means refresh; otherwise it
        // is a Wi-Fi tip and the button means connect. onClickClickRefresh makes the same check to
        // choose between reloading and opening Wi-Fi settings.
        if(show){
            if(isNetWorkConnect()){
                mTextNetError.setText(getString(R.string.net_load_error_tip));
                mBtnNetError.setBackgroundResource(R.drawable.click_me_refresh_btn_selector);
            }else{
                mTextNetError.setText(getString(R.string.net_wifi_error_tip));
                mBtnNetError.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
            }
            mRelativeNetError.setVisibility(View.VISIBLE);
        }else{
            mRelativeNetError.setVisibility(View.GONE);
        }
    }

    /**
     * Texts are read back from the controller, so call this after each grade, subject or publisher
     * change to keep the rows in step with it.
     */
    private void refreshFilterSelect(){
        mTextGrade.setText(mController.getSelectGradeText());
        mTextSubject.setText(mController.getSelectSubjectText());
        mTextPublish.setText(mController.getSelectPublishText());
    }

    private void refreshChapterSelect(){
        mTextChapter.setText(mController.getSelectChapterText());
    }

    @Override
    public void onClick(View v) {
        // Ids with no case, such as the loading view and the error panel, fall to default and are
        // ignored.
        switch (v.getId()){
            case R.id.pretest_config_root:
                onClickRoot();
                break;
            case R.id.pretest_config_img_return:
                onClickReturn();
                break;
            case R.id.pretest_config_btn_record:
                onClickRecord();
                break;
            case R.id.pretest_config_frame_grade:
                onClickGrade();
                break;
            case R.id.pretest_config_frame_subject:
                onClickSubject();
                break;
            case R.id.pretest_config_frame_publish:
                onClickPublish();
                break;
            case R.id.pretest_config_frame_chapter:
                onClickChapter();
                break;
            case R.id.pretest_config_text_bottom:
                onClickBottomText();
                break;
            case R.id.pretest_config_text_click_here:
                onClickClickHere();
                break;
            case R.id.click_refresh_id:
                onClickClickRefresh();
                break;
            default:
                break;
        }
    }

    private void onClickRoot(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    private void onClickReturn(){
        finish();
    }

    private void onClickGrade(){
        showGradePopup();
    }

    private void onClickSubject(){
        showSubjectPopup();
    }

    private void onClickPublish(){
        showPublishPopup();
    }

    private void onClickChapter(){
        // Three cases: while the request is pending, a toast asks the user to wait; after a failed
        // request, loading is shown again and the request is retried; otherwise the chapter popup
        // opens.
        if(mController.isGettingChapterList()){
            T.getInstance(this).s("正在加载，请稍候...");
        }else {
            if(mController.isRequestChapterFailed()){
                setChapterIsLoading(true);
                mController.requestChapterList();
            }else{
                showChapterPopup();
            }
        }

    }

    private void onClickBottomText(){
        mController.enterExerciseActivity();
    }

    private void onClickClickHere(){
        // Records the tap, then opens the home screen with the user's grade passed as an extra.
        PretestConfigDA.clickClickHere(this);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("extra_key_location_grade", AppManager.getUserGrade());
        startActivity(intent);
    }

    private void onClickClickRefresh(){
        if (isNetWorkConnect()) {
            mController.reloadData();
        } else {
            NetWorkUtils.startWifiSetting(this);
        }
    }

    private void onClickRecord(){
        mController.enterPretestRecordActivity();
    }

    private void showGradePopup(){
        // Does nothing when the grade list is null or empty. If the dialog's mode is already
        // grade, it is only dismissed, so a second tap on the same row closes it; otherwise the
        // open dialog is closed, refilled with the grades and the current pick, and shown in grade
        // mode.
        if(mController.getStringListGrade() != null && !mController.getStringListGrade().isEmpty()){
            if(mDialog.getMode() == PretestConfigDialog.MODE_GRADE){
                mDialog.dismiss();
            }else{
                mDialog.dismiss();
                mDialog.setDataList(mController.getStringListGrade(), mController.getSelectGradePos());
                mDialog.showDialog(PretestConfigDialog.MODE_GRADE);
                updateShowPopupIndex(POPUP_INDEX_GRADE);
            }
        }
    }

    /**
     * Same toggle as showGradePopup, using the subject list and mode.
     */
    private void showSubjectPopup(){
        if(mController.getStringListSubject() != null && !mController.getStringListSubject().isEmpty()){
            if(mDialog.getMode() == PretestConfigDialog.MODE_SUBJECT){
                mDialog.dismiss();
            }else{
                mDialog.dismiss();
                mDialog.setDataList(mController.getStringListSubject(), mController.getSelectSubjectPos());
                mDialog.showDialog(PretestConfigDialog.MODE_SUBJECT);
                updateShowPopupIndex(POPUP_INDEX_SUBJECT);
            }
        }
    }

    /**
     * Same toggle as showGradePopup, using the publisher list and mode.
     */
    private void showPublishPopup(){
        if(mController.getStringListPublish() != null && !mController.getStringListPublish().isEmpty()){
            if(mDialog.getMode() == PretestConfigDialog.MODE_PUBLISH){
                mDialog.dismiss();
            }else{
                mDialog.dismiss();
                mDialog.setDataList(mController.getStringListPublish(), mController.getSelectPublishPos());
                mDialog.showDialog(PretestConfigDialog.MODE_PUBLISH);
                updateShowPopupIndex(POPUP_INDEX_PUBLISH);
            }
        }
    }

    /**
     * Same toggle as showGradePopup, using the chapter list and mode; it is reached only when the
     * chapter request is neither pending nor failed.
     */
    private void showChapterPopup(){
        if(mController.getStringListChapter() != null && !mController.getStringListChapter().isEmpty()){
            if(mDialog.getMode() == PretestConfigDialog.MODE_CHAPTER){
                mDialog.dismiss();
            }else{
                mDialog.dismiss();
                mDialog.setDataList(mController.getStringListChapter(), mController.getSelectChapterPos());
                mDialog.showDialog(PretestConfigDialog.MODE_CHAPTER);
                updateShowPopupIndex(POPUP_INDEX_CHAPTER);
            }
        }
    }

    private void updateShowPopupIndex(int index){
        mShowPopupIndex = index;
    }

    /**
     * Controls only the full-screen view used for the filter tree. Chapter loading is handled
     * separately by setChapterIsLoading.
     */
    private void setIsLoading(boolean isLoading){
        if(isLoading){
            mLoadingAnim.setVisibility(View.VISIBLE);
        }else{
            mLoadingAnim.setVisibility(View.GONE);
        }
    }

    /**
     * For example, setChapterIsLoading(true) hides the text and shows the ring, and false does the
     * reverse.
     */
    private void setChapterIsLoading(boolean isLoading){
        if(isLoading){
            mProgressChapter.setVisibility(View.VISIBLE);
            mTextChapter.setVisibility(View.GONE);
        }else{
            mProgressChapter.setVisibility(View.GONE);
            mTextChapter.setVisibility(View.VISIBLE);
        }
    }

    private void setChapterIsFailed(){
        // Writes into mTextChapter, so this text only shows once setChapterIsLoading(false) has
        // made the text visible again.
        mTextChapter.setText("失败了，请点击重新加载");
    }

    @Override
    public void onBackPressed() {
        // When the dialog is open, the first back press only closes it; a second press leaves the
        // screen.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }else{
            super.onBackPressed();
        }
    }
}
