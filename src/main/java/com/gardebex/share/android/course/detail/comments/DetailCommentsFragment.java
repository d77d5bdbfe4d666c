/*
 * Shows a course package's comment list and average rating inside a detail screen. A
 * DetailCommentsController does the requests and reports every outcome back through
 * detailCommentListener as a DetailCommmetState, and each state updates the rating bar, the
 * adapter list, the empty-tips layout or the pull-to-refresh labels. Pull-up loading of older
 * comments is switched on only while the host reports its app bar hidden. Pull-down refresh is
 * driven by the host through isReadyToPull and onPullDownToRefresh. Tapping the title, your own
 * comment or your own avatar opens a popup that either updates your comment or publishes a new
 * one, depending on whether the controller says one exists.
 */
package com.gardebex.share.android.course.detail.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.course.OnAppBarLayoutVisibilityChangedListener;
import com.gardebex.share.android.util.AccountLogin;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.PullStartRefreshView;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Lint's ValidFragment check is suppressed because of the four-argument constructor. The framework
 * recreates fragments with the no-argument constructor, and that path never receives the course
 * package or the listener.
 */
@SuppressLint("ValidFragment")
public class DetailCommentsFragment extends BaseFragment implements View.OnClickListener,
        OnAppBarLayoutVisibilityChangedListener, PullStartRefreshView.GetIsReadyPullInterface {// 详情评论fragment

    /**
     * Delay in milliseconds before the handler ends a pull-up that has nothing more to load. With
     * 100, the footer shows its "no more" label for a tenth of a second and then closes.
     */
    private static final int DATA_REQUEST_SPAN = 100; // 请求评价数据间隔
    /**
     * Set by the four-argument constructor so the controller can be built, then replaced by the
     * activity in onCreateView. It is used for every toast shown through T.
     */
    private Context ctx;
    private RelativeLayout mRootFragmentLayout;
    private RelativeLayout titleLayout; // 课程的标题布局
    private RatingBar rateBar; // 课程的分数布局
    private LoadingAnim loadingView; // 加载页面
    private PullToRefreshRecyclerView mRecyclerView;
    private DetailCommentRecycleAdapter mAdapter;
    private RelativeLayout noDataTips; // 没有评价时的提示布局
    private TextView tipsText; // 没有评价时的提示的文本内容
    /**
     * Set true by REQUEST_OLD_EMPTY and REQUEST_OLD_FAILED. It is cleared by resetHasMoreContent,
     * which runs on every pull-down and before every older-data request.
     */
    private boolean noMoreContents = false; // 无更多内容
    private DetailCommentsController detailCommentsController;
    private DetailCommentFragmentListener mFragmentListener; // fragment 回调接口

    /**
     * Framework-recreation path: no controller is created, and isNeedFinish is set so onCreateView
     * can return an empty placeholder instead of inflating the layout.
     */
    public DetailCommentsFragment() {
        super();
        isNeedFinish = true;
    }

    /**
     * The first data request is deferred to here. requestNewData shows the loading view, and a
     * REQUEST_DATA_* state later hides it.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestNewData();
    }

    /**
     * ctx must be assigned before initDetailCommentsController, because the controller is built
     * with it. detailCommentListener is a field initializer, so it already exists when this body
     * runs and the controller never receives null.
     */
    public DetailCommentsFragment(Context context, ClientCoursePackage pkg, boolean isGuestDetail,
            DetailCommentFragmentListener listener) {
        this.ctx = context;
        initDetailCommentsController();
        detailCommentsController.setCoursePackage(pkg);
        detailCommentsController.setGuestDetail(isGuestDetail);
        mFragmentListener = listener;
    }


    /**
     * A plain View is returned when there is no container or when hasNeedFinish reports true. Only
     * the normal path inflates the layout, so the view fields are set only there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if(container==null){
            view = new View(getActivity());
        }else if(hasNeedFinish()){
            view = new View(getActivity());
        }else{
            ctx = getActivity();
            initView(container);
            view = mRootFragmentLayout;
        }
        return view;
    }


    private void initDetailCommentsController() {
        detailCommentsController = new DetailCommentsController(ctx, detailCommentListener);
    }

    DetailCommentListener detailCommentListener = new DetailCommentListener() {
        @Override
        public void onStateNotify(DetailCommmetState state) {
            switch (state) {
                // Both "empty" and "failed" for older data swap the pull-up labels to the "no
                // more" text. Later pull-ups then end through the delayed handler without another
                // request.
                case REQUEST_OLD_EMPTY:// 没有更旧的数据
                    noMoreContents = true;
                    mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
                    mRecyclerView.getLoadingLayoutProxy(false, true)
                            .setReleaseLabel("童鞋, 没有更多的内容啦^_^");
                    mRecyclerView.onRefreshComplete();
                    break;
                case REQUEST_OLD_SUCCESS:// 加载更旧数据成功
                    mRecyclerView.onRefreshComplete();
                    mAdapter.setList(detailCommentsController.getCommentData());
                    // RecyclerView.smoothScrollBy takes dx then dy, so this scrolls 200 px down
                    // (the 50 px horizontal part has no effect on a vertical list) to reveal the
                    // older comments just appended.
                    mRecyclerView.getRefreshableView().smoothScrollBy(50, 200);
                    break;
                // An empty refresh only closes both refresh indicators. The current list and tips
                // stay as they were.
                case REQUEST_NEW_EMPTY: // 更新最新的数据为空
                    mRecyclerView.onRefreshComplete();
                    mFragmentListener.onRefreshComplete();
                    break;
                case REQUEST_OLD_FAILED: // 请求更多数据失败
                    noMoreContents = true;
                    mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
                    mRecyclerView.getLoadingLayoutProxy(false, true)
                            .setReleaseLabel("童鞋, 没有更多的内容啦^_^");
                    mRecyclerView.onRefreshComplete();
                    break;
                case PUBLISH_FAILED:// 发表评价失败
                    T.getInstance(ctx).s("发表失败啦,稍后再试试看呗~");
                    break;
                case PUBLISH_SUCCESS:// 发表评价成功
                    T.getInstance(ctx).s("发表成功");
                    // requestNewData shows the loading view and re-fetches. The two lines below
                    // still push the controller's current rating and list into the views right
                    // away.
                    requestNewData();
                    rateBar.setRating(detailCommentsController.getRate());
                    mAdapter.setList(detailCommentsController.getCommentData());
                    noDataTips.setVisibility(View.GONE);
                    break;
                case PUBLISH_SUCCESS_COMMENT_ILLEGAL: //发表评价，评价内容有非法词
                    requestNewData();
                    rateBar.setRating(detailCommentsController.getRate());
                    mAdapter.setList(detailCommentsController.getCommentData());
                    noDataTips.setVisibility(View.GONE);
                    T.getInstance(ctx).s("该评价包含敏感词,已被管理员屏蔽");
                    break;
                case UPDATE_SUCCESS_COMMENT_ILLEGAL:  //修改评价，评价内容有非法词
                    rateBar.setRating(detailCommentsController.getRate());
                    mAdapter.setList(detailCommentsController.getCommentData());
                    T.getInstance(ctx).s("该评价包含敏感词,已被管理员屏蔽");
                    break;
                case REQUEST_DATA_SUCCESS: // 进入界面请求数据成功
                    mRecyclerView.onRefreshComplete();
                    mFragmentListener.onRefreshComplete();
                    noDataTips.setVisibility(View.GONE);
                    setViewIsLoading(false);
                    mAdapter.setList(detailCommentsController.getCommentData());
                    rateBar.setRating(detailCommentsController.getRate());
                    break;
                case REQUEST_DATA_EMPTY: // 进入界面请求数据为空；弹出提示布局
                    mRecyclerView.onRefreshComplete();
                    mFragmentListener.onRefreshComplete();
                    noDataTips.setVisibility(View.VISIBLE);
                    setViewIsLoading(false);
                    break;
                case REQUEST_DATA_FAILED: // 进入界面请求数据失败；
                    mRecyclerView.onRefreshComplete();
                    mFragmentListener.onRefreshComplete();
                    // Example: after a failed reload with 0 cached comments, the empty tips
                    // appear. With 5 cached comments, those stay on screen and only a toast is
                    // shown.
                    setViewIsLoading(false);
                    // 在这里，如果有数据，则给出失败提示，如果没有数据，则显示没有数据的提示
                    if (detailCommentsController.getCommentData() == null || detailCommentsController.getCommentData().isEmpty()) {
                        noDataTips.setVisibility(View.VISIBLE);
                    } else {
                        T.getInstance(ctx).s("获取学员评价失败");
                    }
                    break;
                case UPDATE_SUCCESS: // 更新评价成功
                    T.getInstance(ctx).s("修改成功");
                    rateBar.setRating(detailCommentsController.getRate());
                    mAdapter.setList(detailCommentsController.getCommentData());
                    break;
                case UPDATE_FAILED: // 更新评价失败
                    T.getInstance(ctx).s("修改失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNetWorkConnectChanged(boolean isConnect, boolean isMobile) {
        super.onNetWorkConnectChanged(isConnect, isMobile);
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space in the layout, so toggling does not shift
     * the sibling views.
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

    private void initView(final ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_detail_comments,container,false);
        titleLayout = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.detail_comment_title_layout);
        rateBar = (RatingBar) mRootFragmentLayout.findViewById(R.id.detail_comment_rate);
        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.detail_comment_loading_view);
        mRecyclerView = (PullToRefreshRecyclerView) mRootFragmentLayout.findViewById(R.id.detail_comment_list_view);
        noDataTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_data_tips);
        tipsText = (TextView) mRootFragmentLayout.findViewById(R.id.none_content_tips_main);
        tipsText.setText("留下你的评价，做有态度的人 !  "); //课程评价tip
        // 如果是游客进入课表详情，则不显示加评论的位置
        if (detailCommentsController != null && detailCommentsController.isGuestDetail) {
            titleLayout.setVisibility(View.GONE);
        }
        titleLayout.setOnClickListener(this);
        initListView();
    }

    /**
     * This join flag is what onPubClick checks before it lets a user with no comment open the
     * publish popup.
     */
    public void setHasJoin(boolean isJoin) {
        detailCommentsController.setHasJoinCource(isJoin);
    }

    /** 加载数据 */
    private void requestNewData() {
        // The loading view stays visible until a REQUEST_DATA_SUCCESS, _EMPTY or _FAILED state
        // calls setViewIsLoading(false).
        setViewIsLoading(true);
        detailCommentsController.requestDatas();
    }

    private void initListView() {
        // Both item callbacks look up the comment by adapter position in the controller's list.
        // Any other user's comment is ignored on item tap but opens their profile path on avatar
        // tap.
        mAdapter = new DetailCommentRecycleAdapter(getActivity(), new DetailCommentItenListener() {
            @Override
            public void onItemClick(int pos) {
                if (detailCommentsController.isGuestDetail){ // 游客模式就不处理 item点击事件了
                    return;
                }

                if (!isNetWorkConnect()) {// 网络不通，则不处理事件
                    T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
                    return;
                }
                // Stops when the list, the item, its user or its userId is null, so the equals
                // comparison below always has an id to compare.
                if (detailCommentsController.getCommentData() == null || detailCommentsController.getCommentData().get(pos) == null || detailCommentsController.getCommentData().get(pos).user == null || detailCommentsController.getCommentData().get(pos).user.userId == null){
                    return;
                }
                UserInfo info = detailCommentsController.getCommentData().get(pos).user;
                String userId = detailCommentsController.getCommentData().get(pos).user.userId;
                // The signed-in user's id from AppManager is compared with the comment author's
                // id, and a match opens the edit popup.
                if (AppManager.getUserId(getActivity()).equals(userId)) { // 点击了自己的评论，则弹出弹窗
                    editComment();
                    return;
                }
                // 点击非用户自己的评价时不做处理
            }

            @Override
            public void onAvatarClick(int pos) {
                if (!isNetWorkConnect()) {// 网络不通，则不处理事件
                    T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
                    return;
                }
                if (detailCommentsController.getCommentData() == null || detailCommentsController.getCommentData().get(pos) == null || detailCommentsController.getCommentData().get(pos).user == null || detailCommentsController.getCommentData().get(pos).user.userId == null){
                    return;
                }
                String userId = detailCommentsController.getCommentData().get(pos).user.userId;
                String grade = detailCommentsController
                        .getCommentData().get(pos).user.grade;

                // 如果点击查看的是自己的头像，则打开弹窗操作评论
                if (AppManager.getUserId(getActivity()).equals(userId)) {
                    editComment();
                } else {
                    // Other users' avatars are handed to the controller along with their grade.
                    detailCommentsController.onAvatarClick(userId, grade);
                }
            }
        });
        String realeseMeTip = getActivity().getResources().getString(R.string.release_me_please);
        String pullGetMoreTip = getActivity().getResources().getString(R.string.pull_up_to_get_more);
        String realeseGetMoreTip = getActivity().getResources().getString(R.string.release_to_get_more);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnRefreshListener(refreshListener);
        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel(realeseMeTip);
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel(realeseMeTip);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(pullGetMoreTip);
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(realeseGetMoreTip);
        // While a refresh is running, the list cannot be scrolled.
        mRecyclerView.setScrollingWhileRefreshingEnabled(false);
        // Starts disabled to match the initial appbarVisibleState of VISIBLE_STATE_SHOW.
        // onAppBarLayoutVisibilityChanged enables pull-up later.
        mRecyclerView.setMode(Mode.DISABLED);
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
    }

    // 用户点击修改评论时的操作
    private void editComment() {
        // 弹出评论框，等待用户评价
        showPopup();
        // showPopup runs first because it creates the popup on first use, and setPopContent writes
        // into that instance.
        if (detailCommentsController.isHasComment()) { // 如果是修改评论，则设置文字布局
            setPopContent();
        }
    }

    private void setPopContent() {
        // 取自己的评论，设置评分和评论内容
        String msg = detailCommentsController.getMineComment().content;
        // The stored score is converted to float for the popup's rating input.
        float rate = (float) detailCommentsController.getMineComment().score;
        popup.setContent(rate, msg);
    }

    private DetailCommentPopup popup;

    private void showPopup() {
        // The popup is built once and reused. Its callback checks isHasComment at submit time, so
        // the choice between update and publish reflects the state at that moment.
        if (popup == null){
            popup = new DetailCommentPopup(getActivity(), mRootFragmentLayout, new DetailCommentPopupCallBack() {

                @Override
                public void onSubmitClick(String msg, double rate) {
                    if (detailCommentsController.isHasComment()) { // 评论过则更新评论
                        detailCommentsController.updateComment(msg, rate);
                    }else{  // 发表评论
                        detailCommentsController.publishComment(msg, rate);
                    }

                    // The popup is dismissed after the text and rating are handed to the
                    // controller. The outcome comes back later as a PUBLISH_* or UPDATE_* state.
                    popup.dismiss();
                }

            });
        }
        popup.show();
        // The soft keyboard is raised after the popup is shown.
        SoftKeyboard.showSoftKeyborad(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_comment_title_layout:
                onPubClick();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order: login, then network, then an existing comment (edit), then join status.
     * Example: a joined user with no comment gets an empty popup, while a user who has not joined
     * gets the "join first" toast.
     */
    private void onPubClick() {

        // A false result from AccountLogin.enterLogin ends the tap here.
        if (!AccountLogin.enterLogin(mActivity)) {
            return;
        }

        if (!isNetWorkConnect()) {// 没网络，则给出提示
            T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
            return;
        }

        if (detailCommentsController.isHasComment()) { // 有评论则修改评论
            editComment();
        } else { // 还没有评论
            if (!detailCommentsController.isHasJoinCource()) {
                T.getInstance(ctx).s("你要先加入课程才能评价哦!");
            } else {
                // 弹出评论框，等待用户评价
                showPopup();
            }


        }

    }

    private OnRefreshListener2<RecyclerView> refreshListener = new OnRefreshListener2<RecyclerView>() {

        /**
         * @Description: 下拉 刷新回调方法
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Clearing the "no more" state first means that after a full reload, pull-up can page
            // again.
            resetHasMoreContent();// 加载更多的状态重置
            detailCommentsController.requestDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMoreData();
        }
    };

    /**
     * Restores the normal pull-up labels that REQUEST_OLD_EMPTY and REQUEST_OLD_FAILED overwrite.
     */
    private void resetHasMoreContent() {
        noMoreContents = false;
        String pullMoreTip = getActivity().getResources().getString(R.string.pull_up_to_get_more);
        String pullUpMoreTip = getActivity().getResources().getString(R.string.release_to_get_more);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel(pullMoreTip);
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel(pullUpMoreTip);
    }

    /** 加载更多数据 */
    private void loadMoreData() {
        // Without a network, the pull-up indicator is closed at once, because no state callback
        // will arrive to close it.
        if (!isNetWorkConnect()) {
            T.getInstance(ctx).s(R.string.no_net_learn_how_much_less_exciting);
            mRecyclerView.onRefreshComplete();
            return;
        }
        if (noMoreContents) { // 没有更多数据了，稍后结束刷新状态
            // With no request to answer, the delayed message is the only thing that ends this
            // refresh.
            handler.sendEmptyMessageDelayed(0, DATA_REQUEST_SPAN);
            return;
        }
        // The flag is cleared before asking for more. An empty or failed answer sets it again
        // through the listener.
        resetHasMoreContent();
        detailCommentsController.requestMoreDatas();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mRecyclerView.onRefreshComplete();
        }
    };
    /**
     * Last state reported by the host. isReadyToPull reads it to decide whether the host may start
     * its own pull-down.
     */
    private int appbarVisibleState = VISIBLE_STATE_SHOW;

    /**
     * @Description: 只有状态 2 时才响应上拉加载更多
     */
    @Override
    public void onAppBarLayoutVisibilityChanged(int visibleState) {
        this.appbarVisibleState = visibleState;
        // Only VISIBLE_STATE_HIDE turns on pull-from-end paging. Any value other than the three
        // cases leaves the mode unchanged.
        switch (visibleState) {
            case VISIBLE_STATE_SHOW:
                mRecyclerView.setMode(Mode.DISABLED);    //设置PULL不可用模式
                break;
            case VISIBLE_STATE_PARTIAL_SHOW:
                mRecyclerView.setMode(Mode.DISABLED);    //设置PULL不可用模式
                break;
            case VISIBLE_STATE_HIDE:
                mRecyclerView.setMode(Mode.PULL_FROM_END);   //设置PULL可用模式
                break;
        }
    }

    /**
     * @Description: 判断当前页面是否可以内拉刷新：AppBar 状态为 0 且列表已在顶部
     */
    @Override
    public boolean isReadyToPull() {
        // Both conditions must hold: the app bar fully shown and the list scrolled to its start. A
        // partially shown app bar returns false even at the top.
        return this.appbarVisibleState == VISIBLE_STATE_SHOW && mRecyclerView.isReadyForPullStart();
    }

    /**
     * @Description: 内拉刷新回调方法
     */
    @Override
    public void onPullDownToRefresh() {
        // Host-driven refresh resets the paging labels and reloads without showing the loading
        // view. The REQUEST_DATA_* states then call mFragmentListener.onRefreshComplete so the
        // host can end its indicator.
        resetHasMoreContent();// 加载更多的状态重置
        detailCommentsController.requestDatas();
    }
}
