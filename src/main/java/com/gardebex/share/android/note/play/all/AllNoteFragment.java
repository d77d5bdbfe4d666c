/*
 * Shows the notes for the current video in a pull-to-refresh list with pinned headers, split into
 * a hot section and a newest section, and lets the user publish, reprint and open notes. Video and
 * user fields are gathered into one NoteManagerInfo, which every request and every newly published
 * note copies from. A load sends a hot request and a newest request through AllNoteController;
 * each reply lands in its own callback, which sets a requested flag, and showData rebuilds the
 * adapter only once both flags are true. Without a network, the notes saved locally for the video
 * are shown instead. Upload and reprint results arrive later as messages on UIHandler.
 */
package com.gardebex.share.android.note.play.all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.GetNoteVo;
import com.gardebex.share.android.dacollect.NoteDA;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.detail.ReprintNoteListInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NoteListGetParam;
import com.gardebex.share.android.note.play.info.NoteManagerInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.note.util.NoteDbUtil;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.PublishPopup;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;
import com.handmark.pulltorefresh.extras.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课堂笔记片段页面
 *
 */
public class AllNoteFragment extends BaseFragment {
    private static final String TAG = "AllNoteFragment";

    /**
     * Page size for hot requests; hotNoteFragmentBack also keeps at most this many hot notes.
     */
    private static final int GET_HOT_NOTE_COUNT = 5;
    /**
     * Page size for newest requests; a reply shorter than this counts as the last page, so a reply
     * of 7 notes sets mNoMore and shows the no-more label.
     */
    private static final int GET_NEW_NOTE_COUNT = 10;

    /** loading批注的控制器 */
    private LoadingAnim loadingView;
    /** 刷新批注的控制器 */
    private PullToRefreshPinnedHeaderListView mPullToRefreshPinnedHeaderListView;
    /** 可悬浮的批注Listview */
    private PinnedHeaderListView mPinnedHeaderListView;
    /**  批注Listview的适配器 */
    private AllNoteAdapter mAdapter;
    /** 编辑批注的按钮 */
    private Button mEditBtn;
    /** 无批注提示布局 */
    private RelativeLayout mNoNoteLayout;
    /** 获取批注列表的方式 */
    private int mGetStatus;
    /** 上下文对象 */
    private Context context;
    /** 刷新的控制类 */
    private AllNoteController mController;

