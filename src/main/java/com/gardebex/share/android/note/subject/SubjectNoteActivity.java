/*
 * Shows a user's notes grouped by subject in a pinned-header pull-to-refresh list, filled either
 * from local storage or page by page from the network through SubjectNoteController, which reports
 * back through mSubjectNoteListener. The first load, pull-down refresh and pull-up paging all end
 * in getMoreNoteCoursePackage, with mGetStatus telling the controller which kind of fetch it is
 * and mLocationId serving as the paging anchor. An edit mode, opened from the title bar or by a
 * long press, lets the user select notes; selected notes are flagged as deleted locally, removed
 * from the list and sent for network deletion. The local rows are removed only after the server
 * confirms. The list is also patched when CourseNoteListActivity returns a changed note count.
 */
package com.gardebex.share.android.note.subject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.note.course.CourseNoteListActivity;
import com.gardebex.share.android.note.util.NoteDbUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.extras.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 知识点笔记列表
 */
public class SubjectNoteActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshPinnedHeaderListView mPullToRefreshPinnedHeaderListView;    //下拉刷新布局
    /**
     * Inner list taken from the pull-to-refresh wrapper in initListView; it gets the adapter, and
     * after an appended page it is scrolled through this field.
     */
    private PinnedHeaderListView mPinnedHeaderListView;                     //底层显示列表布局

    /**
     * Edit mode is detected from this bar's visibility: setBtnState and onKeyUp both check
     * isShown() on it.
     */
    private LinearLayout mNoteDeleteBar;        //删除选择栏
    private Button mSelectAllBtn;
    private Button mSelectNotBtn;
    private Button mDelBtn;
    private RelativeLayout mEmpty;
    private TextView mTipsText;
    private LoadingAnim loadingView;

    private TextView mBackText;
    private TextView mTitleText;
    private TextView mEditText;
    private TextView mCelText;

    private SubjectNoteAdapter adapter;

    /**
     * Passed to the controller with each network fetch: initData sets GET_INIT, pullDownRefresh
     * sets GET_REFRESH and pullUpRefresh sets GET_MORE.
     */
    private int mGetStatus = SubjectNoteController.GET_NONE;     //1：正常显示 ; 2：下拉刷新(从服务器最新获取) ; 3：上拉加载(从服务器获取旧内容)
    /**
     * Holds SELECT_NONE, SELECT_ONE or SELECT_ALL.
     */
    private int mSelectState = SELECT_NONE;   //SELECT_NONE:未选中笔记 ; SELECT_ALL:选中全部笔记 ; SELECT_ONE:标注需要删除的笔记
    /**
     * Recomputed from the items' select flags by calculateSelectState, set to the item total by
     * selectAll and to 0 by cancelSelectAll; setBtnState shows it in the delete button text.
     */
    private int mSelectNum;         //选中的笔记数量

    private String mUserId;         //用户ID

    /**
     * An empty string marks a first-page request, which makes the result handlers reload local
     * data before merging. After a page arrives it holds the course id of the last item processed,
     * and pullUpRefresh sends it to ask for the next page.
     */
    private String mLocationId = ""; //网络消息锚点，第一次获取为空
    /**
     * Set to true only when a network delete is started, and cleared in delSubjectNoteFailed,
     * which the success path also calls; while true, both pull gestures just end the refresh
     * animation.
     */
    private boolean isSending = false;      //正在网络访问状态
    /**
     * Set by noMoreNoteComplete when a page brings fewer than 10 notes or loading ends without a
     * network page; while true, pull-up fetches nothing.
     */
    private boolean mNoMore = false;        //已经没有更多数据

    /**
     * One entry per subject, each holding the course package notes shown under that subject's
     * header; selection, deletion and updateList all edit these nested lists in place.
     */
    private List<SubjectNoteListInfo> mSubjectNoteListInfo = new ArrayList<>();    //所有笔记信息（增加知识点名称）
    /**
     * Filled by delSelectedItems and sent whole to delNetNoteCoursePackage; it is cleared only
     * when the server confirms the delete.
     */
    private List<SubjectNoteDelInfo> mDelNoteInfo = new ArrayList<>();             //删除笔记信息链表
    /**
     * Gets one entry per record added to mDelNoteInfo, so its size is the number of records that
     * delSubjectNoteSuccess walks.
     */
    private List<Integer> mDelPosList = new ArrayList<>();                       //删除笔记位置链表

    /**
     * Created lazily in showDialog and reused; this activity is its click listener, and its two
     * buttons are handled in onClick.
     */
    private ChoiceDlg mDialogDelete;                                      //删除提示框

    private static final int SELECT_NONE = 1;
    private static final int SELECT_ONE = 2;
    private static final int SELECT_ALL = 3;

    private SubjectNoteController mSubjectNoteController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isConnectUsb() is true, nothing beyond super.onCreate runs, so every view field and
        // the controller stay null.
        if (!isConnectUsb()) {
            setContentView(R.layout.activity_note_subject_list);
            // The order matters: initData calls the controller and the adapter, so both must exist
            // first.
            initSubjectNoteController();
            initView();
            initData();
        }
    }

    private void initData() {
        // The user id is stored here because it goes into each delete record and into the
        // hasDiscuss updates.
        mUserId = AppManager.getUserId(this);

        mGetStatus = SubjectNoteController.GET_INIT;
        // The loading view stays up until one of the hasMore or noMore completion methods hides
        // it.
        setViewIsLoading(true);
        initNoteCoursePackage();
    }

    private void initNoteCoursePackage() {
        // With full storage or no network, the load finishes here in the "no more" state. Only the
        // network branch finishes later, in the listener callbacks. The full-storage branch loads
        // no local data at all.
        if (NoteDbUtil.isInternalSdCardFull(this)) {
            setBtnState();
            noMoreNoteComplete();
            T.getInstance(this).l(R.string.sdcard_full);
        } else {
            if (isNetWorkConnect()) {
                initNetNoteCoursePackage();
            } else {
                initLocalNoteCoursePackage();   //初始化本地数据
                setBtnState();                      //设置按钮
                noMoreNoteComplete();            //设置列表项底部状态
            }
        }
    }

    /**
     * 获取本地课程包笔记
     */
    private void initLocalNoteCoursePackage() {
        // Local data is the whole set, so the footer labels switch to the no-more tip.
        noHasMoreContent();
        mSubjectNoteListInfo = mSubjectNoteController.getLocalSubjectNoteListInfo();

        // Clearing first means an empty local result leaves an empty list rather than the rows
        // that were shown before.
        adapter.clear();
        if (!mSubjectNoteListInfo.isEmpty()) {  //获取本地笔记信息不为空
            adapter.setList(mSubjectNoteListInfo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 网络获取笔记课程包(第一次加载)
     */
    private void initNetNoteCoursePackage() {
        if (isNetWorkConnect()) {
            // Resetting the anchor makes the response count as a first page, so local data is
            // reloaded before the server data is merged in.
            mLocationId = "";
            getMoreNoteCoursePackage(mLocationId);
        }
    }

    /**
     * 网络获取笔记课程包(加载更多)
     *
     * @param locationId 锚点第一次为空
     */
    private void getMoreNoteCoursePackage(String locationId) {
        if (NoteDbUtil.isInternalSdCardFull(this)) {
            // Storage is full, so the refresh animation is ended without any request.
            onRefreshComplete();
            T.getInstance(this).l(R.string.sdcard_full);
        } else {
            if (isNetWorkConnect()) {
                // The result comes back through mSubjectNoteListener, which passes it on to
                // getSubjectNoteSuccess, getSubjectNoteFailed or getSubjectNoteNone.
                mSubjectNoteController.getNetNoteCoursePackage(locationId, mGetStatus);
            } else {
                onRefreshComplete();
            }
        }
    }

    private void initSubjectNoteController() {
        // Field initializers run before onCreate, so mSubjectNoteListener is already set when it
        // is passed here.
        mSubjectNoteController = new SubjectNoteController(this, mSubjectNoteListener);
    }

    private void initView() {
        mPullToRefreshPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.note_subject_list_view);

        mNoteDeleteBar = (LinearLayout) findViewById(R.id.note_subject_delete_bar);
        mSelectAllBtn = (Button) findViewById(R.id.note_delete_select_all_btn);
        mSelectNotBtn = (Button) findViewById(R.id.note_delete_select_not_btn);
        mDelBtn = (Button) findViewById(R.id.note_delete_delete_btn);
        mEmpty = (RelativeLayout) findViewById(R.id.note_subject_empty_tips);
        mTipsText = (TextView) findViewById(R.id.none_content_tips_main);
        loadingView = (LoadingAnim) findViewById(R.id.note_subject_loading_view);

        mBackText = (TextView) findViewById(R.id.note_title_bar_back_text);
        mTitleText = (TextView) findViewById(R.id.note_title_bar_title_text);
        mEditText = (TextView) findViewById(R.id.note_title_bar_edit_btn);
        mCelText = (TextView) findViewById(R.id.note_title_bar_cancel_btn);

        mTitleText.setText(getResources().getString(R.string.note_section));
        mTipsText.setText(getResources().getString(R.string.tip_my_note_all_is_empty));

        mBackText.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mCelText.setOnClickListener(this);
        mSelectAllBtn.setOnClickListener(this);
        mSelectNotBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);

        // Both start hidden; setBtnState later decides whether the empty tip shows.
        mNoteDeleteBar.setVisibility(View.INVISIBLE);

        mEmpty.setVisibility(View.INVISIBLE);

        initListView();
        // The list is made visible here, but initData at once swaps the loading view back in for
        // the first load.
        setViewIsLoading(false);
    }

    private void showDialog() {
        if (mDialogDelete == null) {
            mDialogDelete = DialogUtils.delDialog(this);
            mDialogDelete.setRightClickListener(this);
            mDialogDelete.setLeftClickListener(this);
        }
        mDialogDelete.show();
    }

    /**
     * Opening edit mode from a long press also recomputes the selection from the items' flags, so
     * the delete button matches what the adapter shows.
     */
    private void longClickDelete() {
        enterEdit();
        calculateSelectState();
        setBtnState();
    }

    /**
     * Counts selected notes across all subjects. With 3 and 2 notes: 5 selected gives SELECT_ALL,
     * 2 gives SELECT_ONE and 0 gives SELECT_NONE. The totalNum > 0 test stops an empty list (0 ==
     * 0) from counting as SELECT_ALL.
     */
    private void calculateSelectState() {
        List<SubjectNoteItem> notePojos;
        mSelectNum = 0;
        mSelectState = SELECT_NONE;
        int totalNum = 0;
        if (mSubjectNoteListInfo != null) {
            for (int i = 0; i < mSubjectNoteListInfo.size(); i++) {
                notePojos = mSubjectNoteListInfo.get(i).getCoursePackageNotes();
                totalNum = totalNum + notePojos.size();
                for (int j = 0; j < notePojos.size(); j++) {
                    if (notePojos.get(j).isSelect()) {
                        mSelectNum++;
                    }
                }
            }
            if (mSelectNum == totalNum && totalNum > 0) {
                mSelectState = SELECT_ALL;
            } else if (mSelectNum > 0) {
                mSelectState = SELECT_ONE;
            } else {
                mSelectState = SELECT_NONE;
            }
        }
    }

    /**
     * The first half sets the delete bar buttons from mSelectState. The second half sets the title
     * bar, the empty tip and the pull mode from whether any subject is left.
     */
    private void setBtnState() {
        if (mSelectState == SELECT_NONE) {
            mSelectAllBtn.setVisibility(View.VISIBLE);
            mSelectNotBtn.setVisibility(View.INVISIBLE);
            mDelBtn.setEnabled(false);
            mDelBtn.setText(R.string.note_delete);
        } else {

            if (mSelectState == SELECT_ALL) {
                mSelectAllBtn.setVisibility(View.INVISIBLE);
                mSelectNotBtn.setVisibility(View.VISIBLE);
            } else {
                mSelectAllBtn.setVisibility(View.VISIBLE);
                mSelectNotBtn.setVisibility(View.INVISIBLE);
            }
            mDelBtn.setEnabled(true);
            // The count is put into the note_delete_number format string; for example, 3 selected
            // notes put 3 into the label.
            mDelBtn.setText(this.getResources().getString(R.string.note_delete_number, mSelectNum));
        }


        if (mSubjectNoteListInfo != null && !mSubjectNoteListInfo.isEmpty()) {
            // The edit button and both pull directions come back only outside edit mode, so
            // refreshing stays disabled while notes are being selected.
            if (!mNoteDeleteBar.isShown()) {
                mEditText.setVisibility(View.VISIBLE);
                mPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mEmpty.setVisibility(View.INVISIBLE);
        } else {
            mEditText.setVisibility(View.INVISIBLE);
            mEmpty.setVisibility(View.VISIBLE);
            // An empty list turns pulling off entirely, so there is no pull-up paging until a
            // reload brings data.
            mPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void initListView() {
        adapter = new SubjectNoteAdapter(this, mSubjectNoteItemClickListener);

        mPullToRefreshPinnedHeaderListView.setOnRefreshListener(mRefreshListener);
        mPinnedHeaderListView = mPullToRefreshPinnedHeaderListView.getRefreshableView();
        mPinnedHeaderListView.setAdapter(adapter);
        mPinnedHeaderListView.requestFocus();
    }

    /**
     * While a delete is in flight, the gesture just ends. Otherwise it reruns the whole first-load
     * path, which resets the anchor and rebuilds the list from local data plus the first server
     * page.
     */
    private void pullDownRefresh() {
        if (isSending) {
            onRefreshComplete();
        } else {
            mGetStatus = SubjectNoteController.GET_REFRESH;
            initNoteCoursePackage();
        }
    }

    private void pullUpRefresh() {
        // Pull-up is ignored while a delete is pending or after a short page.
        if (isSending || mNoMore) {
            onRefreshComplete();
        } else {
            mGetStatus = SubjectNoteController.GET_MORE;
            // With no rows or no anchor, the request falls back to "", so its result is handled as
            // a first page.
            if (mSubjectNoteListInfo.isEmpty() || mLocationId == null) {
                mLocationId = "";
            }
            getMoreNoteCoursePackage(mLocationId);
        }
    }

    /**
     * 获取笔记成功，刷新列表
     *
     * @param noteDatas 数据链表
     */
    private void getSubjectNoteSuccess(List<SubjectNoteListInfo> noteDatas) {
        int subjectNum;

        // Stays true for an appended page, which later nudges the list down by 150 pixels over
        // 2000 ms; a first page clears it.
        boolean isGetMore = true;

        int resultDataCount = 0;
        // With a null anchor the response is dropped without any UI update, so the refresh
        // animation and loading view are left as they are.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {       //第一次更新
                isGetMore = false;
                // A first page resets the list to the local notes; the server subjects below are
                // then merged into it.
                initLocalNoteCoursePackage();     //从本地获取的数据展示
            }
            for (SubjectNoteListInfo dataInfo : noteDatas) {
                resultDataCount = resultDataCount + dataInfo.getCoursePackageNotes().size();

                // Subjects are matched by exact name through isSubjectExist, which returns -1 when
                // none matches.
                subjectNum = isSubjectExist(mSubjectNoteListInfo, dataInfo.getCoursePackageSubject());//判断科目是否存在

                if (subjectNum == -1) {
                    // A new subject's notes are sorted by SubjectNoteItem's natural order and the
                    // whole group is appended; the anchor becomes the last sorted note's course
                    // id.
                    Collections.sort(dataInfo.getCoursePackageNotes());

                    mSubjectNoteListInfo.add(dataInfo);
                    if (dataInfo.getCoursePackageNotes() != null) {
                        //获取当前获取的数组中最后一条的ID
                        mLocationId = dataInfo.getCoursePackageNotes().get(dataInfo.getCoursePackageNotes().size() - 1).getCourseId();
                    }
                } else {

                    // For a known subject, each note is appended unless one with the same package
                    // id is already shown. In that case isCourseExistByID has already copied
                    // hasDiscuss onto the shown item, and the controller persists it.
                    for (SubjectNoteItem info : dataInfo.getCoursePackageNotes()) {
                        if (!isCourseExistByID(mSubjectNoteListInfo.get(subjectNum).getCoursePackageNotes(), info)) {  //课程包不存在，插入list
                            mSubjectNoteListInfo.get(subjectNum).getCoursePackageNotes().add(info);
                        } else {    //已经存在更新是否有讨论
                            mSubjectNoteController.upDateHasDiscuss(mUserId, info.getCoursePackageId(), info.getHasDiscuss());
                        }
                        //获取当前获取的数组中最后一条的ID
                        if (info.getCourseId() != null) {
                            // The anchor moves with every note that has a non-null course id, so
                            // it ends at the last one received.
                            mLocationId = info.getCourseId();
                        }
                    }

                }
            }
            //从链表中获取数据，准备显示
            adapter.setList(mSubjectNoteListInfo);

            if (isGetMore) {
                mPinnedHeaderListView.smoothScrollBy(150, 2000);
            }
            // A page of 10 is assumed. If 7 notes arrive in total, paging stops; with 10 or more,
            // pull-up stays available. Notes that were already shown count toward this total.
            if (resultDataCount < Integer.valueOf("10").intValue()) {//小于分页个数
                noMoreNoteComplete();
            } else {
                hasMoreNoteComplete();
            }
            setBtnState();
        }
    }

    /**
     * 获取笔记失败
     */
    private void getSubjectNoteFailed() {
        // A failed first page falls back to local data; in every case paging is marked finished
        // until the next pull-down refresh.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {       //第一次更新
                initLocalNoteCoursePackage();     //从本地获取的数据展示
            }
            setBtnState();
            noMoreNoteComplete();
        }
    }

    /**
     * 获取笔记为空
     */
    private void getSubjectNoteNone() {
        // Handled the same way as a failure: local data for a first page, then the no-more state.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {       //第一次更新
                initLocalNoteCoursePackage();     //从本地获取的数据展示
            }
            setBtnState();
            noMoreNoteComplete();
        }
    }

    /**
     * 删除笔记成功，刷新列表<br>
     * 删除本地对应的笔记
     */
    private void delSubjectNoteSuccess() {
        // Both lists get one entry per deleted note in delSelectedItems, so index i reads the
        // matching record.
        for (int i = 0; i < mDelPosList.size(); i++) {
            mSubjectNoteController.delLocalNote(mDelNoteInfo.get(i).getUserId(), mDelNoteInfo.get(i).getCoursePackageId());
        }
        mDelPosList.clear();
        mDelNoteInfo.clear();
        // The failure handler holds the shared cleanup: clearing isSending, updating the buttons,
        // ending the refresh and hiding the loading view. On a real failure mDelNoteInfo keeps its
        // records, so they go out again with the next delete request.
        delSubjectNoteFailed();
    }

    /**
     * 删除笔记失败
     */
    private void delSubjectNoteFailed() {
        isSending = false;
        setBtnState();
        onRefreshComplete();
        setViewIsLoading(false);
    }

    /**
     * 更新的新课程是否已经存在
     *
     * @param dataInfo 要对照的数据
     * @return int型：返回小于0的值则不存在
     */
    private int isSubjectExist(List<SubjectNoteListInfo> dataInfo, String subName) {
        // Returns the first matching index, or -1 when no subject has this name.
        int noteNum = -1;
        for (int i = 0; i < dataInfo.size(); i++) {
            if (subName.equals(dataInfo.get(i).getCoursePackageSubject())) {
                noteNum = i;
                break;
            }
        }
        return noteNum;
    }

    /**
     * 要插入的数据ID，是否已经存在列表中
     *
     * @param dataList 原始数据链表
     * @param data     要对比的新数据
     * @return true：已经存在<br>false：不存在
     */
    private boolean isCourseExistByID(List<SubjectNoteItem> dataList, SubjectNoteInfo data) {
        // Besides reporting a match, this copies the new hasDiscuss value onto the item already in
        // the list.
        boolean isExist = false;
        if (dataList != null) {
            for (SubjectNoteItem info : dataList) {
                if (data.getCoursePackageId().equals(info.getCoursePackageId())) {
                    isExist = true;
                    info.setHasDiscuss(data.getHasDiscuss());
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 设置本地加载状态
     *
     * @param isLoading true：正在加载  false：加载完成
     */
    private void setViewIsLoading(boolean isLoading) {
        // The loading animation and the list are never visible together.
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-down goes to pullDownRefresh and pull-up to pullUpRefresh.
     */
    PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
            pullDownRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
            pullUpRefresh();
        }
    };

    /**
     * Pulling is disabled while the bar is shown, so a refresh cannot reshape the list in the
     * middle of a selection; hiding the bar restores both directions.
     */
    private void setDeleteBar(boolean isShow) {
        if (isShow) {
            Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            mNoteDeleteBar.startAnimation(animationShow);
            mNoteDeleteBar.setVisibility(View.VISIBLE);
            mPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            Animation animationHide = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            mNoteDeleteBar.startAnimation(animationHide);
            mNoteDeleteBar.setVisibility(View.INVISIBLE);
            mPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // One listener serves the delete dialog, the title bar and the delete bar, told apart by
        // view id.
        switch (v.getId()) {
            //删除Dialog确定
            case R.id.dialog_choice_yes:
                // The dialog is dismissed before deleting, because deleteNotes may leave edit mode
                // and update the whole screen.
                mDialogDelete.dismiss();
                deleteNotes();
                break;
            //删除Dialog取消
            case R.id.dialog_choice_no:
                mDialogDelete.dismiss();
                break;
            case R.id.note_delete_select_all_btn:
                allChoice();
                break;
            case R.id.note_delete_select_not_btn:
                notChoice();
                break;
            case R.id.note_delete_delete_btn:
                showDialog();
                break;
            case R.id.note_title_bar_back_text:
                returnActivity();
                break;
            case R.id.note_title_bar_edit_btn:
                enterEdit();
                break;
            case R.id.note_title_bar_cancel_btn:
                exitEdit();
                break;
            default:
                break;
        }
    }

    /**
     * 进入删除界面
     */
    private void enterEdit() {
        // The bar is shown in any case, but deleteChoice switches the adapter to edit mode only
        // when there are notes.
        mBackText.setVisibility(View.INVISIBLE);
        mTitleText.setVisibility(View.INVISIBLE);
        deleteChoice();
        setDeleteBar(true);
    }

    /**
     * 退出删除界面
     */
    private void exitEdit() {
        mBackText.setVisibility(View.VISIBLE);
        mTitleText.setVisibility(View.VISIBLE);
        // cancelChoice also clears every selection, so leaving edit mode never keeps hidden
        // selected notes.
        cancelChoice();
        setDeleteBar(false);
    }

    private void deleteNotes() {
        // If the deletion removed every subject, edit mode is left since nothing is left to
        // select.
        delSelectedItems();
        if (mSubjectNoteListInfo.isEmpty()) {
            exitEdit();
        }
    }

    /**
     * 将选中的笔记从列表中删除
     */
    public void delSelectedItems() {
        // Both loops run backwards, so removing an index does not shift the ones still to be
        // visited. For example, with notes 1 and 3 selected, removing 3 first keeps index 1 valid.
        List<SubjectNoteItem> notePojos;

        SubjectNoteDelInfo info;

        if (mSubjectNoteListInfo != null && !mSubjectNoteListInfo.isEmpty()) {
            for (int i = mSubjectNoteListInfo.size() - 1; i >= 0; i--) {
                notePojos = mSubjectNoteListInfo.get(i).getCoursePackageNotes();
                for (int j = notePojos.size() - 1; j >= 0; j--) {
                    if (notePojos.get(j).isSelect()) {
                        info = new SubjectNoteDelInfo();

                        // 填充信息
                        info.setUserId(mUserId);
                        info.setCoursePackageId(notePojos.get(j).getCoursePackageId());
                        info.setPutAwayTime(notePojos.get(j).getPutAwayTime());
                        info.setSoldOutTime(notePojos.get(j).getSoldOutTime());

                        // j is the note's position within its subject, taken before the removal.
                        mDelPosList.add(j);

                        mDelNoteInfo.add(info);
                        // 数据库标志删除
                        mSubjectNoteController.setDeleteFlag(info.getUserId(), info.getCoursePackageId());
                        // 从本地界面移除
                        notePojos.remove(j);
                    }
                }
                // A subject whose notes are all gone is removed, so no empty header remains.
                if (notePojos.isEmpty()) {
                    mSubjectNoteListInfo.remove(i);
                }
            }

            // With nothing left in the adapter, edit state is turned off; otherwise only the
            // selection is cleared. Both paths end in setBtnState.
            if (adapter.getCount() == 0) {
                cancelChoice();
            } else {
                notChoice();
            }

            // 网络删除
            if (isNetWorkConnect()) {
                isSending = true;
                mSubjectNoteController.delNetNoteCoursePackage(mDelNoteInfo);
            } else {
                // Offline, the notes stay flagged locally and their records wait in mDelNoteInfo.
                isSending = false;
            }
        }
    }

    /**
     * 取消全部选中状态
     */
    private void cancelSelectAll() {
        List<SubjectNoteItem> notePojos;
        // The counters are reset before the flags are cleared, so the state is SELECT_NONE even
        // when the list is empty.
        mSelectNum = 0;
        mSelectState = SELECT_NONE;
        if (mSubjectNoteListInfo != null && !mSubjectNoteListInfo.isEmpty()) {
            for (int i = 0; i < mSubjectNoteListInfo.size(); i++) {
                notePojos = mSubjectNoteListInfo.get(i).getCoursePackageNotes();
                for (int j = 0; j < notePojos.size(); j++) {
                    notePojos.get(j).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中全部课程包笔记
     */
    private void selectAll() {
        List<SubjectNoteItem> notePojos;

        // mSelectNum ends as the item total, for example 3 + 2 = 5. On an empty list the state
        // stays SELECT_NONE.
        mSelectNum = 0;
        mSelectState = SELECT_NONE;
        if (mSubjectNoteListInfo != null && !mSubjectNoteListInfo.isEmpty()) {
            for (int i = 0; i < mSubjectNoteListInfo.size(); i++) {
                notePojos = mSubjectNoteListInfo.get(i).getCoursePackageNotes();
                for (int j = 0; j < notePojos.size(); j++) {
                    notePojos.get(j).setSelect(true);
                    mSelectNum++;
                }
            }
            mSelectState = SELECT_ALL;
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteChoice() {
        // Edit state is only entered when there are notes to select.
        if (mSubjectNoteListInfo != null && !mSubjectNoteListInfo.isEmpty()) {

            mEditText.setVisibility(View.INVISIBLE);
            mCelText.setVisibility(View.VISIBLE);
            adapter.setEditState(true);
        }
    }

    private void cancelChoice() {
        mEditText.setVisibility(View.VISIBLE);
        mCelText.setVisibility(View.INVISIBLE);
        // Leaving edit state also drops all selections through notChoice.
        adapter.setEditState(false);
        notChoice();
    }

    private void allChoice() {
        // selectAll resets this to SELECT_NONE first and sets SELECT_ALL again only when there are
        // notes.
        mSelectState = SELECT_ALL;
        selectAll();
        setBtnState();
    }

    private void notChoice() {
        // cancelSelectAll resets the count and the state as well, so setBtnState sees a consistent
        // zero selection.
        mSelectState = SELECT_NONE;
        cancelSelectAll();
        setBtnState();
    }

    private void returnActivity() {
        finish();
    }

    /**
     * Receives the adapter's callbacks. onSelClick ignores its group and child and recomputes the
     * whole selection from the item flags.
     */
    OnSubjectNoteItemClickListener mSubjectNoteItemClickListener = new OnSubjectNoteItemClickListener() {

        @Override
        public void onSelClick(int group, int child) {
            calculateSelectState();
            setBtnState();
        }

        @Override
        public void onLongClick() {
            longClickDelete();
        }

        @Override
        public void onItemClick(SubjectNoteItem noteInfo, int section, int position) {
            enterCourseNoteActivity(noteInfo, section, position);
        }
    };

    /**
     * 跳转到课程包笔记列表界面
     *
     * @param noteInfo 课程包笔记链表
     * @param section  在笔记列表的位置
     * @param position 在课程包笔记列表中的位置
     */
    public void enterCourseNoteActivity(SubjectNoteItem noteInfo, int section, int position) {

        Intent intent = new Intent(this, CourseNoteListActivity.class);
        Bundle bundle = new Bundle();
        // Section and position are returned by CourseNoteListActivity so updateList can find the
        // same item again.
        bundle.putInt("section", section);
        bundle.putInt("position", position);
        bundle.putSerializable("intent_note_course_note_list", noteInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstant.REQUEST_CODE_COURSE_NOTE_LIST);
    }

    //接收从笔记界面发回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; updateList does its own checks on the returned extras.
        if (requestCode == AppConstant.REQUEST_CODE_COURSE_NOTE_LIST) {
            updateList(data);
        }
    }

    /**
     * 更新课程包笔记列表的条目(如果全部已经删除，则删除条目)
     *
     * @param data Intent
     */
    private void updateList(Intent data) {
        int section;
        int position;
        int noteCount;

        List<SubjectNoteItem> list;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A default of -1 means the extra is missing. All three values must be present,
                // and section and position must lie within the current lists, before anything is
                // changed.
                section = bundle.getInt("section", -1);
                position = bundle.getInt("position", -1);
                noteCount = bundle.getInt("noteCount", -1);
                if (position != -1 && noteCount != -1 && section != -1) {
                    if (!(mSubjectNoteListInfo == null || mSubjectNoteListInfo.isEmpty())) {
                        if (section < mSubjectNoteListInfo.size()) {
                            list = mSubjectNoteListInfo.get(section).getCoursePackageNotes();
                            if (!(list == null || list.isEmpty())) {
                                if (position < list.size()) {
                                    // A count of 0 removes the note, and its subject too if it was
                                    // the last one. Otherwise the count is stored as text, for
                                    // example 4 becomes "4".
                                    if (noteCount == 0) {
                                        list.remove(position);
                                        if (list.isEmpty()) {
                                            mSubjectNoteListInfo.remove(section);
                                        }
                                    } else {
                                        list.get(position).setNoteCount(Integer.toString(noteCount));
                                    }

                                    adapter.notifyDataSetChanged();
                                    setBtnState();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 本方法在网络断开、wifi断开、连接wifi、连接移动网络时被调用，判断网络
     *
     * @param isWifiOn   是否连接wifi
     * @param isMobileOn 是否连接移动网络
     */
    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // When the network comes back and storage is not full, the controller uploads the notes
        // that were made offline.
        if (mSubjectNoteController != null) {
            if (isNetWorkConnect()) {
                if (!NoteDbUtil.isInternalSdCardFull(this)) {
                    mSubjectNoteController.startUploadOfflineNotes();
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isOnkeyUp = false;
        // Back first leaves edit mode if the delete bar is showing, and only finishes the activity
        // otherwise; the key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNoteDeleteBar != null && mNoteDeleteBar.isShown()) {
                exitEdit();
            } else {
                returnActivity();
            }
            isOnkeyUp = true;
        } else {
            isOnkeyUp = super.onKeyUp(keyCode, event);
        }
        return isOnkeyUp;
    }

    @Override
    public void onclickHomeKey() {
        // Only passes the call on to BaseActivity.
        super.onclickHomeKey();
    }

    /**
     * Passes each controller result to the handler method of the same meaning.
     */
    OnSubjectNoteListener mSubjectNoteListener = new OnSubjectNoteListener() {

        @Override
        public void onGetSubjectNoteSuccess(List<SubjectNoteListInfo> noteDatas) {
            getSubjectNoteSuccess(noteDatas);
        }

        @Override
        public void onGetSubjectNoteFailed() {
            getSubjectNoteFailed();
        }

        @Override
        public void onGetSubjectNoteNone() {
            getSubjectNoteNone();
        }

        @Override
        public void onDelSubjectNoteSuccess() {
            delSubjectNoteSuccess();
        }

        @Override
        public void onDelSubjectNoteFailed() {
            delSubjectNoteFailed();
        }

    };

    @Override
    protected void onDestroy() {
        if (mSubjectNoteController != null) {
            // The controller is notified before the base class tears down the activity.
            mSubjectNoteController.onActivityDestroy();
        }
        super.onDestroy();
    }

    /**
     * 更新完毕<br>
     * 设置显示有更多笔记<br>
     * 设置加载动画隐藏<br>
     * 处理刷新完成动作<br>
     */
    private void hasMoreNoteComplete() {
        // Clears mNoMore and restores the pull-up labels, so the next pull-up fetches again with
        // the current anchor.
        mNoMore = false;
        setViewIsLoading(false);
        resetHasMoreContent();
        onRefreshComplete();
    }

    /**
     * 更新完毕<br>
     * 设置没有有更多笔记<br>
     * 设置加载动画隐藏<br>
     * 处理刷新完成动作<br>
     */
    private void noMoreNoteComplete() {
        // Sets mNoMore and shows the no-more tip on both footer labels, so pull-up does nothing
        // until a refresh clears it.
        mNoMore = true;
        setViewIsLoading(false);
        noHasMoreContent();
        onRefreshComplete();
    }

    private void resetHasMoreContent() {
        String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
        String releaseGetMoreTip = getResources().getString(R.string.release_to_get_more);

        // getLoadingLayoutProxy(false, true) selects only the end (footer) layout, so the
        // pull-down header keeps its own labels.
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(releaseGetMoreTip);
    }

    private void noHasMoreContent() {
        String notMoreTip = getResources().getString(R.string.tip_no_more_note);

        // The pull and release labels get the same tip, so the footer reads the same in both
        // gesture states.
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setPullLabel(notMoreTip);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(notMoreTip);

    }

    /**
     * 刷新完成<br>
     * 此处延迟0.1秒
     */
    private void onRefreshComplete() {
        // Posting with a 100 ms delay lets the refresh-complete call run after the current call
        // has returned, including when it is reached directly from a refresh callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshPinnedHeaderListView.onRefreshComplete();
            }
        }, 100);
    }
}
