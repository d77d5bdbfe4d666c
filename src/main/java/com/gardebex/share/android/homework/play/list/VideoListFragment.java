/*
 * Shows a homework's videos in a pull-to-refresh RecyclerView, switching between a loading view,
 * the list, a no-content tip and a no-network tip. onCreateView builds the views, then creates
 * VideoListController and requests the list and the teacher message. Results come back through
 * VideoListControllerListener into getVideoListData, which fills VideoListAdapter, picks the
 * highlighted video and closes the refresh. Item clicks, refreshPlay and playVideoId update
 * curPlayingVideoId in the fragment and adapter; clicks and refreshPlay also hand a VideoBaseInfo
 * to VideoListFragmentListener. Playback saving and next-video lookups go to the controller, which
 * exists only once onCreateView has built the real view.
 */
package com.gardebex.share.android.homework.play.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 方法描述：作业课程详情fragment
 */
@SuppressLint("ValidFragment")
public class VideoListFragment extends BaseFragment {

    /**
     * Key in the VIDEO_INFO preferences holding a video id as a string; getVideoListData reads it
     * once to override the highlighted video, then clears the whole file.
     */
    public final static String CURRENT_VIDEO_ID = "currentVideoId";
    public final static String VIDEO_INFO = "video_info";

    /**
     * Minimum gap in ms between pull-down reloads. Example: with updateTime at 10000 and a pull at
     * 13000, the gap is 3000 < 5000, so no request is sent and only the refresh animation is
     * closed.
     */
    private final static long UPDATE_TIME = 5000;
    /**
     * Pixels scrolled down after a load-more, so newly added rows come into view.
     */
    private final static int SCROLL_DISTANCE = 130;
    private final static int SMOOTH_TIME = 2000;
    /**
     * Delay in ms before the pull-to-refresh widget is told the refresh is complete.
     */
    private final static int REFRESH_TIME = 100;

    private HomeWorkVo homeWorkVo;
    /**
     * Time of the last first-page load. It is set in the constructor, so a pull-down within 5 s of
     * creation is throttled too.
     */
    private long updateTime;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private VideoListAdapter videoListAdapter;
    /**
     * Set from the homework, item clicks, playVideoId and refreshPlay; refreshPlay treats -1 as
     * "play the first item".
     */
    private int curPlayingVideoId = -1;// 当前播放课程Id（-1 为默认课程）
    private boolean isCanPullUpToRefresh = true;// 是否可以上拉刷新
    private VideoListFragmentListener videoListFragmentListener;
    private VideoListController videoListController;
    /**
     * Holds the last non-empty list delivered by the controller; an empty or null delivery leaves
     * the previous list here for id lookups.
     */
    private List<HomeWorkVideoInfo> videoListList= new ArrayList<>();

    private RelativeLayout netErrorTipLayout;//无网络提示布局
    private RelativeLayout relativeLayout;
    private LoadingAnim loadingView;
    private Button clickRefreshBtn;//无网络刷新按钮
    private TextView tipContentTv;//无网络提示文字
    private RelativeLayout noneContentTipLayout;//无内容提示布局
    private ImageView noneContentTipIconIv;//无内容图标
    private TextView noneContentTipTv;
    private VideoListControllerListener videoListControllerListener;
    private VideoListAdapterListener videoListAdapterListener;
    /**
     * Sent to the adapter with currentVideoPlayTime on the next non-empty load, then reset to -1
     * and 0, so each capture is used once.
     */
    private int currentVideoId =-1;// 下拉刷新时记录的当前播放视频Id
    /**
     * These three flags are read and reset to false by onNetWorkConnectChanged on every network
     * event, so each only affects the next event.
     */
    private boolean isOnHome=false;//是否按下了Home键
    private boolean is0therCourses;//是否切换至其他课程
    private boolean isNetWorkChanged;//网络是否切换
    private boolean isNetWorkClick;//点击我要联网
    private IjkVideoPlayerCtrl ijkVideoPlayerCtrl;// 播放控制
    /**
     * Play position captured at pull-down, sent with currentVideoId to the adapter on the next
     * non-empty load.
     */
    private long currentVideoPlayTime;
    /**
     * sp and editor stay null when onCreateView takes the blank-view path; the preference helpers
     * check for that.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Used when the system recreates the fragment. It has no homework or listener, so it is
     * flagged with isNeedFinish and shows an empty View.
     */
    public VideoListFragment() {
        isNeedFinish = true;
    }

