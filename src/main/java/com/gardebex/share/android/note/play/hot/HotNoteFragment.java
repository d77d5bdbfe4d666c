/*
 * Shows a paged, pull-to-refresh list of hot notes for the current video, with reprinting and
 * opening a note's detail screen. Pages of up to 10 notes are requested through HotNoteController.
 * Each request carries a cursor, hotLocationId, which is the id of the last loaded note. Results
 * return through HotNoteListener into getHotNoteListBack, which either replaces mHotNoteList
 * (empty cursor) or appends to it and updates the end-of-list state. Video and course ids come
 * from setInitVideoInfo or setVideoInfo, and user fields come from AppManager. Reprint results
 * arrive as messages on UIHandler, and item taps hand the whole list to the host through
 * HotNoteFragmentListener.
 */
package com.gardebex.share.android.note.play.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.GetNoteVo;
import com.gardebex.share.android.dacollect.NoteDA;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.play.info.NoteManagerInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.note.util.NoteDbUtil;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.SoftReference;

public class HotNoteFragment extends BaseFragment {
    private static final String TAG = HotNoteFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before the first-page request posted from initController.
     */
    private static final int DELAY_LOADING_TIME = 100;
    /**
     * Page size sent with each request; a successful page with fewer notes than this is treated as
     * the end of the list.
     */
    private static final int GET_HOT_NOTE_COUNT = 10;
    private HotNoteFragmentListener mHotNoteFragmentListener;
    private Context mContext;
    private TextView mNoteCountTv;
    private TextView mEixtTv;
    private LoadingAnim loadingView;
    private PullToRefreshListView mRecyclerView;
    private HotNoteAdapter mAdapter;
    private HotNoteController mController;
    /**
     * Request and detail metadata: video and course fields from the set*VideoInfo methods, user
     * and device fields from initUserData.
     */
    private NoteManagerInfo mNoteManagerInfo = new NoteManagerInfo();
    private RelativeLayout mRootFragmentLayout = null;
    private UIHandler mUIHandler = null;
    /**
     * Notes loaded so far, shared with the adapter; replaced on a first page and appended to on
     * later pages.
     */
    private GetNoteVo mHotNoteList = new GetNoteVo();
    /**
     * Status code handed unchanged to the controller with each request: 1 from initNoteData, 2
     * from pull-down, 3 from pull-up.
     */
    private int mGetStatus;
    /**
     * Paging cursor: the note id of the last loaded note, or empty to request the first page and
     * replace the list.
     */
    private String hotLocationId = "";
    private RelativeLayout mNoNoteLayout;
    /**
     * Set once a page returns fewer than GET_HOT_NOTE_COUNT notes or no data; a pull-up then only
     * closes the refresh header.
     */
    private boolean mNoMore =false;
    /**
     * Prevents a second first-page request when initNoteData runs before the delayed request in
     * initController fires.
     */
    private boolean mFirstPageRequested = false;

    public void setHotNoteFragmentListener(HotNoteFragmentListener hotNoteFragmentListener) {
        mHotNoteFragmentListener = hotNoteFragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container no view is built and initController never runs, so mController stays
        // null and initNoteData returns early.
        if(container == null){
            return null;
        }

        mUIHandler = new UIHandler(this);
        mContext = getActivity();
        // The adapter must exist before initView, because initRecyclerView attaches it; the
        // controller comes last because its delayed request needs the views.
        initAdapter();
        initView(container);
        initController();

        return mRootFragmentLayout;
    }

    private void initView(ViewGroup container) {
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mRootFragmentLayout = (RelativeLayout) inflate.inflate(
                R.layout.fragment_play_hot_note, container, false);
        mRecyclerView = (PullToRefreshListView) mRootFragmentLayout.findViewById(R.id.hot_note_list_view_id);
        mNoteCountTv= (TextView) mRootFragmentLayout.findViewById(R.id.hot_note_header_text_id);
        mEixtTv= (TextView) mRootFragmentLayout.findViewById(R.id.hot_note_close_id);
        mNoNoteLayout = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.tips_no_note_layout_root_id);

        mEixtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHotNoteFragmentListener != null) {
                    mHotNoteFragmentListener.onHotNoteExit();
                }
            }
        });

        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.hot_note_loading_view_id);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // Pull-down reloads from the first page and pull-up asks for the next page.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUpRefresh();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void pullDownRefresh() {
        // The pull header already shows progress, so the full-screen loading view is hidden.
        setViewIsLoading(false);
        mGetStatus = 2;
        // Clearing the cursor makes getHotNoteListBack replace the list instead of appending.
        hotLocationId = "";
        getHotNote(hotLocationId);
    }

    private void pullUpRefresh() {
        setViewIsLoading(false);
        mGetStatus = 3;
        // At the known end no request is made; the header is just closed again with the no-more
        // labels.
        if (mNoMore) {
            noMoreNoteComplete();
        } else {
            // With nothing loaded, any leftover cursor is dropped so the request starts from the
            // first page.
            if (mHotNoteList.getList().isEmpty()) {
                hotLocationId = "";
            }
            getHotNote(hotLocationId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // User fields are filled as soon as an activity is available; setVideoInfo only refills
        // them if the user id is still empty.
        initUserData();
    }

    private void initAdapter() {
        mAdapter = new HotNoteAdapter(mContext, new HotNoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goNoteDetail(position);
            }

            @Override
            public void onReprintClick(int position, View view) {
                reprintNote(position, view);
            }

            @Override
            public void onAliasClick(String userId, String grade) {
                // mController is assigned after this adapter is built, but a click can only happen
                // once both exist.
                mController.onAvatarClick(userId,grade);
            }

        });
    }

    private void initController() {
        // Responses that arrive after the fragment is detached are dropped, since handling them
        // touches views and resources.
        mController = new HotNoteController(mContext, mUIHandler, new HotNoteListener() {
            @Override
            public void onGetHotNoteListBack(int getStatus, GetNoteVo hotData) {
                if (isAdded()) {
                    getHotNoteListBack(getStatus, hotData);
                }
            }
        });

        // An arguments bundle must have been set on this fragment, because it is read without a
        // null check.
        Bundle arguments = getArguments();
        CourseNoteListInfo mCourseNoteListInfo= (CourseNoteListInfo) arguments.getSerializable("CourseNoteListInfo");
        if(mCourseNoteListInfo!=null&&!mCourseNoteListInfo.getNotePojos().isEmpty()){

        }

        // Runs 100 ms later with whatever mGetStatus holds at that time. That is 0 unless
        // initNoteData or a pull has set it first. It is skipped if initNoteData has already
        // requested the first page.
        mFirstPageRequested = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFirstPageRequested) {
                    return;
                }
                setViewIsLoading(true);
                getHotNote(hotLocationId);
            }
        }, DELAY_LOADING_TIME);
    }

    public void setInitVideoInfo(VideoBaseInfo vi) {
        // The discuss flag is stored as the string "true" or "false".
        mNoteManagerInfo.setHasDiscuss(vi.hasDiscuss ? "true" : "false");

        mNoteManagerInfo.setPutAwayTime(vi.putAwayTime);
        mNoteManagerInfo.setSoldOutTime(vi.soldOutTime);
        mNoteManagerInfo.setVideoId(vi.videoId);
        mNoteManagerInfo.setVideoName(vi.videoShowName);
        mNoteManagerInfo.setVideoRealName(vi.videoRealName);
        mNoteManagerInfo.setCoursePackageName(vi.coursePackageName);
        mNoteManagerInfo.setCoursePackageId(vi.coursePackageId);
        mNoteManagerInfo.setCoursePackageSubject(vi.videoSubject);
        mNoteManagerInfo.setCoursePackageCoverUrl(vi.courseCoverUrl);

        // Unlike setVideoInfo, this only stores the metadata and starts no request.
        initUserData();

    }


    public void setVideoInfo(VideoBaseInfo vi) {
        mNoteManagerInfo.setHasDiscuss(vi.hasDiscuss ? "true" : "false");

        mNoteManagerInfo.setPutAwayTime(vi.putAwayTime);
        mNoteManagerInfo.setSoldOutTime(vi.soldOutTime);
        mNoteManagerInfo.setVideoId(vi.videoId);
        mNoteManagerInfo.setVideoName(vi.videoShowName);
        mNoteManagerInfo.setVideoRealName(vi.videoRealName);
        mNoteManagerInfo.setCoursePackageName(vi.coursePackageName);
        mNoteManagerInfo.setCoursePackageId(vi.coursePackageId);
        mNoteManagerInfo.setCoursePackageSubject(vi.videoSubject);
        mNoteManagerInfo.setCoursePackageCoverUrl(vi.courseCoverUrl);
        // User fields are refreshed only when onAttach or an earlier call has not already filled
        // them.
        if(TextUtils.isEmpty(mNoteManagerInfo.getUserId())) {
            initUserData();
        }

        // A new video restarts the list from its first page.
        initNoteData();
    }

    private void initUserData() {
        if (getActivity() != null) {
            mNoteManagerInfo.setUserId(AppManager.getUserId(getActivity()));
            mNoteManagerInfo.setUserName(AppManager.getUserName());
            mNoteManagerInfo.setUserAlias(AppManager.getUserNickName());
            mNoteManagerInfo.setHeadPortrait(AppManager.getUserHeadImg());
            mNoteManagerInfo.setSchool(AppManager.getUserSchool());
            mNoteManagerInfo.setMachineId(DeviceData.getDeviceMachineID(getActivity()));
            mNoteManagerInfo.setModule(DeviceData.getDeviceModel());
        }

    }

    public void initNoteData() {
        // Before onCreateView has built the controller and views this does nothing.
        if (mController == null) {
            return;
        }
        mHotNoteList = new GetNoteVo();
        mHotNoteList.setNoteType(0);
        // The header shows the total count of the fresh, empty GetNoteVo until the first page
        // arrives.
        mNoteCountTv.setText(mContext.getString(R.string.total_hot_note, mHotNoteList.getTotalCount()));
        mAdapter.clear();
        hotLocationId="";
        mGetStatus = 1;
        // Tells the delayed runnable from initController to skip its own first-page request.
        mFirstPageRequested = true;
        setViewIsLoading(true);
        getHotNote(hotLocationId);
    }

    private void getHotNote(String locationId) {
        // Offline, no request is made: loading is hidden and the pull header closed, and the list
        // stays as it was.
        if (isNetWorkConnect()) {
            NoteListGetParam info = new NoteListGetParam();
            info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
            info.setUserId(mNoteManagerInfo.getUserId());
            info.setVideoId(mNoteManagerInfo.getVideoId());
            info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
            info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
            info.setLocationId(locationId);
            info.setCount(String.valueOf(GET_HOT_NOTE_COUNT));
            // Direction is always "down"; paging depends only on the location id cursor.
            info.setDirection("down");
            mController.getHotNote(info, mGetStatus);
        } else {
            setViewIsLoading(false);
            onRefreshComplete();
        }
    }

    private void getHotNoteListBack(int getStatus, GetNoteVo hotData) {
        if (getStatus == HotNoteController.NET_BACK_STATUS_DATA_SUCCESS) {
            hotData.setNoteType(1);
            // Example: a page of 7 notes sets the no-more state; a page of exactly 10 leaves
            // pull-up enabled.
            if (hotData.getList().size() < GET_HOT_NOTE_COUNT) {
                noMoreNoteComplete();
            } else {
                hasMoreNoteComplete();
            }
            // A non-empty cursor means this is a later page: each note is appended and the cursor
            // advances, e.g. from a page ending at note id "n20" to "n30".
            if(!"".equals(hotLocationId)) {
                for (NoteListGetInfo noteInfo : hotData.getList()) {
                    mHotNoteList.getList().add(noteInfo);
                    hotLocationId = noteInfo.getNoteId();
                }

            } else {
                // A first page replaces the whole list, sets the cursor to its last note and shows
                // the total count from the response.
                mHotNoteList = hotData;
                hotLocationId = mHotNoteList.getList().get(mHotNoteList.getList().size()-1).getNoteId();
                mNoteCountTv.setText(mContext.getString(R.string.total_hot_note, mHotNoteList.getTotalCount()));
            }
            mAdapter.setList(mHotNoteList.getList());
        } else if (getStatus == HotNoteController.NET_BACK_STATUS_NO_DATA_SUCCESS) {
            // An empty first page clears the list and shows a count of 0; an empty later page
            // keeps what is already loaded.
            if ("".equals(hotLocationId)) {
                mNoteCountTv.setText(mContext.getString(R.string.total_hot_note, 0));
                mHotNoteList.getList().clear();
                mAdapter.setList(mHotNoteList.getList());
            }
            noMoreNoteComplete();
        } else {
            // Any other status keeps the current list and leaves pull-up enabled so the user can
            // retry.
            hasMoreNoteComplete();
        }
        // The empty-state layout is shown whenever no notes are held, whichever branch ran.
        mNoNoteLayout.setVisibility(mHotNoteList.getList().isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();

    }

    private void hasMoreNoteComplete() {
        mNoMore = false;
        setViewIsLoading(false);
        resetHasMoreContent();
        onRefreshComplete();
    }

    private void noMoreNoteComplete() {
        mNoMore = true;
        setViewIsLoading(false);
        noHasMoreContent();
        onRefreshComplete();
    }

    /**
     * The loading animation and the list are never shown together.
     */
    private void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void resetHasMoreContent() {
        String pullGetMoreTip = getResources().getString(R.string.pull_up_to_get_more);
        String releaseGetMoreTip = getResources().getString(R.string.release_to_get_more);
        // getLoadingLayoutProxy(false, true) targets only the pull-up (end) header, so the
        // pull-down labels are unchanged.
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(releaseGetMoreTip);
    }

    private void noHasMoreContent() {
        String notMoreTip = getResources().getString(R.string.tip_no_more_note);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(notMoreTip);
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(notMoreTip);
    }

    private void onRefreshComplete() {
        // The list's refresh state is closed 100 ms later through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.onRefreshComplete();
            }
        }, 100);
    }


    /**
     * The reprint button of the item at position is marked as done; position comes from the
     * message's arg1.
     */
    private void handlerReprintBack(NoteListGetInfo noteInfo, int position) {
        if (noteInfo != null && mAdapter != null) {
            mAdapter.updateReprintBtn(position, true);
        }
    }

    private void reprintNote(int position, View view) {
        // The adapter position indexes mHotNoteList, whose list is the one handed to the adapter.
        NoteListGetInfo note = mHotNoteList.getList().get(position);
        if (mController != null) {
            // Checks run in order: own note, full internal storage, already reprinted, offline.
            // Each shows a toast and stops, and only when all pass is the note reprinted.
            if (!TextUtils.isEmpty(note.getUserId()) && note.getUserId().equals(AppManager.getUserId(getActivity()))) {
                T.getInstance(mContext).s("\u8fd9\u662f\u4f60\u81ea\u5df1\u7684\u7b14\u8bb0\u54e6~");
            } else if (NoteDbUtil.isInternalSdCardFull(mContext)) {
                T.getInstance(mContext).s("\u78c1\u76d8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8f6c\u8f7d\u7b14\u8bb0\uff01");
            } else if ("1".equals(note.getIsReprint())) {
                T.getInstance(mContext).s("\u6b64\u7b14\u8bb0\u5df2\u8f6c\u8f7d\u8fc7\u4e86\u54e6\uff5e");
            } else if (!isNetWorkConnect()) {
                T.getInstance(mContext).s("\u7f51\u7edc\u53c8\u8c03\u76ae\u4e86\uff0c\u65e0\u6cd5\u8f6c\u8f7d\u54e6~");
            } else {
                if (mAdapter != null) {
                    mAdapter.startAnimation(view);
                }

                // The animation has already started, but the reprint request and the click report
                // are sent only when checkLoadStatus returns false.
                if (!mController.checkLoadStatus()) {
                    mController.reprintNote(note, mNoteManagerInfo, position);
                    NoteDA.clickReprintNote(mContext, note.getVideoId(), note.getVideoName(), note.getCoursePackageId(), note.getCoursePackageName(), note.getNoteId());
                }
            }
        }
    }


    private void goNoteDetail(int position) {
        CourseNoteListInfo courseNoteListInfo = new CourseNoteListInfo();
        courseNoteListInfo.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
        courseNoteListInfo.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
        courseNoteListInfo.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
        courseNoteListInfo.setCoursePackageName(mNoteManagerInfo.getCoursePackageName());
        courseNoteListInfo.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
        courseNoteListInfo.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
        courseNoteListInfo.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());

        // The detail screen receives the loaded list and its size; updateNoteList later takes the
        // list back from the result.
        courseNoteListInfo.setNotePojos(mHotNoteList.getList());
        courseNoteListInfo.setNoteCount(mHotNoteList.getList().size());
        if (mHotNoteFragmentListener != null) {
            mHotNoteFragmentListener.onHotNoteDetail(courseNoteListInfo, AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT_2, position);
        }
    }

    /**
     * Merges a detail-screen result back into the list: notes flagged as edited are removed and
     * the total count is reduced by the number removed.
     */
    public void updateNoteList(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            boolean hasEdit = bundle.getBoolean("hasEdit", false);
            boolean isDelete = bundle.getBoolean("isDelete", false);
            boolean isReprint=bundle.getBoolean("isReprint",false);
            CourseNoteListInfo backInfo = (CourseNoteListInfo) data.getSerializableExtra("intent_note_detail_list");
            if ((isDelete || hasEdit || isReprint)&&backInfo!=null) {
                // Iterating backwards keeps the indices of entries not yet visited stable while
                // entries are removed.
                for (int i = backInfo.getNotePojos().size() - 1; i >= 0; i--) {
                    if(backInfo.getNotePojos().get(i).isHasEdit()){
                        backInfo.getNotePojos().get(i).setHasEdit(false);
                        backInfo.getNotePojos().remove(i);
                    }
                }
                // Example: total 25, the detail screen got 10 notes and 8 remain, so the total
                // becomes 25 - (10 - 8) = 23.
                int totalCount = mHotNoteList.getTotalCount() - (backInfo.getNoteCount() - backInfo.getNotePojos().size());
                mHotNoteList.setTotalCount(totalCount);
                mHotNoteList.setList(backInfo.getNotePojos());
                if (mHotNoteList.getList().isEmpty()) {
                    hotLocationId = "";
                } else {
                    // The cursor moves to the last remaining note so the next pull-up continues
                    // after it.
                    hotLocationId = mHotNoteList.getList().get(mHotNoteList.getList().size()-1).getNoteId();
                }
                mAdapter.setList(mHotNoteList.getList());
                mNoteCountTv.setText(mContext.getString(R.string.total_hot_note, mHotNoteList.getTotalCount()));
            }
            // The empty-state layout follows the total count here, not the size of the loaded
            // list.
            mNoNoteLayout.setVisibility(mHotNoteList.getTotalCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public GetNoteVo getHotNoteList(){
        return mHotNoteList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.onDestroy();
        }
    }

    /**
     * Holds the fragment through a SoftReference, so pending messages do not keep it strongly
     * reachable.
     */
    static class UIHandler extends Handler {
        private SoftReference<HotNoteFragment> hotNoteFragmentSoftReference = null;

        public UIHandler(HotNoteFragment hotNoteFragment) {
            hotNoteFragmentSoftReference = new SoftReference<>(hotNoteFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is ignored.
            HotNoteFragment hotNoteFragment = hotNoteFragmentSoftReference.get();
            if (hotNoteFragment != null) {
                switch (msg.what) {
                    // reprint finished
                    case NoteRealUploadManager.POST_REPRINT_SINGLE_NOTE_SUCCESS:
                        // msg.obj carries the reprinted note and msg.arg1 its list position.
                        hotNoteFragment.handlerReprintBack((NoteListGetInfo) msg.obj, msg.arg1);
                        T.getInstance(hotNoteFragment.mContext).s("\u5df2\u8f6c\u8f7d\u5230\u6211\u7684\u7b14\u8bb0");
                        break;
                    default:
                        break;
                }
            }

        }
    }


}
