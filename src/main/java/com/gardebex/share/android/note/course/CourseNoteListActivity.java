/*
 * Shows the notes of one course package as a pull-to-refresh list, merging notes stored in the
 * local database with pages fetched from the network. onCreate builds the controller, reads the
 * course package from the intent extras, creates the adapter and views, then loads. With a network
 * it requests the first page and, on any reply, reloads the local notes and merges the page into
 * them; without one it shows local notes only. mLocationId is the paging cursor shared by the
 * request and reply paths, with an empty value meaning first page, and mNoMore gates pull-up
 * loads. Tapping a row opens the detail screen, whose result updates counts, and leaving returns
 * the summed note count to the caller.
 */
package com.gardebex.share.android.note.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.note.detail.NoteDetailActivity;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.subject.SubjectNoteItem;
import com.gardebex.share.android.note.util.NoteDbUtil;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**某课程下面所有的笔记列表,控制类是 CourseNoteListController
 * @see com.gardebex.share.android.note.course.CourseNoteListController
 * */
public class CourseNoteListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private LoadingAnim loadingView;
    private int mGetStatus = CourseNoteListController.GET_NONE;

    private TextView mBackText;
    private TextView mTitleText;
    private TextView mTipsText;
    private RelativeLayout mEmpty;

    private List<VideoNoteListInfo> mCourseNoteList;
    private CourseNoteListAdapter mAdapter;

    private SubjectNoteItem mNoteCoursePackage;
    private CourseNoteListController mCourseNoteListController;

    private boolean mNoMore = false;
    private String mLocationId = "";
    private String mUserId;
    private UIHandler mUIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isConnectUsb() returns true nothing below runs, so this instance gets no layout,
        // views, adapter or controller.
        if (!isConnectUsb()) {
            setContentView(R.layout.activity_note_course);
            // initData must run before initView because initListView hands the adapter created in
            // initAdapter to the list; initNoteOfCourse runs last because it needs both the views
            // and the controller.
            initData();
            initView();
            initNoteOfCourse();
        }
    }

    /*****************************************************************************
     *
     * 初始化
     *
     ****************************************************************************/
    private void initCourseNoteListController() {
        mUIHandler = new UIHandler(this);
        // mCourseNoteListener is a field initializer, so it is already set when onCreate reaches
        // this call; network replies come back through it.
        mCourseNoteListController = new CourseNoteListController(this, mCourseNoteListener, mUIHandler);
    }

    private void getIntentDate() {
        // The course package read here supplies the course id, the shelf times and the package
        // fields copied into each note before the detail screen opens.
        mNoteCoursePackage = (SubjectNoteItem) this.getIntent().getExtras().getSerializable("intent_note_course_note_list");
    }

    private void initAdapter() {
        mGetStatus = CourseNoteListController.GET_INIT;
        mCourseNoteList = new ArrayList<>();
        // The adapter starts out sharing this empty list and uses a single row layout.
        mAdapter = new CourseNoteListAdapter(CourseNoteListActivity.this
                , mCourseNoteList, new int[]{R.layout.item_note_course_view});
        mAdapter.setOnItemClickListener(new CourseNoteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                enterNoteDetailActivity(position);//进入详情
            }
        });
    }

    private void initData() {
        initCourseNoteListController();
        getIntentDate();
        initAdapter();
        mUserId = AppManager.getUserId(this);
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.note_course_list_view);
        loadingView = (LoadingAnim) this.findViewById(R.id.note_course_list_loading_view);
        mBackText = (TextView) findViewById(R.id.note_title_bar_back_text);
        mTitleText = (TextView) findViewById(R.id.note_title_bar_title_text);
        mTipsText = (TextView) findViewById(R.id.none_content_tips_main);
        mEmpty = (RelativeLayout) findViewById(R.id.note_course_empty_tips);

        mTitleText.setText(getResources().getString(R.string.note_catalog));
        mTipsText.setText(getResources().getString(R.string.tip_my_note_all_is_empty));

        mBackText.setOnClickListener(this);
        mEmpty.setVisibility(View.INVISIBLE);
        // The loading view stays visible until a has-more or no-more completion, or a UIHandler
        // message, hides it; returnActivity checks its visibility.
        setViewIsLoading(true);
        initListView();
    }

    private void initListView() {
        mPullToRefreshListView.setOnRefreshListener(refreshListener);
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    /*****************************************************************************
     * 有网络时从网络获取笔记，无网络时只加载本地笔记
     ****************************************************************************/
    private void initNoteOfCourse() {
        // With storage full, only a toast is shown and nothing is loaded; the refresh is completed
        // and the loading view hidden.
        if (NoteDbUtil.isInternalSdCardFull(this)) {
            setViewIsLoading(false);
            onRefreshComplete();
            T.getInstance(this).l(R.string.sdcard_full);
        } else if (isNetWorkConnect()) {
            initNetNote();
        } else {//无网络
            // Offline path: show the local notes, mark that nothing more can load, then switch
            // between the empty tip and the list.
            initLocalNote();
            noMoreNoteComplete();
            setBtnState();
        }
    }

    /**只获取本地数据库*/
    private void initLocalNote() {
        noHasMoreContent();
        mCourseNoteList.clear();
        List<VideoNoteListInfo> localNotes = mCourseNoteListController.getLocalNote(mUserId, mNoteCoursePackage.getCoursePackageId());//获取本地的笔记
        // A null result from the database becomes an empty list, so later code can call isEmpty
        // and add without null checks.
        mCourseNoteList = localNotes != null ? localNotes : new ArrayList<VideoNoteListInfo>();
        if (mCourseNoteList != null && !mCourseNoteList.isEmpty()) {
            // Sorting uses the natural ordering of VideoNoteListInfo, and the adapter is only
            // handed the new list when it has rows.
            Collections.sort(mCourseNoteList);
            mAdapter.setList(mCourseNoteList);
        }
    }

    private void initNetNote() {
        if (isNetWorkConnect()) {
            // With an empty cursor, the reply handlers treat the result as a first page: they
            // reload the local notes, merge without scrolling, and page onward from there.
            mLocationId = ""; //需要每次进来时，都要reset一下lactionId
            getMoreNoteOfCourse(mLocationId);
        }
    }

    private void getMoreNoteOfCourse(String locationId) {
        if (NoteDbUtil.isInternalSdCardFull(this)) {
            onRefreshComplete();
            T.getInstance(this).l(R.string.sdcard_full);
        } else if (isNetWorkConnect()) {
            NoteListGetParam info = new NoteListGetParam();
            info.userId = mUserId;//用户ID
            info.coursePackageId = mNoteCoursePackage.getCoursePackageId();//课程ID
            info.putAwayTime = mNoteCoursePackage.getPutAwayTime();//上架时间
            info.soldOutTime = mNoteCoursePackage.getSoldOutTime();//下架时间
            // The controller drops an empty locationId, so a first-page request carries no cursor.
            info.locationId = locationId;
            info.direction = "down";
            // Page size of 10; getMyNoteListSuccess compares the reply size against the same
            // number to decide whether more pages exist.
            info.count = "10";
            mCourseNoteListController.getNetNoteOfCourse(info, mGetStatus);
        } else {
            onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text registers this listener, so every click leaves the screen.
        returnActivity();
    }

    /*****************************************************************************
     *
     * 下拉刷新
     *
     ****************************************************************************/
    private void pullDownToRefresh() {
        mGetStatus = CourseNoteListController.GET_REFRESH;
        // A pull-down goes through initNoteOfCourse, which resets the cursor when online or
        // reloads the local notes when offline.
        initNoteOfCourse();
    }

    /*****************************************************************************
     *
     * 上拉加载
     *
     ****************************************************************************/
    private void pullUpToRefresh() {
        if (mNoMore) {//无更多数据可以加载了
            onRefreshComplete();
        } else {
            mGetStatus = CourseNoteListController.GET_MORE;
            // With an empty list or a null cursor, the pull-up request starts from the first page
            // again.
            if (mCourseNoteList.isEmpty() || mLocationId == null) {
                mLocationId = "";
            }
            getMoreNoteOfCourse(mLocationId);
        }
    }

    /*****************************************************************************
     *
     * CourseNoteListListener
     *
     ****************************************************************************/
    CourseNoteListListener mCourseNoteListener = new CourseNoteListListener() {
        public void onGetMyNoteListSuccess(List<VideoNoteListInfo> noteDatas) {
            getMyNoteListSuccess(noteDatas);
        }

        public void onGetMyNoteListFailed() {
            getMyNoteListFailed();
        }

        public void onGetMyNoteListNone() {
            getMyNoteListNone();
        }
    };

    /*****************************************************************************
     * 网络获取到 一笔记列表数据
     ****************************************************************************/
    private void getMyNoteListSuccess(List<VideoNoteListInfo> noteDatas) {
        boolean isGetMore = true;
        // While mLocationId is null the reply changes nothing; an empty value marks the first
        // page.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {//代表首次加载
                isGetMore = false;
                initLocalNote();
            }
            // Notes whose video id is already in the list are skipped, and the cursor becomes the
            // last non-null video id in reply order. For example, a reply with ids A, B and C
            // where B is already local adds A and C and leaves the cursor at C.
            for (VideoNoteListInfo dataInfo : noteDatas) {
                if (!isVideoExistByVideoID(mCourseNoteList, dataInfo.getVideoId())) {
                    mCourseNoteList.add(dataInfo);
                }
                if (dataInfo.getVideoId() != null) {
                    mLocationId = dataInfo.getVideoId();
                }
            }
            Collections.sort(mCourseNoteList);
            mAdapter.setList(mCourseNoteList);
            if (isGetMore) {
                // Only later pages scroll, moving the list 150 pixels over 2000 ms to bring the
                // new rows into view.
                mPullToRefreshListView.getRefreshableView().smoothScrollBy(150, 2000);
            }
            // For example, 7 notes in the reply is less than 10, so mNoMore is set and the pull-up
            // footer shows the no-more text; a full page of 10 keeps pull-up loading enabled.
            if (noteDatas.size() < Integer.valueOf("10")) {
                noMoreNoteComplete();
            } else {
                hasMoreNoteComplete();
            }
            setBtnState();
        }
    }

    /*****************************************************************************
     * 获取笔记列表数据失败--更新显示界面
     ****************************************************************************/
    private void getMyNoteListFailed() {
        // On failure a first load falls back to the local notes, and mNoMore is left false so that
        // a pull-up can retry.
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {//代表首次加载
                initLocalNote();
            }
            setBtnState();
            hasMoreNoteComplete();
        }
    }

    /*****************************************************************************
     * 网络获有获取到数据--更新显示界面
     ****************************************************************************/
    private void getMyNoteListNone() {
        if (mLocationId != null) {
            if ("".equals(mLocationId)) {//代表首次加载
                initLocalNote();
            }
            setBtnState();
            // An empty reply marks the end, so later pull-ups only finish the refresh and send no
            // request.
            noMoreNoteComplete();
        }
    }

    /*****************************************************************************
     * func			： 本笔记集合是否有VideoID的视频笔记
     * @param noteDatas
     * @param videoID
     * @return
     ****************************************************************************/
    private boolean isVideoExistByVideoID(List<VideoNoteListInfo> noteDatas,
                                          String videoID) {
        for (VideoNoteListInfo info : noteDatas) {
            // A null videoID never matches, so a network note with no video id is always appended.
            if (videoID != null && videoID.equals(info.getVideoId())) {
                return true;
            }
        }
        return false;
    }

    /*****************************************************************************
     * 进入视频笔记详情界面
     ****************************************************************************/
    private void enterNoteDetailActivity(int position) {
        // The list item itself is changed in place, filled with the course package fields the
        // detail screen reads from it.
        VideoNoteListInfo videoNoteListInfo = mCourseNoteList.get(position);
        videoNoteListInfo.setHasDiscuss(mNoteCoursePackage.getHasDiscuss());
        videoNoteListInfo.setCoursePackageId(mNoteCoursePackage.getCoursePackageId());
        videoNoteListInfo.setCoursePackageName(mNoteCoursePackage.getCoursePackageName());
        videoNoteListInfo.setCoursePackageCoverUrl(mNoteCoursePackage.getCoursePackageCoverUrl());
        videoNoteListInfo.setCoursePackageSubject(mNoteCoursePackage.getCoursePackageSubject());
        videoNoteListInfo.setPutAwayTime(mNoteCoursePackage.getPutAwayTime());
        videoNoteListInfo.setSoldOutTime(mNoteCoursePackage.getSoldOutTime());
        Intent intent = new Intent(this, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen returns this position, and updateList uses it to find the row to
        // change.
        bundle.putInt("position", position);
        bundle.putInt("noteCount", videoNoteListInfo.getNoteCount());
        bundle.putInt("intent_note_detail_key", AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER);
        bundle.putSerializable("intent_note_detail", videoNoteListInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstant.REQUEST_CODE_NOTE_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppConstant.REQUEST_CODE_NOTE_DETAIL:
                if (resultCode == AppConstant.RESULT_CODE_NOTE_DETAIL_CENTER) {//重新设置
                    updateList(data);
                }
                break;
            default:
                break;
        }
    }

    private void updateList(Intent data) {
        Bundle bundle = data.getExtras();
        // A default of -1 for either extra means it was not returned, and the update is then
        // skipped.
        int position = bundle.getInt("position", -1);
        int noteCount = bundle.getInt("noteCount", -1);
        if (position != -1 && noteCount != -1 //数据是否正确
                && mCourseNoteList != null && !mCourseNoteList.isEmpty()
                && position < mCourseNoteList.size()) { //是否越界
            // A count of 0 removes the row, shifting later positions down; setBtnState then shows
            // the empty tip if nothing is left.
            if (noteCount == 0) {//笔记数量为0,不能显示了
                mCourseNoteList.remove(position);
            } else {
                mCourseNoteList.get(position).setNoteCount(noteCount);
            }
            mAdapter.notifyDataSetChanged();
            setBtnState();
        }
    }

    /**
     * Marks that more pages may exist: it clears mNoMore, hides the loading view, restores the
     * pull-up labels and ends the refresh.
     */
    private void hasMoreNoteComplete() {
        mNoMore = false;
        setViewIsLoading(false);
        resetHasMoreContent();
        onRefreshComplete();
    }

    /**
     * Marks the end of the data: it sets mNoMore, hides the loading view, puts the no-more text on
     * the pull-up footer and ends the refresh.
     */
    private void noMoreNoteComplete() {
        mNoMore = true;
        setViewIsLoading(false);
        noHasMoreContent();
        onRefreshComplete();
    }

    private void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void setBtnState() {
        // An empty list shows the empty tip and turns off both pull directions; a list with rows
        // allows both pull-down refresh and pull-up loading.
        if (mCourseNoteList == null || mCourseNoteList.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mEmpty.setVisibility(View.INVISIBLE);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void resetHasMoreContent() {
        String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
        String releaseGetMoreTip = getResources().getString(R.string.release_to_get_more);
        // getLoadingLayoutProxy(false, true) addresses only the end (pull-up) loading layout, so
        // the pull-down header labels are left unchanged.
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(releaseGetMoreTip);
    }

    private void noHasMoreContent() {
        String notMoreTip = getResources().getString(R.string.tip_no_more_note);
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(notMoreTip);
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(notMoreTip);
    }

    private void onRefreshComplete() {
        // The Handler is bound to the calling thread's looper, and the 100 ms delay ends the
        // refresh after the current callback has returned rather than inside it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    /*****************************************************************************
     * 返回上一界面，并带回笔记总数
     ****************************************************************************/
    private void returnActivity() {
        // The note counts of all rows are added up and sent to the caller, so removals and count
        // changes from the detail screen are reflected there.
        int count = 0;
        if (mCourseNoteList != null) {
            for (VideoNoteListInfo info : mCourseNoteList) {
                count += Integer.valueOf(info.getNoteCount());
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // section and position are copied from the launching intent so the caller can find the row
        // this list belongs to.
        bundle.putInt("section", getIntent().getExtras().getInt("section"));
        bundle.putInt("position", getIntent().getExtras().getInt("position"));
        //如果不在加载中,则返回设置新的笔记数量
        if (loadingView != null && !loadingView.isShown()) {
            bundle.putInt("noteCount", count);
        }
        intent.putExtras(bundle);
        setResult(AppConstant.REQUEST_CODE_COURSE_NOTE_LIST, intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A released back key takes the same path as the back text, so the count is always
        // returned before the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mUIHandler) {
            // A null token removes every pending callback and message, so none of them can reach
            // the activity after it is destroyed.
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
    }

    /*****************************************************************************
     *
     * OnRefreshListener2
     * 下拉刷新监听
     *
     ****************************************************************************/
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            pullDownToRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            pullUpToRefresh();
        }
    };

    /**
     *  收到消息时结束加载状态的handler
     *
     */
    static class UIHandler extends Handler {

        /**
         * A soft reference lets messages that are still queued avoid keeping the activity strongly
         * reachable.
         */
        private SoftReference<CourseNoteListActivity> courseNoteListActivitySoftReference = null;

        public UIHandler(CourseNoteListActivity courseNoteListActivity) {
            this.courseNoteListActivitySoftReference = new SoftReference<>(courseNoteListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message hides the loading view, whatever its contents, as long as the activity
            // is still referenced.
            CourseNoteListActivity courseNoteListActivity = courseNoteListActivitySoftReference.get();
            if (null != courseNoteListActivity) {
                courseNoteListActivity.setViewIsLoading(false);
            }
        }
    }

}