    /**
     * homeWorkVo must be non-null, since its video id is read here and becomes the initial
     * highlighted video.
     */
    @SuppressLint("ValidFragment")
    public VideoListFragment(HomeWorkVo homeWorkVo, VideoListFragmentListener videoListFragmentListener) {
        this.homeWorkVo = homeWorkVo;
        this.videoListFragmentListener = videoListFragmentListener;
        updateTime = System.currentTimeMillis();
        curPlayingVideoId = homeWorkVo.getVideoId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // A recreated fragment or a null container gets a blank View; the controller, adapter and
        // views stay null in that case.
        if(container == null || hasNeedFinish()) {
            view = new View(getActivity());
        }else {
            // Preferences come first because getVideoListData reads them. initView must run before
            // initVideoListController, because requestData at once drives the loading view and the
            // controller callbacks use the adapter.
            initPreferences();
            initView(container);
            initVideoListController();
            view = relativeLayout;
        }
        return view;
    }

    /**
     * 方法描述：初始化SharedPreferences
     */
    private void initPreferences(){
        sp = getActivity().getSharedPreferences(VIDEO_INFO, Context.MODE_PRIVATE);
        if (sp != null){
            editor = sp.edit();
        }
    }

    /**
     * 方法描述：初始化界面
     * @param container ViewGroup
     */
    private void initView(ViewGroup container){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_home_work_video_list,
                container, false);
        loadingView = (LoadingAnim) relativeLayout.findViewById(R.id.home_work_video_list_loading_view_id);
        netErrorTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_net_error_layout);
        tipContentTv = (TextView)relativeLayout.findViewById(R.id.tips_content_id);
        clickRefreshBtn = (Button)relativeLayout.findViewById(R.id.click_refresh_id);
        // Recording the tap lets the next network-connected event reload and replay via
        // isNetWorkChanged.
        clickRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetWorkClick=true;
                refreshClick();
            }
        });
        noneContentTipLayout = (RelativeLayout) relativeLayout.findViewById(R.id.tips_none_content_layout);
        noneContentTipIconIv = (ImageView)relativeLayout.findViewById(R.id.none_content_tips_image);
        noneContentTipIconIv.setBackgroundResource(R.drawable.none_course_tip_icon);
        noneContentTipTv = (TextView)relativeLayout.findViewById(R.id.none_content_tips_main);
        noneContentTipTv.setText(getResources().getString(R.string.none_home_work_tip));
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) relativeLayout.findViewById(R.id.home_work_video_list_recycler_view_id);

        initRecyclerView();
    }

    /**
     * 方法描述：初始化播放列表view
     */
    private void initRecyclerView(){
        // The adapter is created and attached before the refresh listener is set, so callbacks
        // always find videoListAdapter.
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(pullToRefreshRecyclerView.getContext()));
        initVideoListAdapter();

        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down (reload the first page) and pull-up (load the next page).
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Captures the play position before reloading so the adapter can restore it when
                // the new list arrives.
                refreshUpdateVideoPlayTime();
                requestVideoListData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMoreData();
            }
        });
    }

    /**
     * 方法描述：刷新更新播放时间
     */
    private void refreshUpdateVideoPlayTime() {
        if (ijkVideoPlayerCtrl!= null) {
            // Marks the player as refreshing, then reads its current play time and video id into
            // fields used by the next list load.
            ijkVideoPlayerCtrl.setRefresh(true);
            ijkVideoPlayerCtrl.refreshPlayTime();
            currentVideoPlayTime = ijkVideoPlayerCtrl.getCurrentPlayTime();
            currentVideoId = ijkVideoPlayerCtrl.getCurVideoId();
        }
        if (videoListAdapter!= null) {
            videoListAdapter.setRefresh(true);
        }
    }

    public void setVideoPlayerCtrl(IjkVideoPlayerCtrl videoPlayerCtrl) {
        this.ijkVideoPlayerCtrl = videoPlayerCtrl;
    }

    /**
     * 方法描述：下拉加载更多数据
     */
    private void loadMoreData(){
        // When the controller has reported no more pages, only the footer is closed and no request
        // is made.
        if(isCanPullUpToRefresh){
            requestVideoListData(true);
        }else{
            refreshComplete();
        }
    }

    /**比较时间，下拉刷新时*/
    private void requestVideoListData(boolean isPullUp){
        // Only pull-down is throttled by UPDATE_TIME; pull-up always goes to the controller if it
        // exists.
        if(!isPullUp && isValidTime()){
            L.d("刷新时间" + (System.currentTimeMillis() - updateTime) + "ms 小于5000ms");
            refreshComplete();
        }else{
            if (videoListController!=null) {
                videoListController.requestVideoListData(isPullUp);
            }

        }
    }

    /**
     * 方法描述：设置数据加载的界面
     * @param isLoading boolean
     */
    private void setViewIsLoading(boolean isLoading){
        // Loading hides the list. Finished loading shows the list if the controller has one;
        // otherwise it shows the no-content tip when online, or the network tip when offline.
        if(isLoading){
            loadingView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
        }else{
            loadingView.setVisibility(View.GONE);
            if(videoListController.isExistVideoList()){
                noneContentTipLayout.setVisibility(View.GONE);
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                netErrorTipLayout.setVisibility(View.GONE);
            }else{
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                if(isNetWorkConnect()){
                    noneContentTipLayout.setVisibility(View.VISIBLE);
                    netErrorTipLayout.setVisibility(View.GONE);
                }else{
                    // The network tip's button leads to refreshClick, which opens Wi-Fi settings
                    // while still offline.
                    clickRefreshBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
                    tipContentTv.setText(getString(R.string.net_wifi_error_tip));
                    noneContentTipLayout.setVisibility(View.GONE);
                    netErrorTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 方法描述：初始化课程列表adapter
     */
    private void initVideoListAdapter(){
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        initVideoListAdapterListener();
        videoListAdapter = new VideoListAdapter(getActivity(), videoListAdapterListener);
        recyclerView.setAdapter(videoListAdapter);
    }

    /**
     * 方法描述：初始化播放列表adapter监听
     */
    private void initVideoListAdapterListener(){
        videoListAdapterListener = new VideoListAdapterListener() {
            @Override
            public void onSeeMoreCourse(int subjectId) {
                // Marking a course switch stops the next network event from triggering a reload
                // and replay.
                is0therCourses=true;
                videoListController.seeMoreCourse(subjectId);
            }

            @Override
            public void onDownloadVideo(int listIndex) {
                videoListController.downloadVideo(listIndex);
            }

            @Override
            public void onItemClick(int listIndex) {
                // Uploads the outgoing video's play time and record before switching. The
                // controller's item is used directly, so listIndex must be valid for its list.
                if (ijkVideoPlayerCtrl!=null) {
                    ijkVideoPlayerCtrl.upLoadPlayTime();
                    ijkVideoPlayerCtrl.clickUpLoadPlayPosition();
                }
                videoListController.uploadVideoRecord();
                HomeWorkVideoInfo homeWorkVideoInfo = videoListController.getHomeWorkVideoInfo(listIndex);
                curPlayingVideoId = homeWorkVideoInfo.getVideoId();
                // Marks the row as chosen by a click, highlights it in the adapter, then asks the
                // host to play it.
                videoListAdapter.setIsClickPlay(true);
                videoListAdapter.setCurrentVideoId(curPlayingVideoId);
                videoListAdapter.setCurPlayingVideoId(curPlayingVideoId);
                videoListFragmentListener.playVideo(initVideoBaseInfo(homeWorkVideoInfo));;
            }
        };
    }

    /**
     * 方法描述：设置是否点击进行视频播放
     */
    public void setIsClickPlay(){
        // Clears the click-play flag that onItemClick and playVideoId set on the adapter.
        if (videoListAdapter!=null) {
            videoListAdapter.setIsClickPlay(false);
        }
    }

    /**
     * 方法描述：初始化视频播放信息
     * @param homeWorkVideoInfo
     */
    private VideoBaseInfo initVideoBaseInfo(HomeWorkVideoInfo homeWorkVideoInfo){
        // A null input yields a VideoBaseInfo with default field values; numeric ids are stored as
        // strings.
        VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
        if(homeWorkVideoInfo != null){
            videoBaseInfo.videoId = String.valueOf(homeWorkVideoInfo.getVideoId());
            videoBaseInfo.coursePackageId = String.valueOf(homeWorkVideoInfo.getCoursePackageId());
            videoBaseInfo.putAwayTime = homeWorkVideoInfo.getCourseAddedTime();
            videoBaseInfo.soldOutTime = homeWorkVideoInfo.getCourseRemovedTime();
            videoBaseInfo.playTime = homeWorkVideoInfo.getVideoPlayTime();
            videoBaseInfo.videoTime = homeWorkVideoInfo.getVideoTime();
            videoBaseInfo.courseCoverUrl = homeWorkVideoInfo.getCoursePackageCoverUrl();
            videoBaseInfo.videoCoverUrl = homeWorkVideoInfo.getVideoCoverUrl();
            videoBaseInfo.videoRealName = homeWorkVideoInfo.getVideoName();
            videoBaseInfo.videoShowName = homeWorkVideoInfo.getVideoShortName();
            videoBaseInfo.coursePackageName = homeWorkVideoInfo.getCoursePackageName();
            videoBaseInfo.videoSubject = homeWorkVideoInfo.getCoursePackageSubject();
        }
        return videoBaseInfo;
    }

    /**
     * 初始化控制器
     */
    private void initVideoListController(){
        videoListControllerListener = new VideoListControllerListener() {
            @Override
            public void onGetVideoListData(List<HomeWorkVideoInfo> videoListList, int courseWidth, boolean isCanPullUpToRefresh,
                                           boolean isBackStage) {
                getVideoListData(videoListList, courseWidth, isCanPullUpToRefresh, isBackStage);
            }

            @Override
            public void onGetTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg, int requestType) {
                // requestType is not used; every teacher message goes straight to the adapter.
                getTeacherLeaveMsgData(teacherLeaveMsg);
            }
        };
        videoListController = new VideoListController(getActivity(), homeWorkVo, videoListControllerListener);
        // Data is requested as soon as the controller exists, so the view starts in the loading
        // state.
        requestData();
    }

    /**
     * 方法描述：获取sharedPreferences的信息
     * @return
     */
    private String getSharedPreferencesData(){
        // The "-1" default covers both "not stored" and a stored "-1"; either case returns null.
        String currentVideoId = null;
        if (sp != null){
            currentVideoId = sp.getString(CURRENT_VIDEO_ID, "-1");
            if (currentVideoId == null || "-1".equals(currentVideoId)) {
                currentVideoId = null;
            }
        }
        return currentVideoId;
    }

    /**
     * 方法描述：清除sharedPreferences的信息
     */
    private void clearSharedPreferencesData(){
        if (editor != null) {
            // clear removes every key in the VIDEO_INFO file, not only CURRENT_VIDEO_ID; commit
            // writes synchronously.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 方法描述：获取课程列表数据
     * @param courseWidth int
     * @param isCanPullUpToRefresh boolean
     * @param isLoadMoreData boolean
     */
    private void getVideoListData(List<HomeWorkVideoInfo> videoListList, int courseWidth, boolean isCanPullUpToRefresh,
                                  boolean isLoadMoreData){
        // Only first-page loads restart the pull-down throttle; the listener passes this flag as
        // isBackStage.
        if(!isLoadMoreData){
            updateTime = System.currentTimeMillis();
        }
        setPullUpToRefreshViewLabel(isCanPullUpToRefresh);
        // A null or empty result leaves the adapter, videoListList and the captured play position
        // untouched.
        if (videoListList != null && videoListList.size() > 0) {
            videoListAdapter.setVideoListData(videoListList, currentVideoId, currentVideoPlayTime);
            // A stored id outranks curPlayingVideoId for this one load, then the file is cleared.
            // A non-numeric stored value would make Integer.parseInt throw NumberFormatException.
            String cuurrentVideoPlayId = getSharedPreferencesData();
            if (cuurrentVideoPlayId != null) {
                videoListAdapter.setCurPlayingVideoId(Integer.parseInt(cuurrentVideoPlayId));
                clearSharedPreferencesData();
            } else {
                videoListAdapter.setCurPlayingVideoId(curPlayingVideoId);
            }
            this.videoListList = videoListList;
            // The position captured at pull-down is consumed by this load.
            currentVideoId = -1;
            currentVideoPlayTime = 0;
        }

        //是下拉加载更多并且视频列表加载正常情况下的滑动
        if(1 == courseWidth && isLoadMoreData){
            pullToRefreshRecyclerView.getRefreshableView().smoothScrollBy(0, SCROLL_DISTANCE);
        }
        // The refresh closes 100 ms later, and the visible layout is recomputed from the
        // controller's list and the network state.
        refreshComplete();
        setViewIsLoading(false);
        // Replays only after a network event that the connect-button tap turned into a reload, and
        // only when the new list is non-empty.
        if (isNetWorkChanged) {
            isNetWorkChanged=false;
            if(videoListList!=null&&videoListList.size()>0){
                refreshPlay(videoListController);
            }
        }
    }

    /**
     * 方法描述：切换网络时，刷新播放的视频
     * @param videoListController
     */
    public void refreshPlay(VideoListController videoListController){
        if (videoListController==null) {
            return;
        }
        HomeWorkVideoInfo homeWorkVideoInfo = null;
        // Searches the stored list for curPlayingVideoId without breaking, so the last duplicate
        // wins; with -1 it takes the controller's first item. If the id is not found, nothing is
        // played.
        if (videoListList != null&&videoListList.size()>0) {
            if (-1 != curPlayingVideoId) {
                for (int i = 0;i < videoListList.size();i++) {
                    int videoId = videoListList.get(i).getVideoId();
                    if (curPlayingVideoId == videoId) {
                        homeWorkVideoInfo = videoListList.get(i);
                    }
                }
            } else {
                homeWorkVideoInfo = videoListController.getHomeWorkVideoInfo(0);
            }
        }

        if (homeWorkVideoInfo != null) {
            curPlayingVideoId = homeWorkVideoInfo.getVideoId();
            if (videoListAdapter != null) {
                videoListAdapter.setCurPlayingVideoId(curPlayingVideoId);
            }
            if (videoListFragmentListener != null) {
                videoListFragmentListener.playVideo(initVideoBaseInfo(homeWorkVideoInfo));

            }
        }

    }

    /**
     * 方法描述：获取老师留言数据
     * @param teacherLeaveMsg
     */
    private void getTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg){
        videoListAdapter.setTeacherLeaveMsgData(teacherLeaveMsg);
    }

    /**
     * 方法描述：判断是否可以刷新
     * @return boolean
     */
    private boolean isValidTime(){
        // Math.abs also throttles when the clock moved back: a difference of -2000 becomes 2000 <
        // 5000.
        return Math.abs(System.currentTimeMillis() - updateTime) < UPDATE_TIME;
    }

    /**
     * 刷新完成后的回调
     */
    private void refreshComplete(){
        // The Handler is built on the calling thread, whose Looper runs the Runnable 100 ms later.
        // Null checks guard against the views being gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshRecyclerView != null) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                    if (videoListAdapter!=null) {
                        videoListAdapter.setRefresh(false);
                    }
                }
            }
        }, REFRESH_TIME);
    }

    /**
     * 方法描述：设置上拉刷新的文字
     * @param isCanPullUpToRefresh boolean
     */
    private void setPullUpToRefreshViewLabel(boolean isCanPullUpToRefresh){
        this.isCanPullUpToRefresh = isCanPullUpToRefresh;
        if(this.isCanPullUpToRefresh){
            // getLoadingLayoutProxy(false, true) selects only the bottom (pull-up) loading layout,
            // so these labels leave pull-down unchanged.
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_get_more));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_get_more));
        }else{
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.no_more_content_tip));
            pullToRefreshRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.no_more_content_tip));
        }
    }

    /**
     * 方法描述：请求课程列表数据
     */
    private void requestData(){
        // The loading view is hidden again when the list response reaches getVideoListData.
        setViewIsLoading(true);
        videoListController.requestVideoListData(false);
        videoListController.requestTeacherLeaveMsgData();
    }

    /**
     * 方法描述：无网络点击刷新按钮
     */
    public void refreshClick(){
        // When offline, the tap opens Wi-Fi settings instead of requesting data.
        if(isNetWorkConnect()){
            requestData();
        }else{
            NetWorkUtils.startWifiSetting(getActivity());
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiConnect, boolean isMobileConnect) {
        super.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        if(videoListController != null){
            videoListController.onNetWorkConnectChanged(isWifiConnect, isMobileConnect);
        }
        // 请求视频列表数据
        if(this.isNetWorkConnect() &&videoListController!=null&&!videoListController.isRequestVideoList
                &&isOnHome==false &&is0therCourses==false &&isNetWorkClick==true){
            isNetWorkChanged=true;
            refreshClick();
        }
        // Reset on every event, whether or not a reload happened.
        isOnHome=false;
        is0therCourses=false;
        isNetWorkClick=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the adapter and the controller are told the view is going away, each behind a null
        // check.
        if (videoListAdapter != null) {
            videoListAdapter.onActivityDestory();
        }
        if(videoListController != null){
            videoListController.onActivityDestroy();
        }
    }

    /**
     * 方法描述：按照课程顺序，获取下一个课程视频信息
     * @param curVideoId
     * @return
     */
    public VideoInfo getPlayNextVideoInfo(int curVideoId) {
        // Needs the controller, which is created in onCreateView.
        return videoListController.getPlayNextVideoInfo(curVideoId);
    }

    /**
     * 方法描述：设置当前播放的视频，并返回其播放信息
     * @param videoId
     */
    public VideoBaseInfo playVideoId(int videoId) {
        // Updates the highlight even if the id is not in the loaded list; the result is then an
        // empty VideoBaseInfo.
        curPlayingVideoId = videoId;
        if (videoListAdapter!=null) {
            videoListAdapter.setIsClickPlay(true);
            videoListAdapter.setCurPlayingVideoId(curPlayingVideoId);
        }
       return initVideoBaseInfo(getHomeWorkVideoInfoByVideoId(videoId));
    }

    /**
     * 方法描述：根据videoId，获取HomeWorkVideoInfo
     * @param videoId
     * @return
     */
    public HomeWorkVideoInfo getHomeWorkVideoInfoByVideoId(int videoId){
        HomeWorkVideoInfo homeWorkVideoInfo = null;
        if (videoListList != null&&videoListList.size()>0) {
             // Stops at the first match, unlike the search in refreshPlay.
             for (int i = 0;i < videoListList.size();i++) {
                 int playVideoId = videoListList.get(i).getVideoId();
                 if (videoId == playVideoId) {
                      homeWorkVideoInfo = videoListList.get(i);
                     break;
                 }
             }
        }
        return homeWorkVideoInfo;
    }
    @Override
    public boolean onBackPressed() {
        if (videoListController!=null) {
            // The controller is notified before the base class decides the return value.
            videoListController.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
        // Stops the next network event from triggering a reload and replay.
        isOnHome=true;
        if (videoListController!=null) {
            videoListController.onclickHomeKey();
        }
    }

    /**
     * This method and the save methods below forward to the controller, so they need the view to
     * have been created.
     */
    public long getVideoPlayPoint(int videoId) {
        return videoListController.getVideoPlayPoint(videoId);
    }

    public void savePlayTime(int preVideoId,long totalTime, long time) {
        videoListController.savePlayTime(preVideoId,totalTime,time);
    }

    public void savePalyState(int preVideoId) {
        // Passes the currently stored list along with the previous video id.
        videoListController.savePalyState(preVideoId,videoListList);
    }

    public void savePlayPoint(int preVideoId,long totalTime, long playPoint) {
        videoListController.savePlayPoint(preVideoId,totalTime,playPoint);
    }

    public void uploadVideoRecord() {
        if (videoListController!=null) {
            videoListController.uploadVideoRecord();
        }
    }

    public void playVideo(VideoBaseInfo videoBaseInfo) {
        // Ignored when either the host listener or the info is null.
        if (videoListFragmentListener!=null&&videoBaseInfo!=null) {
            videoListFragmentListener.playVideo(videoBaseInfo);
        }
    }

    public void setCurrentVideoId(int videoId) {
        if (videoListAdapter != null) {
            videoListAdapter.setCurrentVideoId(videoId);
        }
    }
}
