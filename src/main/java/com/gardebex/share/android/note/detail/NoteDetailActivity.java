/*
 * Shows a pager of note detail pages, with a top bar whose edit, delete and report buttons depend
 * on whether the current note's user id matches the signed-in user, and a bottom dot grid that
 * jumps between pages. Opened from the center key, it loads the user's notes from the network or
 * the local store and allows swiping; opened from the other list keys, it shows the passed notes
 * with swiping turned off. Every action reads the shared index mCurrentPos, and setNotePage keeps
 * the pager, the dot grid and the top bar in step with it. NoteDetailController does the storage
 * and network work and reports back through the mListener callbacks and UIHandler messages, all of
 * which run on the main thread. When the screen is left, returnActivity packs the reprint, edit
 * and delete flags into the result intent.
 */
package com.gardebex.share.android.note.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.collect.question.IndicatorAdapter;
import com.gardebex.share.android.dacollect.NoteDA;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.course.VideoNoteListInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.note.util.NoteDbUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.share.android.view.CustomViewPager;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "NoteDetailActivity";
    private Context mContext;

    private NoteDetailController mController;
    private UIHandler mUIHandler;

    /**
     * Set when the picture scrawl screen is launched and cleared in onActivityResult for
     * REQUEST_CODE_PICTURE_SCRAWL whatever the result code, so a second tap on the picture cannot
     * start it twice.
     */
    private boolean mScrawlIsOpen = false;
    //列表页标识
    private int mIntentKey;
    //ViewPager页显示
    private int mCurrentPos;
    //数据源
    private List<NoteListGetInfo> mNoteListInfo;
    //课程包信息
    private CourseNoteListInfo mCourseNoteListInfo;
    //转载
    private ReprintNoteListInfo mReprintNoteListInfo;
    /**
     * Becomes true once an edited note is uploaded, or queued while offline, and is returned to
     * the caller as "hasEdit"; it is never reset back to false.
     */
    private boolean mHasEdit = false;
    /**
     * Set by handlerReprintBack; returned as "isReprint", and it decides whether
     * mReprintNoteListInfo is put into the result.
     */
    private boolean isReprint = false;
    /**
     * Set by deleteNotes and returned as "isDelete" so the calling list knows to refresh.
     */
    private boolean isDelete = false;
    //转载动画
    private Animation mAnimation;
    //头像 & 内容 & 图片
    private CustomViewPager mViewPager;
    private TextView mDoneBtn;
    private Button mBackBtn;
    //下部导航布局
    private LinearLayout llIndicatorLayout;
    private ImageButton btnIndicatorFold;
    private GridView gridIndicator;
    //对应数据项
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Milliseconds shared by the two slide animations and the two fade animations, so the dot
     * panel and the overlay start and finish together.
     */
    private static final int indicatorAnimDuration = 500;
    private Animation animIndicatorHide, animIndicatorShow;
    private Animation animOverlayHide, animOverlayShow;
    /**
     * Dim layer behind the dot panel, faded between alpha 0 and 0.7. Its click listener makes it
     * consume taps, but onClick has no case for its id.
     */
    private View overLayout;
    /**
     * Paging marker for network loads: "" means the next success or failure callback is the first
     * one and must first reload local notes. Each merged note moves it to that note's id, and the
     * callbacks do nothing while it is null.
     */
    private String mLocationId = "";
    //删除相关
    private RelativeLayout mEmpty;
    private TextView mTipsText;
    private ChoiceDlg mDialogDelete;
    private TextView mReportBtn;
    private TextView mEditBtn;
    private TextView mDeleteBtn;
    private LoadingAnim loadingView;
    //举报列表
    private ReportListPopup mReportListPopup;
    private CircleImageView mAvatarImg;
    /**
     * Dot count, read from the "noteCount" extra rather than from the list size, and lowered by
     * one per delete; deleteNotes leaves the screen when it reaches 0.
     */
    private int mTotalSize;
    private NoteDetailAdapter mNoteDetailAdapter;

    //监听队列
    private IndicatorAdapter.IndicatorItemClickListener indicatorItemClickListener = new IndicatorAdapter.IndicatorItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A tap on a dot goes through the same path as a swipe, so the pager, the selected dot
            // and the top bar all move together.
            setNotePage(position);
        }
    };

    /**
     * Only page selection matters here; setNotePage calls setCurrentItem again with the page that
     * is already selected.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            setNotePage(pos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * One callback object is shared by the adapter (page taps) and the controller (network
     * results). The position arguments are only logged, and each action works on mCurrentPos
     * instead.
     */
    private NoteDetailListener mListener = new NoteDetailListener() {
        @Override
        public void onClickPicture(int position) {
            L.d("dev_user", "onClickPicture: " + position);
            enterPictureScrawl();
        }

        @Override
        public void onClickReprint(int position) {
            L.d("dev_user", "onClickReprint: " + position);
            noteReprint();
        }

        @Override
        public void onClickPraise(int position) {
            L.d("dev_user", "onClickPraise: " + position);

        }

        @Override
        public void onClickPlay(int position) {
            enterPlayActivity();
        }

        @Override
        public void onIndicatorClick(int position) {
            showOrHideBottomIndicatorLayout();
        }

        @Override
        public void onGetMyNoteListSuccess(List<NoteListGetInfo> noteDatas) {
            getMyNotesSuccess(noteDatas);
        }

        @Override
        public void onGetMyNoteListFailed() {
            getMyNotesFailed();
        }

        @Override
        public void onGetMyNoteListNone() {
            getMyNotesNone();
        }
    };
    //动画
    private void initAnimation(){
        // Played on the tapped page's reprint counter when a reprint request is started; its
        // listener does nothing.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.note_praise_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**********************************************************
     * 生命周期
     **********************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the base class can make its USB check.
        super.onCreate(savedInstanceState);
        // When the base class reports a USB connection, setup stops here and every view, the
        // adapter and the controller stay null. onClickBack and onNetWorkConnectChanged check for
        // null for this case.
        if (isConnectUsb()) {
            return;
        }
        mContext = this;

        setContentView(R.layout.activity_notelist_detail);
        WindowAdjustResize.assistActivity(this);
        // The order matters: initIntent fills mNoteListInfo, which initData hands to the adapter;
        // initView attaches that adapter and needs mController for the avatar; initNote needs all
        // of them.
        initAnimation();
        initIntent();
        initData();
        initView();
        initNote();
    }
    /**********************************************************
     * 初始化
     **********************************************************/

    private void initIntent(){
        // getExtras is assumed to be non-null; missing int extras fall back to 0, so without
        // "position" the first page is shown.
        Bundle bundle = getIntent().getExtras();
        mIntentKey = bundle.getInt("intent_note_detail_key", 0);
        mTotalSize = bundle.getInt("noteCount", 0);

        // The center entry carries a single VideoNoteListInfo, whose course fields are copied into
        // a new CourseNoteListInfo; mCurrentPos keeps its default of 0 on this path.
        if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            VideoNoteListInfo video = (VideoNoteListInfo) getIntent().getSerializableExtra("intent_note_detail");
            mCourseNoteListInfo = new CourseNoteListInfo();
            mCourseNoteListInfo.setVideoId(video.getVideoId());
            mCourseNoteListInfo.setVideoName(video.getVideoName());
            mCourseNoteListInfo.setVideoRealName(video.getVideoRealName());
            mCourseNoteListInfo.setCoursePackageId(video.getCoursePackageId());
            mCourseNoteListInfo.setCoursePackageName(video.getCoursePackageName());
            mCourseNoteListInfo.setCoursePackageCoverUrl(video.getCoursePackageCoverUrl());
            mCourseNoteListInfo.setCoursePackageSubject(video.getCoursePackageSubject());
            mCourseNoteListInfo.setPutAwayTime(video.getPutAwayTime());
            mCourseNoteListInfo.setSoldOutTime(video.getSoldOutTime());
            mCourseNoteListInfo.setHasDiscuss(video.getHasDiscuss());
            mCourseNoteListInfo.setNoteCount(video.getNoteCount());
        }
        else {
            mCurrentPos = bundle.getInt("position", 0);
            mCourseNoteListInfo = (CourseNoteListInfo) getIntent().getSerializableExtra("intent_note_detail_list");
        }
        // The pager's list comes from the course info; in center mode it is filled later by
        // initNote.
        mNoteListInfo = mCourseNoteListInfo.getNotePojos();
        // Only for the list entries: the first note takes the course put-away time, so this path
        // needs at least one note, or get(0) throws IndexOutOfBoundsException.
        if (mIntentKey != AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            mNoteListInfo.get(0).setPutAwayTime(mCourseNoteListInfo.getPutAwayTime());
        }
    }

    private void initData(){
        // The handler is created inside onCreate, on the main thread, so the controller's messages
        // are handled there and may touch views.
        mUIHandler = new UIHandler(this);
        mController = new NoteDetailController(this, mListener, mUIHandler);
        // The adapter and this activity start out with the same list object, and the same listener
        // receives the page taps.
        mNoteDetailAdapter = new NoteDetailAdapter(this, mNoteListInfo, mIntentKey, mListener);
        // The initial connectivity flag comes from the "isConnect" extra and is refreshed later by
        // onNetWorkConnectChanged.
        mNoteDetailAdapter.setIsOnConnect(getIntent().getExtras().getBoolean("isConnect", false));
        mReprintNoteListInfo = new ReprintNoteListInfo();
        mController.setCoursePackInfo(mCourseNoteListInfo);
    }

    private void initView(){
        mBackBtn = (Button) findViewById(R.id.note_detail_back_btn);
        mEditBtn = (TextView) findViewById(R.id.note_detail_edit_btn);
        mDoneBtn = (TextView) findViewById(R.id.note_detail_done_btn);
        mReportBtn = (TextView) findViewById(R.id.note_detail_report_btn);
        mDeleteBtn = (TextView) findViewById(R.id.note_detail_delete_btn);
        mAvatarImg = (CircleImageView) findViewById(R.id.note_detail_avatar_img);
        mEmpty = (RelativeLayout) findViewById(R.id.note_detail_empty_tips);
        mTipsText = (TextView) findViewById(R.id.none_content_tips_main);
        loadingView = (LoadingAnim) findViewById(R.id.note_detail_loading_view);
        //预览圆点菜单
        llIndicatorLayout = (LinearLayout) findViewById(R.id.note_detail_indicator_layout);
        btnIndicatorFold = (ImageButton) findViewById(R.id.note_detail_indicator_btn_fold);
        gridIndicator = (GridView) findViewById(R.id.note_detail_indicator_gridview);
        overLayout = findViewById(R.id.note_detail_overlay);

        // The empty tip and the loading spinner start hidden; setBtnState and setViewIsLoading
        // show them when needed.
        mTipsText.setText(getResources().getString(R.string.tip_my_note_all_is_empty));
        mEmpty.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        //点击监听
        btnIndicatorFold.setOnClickListener(this);
        overLayout.setOnClickListener(this);
        mAvatarImg.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);
        mEditBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mReportBtn.setOnClickListener(this);

        //页数据初始化
        initViewPager();
        //圆点导航初始化
        initBottomIndicator();
        // The three list entries lock swiping and show the buttons for note 0 straight away. The
        // center entry allows swiping and hides the avatar, and its buttons are set later by
        // setBtnState once notes are loaded.
        switch (mIntentKey) {
            case AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_NEW:
                mViewPager.setEnableScroll(false);
                updateTopBar(0);
                break;
            case AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT:
                mViewPager.setEnableScroll(false);
                updateTopBar(0);
                break;
            case AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER:
                mViewPager.setEnableScroll(true);
                mAvatarImg.setVisibility(View.GONE);
                break;
            case AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT_2:
                mViewPager.setEnableScroll(false);
                updateTopBar(0);
                break;
            default:
                break;
        }

    }

    /**
     * The owner sees edit and delete, and anyone else sees report; the avatar is loaded through
     * the controller. With an empty list nothing changes, and position must be a valid index.
     */
    private void updateTopBar(int position){
        if (!mNoteListInfo.isEmpty()) {
            NoteListGetInfo info = mNoteListInfo.get(position);
            if (AppManager.getUserId(this).equals(info.getUserId())) {
                mEditBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setVisibility(View.VISIBLE);
                mReportBtn.setVisibility(View.GONE);
            }
            else {
                mEditBtn.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.GONE);
                mReportBtn.setVisibility(View.VISIBLE);
            }
            //头像
            mController.loadAvatar(mAvatarImg,  info);
        }
    }

    /**********************************************************
     * ViewPager
     **********************************************************/

    private void initViewPager(){
        mViewPager = (CustomViewPager) findViewById(R.id.note_viewpager);
        mViewPager.setAdapter(mNoteDetailAdapter);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**********************************************************
     * 举报列表弹窗
     **********************************************************/

    private void initReportListPopup(){
        // Built on the first report. The chosen type is sent for whatever note is current when the
        // user picks it, and the spinner stays until a UIHandler message hides it.
        mReportListPopup = new ReportListPopup(this, new ReportListPopup.ReportListPopupListener() {
            @Override
            public void onReport(int type) {
                setViewIsLoading(true);
                mController.reportNote(mNoteListInfo.get(mCurrentPos), type);
            }
        });
    }

    /**********************************************************
     * 底部圆点菜单
     **********************************************************/

    private void initBottomIndicator(){
        // The dot grid is sized by mTotalSize, which may differ from the number of notes actually
        // loaded.
        initIndicatorAnim();
        mIndicatorAdapter = new IndicatorAdapter(this, mTotalSize, indicatorItemClickListener);
        gridIndicator.setAdapter(mIndicatorAdapter);
    }

    /**********************************************************
     * 初始化笔记
     **********************************************************/

    private void initNote(){
        // List entries just jump to the passed position. The center entry first refuses to load
        // when internal storage is full, with only a toast and the button state. Otherwise it
        // shows the spinner and either starts a network load, whose result arrives through
        // mListener, or reads the local store right away.
        if (mIntentKey != AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            setNotePage(mCurrentPos);
        }
        else {
            //检测内存状态
            if (NoteDbUtil.isInternalSdCardFull(this)) {
                setBtnState();
                T.getInstance(this).l(R.string.sdcard_full);
            }
            else {
                setViewIsLoading(true);
                if (isNetWorkConnect()) {
                    initNetNote();
                }
                else {
                    initLocalNote();
                    setViewIsLoading(false);
                    setBtnState();
                }
            }
        }
    }

    /**
     * Clears the current list, then replaces the reference with the store's list. The adapter is
     * repointed only when the store returns at least one note; otherwise it keeps the list that
     * was just emptied.
     */
    private void initLocalNote(){
        mNoteListInfo.clear();
        mNoteListInfo = mController.getLocalNote();
        if (mNoteListInfo != null && !mNoteListInfo.isEmpty()) {
            mNoteDetailAdapter.setList(mNoteListInfo);
        }
    }

    private void initNetNote(){
        // Resetting mLocationId to "" makes the first callback rebuild from local notes before it
        // merges what the network returned.
        if (isNetWorkConnect()) {
            mLocationId = "";
            mController.getMyNetNote(mCourseNoteListInfo.getNoteCount(), NoteDetailController.GET_INIT);
        }
    }

    /**********************************************************
     * 底部指示器布局
     **********************************************************/

    private void initIndicatorAnim(){
        // The hide animation slides the panel down by its own height (relative Y from 0 to 1) and
        // sets it to GONE when it ends; the show animation slides it back from 1 to 0.
        animIndicatorHide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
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

        animIndicatorShow = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animIndicatorShow.setDuration(indicatorAnimDuration);

        // The overlay fades from 0.7 to 0 and becomes GONE at the end. The show fade keeps
        // fillAfter, so the overlay stays at 0.7 instead of snapping back to fully opaque.
        animOverlayHide = new AlphaAnimation(0.7f, 0f);
        animOverlayHide.setDuration(indicatorAnimDuration);
        animOverlayHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overLayout.setVisibility(View.GONE);
            }
        });

        animOverlayShow = new AlphaAnimation(0f, 0.7f);
        animOverlayShow.setDuration(indicatorAnimDuration);
        animOverlayShow.setFillAfter(true);
    }

    /**
     * While the hide animation is running, the panel is still VISIBLE and isShown stays true, so a
     * second toggle in those 500 ms starts the hide again.
     */
    private void showOrHideBottomIndicatorLayout(){
        if (llIndicatorLayout.isShown()) {
            hideBottomIndicatorLayout();
        } else {
            showBottomIndicatorLayout();
        }
    }

    /**
     * The views are made VISIBLE before their animations start, because an animation on a GONE
     * view is not drawn.
     */
    private void showBottomIndicatorLayout(){
        overLayout.setVisibility(View.VISIBLE);
        llIndicatorLayout.setVisibility(View.VISIBLE);
        overLayout.startAnimation(animOverlayShow);
        llIndicatorLayout.startAnimation(animIndicatorShow);
    }

    /**
     * No visibility is changed here; the end listeners set up in initIndicatorAnim set both views
     * to GONE after 500 ms.
     */
    private void hideBottomIndicatorLayout(){
        llIndicatorLayout.startAnimation(animIndicatorHide);
        overLayout.startAnimation(animOverlayHide);
    }

    /**********************************************************
     * 公共方法
     **********************************************************/

    private void setViewIsLoading(boolean bool){
        if (bool) {
            loadingView.setVisibility(View.VISIBLE);
        }
        else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**********************************************************
     * 监听事件
     **********************************************************/

    @Override
    public void onClick(View v) {
        // One listener serves the top bar, the fold button, the overlay and the delete dialog's
        // yes and no buttons, which showDialog wires to this activity.
        switch (v.getId()) {
            case R.id.note_detail_indicator_btn_fold:
                hideBottomIndicatorLayout();
                break;
            case R.id.dialog_choice_yes:
                mDialogDelete.dismiss();
                deleteNotes();
                break;
            case R.id.dialog_choice_no:
                mDialogDelete.dismiss();
                break;
            case R.id.note_detail_back_btn:
                onClickBack();
                break;
            case R.id.note_detail_avatar_img:
                onAvatarClick();
                break;
            case R.id.note_detail_edit_btn:
                noteEdit();
                break;
            case R.id.note_detail_done_btn:
                noteEditDone();
                break;
            case R.id.note_detail_report_btn:
                noteReport();
                break;
            case R.id.note_detail_delete_btn:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The delete dialog is built once and reused for later deletes.
     */
    private void showDialog(){
        if(mDialogDelete == null){
            mDialogDelete = DialogUtils.delDialog(this);
            mDialogDelete.setRightClickListener(this);
            mDialogDelete.setLeftClickListener(this);
        }
        mDialogDelete.show();
    }

    private void deleteNotes(){
        // Deletes the note at mCurrentPos, so that index must be valid.
        NoteListGetInfo info = mNoteListInfo.get(mCurrentPos);
        if (info != null) {
            // 删除网络
            mController.setDeleteFlag(info.getLocaltionTime(), info.getLocalImgName());
            if(isNetWorkConnect()){
                T.getInstance(this).s("正在删除笔记");
                mController.delNetNote(info.getNoteId());
            }else {
                T.getInstance(this).s("删除笔记成功");
            }
            // In center mode the screen stays open on a neighbouring note; the list entries show a
            // single note and always go back.
            if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
                mNoteListInfo.remove(mCurrentPos);
                mNoteDetailAdapter.notifyDataSetChanged();
                //调用适配器删除
                mCurrentPos = Math.min(mCurrentPos, Math.max(mNoteListInfo.size() - 1, 0));
                // The position has just been clamped to the new last index. For example, with 3
                // notes and page 2 deleted, 2 notes remain and the position becomes min(2, max(1,
                // 0)) = 1. Deleting the only note gives min(0, max(-1, 0)) = 0.
                mTotalSize--;
                isDelete = true;

                //跳转
                if (mTotalSize == 0) {
                    // Once no notes are left, the screen leaves and reports the delete to the
                    // caller.
                    returnBack();
                }
                else {
                    // The refresh runs inside a force-refresh flag on the adapter, which is
                    // switched off right after so that later refreshes behave normally.
                    mNoteDetailAdapter.setForceRefresh(true);
                    mNoteDetailAdapter.notifyDataSetChanged();
                    mNoteDetailAdapter.setForceRefresh(false);
                    // The dot removed is the one at the clamped position, so the dot count follows
                    // mTotalSize.
                    mIndicatorAdapter.removeItem(mCurrentPos);

                    setBtnState();
                    updateTopBar(mCurrentPos);
                }
            }
            else {
                mNoteListInfo.remove(mCurrentPos);
                mNoteDetailAdapter.notifyDataSetChanged();
                //调用适配器删除
                mCurrentPos = mCurrentPos > 0 ? mCurrentPos-- : 0;
                mTotalSize--;
                isDelete = true;
                // returnBack puts the new list size into "noteCount" and sets "isDelete" to true.
                returnBack();
            }
        }
    }

    /**
     * Unlike updateTopBar, this also hides the Done button for the owner and switches the empty
     * tip, but it does not load the avatar. An empty or null list hides every button and the
     * avatar and shows the empty tip.
     */
    private void setBtnState(){
        if (mNoteListInfo != null && !mNoteListInfo.isEmpty()) {
            // mCurrentPos must be below the list size here.
            NoteListGetInfo info = mNoteListInfo.get(mCurrentPos);
            if (!AppManager.getUserId(this).equals(info.getUserId())) {
                mReportBtn.setVisibility(View.VISIBLE);
                mEditBtn.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.GONE);
            }
            else {
                mDoneBtn.setVisibility(View.INVISIBLE);
                mDeleteBtn.setVisibility(View.VISIBLE);
                mEditBtn.setVisibility(View.VISIBLE);
            }
            mEmpty.setVisibility(View.INVISIBLE);
        }
        else {
            mDeleteBtn.setVisibility(View.INVISIBLE);
            mEditBtn.setVisibility(View.INVISIBLE);
            mReportBtn.setVisibility(View.INVISIBLE);
            mDoneBtn.setVisibility(View.INVISIBLE);

            mAvatarImg.setVisibility(View.INVISIBLE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    //position页面跳转
    private void setNotePage(int position){
        // The pager jumps with smoothScroll false, so the dot grid and the buttons change in the
        // same frame as the page.
        mCurrentPos = position;
        mViewPager.setCurrentItem(mCurrentPos, false);
        mIndicatorAdapter.setSelectPosition(mCurrentPos);
        // In center mode the top bar is left as setBtnState last set it.
        if (mIntentKey != AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            updateTopBar(mCurrentPos);
        }
    }

    //获取用户信息
    private void onAvatarClick(){
        // The bounds check lets a tap on the avatar do nothing when the list is empty or shorter
        // than the current position.
        if (mCurrentPos < mNoteListInfo.size()) {
            String userId = mNoteListInfo.get(mCurrentPos).getUserId();
            String grade = "";
            // The user's own grade comes from AppManager; for other users it is read from the
            // note's user info.
            if (userId.equals(AppManager.getUserId(this))) {
                grade = AppManager.getUserGrade();
            } else {
                grade = mNoteListInfo.get(mCurrentPos).getUserInfoVo().grade;
            }
            mController.onAvatarClick(userId, grade);
        }
    }

    //关闭笔记编辑
    private void noteEditCancel(){
        // The page's views are found by tag with the page index appended. The typed text is thrown
        // away and the stored content is put back.
        EditText editView = (EditText) mViewPager.findViewWithTag("noteText#" + mCurrentPos);
        NoteListGetInfo noteInfo = mNoteListInfo.get(mCurrentPos);
        //重置笔记内容
        editView.setText(noteInfo.getContent());
        // A "true" text flag marks a note changed outside the text box, for example by imageSave
        // or imageDelete. That note is still uploaded even though the text edit was cancelled.
        if ("true".equals(noteInfo.getTextFlag())) {
            if(isNetWorkConnect()){
                T.getInstance(this).s("正在更新笔记");
                mController.uploadNote(noteInfo);
            }else {
                T.getInstance(this).s("笔记更新成功");
            }
            mHasEdit = true;
        }
        exitEdit(editView);
    }

    //开启编辑
    private void noteEdit(){
        // The text box of the current page is enabled, focused, and its cursor is put at the end
        // of the text.
        EditText editView = (EditText) mViewPager.findViewWithTag("noteText#" + mCurrentPos);
        editView.setEnabled(true);
        editView.requestFocus();
        editView.setFocusableInTouchMode(true);
        editView.setSelection(editView.getText().length());
        // A visible Done button marks edit mode; onClickBack and enterPictureScrawl test it with
        // isShown.
        mDoneBtn.setVisibility(View.VISIBLE);
        mEditBtn.setVisibility(View.INVISIBLE);
        // Swiping is locked while editing so the page, and the tag lookup by mCurrentPos, cannot
        // change under the user.
        mViewPager.setEnableScroll(false);
        SoftKeyboard.showSoftKeyborad(this);
    }

    //完成按钮 - 保存笔记 or 上传
    private void noteEditDone(){
        // The create time label is found on the same page through its own tag.
        EditText editView = (EditText) mViewPager.findViewWithTag("noteText#" + mCurrentPos);
        TextView createTime = (TextView) mViewPager.findViewWithTag("createTime#" + mCurrentPos);
        String noteStr = editView.getText().toString();
        NoteListGetInfo noteInfo = mNoteListInfo.get(mCurrentPos);
        // Empty text is accepted only when the note has a local image name, so a note cannot end
        // up with no text and no picture.
        if (TextUtils.isEmpty(noteStr) && TextUtils.isEmpty(noteInfo.getLocalImgName())) {
            T.getInstance(this).s("笔记内容不能为空哦～");
        }
        else {
            // Only a note whose text really changed is updated and saved locally. The create
            // time is set to the current epoch milliseconds, kept as a string. This applies
            // whether or not the flag is already "true".
            if (!"true".equals(noteInfo.getTextFlag()) || !noteStr.equals(noteInfo.getContent())) {
                if (!noteStr.equals(noteInfo.getContent())) {
                    noteInfo.setContent(noteStr);
                    noteInfo.setTextFlag("true");
                    noteInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
                    // The label shows the new time, formatted by TimeUtil from the millisecond
                    // string.
                    createTime.setText(TimeUtil.getYYYYMMDDTime(noteInfo.getCreateTime()));
                    mController.saveNote(noteInfo);
                }
            }
            // Online, the note is uploaded and the result comes back through UIHandler. Offline,
            // only a success toast is shown, and the note keeps its hasEdit mark.
            if ("true".equals(noteInfo.getTextFlag())) {
                if(isNetWorkConnect()){
                    T.getInstance(this).s("正在更新笔记");
                    mController.uploadNote(noteInfo);
                }else {
                    T.getInstance(this).s("笔记更新成功");
                }
                mHasEdit = true;
                noteInfo.setHasEdit(mHasEdit);
            }

            exitEdit(editView);
        }
    }

    //退出编辑
    private void exitEdit(EditText editView){
        // The text box loses focus and can no longer be typed into until the next noteEdit.
        editView.setEnabled(false);
        editView.setFocusable(false);
        editView.setFocusableInTouchMode(false);
        mDoneBtn.setVisibility(View.INVISIBLE);
        mEditBtn.setVisibility(View.VISIBLE);
        // Swiping comes back only in center mode; the list entries never allow swiping.
        if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            mViewPager.setEnableScroll(true);
        }
        SoftKeyboard.hideSoftKeyboard(this);
    }

    //举报
    private void noteReport(){
        // Checks run in order: network first, then ownership, so a user who is offline gets the
        // network message even for their own note.
        if (!isNetWorkConnect()) {
            T.getInstance(this).s("网络又调皮了，无法举报哦~");
        }
        else if (mNoteListInfo.get(mCurrentPos).getUserId().equals(AppManager.getUserId(this))) {
            T.getInstance(this).s("这是你自己的笔记哦~");
        }
        else {
            // The popup is built on first use.
            if (mReportListPopup == null) {
                initReportListPopup();
            }
            mReportListPopup.show();
        }
    }

    //转载
    private void noteReprint(){
        // The reprint counter view is found by tag before the checks, so the animation can play on
        // it.
        TextView reprint = (TextView) mViewPager.findViewWithTag("reprint#" + mCurrentPos);
        NoteListGetInfo noteItem = mNoteListInfo.get(mCurrentPos);
        // Reprint is refused, in this order, when storage is full, when the note is the user's
        // own, when its reprint flag is "1", and when offline.
        if (NoteDbUtil.isInternalSdCardFull(this)){
            T.getInstance(this).s("磁盘空间不足，无法转载笔记！");
        }else if (noteItem.getUserId().equals(AppManager.getUserId(this))) {
            T.getInstance(this).s("这是你自己的笔记哦~");
        }
        else if ("1".equals(noteItem.getIsReprint())) {
            T.getInstance(this).s("此笔记已转载过了哦～");
        }
        else if (!isNetWorkConnect()) {
            T.getInstance(this).s("网络又调皮了，无法转载哦~");
        }
        else {
            // The animation plays even if checkLoadStatus then blocks the request.
            reprint.startAnimation(mAnimation);
            // The position is passed along so that the success message can update the page that
            // was tapped, even if the user has moved on. The spinner is hidden by whichever
            // UIHandler message arrives.
            if (!mController.checkLoadStatus()) {
                setViewIsLoading(true);
                mController.reprintOtherNote(noteItem, mCurrentPos);
                NoteDA.clickDetailReprintNote(this, noteItem.getVideoId(), noteItem.getVideoName(), noteItem.getCoursePackageId(), noteItem.getCoursePackageName(), noteItem.getNoteId());
            }
        }
    }

    private void enterPictureScrawl(){
        // Doodling on the picture is allowed only in edit mode, and only when no scrawl screen is
        // already open.
        if (mDoneBtn.isShown() && !mScrawlIsOpen) {
            NoteListGetInfo noteItem = mNoteListInfo.get(mCurrentPos);
            mController.enterScrawlActivity(noteItem);
            mScrawlIsOpen = true;
        }
    }

    //进播放
    private void enterPlayActivity(){
        final NoteListGetInfo noteItem = mNoteListInfo.get(mCurrentPos);
        // A note without a video id ignores the play tap.
        if (!TextUtils.isEmpty(noteItem.getVideoId())) {
            NoteDA.clickPlay(mContext,
                    noteItem.getVideoId(), noteItem.getVideoName(),
                    noteItem.getCoursePackageId(), noteItem.getCoursePackageName());

            // The player is opened with the course's discuss flag, and this screen finishes
            // without setting a result.
            mController.enterPlayActivity(noteItem, mCourseNoteListInfo.getHasDiscuss());
            finish();
        }
    }

    /**********************************************************
     * 监听回调
     **********************************************************/

    //UIHandler
    static class UIHandler extends Handler {
        /**
         * The handler holds the activity through a SoftReference; once that is cleared, pending
         * messages are dropped without touching any views.
         */
        private SoftReference<NoteDetailActivity> noteDetailActivitySoftReference = null;

        public UIHandler(NoteDetailActivity noteDetailActivity) {
            noteDetailActivitySoftReference = new SoftReference<NoteDetailActivity>(noteDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message hides the spinner before it is handled by type.
            NoteDetailActivity noteDetailActivity = noteDetailActivitySoftReference.get();
            if (noteDetailActivity != null) {
                //公共
                noteDetailActivity.setViewIsLoading(false);

                switch (msg.what) {
                    //修改笔记
                    case NoteRealUploadManager.POST_UPDATE_SINGLE_NOTE_SUCCESS:
                        T.getInstance(noteDetailActivity.mContext).s("笔记更新成功");
                        break;
                    case NoteRealUploadManager.POST_UPDATE_SINGLE_NOTE_FAILED:
                        T.getInstance(noteDetailActivity.mContext).s("笔记更新失败");
                        break;
                    //删除笔记
                    case NoteRealUploadManager.POST_DELETE_SINGLE_NOTE_SUCCESS:
                        T.getInstance(noteDetailActivity.mContext).s("删除笔记成功");
                        break;
                    //举报成功
                    case NoteRealUploadManager.POST_REPORT_SINGLE_NOTE_SUCCESS:
                        T.getInstance(noteDetailActivity.mContext).s("举报成功");
                        break;
                    case NoteRealUploadManager.POST_PRAISE_SINGLE_NOTE_FAILED:
                        T.getInstance(noteDetailActivity.mContext).s("原笔记已删除");
                        break;
                    case NoteRealUploadManager.POST_REPORT_SINGLE_NOTE_FAILED:
                        T.getInstance(noteDetailActivity.mContext).s("举报失败");
                        break;
                    //转换
                    case NoteRealUploadManager.POST_REPRINT_SINGLE_NOTE_SUCCESS:
                        // A reprint success carries the new note in obj and the source page index
                        // in arg1.
                        noteDetailActivity.handlerReprintBack((NoteListGetInfo) msg.obj, msg.arg1);
                        T.getInstance(noteDetailActivity.mContext).s("已转载到我的笔记");
                        break;
                    case NoteRealUploadManager.POST_REPRINT_SINGLE_NOTE_FAILED:
                        T.getInstance(noteDetailActivity.mContext).s("原笔记已删除");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //网络请求
    private void getMyNotesSuccess(List<NoteListGetInfo> noteDatas){
        // On the first callback the local notes are reloaded as the base. Each network note is
        // then appended unless the controller finds one with the same location time. For example,
        // local A and B plus network B and C give A, B and C, and mLocationId ends as C's id.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {
                initLocalNote();
            }
            // mLocationId moves to every received note's id, including duplicates, so after this
            // loop it is no longer "", and a later callback skips the local reload.
            for (NoteListGetInfo noteInfo : noteDatas) {
                if (!mController.isNoteExistByLocationTime(mNoteListInfo, noteInfo)) {
                    mNoteListInfo.add(noteInfo);
                }
                mLocationId = noteInfo.getNoteId();
            }
            // The local store is refreshed with the server copies before the adapter is repointed
            // and the buttons and spinner are updated.
            mController.updateLocalNote(noteDatas);
            mNoteDetailAdapter.setList(mNoteListInfo);
            setBtnState();
            setViewIsLoading(false);
        }
    }

    /**
     * On failure the first callback falls back to the local notes alone.
     */
    private void getMyNotesFailed(){
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {
                initLocalNote();
            }
            setBtnState();
            setViewIsLoading(false);
        }
    }

    /**
     * When the server has no notes, the first callback shows the local notes, or the empty tip if
     * there are none.
     */
    private void getMyNotesNone(){
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {
                initLocalNote();
            }
            setBtnState();
            setViewIsLoading(false);
        }
    }

    /**********************************************************
     * 转载成功
     **********************************************************/

    private void handlerReprintBack(NoteListGetInfo reprintNote, int pos){
        // The counter view and the note come from pos, not from mCurrentPos.
        TextView reprint = (TextView) mViewPager.findViewWithTag("reprint#" + pos);
        NoteListGetInfo noteItem = mNoteListInfo.get(pos);
        // The count is kept as a string: "4" becomes "5". A value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        int count = Integer.valueOf(noteItem.getReprintNumber()) + 1;
        noteItem.setReprintNumber(String.valueOf(count));
        noteItem.setIsReprint("1");

        reprint.setSelected(true);
        reprint.setText(noteItem.getReprintNumber());

        // Each reprinted note is stored together with its page index, and returnActivity hands
        // both to the caller under "intent_note_detail_list_reprint".
        mReprintNoteListInfo.addReprintNote(reprintNote);
        mReprintNoteListInfo.addPosition(pos);
        isReprint = true;
    }

    /**********************************************************
     * 返回回调
     **********************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the scrawl screen are handled.
        switch (requestCode) {
            case AppConstant.REQUEST_CODE_PICTURE_SCRAWL:
                // The flag is cleared for every result code, including cancel, so the picture can
                // be opened again.
                mScrawlIsOpen = false;
                switch (resultCode) {
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_SAVE_FAIL");
                        T.getInstance(this).l("保存图片失败");
                        break;
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_DELETE_FAIL");
                        T.getInstance(this).l("删除图片失败");
                        break;
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_1");
                        break;
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_SAVE_OK_2");
                        T.getInstance(this).l("保存图片成功");
                        // Only SAVE_OK_2 updates the note and reloads its picture; SAVE_OK_1 and
                        // cancel are only logged.
                        imageSave();
                        break;
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_CANCEL:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_SAVE_OK");
                        break;
                    case AppConstant.RESULT_CODE_PICTURE_SCRAWL_DELETE_OK:
                        L.d(TAG, "RESULT_CODE_PICTURE_SCRAWL_DELETE_OK");
                        T.getInstance(this).l("成功删除图片");
                        imageDelete();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void imageDelete() {
        ImageView picture = (ImageView) mViewPager.findViewWithTag("picture#" + mCurrentPos);
        NoteListGetInfo noteItem = mNoteListInfo.get(mCurrentPos);

        // The image fields are cleared, and the text flag is set to "true" so that the next Done
        // or cancel uploads the change.
        noteItem.setImgFlag("false");
        noteItem.setTextFlag("true");
        noteItem.setImgUrl("");
        noteItem.setLocalImgName("");

        mController.deleteImage(noteItem);

        picture.setVisibility(View.GONE);
    }

    private void imageSave() {
        ImageView picture = (ImageView) mViewPager.findViewWithTag("picture#" + mCurrentPos);
        NoteListGetInfo noteItem = mNoteListInfo.get(mCurrentPos);

        // Both flags are set to "true" before editImage, so the later Done uploads the note.
        noteItem.setImgFlag("true");
        noteItem.setTextFlag("true");
        mController.editImage(noteItem);

        // The page's picture view is reloaded from the local file.
        mController.loadLocalImage(picture, noteItem);
    }

    /**********************************************************
     * 按键监听
     **********************************************************/

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b;
        // The back key is handled on key-up and returns true, so the framework's own back handling
        // does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            b = true;
        }
        else {
            b = super.onKeyUp(keyCode, event);
        }
        return b;
    }

    /**
     * Back is handled in order of priority: a screen stopped by the USB check just finishes; an
     * open dot panel is folded; an edit is cancelled; otherwise the screen returns its result.
     */
    private void onClickBack() {
        if (llIndicatorLayout == null) {
            finish();
        }
        else if (llIndicatorLayout.isShown()) {
            hideBottomIndicatorLayout();
        }
        else if (mDoneBtn.isShown()) {
            noteEditCancel();
        }
        else {
            returnBack();
        }
    }

    /**
     * Each entry key maps to its own result code; any other key leaves the activity open.
     */
    public void returnBack() {
        if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_NEW) {
            returnActivity(AppConstant.RESULT_CODE_NOTE_DETAIL_NEW);
        }
        else if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT) {
            returnActivity(AppConstant.RESULT_CODE_NOTE_DETAIL_HOT);
        }
        else if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT_2) {
            returnActivity(AppConstant.RESULT_CODE_NOTE_DETAIL_HOT_2);
        }
        else if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            returnActivity(AppConstant.RESULT_CODE_NOTE_DETAIL_CENTER);
        }
    }

    //关闭当前Activity
    private void returnActivity(final int resultCode) {
        // The incoming "position" and "section" extras are echoed back, so the caller can find the
        // row it opened.
        final Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", getIntent().getExtras().getInt("position", 0));
        bundle.putInt("section", getIntent().getExtras().getInt("section", 0));
        // "noteCount" is the current list size, which counts any deletes made here.
        bundle.putInt("noteCount", mNoteListInfo.size());
        bundle.putBoolean("isReprint", isReprint);
        bundle.putBoolean("hasEdit", mHasEdit);
        bundle.putBoolean("isDelete", isDelete);
        // The reprint list is added only after at least one reprint succeeded.
        if (isReprint) {
            bundle.putSerializable("intent_note_detail_list_reprint", mReprintNoteListInfo);
        }
        bundle.putSerializable("intent_note_detail_list", mCourseNoteListInfo);

        intent.putExtras(bundle);

        // The result is set before finish so that the caller's onActivityResult receives it.
        setResult(resultCode, intent);
        finish();
    }

    /**********************************************************
     * 网络情况
     **********************************************************/

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        // The adapter is null when onCreate stopped at the USB check; otherwise its connectivity
        // flag follows the current network state.
        if (mNoteDetailAdapter != null) {
            mNoteDetailAdapter.setIsOnConnect(isNetWorkConnect());
        }
    }
}
