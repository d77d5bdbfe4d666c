/*
 * Shows a course's introduction as a pull-to-refresh list and forwards user actions to the hosting
 * screen through IntroListener. onCreateView inflates the list and builds the controller.
 * setCoursePackageInfo later supplies data by creating a fresh adapter. The pull mode follows the
 * AppBar state reported through onAppBarLayoutVisibilityChanged, and isReadyToPull reads the same
 * stored state. Teacher clicks go from the adapter listener, after a network check, to
 * startVideoPlay, which hands the teacher to IntroListener.onShowPlayer.
 */
package com.gardebex.share.android.course.detail.introduce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.banner.BannerVideoActivity;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.course.OnAppBarLayoutVisibilityChangedListener;
import com.gardebex.share.android.dacollect.CourseIntroduceDA;
import com.gardebex.share.android.view.PullStartRefreshView;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 课程详情界面-课程简介
 *
 */
@SuppressLint("ValidFragment")
public class DetailIntroduceFragment extends BaseFragment implements OnAppBarLayoutVisibilityChangedListener, PullStartRefreshView.GetIsReadyPullInterface {
    //AppBar状态
    private int appbarVisibleState = VISIBLE_STATE_SHOW;


    /**
     * 课程包信息
     */
    private ClientCoursePackage clientCoursePackage;

    /**
     * UI组件、变量
     */
    private PullToRefreshRecyclerView mRootRecyclerView;   //下拉加载布局
    private DetailIntroduceRecycleAdapter mAdapter; //简介内容适配器

    /**
     * Controller
     */
    private DetailIntroduceController detailIntroduceController;

    /**
     * Used when the fragment is created without arguments; it has no package or listener, so it
     * flags isNeedFinish, and onCreateView returns a blank view when hasNeedFinish() is true.
     */
    public DetailIntroduceFragment() {
        super();
        this.isNeedFinish = true;
    }

    private IntroListener mIntroListener;

    /**
     * The normal entry point: the package is stored here and passed to the controller in
     * onCreateView, and the listener receives refresh, player and teacher-info requests.
     */
    public DetailIntroduceFragment(ClientCoursePackage pack, IntroListener listener) {
        this.mIntroListener = listener;
        this.clientCoursePackage = pack;
    }

    /**
     * Shared by every adapter that setCoursePackageInfo creates. A click does nothing when the
     * teacher has an empty videoUrl, even while online.
     */
    DetailIntroduceRecycleAdapter.DetailIntroduceRecycleAdapterListener adapterListener = new DetailIntroduceRecycleAdapter.DetailIntroduceRecycleAdapterListener() {
        @Override
        public void onVideoBtnClick(ClientTeacher videoInfo) {
            if (isNetWorkConnect()) {
                if (!TextUtils.isEmpty(videoInfo.videoUrl)) {
                    startVideoPlay(videoInfo);
                }
            } else {
                // Offline clicks only pass R.string.please_check_net_environment to T; no playback
                // is attempted.
                T.getInstance(mActivity).s(R.string.please_check_net_environment);
            }

        }
    };