    /**
     * Inflated in initView and returned by onCreateView; the publish popup is also built on it.
     */
    private RelativeLayout mRootFragmentLayout = null;
    /** 静态Handler消息类 */
    private UIHandler mUIHandler;
    /** 片段的动作 */
    private AllNoteFragmentCallback mCallback;
    /** 截图图片的名字 */
    private String currentImgName = "";
    /** 截图时的视频播放点 */
    private String currentPlayPoint = "";
    /** 发表界面弹出框 */
    private PublishPopup mPopup;
    /** 笔记管理类 */
    private NoteManagerInfo mNoteManagerInfo = new NoteManagerInfo();
    /** 获得的热门批注 */
    private GetNoteVo mHotNoteList = new GetNoteVo();
    /** 获得的新的批注 */
    private GetNoteVo mNewNoteList = new GetNoteVo();
    /** 是否已经请求了热门批注 */
    private boolean isRequestedHotNote = false;
    /** 是否已经请求了新的批注 */
    private boolean isRequestedNewNote = false;
    /** 发送的批注记录 */
    private List<NoteListGetInfo> mHaveSendList = new ArrayList<NoteListGetInfo>();
    /** 获得热门批注的id */
    private String hotLocationId = "";
    /** 获得新的批注的id */
    private String newLocationId = "";
    /** loading分割线布局*/
    private View mTopEmptyLayout;
    /**视频是否正在loading*/
    private boolean mVideoLoading = false;
    /** 视频页面加载完毕标识*/
    private boolean mHaveLoaded = false;
    /** 是否还有更多批注*/
    private boolean mNoMore = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the callback interface; if the cast fails, the error is
        // only logged and mCallback stays null. User data is read here because getActivity()
        // returns the host from this point on.
        try {
            mCallback = (AllNoteFragmentCallback) activity;
        } catch (Exception e) {
            L.e(TAG, "must implement NoteFragmentCallback");
        }
        // 初始化用户信息
        initUserData();
    }

    /**
     * 设置加载标记
     *
     * @param hasLoaded
     *            是否加载完毕
     */
    public void setLoaded(boolean hasLoaded) {
        // canNote reads this flag, so the publish popup opens only after the host reports that the
        // video page has loaded.
        mHaveLoaded =  hasLoaded;
    }

    /**
     * 设置视频加载标记
     *
     * @param loading
     *            视频是否正在加载
     */
    public void setVideoStatus(boolean loading) {
        // While this is true, canNote refuses to open the publish popup.
        mVideoLoading = loading;
    }

    /**
     * 设置视频显示的名称
     *
     * @param videoShowName
     *            视频显示的名称
     */
    public void setVideoShowName(String videoShowName) {
        // Only changes the name copied into notes published from now on; nothing is reloaded.
        mNoteManagerInfo.setVideoName(videoShowName);
    }

    /**
     * 初始化视频信息
     *
     * @param videoBaseInfo
     *            包含视频信息的数据类
     */
    public void setInitVideoInfo(VideoBaseInfo videoBaseInfo) {
        // Copies the video fields without starting a load, unlike setVideoInfo. The boolean
        // hasDiscuss is stored as the text "true" or "false".
        mNoteManagerInfo.setHasDiscuss(videoBaseInfo.hasDiscuss ? "true" : "false");
        mNoteManagerInfo.setPutAwayTime(videoBaseInfo.putAwayTime);
        mNoteManagerInfo.setSoldOutTime(videoBaseInfo.soldOutTime);
        mNoteManagerInfo.setVideoId(videoBaseInfo.videoId);
        mNoteManagerInfo.setVideoName(videoBaseInfo.videoShowName);
        mNoteManagerInfo.setVideoRealName(videoBaseInfo.videoRealName);
        mNoteManagerInfo.setCoursePackageName(videoBaseInfo.coursePackageName);
        mNoteManagerInfo.setCoursePackageId(videoBaseInfo.coursePackageId);
        mNoteManagerInfo.setCoursePackageSubject(videoBaseInfo.videoSubject);
        mNoteManagerInfo.setCoursePackageCoverUrl(videoBaseInfo.courseCoverUrl);
        // 初始化用户
        initUserData();
    }

    /**
     * 设置视频信息并重新加载数据
     *
     * @param videoBaseInfo
     *            包含视频信息的数据类
     */
    public void setVideoInfo(VideoBaseInfo videoBaseInfo) {
        // Same copy as setInitVideoInfo, followed by initData, which loads at once or leaves the
        // load pending.
        mNoteManagerInfo.setHasDiscuss(videoBaseInfo.hasDiscuss ? "true" : "false");
        mNoteManagerInfo.setPutAwayTime(videoBaseInfo.putAwayTime);
        mNoteManagerInfo.setSoldOutTime(videoBaseInfo.soldOutTime);
        mNoteManagerInfo.setVideoId(videoBaseInfo.videoId);
        mNoteManagerInfo.setVideoName(videoBaseInfo.videoShowName);
        mNoteManagerInfo.setVideoRealName(videoBaseInfo.videoRealName);
        mNoteManagerInfo.setCoursePackageName(videoBaseInfo.coursePackageName);
        mNoteManagerInfo.setCoursePackageId(videoBaseInfo.coursePackageId);
        mNoteManagerInfo.setCoursePackageSubject(videoBaseInfo.videoSubject);
        mNoteManagerInfo.setCoursePackageCoverUrl(videoBaseInfo.courseCoverUrl);
        // User data is read again only while the user id is still empty, as it is when earlier
        // reads ran with no activity attached.
        if (TextUtils.isEmpty(mNoteManagerInfo.getUserId())) {
            initUserData();
        }
        initData();
    }

    /** 初始化用户信息 */
    private void initUserData() {
        // With no activity, nothing is read and the fields keep their previous values.
        if(getActivity() != null) {
            mNoteManagerInfo.setUserId(AppManager.getUserId(getActivity()));
            mNoteManagerInfo.setUserName(AppManager.getUserName());
            mNoteManagerInfo.setUserAlias(AppManager.getUserNickName());
            mNoteManagerInfo.setHeadPortrait(AppManager.getUserHeadImg());
            mNoteManagerInfo.setSchool(AppManager.getUserSchool());
            mNoteManagerInfo.setMachineId(DeviceData.getDeviceMachineID(getActivity()));
            mNoteManagerInfo.setModule(DeviceData.getDeviceModel());
        }
    }

    /** 懒加载数据（适用于用户切换到该tab页才初始化数据） */
    @Override
    protected void lazyLoad() {
        // The deferred load, for when the tab first becomes visible, resets and fetches everything
        // through initNoteData.
        super.lazyLoad();
        initNoteData();
    }

    /** 初始化数据，不可见时推迟到懒加载 */
    public void initData() {
        // isVisible and isFirstLoad belong to BaseFragment. When the tab is visible, notes load
        // now and the pending mark is cleared; otherwise only isFirstLoad is set, and loading
        // waits for lazyLoad.
        if (isVisible) {
            isFirstLoad = false;
            initNoteData();
        } else {
            isFirstLoad = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is built, and none of the views, adapter or controller
        // are created.
        if (container == null) {
            return null;
        }

        // The order matters: the handler must exist before initController passes it to the
        // controller, and the adapter must exist before initListView attaches it to the list.
        context = getActivity();
        mUIHandler = new UIHandler(this);
        initView(container);
        initAdapter();
        initListView();
        initController();

        return mRootFragmentLayout;
    }

    /** 初始化视图 */
    private void initView(ViewGroup container) {
        // Inflated with attachToRoot false, because the fragment returns the view instead of
        // adding it to the container itself.
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_play_all_note, container, false);
        mPullToRefreshPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) mRootFragmentLayout.findViewById(R.id.all_note_list_view_id);
        mPinnedHeaderListView = mPullToRefreshPinnedHeaderListView.getRefreshableView();
        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.all_note_loading_view_id);
        mEditBtn = (Button) mRootFragmentLayout.findViewById(R.id.all_note_image_id);
        mNoNoteLayout = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.tips_no_note_layout_root_id);
        // 分割线布局
        mTopEmptyLayout = mRootFragmentLayout.findViewById(R.id.all_note_top_empty_id);
       // 分割线空点击
        mTopEmptyLayout.setOnClickListener(new View.OnClickListener() {
            // Having a listener makes the divider clickable, so taps on it are consumed here and
            // do not reach the views beneath.
            @Override
            public void onClick(View v) {
             // 直接拦截这里的点击事件 不做任何操作
            }
        });

        // 点击编辑按钮
        mEditBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the tap, asks the host for the current video status, then tries to open the
                // popup, which may still refuse with a toast.
                NoteDA.clickAdd(context);
                // 获取视频播放点
                mCallback.onNoteGetVideoStatus();
                // 显示发布批注的框
                showNotePopup();
            }
        });
    }

    /** 初始化适配器 */
    private void initAdapter() {
        // The adapter reports item taps, reprint taps, alias taps and the more-hot tap; each one
        // is forwarded to the matching method here or to the controller.
        mAdapter = new AllNoteAdapter(context, new AllNoteAdapter.ItemListener() {

            @Override
            public void onItemClick(int section,final int position) {
                goNoteDetail(section,position);
            }

            @Override
            public void onReprintClick(final int section,final int position,View view) {
                reprintNote(section,position,view);
            }

            @Override
            public void onAliasClick(String userId, String grade) {
                mController.onAvatarClick(userId, grade);
            }

            @Override
            public void onMoreHotClick() {
                // 点击进入热门批注
                goHotNoteFragment();
            }
        });
        // Starting Wi-Fi state; onNetWorkConnectChanged keeps it current afterwards. The type tags
        // 0 (hot) and 1 (newest) are what goNoteDetail reads to tell the sections apart.
        mAdapter.setWiFiOn(isWifiConnect());
        mHotNoteList.setNoteType(0);
        mNewNoteList.setNoteType(1);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // mAdapter is null before onCreateView.
        if (mAdapter != null) {
            mAdapter.setWiFiOn(isWifiOn);
        }
    }

    /** 转载批注 */
    private void reprintNote(final int section,final int position,View view) {
        // The checks run in order: own note, disk full, already reprinted ("1"), then offline.
        // Each failed check shows a toast and stops. Only when all pass does the animation start
        // and the request go out.
        final NoteListGetInfo note = (NoteListGetInfo) mAdapter.getItem(section,position);
        if (mController != null) {
            if (!TextUtils.isEmpty(note.getUserId()) && note.getUserId().equals(AppManager.getUserId(context))) {
                T.getInstance(context).s("这是你自己的笔记哦~");
            } else  if(NoteDbUtil.isInternalSdCardFull(context)) {
                T.getInstance(context).s("磁盘空间不足，无法转载笔记！");
            } else if ("1".equals(note.getIsReprint())) {
                // 已经转载过
                T.getInstance(context).s("此笔记已转载过了哦～");
            } else if (!isNetWorkConnect()) {
                T.getInstance(context).s("网络又调皮了，无法转载哦~");
            } else {
                if (mAdapter != null) {
                    // 开始动画效果
                    mAdapter.startAnimation(view);
                }
                // The request is sent only when checkLoadStatus returns false, even though the
                // animation has already started. A success comes back on UIHandler with the
                // position in arg1 and the section in arg2.
                if (!mController.checkLoadStatus()) {
                    mController.reprintNote(note, mNoteManagerInfo,position,section);
                    NoteDA.clickReprintNote(context, note.getVideoId(), note.getVideoName(), note.getCoursePackageId(), note.getCoursePackageName(), note.getNoteId());
                }
            }
        }
    }

    /** 点击批注item */
    private void goNoteDetail(int section,int position) {
        // 所有批注列表
        CourseNoteListInfo info = new CourseNoteListInfo();
        // The detail page gets the course fields, the whole list of the tapped section and the
        // tapped position, so it can move through that section's notes.
        info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
        info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
        info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
        info.setCoursePackageName(mNoteManagerInfo.getCoursePackageName());
        info.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
        info.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
        info.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());
        // 获取点击的那个列表
        GetNoteVo getNoteVo = mAdapter.getSection(section);
        // A tap on a section the adapter cannot return does nothing.
        if (getNoteVo != null) {
            info.setNotePojos(getNoteVo.getList());
            info.setNoteCount(getNoteVo.getList().size());
            // Newest sections (type 1) open with the from-new key; any other type opens with the
            // from-hot key.
            if (getNoteVo.getNoteType() == 1) {
                // 设置点击第几个笔记和点击的分类
                mCallback.onNoteDetail(info, AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_NEW, position);

            } else {
                mCallback.onNoteDetail(info, AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_HOT, position);
            }
            NoteDA.clickOtherNote(context, mNoteManagerInfo.getVideoId(), mNoteManagerInfo.getVideoName(), mNoteManagerInfo.getCoursePackageId(), mNoteManagerInfo.getCoursePackageName());
        }
    }

    /** 进入热门批注片段页面 */
    private void goHotNoteFragment() {
        // Section 0 is read as the hot list. Its total count is passed on as well as the notes, so
        // the hot page knows how many exist in all.
        GetNoteVo getNoteVo = mAdapter.getSection(0);
        if (getNoteVo != null) {
            // 打包数据
            CourseNoteListInfo info = new CourseNoteListInfo();
            info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
            info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
            info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
            info.setCoursePackageName(mNoteManagerInfo.getCoursePackageName());
            info.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
            info.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
            info.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());
            info.setTotalCount(getNoteVo.getTotalCount());
            // 热门批注列表
            info.setNotePojos(getNoteVo.getList());
            mCallback.onNoteHot(info);
            NoteDA.clickMoreHotNote(context, mNoteManagerInfo.getVideoId(), mNoteManagerInfo.getVideoName(), mNoteManagerInfo.getCoursePackageId(), mNoteManagerInfo.getCoursePackageName());
        }
    }


    /** 初始化视图控件 listView */
    private void initListView() {
        // The list uses the adapter, and both pull directions go to mRefreshListener.
        mPinnedHeaderListView.setAdapter(mAdapter);
        mPullToRefreshPinnedHeaderListView.setOnRefreshListener(mRefreshListener);
        mPinnedHeaderListView.requestFocus();
    }

    /**
     * Pulling down reloads both sections from their first page; pulling up fetches only the next
     * page of newest notes.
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

    /** 初始化控制器 */
    private void initController() {
        // Controller replies are routed to the two reply handlers, and both paging cursors start
        // empty, meaning the first page.
        mController = new AllNoteController(context, mUIHandler, new AllNoteListener() {
            @Override
            public void onGetHotNoteListBack(int result, GetNoteVo info) {
                getHotNoteListBack(result, info);
            }

            @Override
            public void onGetNewNoteListBack(int result, GetNoteVo info) {
                getNewNoteListBack(result, info);
            }
        });
        hotLocationId = "";
        newLocationId = "";
    }

    /** 初始化笔记数据 */
    public void initNoteData() {
        // Resets everything: fresh containers with their type tags, a cleared adapter, empty
        // cursors, both requested flags false and status GET_INIT. Online, the full loading view
        // shows and both requests go out; offline, local notes are shown instead.
        if (mController != null) {
            mHotNoteList = new GetNoteVo();
            mNewNoteList = new GetNoteVo();
            mHotNoteList.setNoteType(0);
            mNewNoteList.setNoteType(1);
            mAdapter.clear();
            hotLocationId = "";
            newLocationId = "";
            isRequestedHotNote = false;
            isRequestedNewNote = false;
            mGetStatus = AllNoteController.GET_INIT;
            if (mController != null && isNetWorkConnect()) {
                // 设置loading
                setViewIsLoading(true);
                getHotNote(hotLocationId);
                getNewNote(newLocationId);
            } else {
                initLocalNote();
            }
        }
    }

    /** 从本地获取笔记(无网情况下) */
    private void initLocalNote() {
        // Local notes are read only when the user id and video id are both known. mNoMore is set
        // because there is no paging offline.
        if (mController != null && !TextUtils.isEmpty(mNoteManagerInfo.getUserId()) && !TextUtils.isEmpty(mNoteManagerInfo.getVideoId())) {
            mNoMore = true;
            onRefreshComplete();
            noHasMoreContent();
            final List<NoteListGetInfo> list = new ArrayList<NoteListGetInfo>();
            List<NoteListGetInfo> localNoteList =  mController.getLocalNote(mNoteManagerInfo.getVideoId());
            // The local notes are sorted by their natural order and shown as the only section,
            // with hot passed as null. If there are no local notes, the adapter stays as cleared
            // and only the no-note tip updates.
            if(!localNoteList.isEmpty()){
                // 排序
                Collections.sort(localNoteList);
                mNewNoteList.setNoteType(1);
                mNewNoteList.setTotalCount(localNoteList.size());
                mNewNoteList.setList(localNoteList);
                mAdapter.setList(null, mNewNoteList);
            }
            // 更新无批注提示
            checkNoNoteLayout();
        }
    }

    /** 是否有批注，更新视图 */
    private void checkNoNoteLayout() {
        // When the adapter is empty, the tip shows and the loading view hides; otherwise the tip
        // hides and the loading view is left as it is.
        if(mAdapter.getList() == null ||  mAdapter.getList().isEmpty()){
            mNoNoteLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }else{
            mNoNoteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门笔记
     *
     * @param locationId
     *            开始位置ID
     */
    private void getHotNote(String locationId) {
        // With the disk full, no request is sent, but the hot flag is still set true, so showData
        // can finish once the newest reply arrives.
        if(NoteDbUtil.isInternalSdCardFull(context)) {
            T.getInstance(context).s(R.string.sdcard_full);
            isRequestedHotNote = true;
            onRefreshComplete();
        } else if (isNetWorkConnect()) {
            NoteListGetParam info = new NoteListGetParam();
            info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
            info.setUserId(mNoteManagerInfo.getUserId());
            info.setVideoId(mNoteManagerInfo.getVideoId());
            info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
            info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
            info.setLocationId(locationId);
            // 数量
            info.setCount(GET_HOT_NOTE_COUNT + "");
            info.setDirection("down");
            mController.getHotNote(info, mGetStatus);
        } else {
            // Offline, the flag stays false, so showData does not run for this round. Only the
            // loading view and the refresh header are reset.
            setViewIsLoading(false);
            onRefreshComplete();
        }
    }

    /**
     * 获取最新批注
     *
     * @param locationId 开始位置Id
     */
    private void getNewNote(String locationId) {
        // Same request shape as getHotNote but with a page of 10 and no disk check.
        if (isNetWorkConnect()) {
            NoteListGetParam info = new NoteListGetParam();
            info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
            info.setUserId(mNoteManagerInfo.getUserId());
            info.setVideoId(mNoteManagerInfo.getVideoId());
            info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
            info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
            info.setLocationId(locationId);
            info.setCount(GET_NEW_NOTE_COUNT + "");
            info.setDirection("down");
            mController.getNewNote(info, mGetStatus);
        } else {
            setViewIsLoading(false);
            onRefreshComplete();
        }
    }

    /** 请求热门批注列表返回 */
    private void getHotNoteListBack(int result, GetNoteVo info) {
        // The flag is set before the result is checked, so every kind of reply counts as answered
        // for showData.
        isRequestedHotNote = true;
        if (result == AllNoteController.NET_BACK_STATUS_DATA_SUCCESS) {
            info.setNoteType(0);
            mHotNoteList = info;
            // The last note's id becomes the cursor for the next page; for example, a page ending
            // with note id 88 makes hotLocationId "88".
            hotLocationId = mHotNoteList.getList().get(mHotNoteList.getList().size() - 1).getNoteId();
        } else if (result == AllNoteController.NET_BACK_STATUS_NO_DATA_SUCCESS) {
            if ("".equals(hotLocationId)) {
                mHotNoteList = new GetNoteVo();
                mHotNoteList.setNoteType(0);
                mAdapter.setList(mHotNoteList, mNewNoteList);
            }
        }
        showData();
    }

    /** 请求最新批注列表返回 */
    private void getNewNoteListBack(int result, GetNoteVo info) {
        isRequestedNewNote = true;
        if (result == AllNoteController.NET_BACK_STATUS_DATA_SUCCESS) {
            info.setNoteType(1);
            // Integer.valueOf(GET_NEW_NOTE_COUNT + "") is 10. A reply of 10 notes keeps paging on,
            // while a reply of 4 turns it off and shows the no-more label.
            if (info.getList().size() < Integer.valueOf(GET_NEW_NOTE_COUNT + "")) {
                noMoreNoteComplete();
            } else {
                hasMoreNoteComplete();
            }
            // A later page is appended, skipping notes whose ids are already in mHaveSendList, and
            // the cursor still moves to each note's id, skipped or not. A first page replaces the
            // list outright.
            if (!"".equals(newLocationId)) {
                for (NoteListGetInfo note : info.getList()) {
                    if(!isNoteExistByNoteId(mHaveSendList,note.getNoteId())){
                        mNewNoteList.getList().add(note);
                    }
                    newLocationId = note.getNoteId();
                }
            } else {
                mNewNoteList = info;
                newLocationId = mNewNoteList.getList().get(mNewNoteList.getList().size() - 1).getNoteId();
            }
        } else if (result == AllNoteController.NET_BACK_STATUS_NO_DATA_SUCCESS) {
            if ("".equals(newLocationId)) {
                mNewNoteList = new GetNoteVo();
                mNewNoteList.setNoteType(1);
                mAdapter.setList(mHotNoteList, mNewNoteList);
            }
            noMoreNoteComplete();
        } else {
            noMoreNoteComplete();
        }
        // 上传离线笔记
        upLoadOfflineNotes();
        showData();
    }

    /** 展示数据更新 UI */
    private void showData() {
        // Runs only after both replies. Hot is added first, and only non-empty sections are added;
        // for example, an empty hot list and 10 newest notes give one section. The tip shows when
        // neither section has notes.
        if (isRequestedHotNote && isRequestedNewNote) {
            List<GetNoteVo> list = new ArrayList<GetNoteVo>();
            if (!mHotNoteList.getList().isEmpty()) {
                mHotNoteList.setNoteType(0);
                list.add(mHotNoteList);
            }
            if (!mNewNoteList.getList().isEmpty()) {
                mNewNoteList.setNoteType(1);
                list.add(mNewNoteList);
            }
            mAdapter.setList(list);
            setViewIsLoading(false);
            mNoNoteLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** 判读是否有noteId的批注 */
    private boolean isNoteExistByNoteId(List<NoteListGetInfo> noteDatas, String noteId){
        // Linear scan over the list; a null list means the note is not found. noteId must not be
        // null, because equals is called on it.
        boolean isExist = false;
        if(noteDatas != null){
            for(NoteListGetInfo note:noteDatas){
                if(noteId.equals(note.getNoteId())) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /** 下拉刷新 */
    private void pullDownRefresh() {
        // The full loading view is hidden because the pull header already shows progress. Both
        // flags are cleared, so showData waits for both replies again. checkNoNoteLayout here
        // checks the list still in the adapter, before any reply arrives.
        setViewIsLoading(false);
        mGetStatus = AllNoteController.GET_REFRESH;
        hotLocationId = "";
        newLocationId = "";
        isRequestedHotNote = false;
        isRequestedNewNote = false;
        getHotNote(hotLocationId);
        getNewNote(newLocationId);
        checkNoNoteLayout();
    }

    /** 上拉加载更多 */
    private void pullUpRefresh() {
        // Only the newest section pages. When mNoMore is set, the pull simply ends with the
        // no-more label. When the newest list is empty, the cursor is reset so the request fetches
        // the first page.
        setViewIsLoading(false);
        mGetStatus = AllNoteController.GET_MORE;

        if(mNoMore){
            noMoreNoteComplete();
        }else{
            if (mNewNoteList.getList().isEmpty()) {
                newLocationId = "";
            }
            getNewNote(newLocationId);
        }
    }

    /** 还有更多批注 */
    private void hasMoreNoteComplete() {
        // Turns paging back on and restores the normal pull-up labels.
        mNoMore = false;
        resetHasMoreContent();
        onRefreshComplete();
    }

    /** 没有更多了 */
    private void noMoreNoteComplete() {
        // Turns paging off and shows the no-more text as both pull-up labels.
        mNoMore = true;
        noHasMoreContent();
        onRefreshComplete();
    }

    /** 设置是否正在加载 */
    private void setViewIsLoading(boolean isLoading) {
        // While loading, the list and tip are INVISIBLE, so they keep their layout space. When
        // loading ends, the spinner hides and the list shows, but the tip is left for the caller
        // to set.
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
            mNoNoteLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            mPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
        }
    }

    /** 可能还有更多 */
    private void resetHasMoreContent() {
        String pullLabel = getResources().getString(R.string.pull_up_to_get_more);
        String releaseLabel = getResources().getString(R.string.release_to_get_more);
        // getLoadingLayoutProxy(false, true) covers only the end (pull-up) loading layout, so the
        // pull-down labels are never changed.
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setPullLabel(pullLabel);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(releaseLabel);
    }

    /** 没有更多了 */
    private void noHasMoreContent() {
        String noMoreLabel = getResources().getString(R.string.tip_no_more_note);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setPullLabel(noMoreLabel);
        mPullToRefreshPinnedHeaderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(noMoreLabel);
    }

    /** 刷新已完成 */
    private void onRefreshComplete() {
        // Posted 100 ms later on the calling thread's looper instead of run at once; the calling
        // thread must have a Looper for new Handler() to work.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshPinnedHeaderListView.onRefreshComplete();
            }
        }, 100);
    }

    /** 初始化发布框 */
    private void initPopup() {
        // Built once, on the first showNotePopup, and attached to the root layout. Deleting the
        // screenshot resets the play point to 0, and dismissing tells the host that editing has
        // ended.
        mPopup = new PublishPopup(getActivity(), mRootFragmentLayout, PublishPopup.POPUP_NOTE);
        mPopup.setPopupListener(new PublishPopup.PublishPopupListener() {

            @Override
            public void onSubmitClick(String content, boolean isHasShare) {
                publicNote(content, isHasShare);
            }

            @Override
            public void onNeedScreenShot() {
                mCallback.onNoteScreenShot();
            }

            @Override
            public void onCancelClick() {
                cancelEdit();
            }

            @Override
            public void onDeleteClick() {
                // 删除截图
                setPlayPoint(0);
            }

            @Override
            public void onScreenShotImageClick() {
                mCallback.onNoteScrawlPicture(NoteImageUtil.getPath(currentImgName));
            }

            @Override
            public void onDismiss() {
                mCallback.onNoteEditTouch(false);
            }
        });
    }

    /** 发表批注 */
    private void publicNote(String content, boolean isHasShare) {
        // Goes ahead when either a screenshot name or the text is non-empty. When both are empty,
        // nothing happens and the popup stays open.
        if (!"".equals(currentImgName)? true:!"".equals(content)? true:false) {
            final NoteListGetInfo info = new NoteListGetInfo();
            info.setContent(content);
            info.getUserInfoVo().userId = mNoteManagerInfo.getUserId();
            info.getUserInfoVo().userAlias = mNoteManagerInfo.getUserAlias();
            info.getUserInfoVo().school = mNoteManagerInfo.getSchool();
            info.getUserInfoVo().headPortrait = mNoteManagerInfo.getHeadPortrait();
            // The local creation time in milliseconds is stored as text. Counters start at "0",
            // the note is marked local, and its upload flag starts as "false".
            info.setLocaltionTime(String.valueOf(System.currentTimeMillis()));
            info.setLocalImgName(currentImgName);
            info.setVideoPlayPoint(currentPlayPoint);
            info.setUserId(mNoteManagerInfo.getUserId());
            info.setUserName(mNoteManagerInfo.getUserName());
            info.setMachineId(mNoteManagerInfo.getMachineId());
            info.setModule(mNoteManagerInfo.getModule());
            info.setCoursePackageId(mNoteManagerInfo.getCoursePackageId());
            info.setVideoId(mNoteManagerInfo.getVideoId());
            info.setVideoName(mNoteManagerInfo.getVideoName());
            info.setVideoRealName(mNoteManagerInfo.getVideoRealName());
            info.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
            info.setCoursePackageName(mNoteManagerInfo.getCoursePackageName());
            info.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
            info.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
            info.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
            info.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());
            info.setReprintNumber("0");
            info.setIsReprint("0");
            info.setPraiseNumber("0");
            info.setIsPraise("0");
            info.setLocalNoteFlag("true");
            info.setUploadFlag("false");
            // 是否分享
            info.setIsShare(isHasShare ? "0" : "1");
            // The screenshot name is cleared so the next note starts without an image; the image
            // file itself is kept, unlike in cancelEdit.
            currentImgName = "";
            mPopup.clear();
            mPopup.dismiss();
            // Both paths save the note locally and show the same toast. Online, the note is marked
            // sending and uploaded at once, and handlerUploadBack marks it done when the success
            // message arrives. Offline, it is saved already marked done.
            if (isNetWorkConnect()) {
                T.getInstance(context).s("保存笔记成功");
                // 有网时保存后立即上传
                info.setSendState(NoteListGetInfo.STATE_SENDING);
                mController.saveLocalNote(info);
                mController.upLoadNotes(info);
            } else {
                T.getInstance(context).s("保存笔记成功");
                info.setSendState(NoteListGetInfo.STATE_DONE);
                mController.saveLocalNote(info);
            }

            // The new note goes to the top of the newest section, and the total grows by one so
            // counts stay in step with the list.
            mNewNoteList.getList().add(0, info);
            mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() + 1);
            mAdapter.setList(mHotNoteList, mNewNoteList);
            mNoNoteLayout.setVisibility(View.GONE);
            NoteDA.clickSubmit(context);
        }
    }

    /** 取消编辑 */
    private void cancelEdit() {
        // Cancelling deletes the screenshot file as well as the popup's image.
        clearScreenImage(currentImgName);
        currentImgName = "";
        mPopup.clear();
        mPopup.dismiss();
    }

    /** 设置截屏图片 */
    public void setScreenImage(String imgName) {
        currentImgName = imgName;
        // The thumbnail is scaled to 60 by 60 from the stored image path. mPopup is created only
        // in showNotePopup, so this method, clearScreenImage, cancelScreen and setPlayPoint need
        // showNotePopup to have run first.
        Bitmap bitmap = ImageUtils.getScaleBitmap(NoteImageUtil.getPath(imgName), 60, 60);
        mPopup.setScreenShotImage(bitmap);
    }

    /** 清除截屏图片 */
    public void clearScreenImage(String imgName) {
        // 删除图片
        NoteImageUtil.delImage(imgName);
        // 清除画图
        mPopup.clearSreenShotImage();
    }

    /** 取消截屏 */
    public void cancelScreen(String imgName) {
        // If the popup already holds a picture, the given image becomes the screenshot; otherwise
        // that image file is deleted.
        if (mPopup.isHasPic()) {
            // 有截图
            setScreenImage(imgName);
        } else {
            clearScreenImage(imgName);
        }
    }

    /** 设置开始播放点 */
    public void setPlayPoint(long point) {
        // Negative points are clamped, so -500 is stored as "0". The popup shows the point
        // formatted as minutes and seconds.
        if (point <= 0) {
            point = 0;
        }
        currentPlayPoint = Long.toString(point);
        mPopup.setPlayPoint(TimeUtil.getMinAndSec(point));
    }

    /** 展示批注PopupWindow */
    private void showNotePopup() {
        // The disk check comes first, then canNote. The popup is created only once and reused. The
        // host is asked for the video's show name and told that editing has started.
        if (NoteDbUtil.isInternalSdCardFull(context)) {
            T.getInstance(context).s("磁盘空间不足，无法发布笔记！");
        } else  if (canNote()) {
            if (mPopup == null) {
                initPopup();
            }
            mPopup.show();
            mCallback.onNoteGetVideoShowName();
            mCallback.onNoteEditTouch(true);
        } else {
            T.getInstance(context).s("视频未就绪,请稍候...");
        }
    }

    /** 能否笔记 */
    private boolean canNote() {
        // Every condition must hold; for example, while the video is loading, or before the real
        // video name is known, the "not ready" toast shows instead.
        return mHaveLoaded && !mVideoLoading && !TextUtils.isEmpty(mNoteManagerInfo.getUserId())
                && !TextUtils.isEmpty(mNoteManagerInfo.getCoursePackageId())
                && !TextUtils.isEmpty(mNoteManagerInfo.getVideoId())
                && !TextUtils.isEmpty(mNoteManagerInfo.getVideoName())
                && !TextUtils.isEmpty(mNoteManagerInfo.getVideoRealName());
    }

    /** 处理上传Note返回 */
    private void handlerUploadBack(NoteListGetInfo info) {
        // Marks the note from the upload message as done and redraws the list.
        if (info != null && mAdapter != null) {
            info.setSendState(NoteListGetInfo.STATE_DONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 处理转载返回 */
    private void handlerReprintBack(NoteListGetInfo info,int position,int section) {
        // The tapped row's reprint button is marked as done, and the returned note goes to the top
        // of the newest section with the total raised by one.
        if (info != null && mAdapter != null) {
            // 刷新列表
            mAdapter.updateReprintBtn(section,position, true);
            mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() + 1);
            mNewNoteList.getList().add(0, info);
            mAdapter.setList(mHotNoteList, mNewNoteList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新新的笔记列表
     *
     * @param data 从笔记详情页返回的数据
     */
    public void updateNewNoteList(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            // These flags and the two serializable extras come from the note detail page.
            boolean isEdit = bundle.getBoolean("hasEdit", false);
            boolean isDelete = bundle.getBoolean("isDelete", false);
            boolean isReprint = bundle.getBoolean("isReprint", false);
            CourseNoteListInfo info = (CourseNoteListInfo) data.getSerializableExtra("intent_note_detail_list");
            // When anything changed, the newest list is replaced by the detail page's list, and
            // the total drops by the number removed there: 10 notes sent and 8 returned lowers the
            // total by 2.
            if ((isDelete || isEdit || isReprint) && info != null) {
                mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() - (info.getNoteCount() - info.getNotePojos().size()));
                mNewNoteList.setList(info.getNotePojos());
            }
            if (isReprint) {
                ReprintNoteListInfo reprintInfo = (ReprintNoteListInfo) data.getSerializableExtra("intent_note_detail_list_reprint");
                // When isReprint is true, the reprint extra must be present. Inserting each item
                // at index 0 in forward order leaves the last reprint on top, so [a, b] becomes b
                // above a.
                for (int i = 0; i < reprintInfo.getReprintNotelList().size(); i++) {
                    mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() + 1);
                    mNewNoteList.getList().add(0, reprintInfo.getReprintNotelList().get(i));
                }
            }
            if (mNewNoteList.getTotalCount() == 0) {
                // With a newest total of zero, the newest section is dropped from the adapter.
                mAdapter.setList(mHotNoteList, null);
            }
            mAdapter.notifyDataSetChanged();
            // 检测是否有批注，设置显示状况
            checkNoNoteLayout();
        }
    }

    /**
     * 从笔记详情列表返回时，更新热门批注列表
     *
     * @param data 从笔记详情页返回的数据
     */
    public void updateHotNoteList(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            boolean isEdit = bundle.getBoolean("hasEdit", false);
            boolean isDelete = bundle.getBoolean("isDelete", false);
            boolean isReprint = bundle.getBoolean("isReprint", false);
            CourseNoteListInfo info = (CourseNoteListInfo) data.getSerializableExtra("intent_note_detail_list");
            if ((isDelete || isEdit || isReprint) && info != null) {
                // Walks backward so that removing an item does not shift the items still to be
                // visited. Notes edited on the detail page leave the hot list and go to the top of
                // the newest section, with the edit mark cleared.
                for (int i = info.getNotePojos().size() - 1; i >= 0; i--) {
                    if (info.getNotePojos().get(i).isHasEdit()) {
                        info.getNotePojos().get(i).setHasEdit(false);
                        mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() + 1);
                        mNewNoteList.getList().add(0, info.getNotePojos().get(i));
                        info.getNotePojos().remove(i);
                    }
                }
                // The hot total drops by everything that left the hot list, moved or deleted: 5
                // sent, one edited and one deleted leaves 3, so the total drops by 2.
                mHotNoteList.setTotalCount(mHotNoteList.getTotalCount() - (info.getNoteCount() - info.getNotePojos().size()));
                mHotNoteList.setList(info.getNotePojos());
            }

            if (isReprint) {
                ReprintNoteListInfo reprintInfo = (ReprintNoteListInfo) data.getSerializableExtra("intent_note_detail_list_reprint");
                for (int i = 0; i < reprintInfo.getReprintNotelList().size(); i++) {
                    mNewNoteList.setTotalCount(mNewNoteList.getTotalCount() + 1);
                    mNewNoteList.getList().add(0, reprintInfo.getReprintNotelList().get(i));
                }
            }
            // The hot section is dropped only when both its total and its list are zero.
            if (mHotNoteList.getTotalCount() == 0 && mHotNoteList.getList().isEmpty()) {
                mAdapter.setList(null, mNewNoteList);
            }
            mAdapter.notifyDataSetChanged();
            // 检测是否有批注，设置显示状况
            checkNoNoteLayout();
        }
    }

    /**
     * 从HotNoteFragment返回时_更新热门批注列表
     *
     * @param info 热门批注列表
     */
    public void hotNoteFragmentBack(GetNoteVo info) {
        // Accepted only when the list is non-empty and its first note belongs to the current
        // video; otherwise only the redraw and tip check run.
        if (info.getList() != null && !info.getList().isEmpty() && info.getList().get(0).getVideoId().equals(mNoteManagerInfo.getVideoId())) {
            mHotNoteList.setTotalCount(info.getTotalCount());
            mHotNoteList.getList().clear();
            // Integer.parseInt(GET_HOT_NOTE_COUNT + "") is 5, so at most the first five notes are
            // kept, and the cursor ends at the last one copied.
            for (int i = 0; i < info.getList().size() && i < Integer.parseInt(GET_HOT_NOTE_COUNT + ""); i++) {
                mHotNoteList.getList().add(info.getList().get(i));
                hotLocationId = info.getList().get(i).getNoteId();
            }
        }
        mAdapter.notifyDataSetChanged();
        // 检测是否有批注，设置显示状况
        checkNoNoteLayout();
    }

    /** 上传离线笔记 */
    private void upLoadOfflineNotes(){
        // Skipped when the disk is full.
        if (mController != null && !NoteDbUtil.isInternalSdCardFull(context)) {
            mController.startUploadOfflineNotes(mNoteManagerInfo.getVideoId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued messages are removed and the handler dropped, so upload or reprint results no
        // longer reach this view after it is destroyed; the controller is then told to shut down.
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        if (mController != null) {
            mController.onDestroy();
        }
    }

    /** （防止内存泄漏） */
    static class UIHandler extends Handler {
        /**
         * Holds the fragment through a SoftReference, so queued messages do not keep it strongly
         * reachable.
         */
        private SoftReference<AllNoteFragment> allNoteFragmentSoftReference = null;

        /**
         * UIHandler
         *
         * @param allNoteFragment
         *            笔记片段页面
         */
        public UIHandler(AllNoteFragment allNoteFragment) {
            allNoteFragmentSoftReference = new SoftReference<AllNoteFragment>(allNoteFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AllNoteFragment allNoteFragment = allNoteFragmentSoftReference.get();
            // Once the reference has been cleared, incoming messages are ignored.
            if (allNoteFragment != null) {
                switch (msg.what) {
                case NoteRealUploadManager.POST_NEW_SINGLE_NOTE_SUCCESS:
                    allNoteFragment.handlerUploadBack((NoteListGetInfo) msg.obj);
                    break;
                case NoteRealUploadManager.POST_REPRINT_SINGLE_NOTE_SUCCESS:
                    // arg1 carries the row position and arg2 the section, matching the argument
                    // order of handlerReprintBack.
                    allNoteFragment.handlerReprintBack((NoteListGetInfo) msg.obj,msg.arg1,msg.arg2);
                    // 转载成功
                    T.getInstance(allNoteFragment.context).s("已转载到我的笔记");
                    break;
                default:
                    break;
                }
            }
        }
    }
}