    /**
     * The state is stored before switching so isReadyToPull sees it; mRootRecyclerView must
     * already exist, so this must not run before onCreateView.
     */
    @Override
    public void onAppBarLayoutVisibilityChanged(int visibleState) {
        this.appbarVisibleState = visibleState;
        switch (visibleState) {
            case VISIBLE_STATE_SHOW:
                //打开下拉刷新
                mRootRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;

            case VISIBLE_STATE_PARTIAL_SHOW:
                //关闭下拉刷新
                mRootRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;

            case VISIBLE_STATE_HIDE:
                //打开上拉加载
                mRootRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isReadyToPull() {
        // A pull may start only when the AppBar is fully shown and the list is scrolled to its
        // top; partial or hidden states always return false.
        return (appbarVisibleState == VISIBLE_STATE_SHOW
                && mRootRecyclerView.isReadyForPullStart());
    }

    /**
     * There is nothing to reload, so the listener is told at once that the refresh finished, which
     * lets the host end its pull state.
     */
    @Override
    public void onPullDownToRefresh() {
        //课程无下拉刷新
        mIntroListener.onRefreshComplete();
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach the inflated list, so an empty placeholder
        // view is returned and no setup runs.
        if (container == null) {
            return new View(getActivity());
        }

        // A fragment built with the no-argument constructor stops here, so the controller and list
        // stay null.
        if (hasNeedFinish()) {
            return new View(getActivity());
        }

        // The order matters: initView creates mRootRecyclerView before the controller is set up,
        // and the method returns that same view.
        initData();
        initView(container);
        initDetailIntroduceController();
        return mRootRecyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIntroListener != null) {
            // Teacher info is requested again on every resume, not only on first creation, so
            // returning to the page refreshes it.
            mIntroListener.onRequestTeacherInfo();
        }
    }

    /**
     * 初始化Controller
     */
    private void initDetailIntroduceController() {
        // Gives the controller the package passed to the constructor; setCoursePackageInfo later
        // replaces it.
        detailIntroduceController = new DetailIntroduceController(getActivity());
        detailIntroduceController.setCoursePackage(clientCoursePackage);
    }

    /**
     * 刷新课程包信息
     */
    public void setCoursePackageInfo(final ClientCoursePackage pack) {
        // Requires onCreateView to have run, since both the controller and mRootRecyclerView are
        // created there.
        detailIntroduceController.setCoursePackage(pack);
        // A new adapter is built and attached on every call instead of updating the old one, so
        // the list is rebuilt from the given package.
        mAdapter = new DetailIntroduceRecycleAdapter(mActivity, adapterListener);
        mAdapter.setCoursePackage(pack);
        mRootRecyclerView.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWiFiOn, boolean isMobileNetOn) {
        super.onNetWorkConnectChanged(isWiFiOn, isMobileNetOn);
    }

    /**
     * 初始化数据（先拿到数据在进行 View 初始化）
     */
    private void initData() {
    }

    /**
     * 初始化View
     */
    private void initView(ViewGroup container) {
        // Inflated without attaching (false) because onCreateView returns this view and the
        // container attaches it.
        mRootRecyclerView = (PullToRefreshRecyclerView) LayoutInflater.from(mActivity).inflate(R.layout.fragment_detail_introduce, container, false);
        mRootRecyclerView.setHideFooterEver(true);
        mRootRecyclerView.setHideHeaderEver(true);
        // Starts in BOTH; onAppBarLayoutVisibilityChanged later narrows this to one direction or
        // disables it.
        mRootRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRootRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * 进入播放页面
     */
    public void enterVideoPlay(String url) {
        // Passes the URL string as the extra under AppConstant.INTENT_BANNER_DATA_INFO for
        // BannerVideoActivity to read.
        Intent intent = new Intent(getActivity(), BannerVideoActivity.class);
        intent.putExtra(AppConstant.INTENT_BANNER_DATA_INFO, url);
        startActivity(intent);
    }

    /**
     * 开始播放
     */
    private void startVideoPlay(ClientTeacher video) {
        // Playback is left to the host through the listener; the teacher's id is turned into a
        // string before CourseIntroduceDA.clickStyleVideo is called with the teacher's name.
        mIntroListener.onShowPlayer(video);
        CourseIntroduceDA.clickStyleVideo(getActivity(), String.valueOf(video.id), video.name);
    }

    /**
     * Callbacks the host must supply; mIntroListener is used without a null check in
     * onPullDownToRefresh and startVideoPlay.
     */
    public interface IntroListener {
        void onPullScaleChanged(float scale);

        void onRefreshComplete();

        void onShowPlayer(ClientTeacher clientTeacher);

        void onRequestTeacherInfo();
    }
}
