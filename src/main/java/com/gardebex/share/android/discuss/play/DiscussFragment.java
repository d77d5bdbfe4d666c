/*
 * Shows the discussion list next to a playing video and lets the user publish, praise, resend and
 * open topics. DiscussController holds the topic data and does the network work. The fragment
 * calls it for requests and publishing, and it reports back through discussListener with a
 * DiscussRequestState. The switch there turns each state into a list refresh, the loading view,
 * the empty tip or a toast. Row events from DiscussAdapter come back through discussItemListener.
 * The hosting activity must implement DisscussFragmentCallback, which handles screenshots, the
 * video status request and edit-mode notices.
 */
package com.gardebex.share.android.discuss.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.message.MessageActivity;
import com.gardebex.share.android.message.MessageObserver;
import com.gardebex.share.android.message.MessageReceiver;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.share.android.view.PublishPopup;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 讨论Fragment
 */
@SuppressLint("ValidFragment")
public class DiscussFragment extends BaseFragment implements
        View.OnClickListener, MessageObserver {
    private static final String DEBUG_TAG = "DiscussFragment";

    /**
     * Set by the host through setVideoStatus. isVideoReady returns the inverse of this value, so
     * publishing is refused while it is true, including its starting value.
     */
    private boolean mVideoStatus = true;
    private PullToRefreshListView listview;
    private DiscussAdapter adapter;
    private Button publish;
    private Context ctx;
    /**
     * Created in the Context constructor, or by initDiscussController. Holds the topic list,
     * screenshot path, video info and play point that the rest of the fragment reads.
     */
    private DiscussController discussController;

    /**
     * Receives every result the controller reports. NORMAL_* ends the first load and hides the
     * loading view. NEW_* is pull-down, OLD_* is pull-up, PUBLISH_* covers sending and PRAISE_*
     * covers likes. Each case that can change the data reloads the adapter from getTopicDatas().
     */
    DiscussListener discussListener = new DiscussListener() {
        @Override
        public void onNetworkCallback(DiscussRequestState state) {
            // A request made before the view exists (setVideoInfo) is made again by lazyLoad.
            if (mRootFragmentLayout == null) {
                return;
            }
            switch (state) {
                case NORMAL_SUCCESS:
                    setViewIsLoading(false);
                    DiscussFragment.this.listview.onRefreshComplete();
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    break;
                case NORMAL_NO_DATA:
                    setViewIsLoading(false);
                    DiscussFragment.this.listview.onRefreshComplete();
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    break;
                // A failed first load keeps the adapter's previous list, so the empty tip reflects
                // whatever was already shown.
                case NORMAL_FAILED:
                    setViewIsLoading(false);
                    DiscussFragment.this.listview.onRefreshComplete();
                    checkIsShowNotData();
                    break;
                case NEW_SUCCESS:
                    DiscussFragment.this.listview.onRefreshComplete();
                    adapter.setList(discussController.getTopicDatas());
                    break;
                case NEW_NO_DATA:
                    DiscussFragment.this.listview.onRefreshComplete();
                    break;
                case NEW_FAILED:
                    DiscussFragment.this.listview.onRefreshComplete();
                    break;
                // With no older topics the footer labels are overwritten. They stay that way until
                // initListView sets them again on the next onCreateView.
                case OLD_NO_DATA:
                    setNoMoreDataLable();
                    DiscussFragment.this.listview.onRefreshComplete();
                    break;
                case OLD_FAILED:
                    DiscussFragment.this.listview.onRefreshComplete();
                    break;
                case OLD_SUCCESS:
                    DiscussFragment.this.listview.onRefreshComplete();
                    adapter.setList(discussController.getTopicDatas());
                    break;
                // Rejected wording keeps the editor text and reopens the popup so it can be
                // edited. PUBLISH_FAIL_UNKONWN, PUBLISH_FAIL_OVER_10 and PUBLISH_SUCCESS clear the
                // editor instead.
                case PUBLISH_FAIL_ILLEGAL_WORDS:
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    showPopup("请修改后再发表");
                    break;
                case PUBLISH_STATE_CHANGE:
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    break;
                case PUBLISH_FAIL_UNKONWN:
                    clearEditText();
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    break;
                case PUBLISH_FAIL_OVER_10:
                    clearEditText();
                    adapter.setList(discussController.getTopicDatas());
                    checkIsShowNotData();
                    break;
                case PUBLISH_SUCCESS:
                    clearEditText();
                    // The adapter list is replaced only when the controller has topics, so a null
                    // or empty result leaves the current rows in place.
                    if (discussController.getTopicDatas() != null && !discussController.getTopicDatas().isEmpty()) {
                        adapter.setList(discussController.getTopicDatas());
                    }
                    checkIsShowNotData();
                    break;
                case CANCEL_REFRESH:
                    // Posted to the list's queue, so the refresh indicator is completed after work
                    // already queued on the UI thread rather than inside this callback.
                    DiscussFragment.this.listview.post(new Runnable() {

                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    break;
                case PRAISE_SUCCESS:
                    // The 200 ms delay defers the redraw. The adapter list is not replaced here,
                    // only redrawn with the controller's updated topic state.
                    DiscussFragment.this.listview.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DiscussFragment.this.adapter.notifyDataSetChanged();
                        }
                    }, 200);
                    break;
                case PRAISE_FAILED:
                    showPraiseFailToast();
                    break;
                case PRAISE_CANCEL_SUCCESS:
                    DiscussFragment.this.listview.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DiscussFragment.this.adapter.notifyDataSetChanged();
                        }
                    }, 200);
                    break;
                case PRAISE_CANCEL_FAILED:
                    showPraiseCancelFailToast();
                    break;

                default:
                    break;
            }
        }
    };

    private LoadingAnim loadingView;
    private Bitmap screenShotImage;

    private PublishPopup popup;
    private DisscussFragmentCallback callbackToPlayActivity;

    /**
     * No-argument path: marks the instance with isNeedFinish and creates neither the controller
     * nor the host callback.
     */
    public DiscussFragment() {
        super.isNeedFinish = true;
    }

    /**
     * The context both backs the controller and must implement DisscussFragmentCallback. Any other
     * context fails the cast, and the constructor throws a RuntimeException naming that class.
     */
    public DiscussFragment(Context ctx) {
        this.discussController = new DiscussController(ctx, discussListener);

        // 正常情况下，组册监听器
        try {

            callbackToPlayActivity = (DisscussFragmentCallback) ctx;

        } catch (ClassCastException e) {
            throw new RuntimeException(ctx.getClass().getSimpleName() + " must implements OnRequestPlayInfoListener");
        }

    }

    public void setVideoStatus(boolean loadOk) {
        this.mVideoStatus = loadOk;
    }

    /**
     * 刷新截图
     *
     * @param Path
     */
    public void setScreenShotLocalPath(String Path) {
        // The path is stored in the controller first, then read back to build a 60x60 scaled
        // thumbnail. Needs popup to exist, since it is used without a null check.
        this.discussController.setScreenShotLocalPath(Path);
        this.screenShotImage = ImageUtils.getScaleBitmap(this.discussController.getScreenShotLocalPath(), 60, 60);

        this.popup.setScreenShotImage(screenShotImage);
    }

    /**
     * 删除已有的截图
     */
    public void clearScreenShot() {
        // Deletes the stored screenshot, frees the thumbnail's pixels with recycle() and empties
        // the popup preview.
        this.discussController.delScreenShotPicture();
        if (screenShotImage != null) {
            screenShotImage.recycle();
        }

        this.popup.clearSreenShotImage();
    }

    /**
     * Cancel from the popup does the same screenshot cleanup as clearScreenShot, then clears the
     * whole editor and closes it.
     */
    private void cancelEdit() {
        this.discussController.delScreenShotPicture();
        if (screenShotImage != null) {
            screenShotImage.recycle();
        }
        this.popup.clear();
        this.popup.dismiss();
    }

    /**
     * 取消编辑窗口的截屏
     */
    public void cancelScreen(String Path) {
        // If the popup already shows a picture, the new path replaces it. Otherwise the path is
        // only stored so that clearScreenShot's delScreenShotPicture acts on it, and no preview
        // appears.
        if (popup.isHasPic()) {
            setScreenShotLocalPath(Path);
        } else {
            discussController.setScreenShotLocalPath(Path);
            clearScreenShot();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestNewData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;

        // With a null container a bare View is returned, and none of the view fields get set.
        if (container == null) {
            return new View(getActivity());
        }

        // hasNeedFinish comes from BaseFragment. When it is true the same placeholder is returned
        // instead of the real layout.
        if (hasNeedFinish()) {
            return new View(getActivity());
        }

        // ctx must be set before initView, because the adapter and later toasts use it.
        ctx = this.getActivity();

        initView(container);

        v = mRootFragmentLayout;
        return v;
    }

    private void initDiscussController() {
        this.discussController = new DiscussController(ctx, discussListener);
    }

    public void setVideoInfo(VideoBaseInfo vi) {

        // Only a different video changes anything: the loading view shows if the layout exists,
        // the controller takes the new info and the adapter redraws. Repeated calls for the same
        // video do nothing.
        if (!this.discussController.isSameVideo(vi)) {
            if (loadingView != null) {
                setViewIsLoading(true);
            }
            this.discussController.setVideoInfo(vi);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so onNewMessageArrived runs only then. The
        // indicator is refreshed on resume to pick up messages counted while paused.
        MessageReceiver.registObserver(this);
        displayNewMessageIndicator();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageReceiver.removeObserver(this);
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        // adapter is null until onCreateView. It receives the fragment's overall connectivity from
        // isNetWorkConnect rather than either flag.
        if (adapter != null) {
            adapter.setWifiOn(isNetWorkConnect());
        }
    }

    /**
     * Shows the loading view, then asks the controller for the first page. The answer comes back
     * through discussListener.
     */
    private void requestNewData() {
        setViewIsLoading(true);
        this.discussController.requestDatas();
    }

    public void setVideoPosition(int playPoint) {
        this.discussController.setPlayPoint(playPoint);
    }

    /**
     * 有数据隐藏没有数据的提示
     */
    private void checkIsShowNotData() {

        // The tip shows when the adapter has no list or an empty one. INVISIBLE keeps the tip's
        // space in the layout.
        if (adapter.getList() == null || adapter.getList().isEmpty()) {
            noDataTips.setVisibility(View.VISIBLE);
        } else {
            noDataTips.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Loading hides both the list and the empty tip. Finishing shows the list but leaves the tip
     * to checkIsShowNotData, which the NORMAL_* cases call right after.
     */
    private void setViewIsLoading(boolean isLoading) {

        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            noDataTips.setVisibility(View.INVISIBLE);
            listview.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            listview.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Null until onCreateView. discussListener uses it to drop results that arrive before the view
     * exists.
     */
    private RelativeLayout mRootFragmentLayout;

    private void initView(ViewGroup container) {

        // Inflated with attachToRoot false so onCreateView can return it for the framework to
        // attach.
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_play_discuss, container,false);

        publish = (Button) mRootFragmentLayout.findViewById(R.id.play_discuss_publish_btn);
        // The button gets both a touch listener, built with the root layout, and the click
        // listener that starts the publish checks.
        publish.setOnTouchListener(new DiscussPublishTouchListener(mRootFragmentLayout));
        publish.setOnClickListener(this);

        loadingView = (LoadingAnim) mRootFragmentLayout.findViewById(R.id.play_discuss_loading_view);
        listview = (PullToRefreshListView) mRootFragmentLayout.findViewById(R.id.play_discuss_list_view);
        noDataTips = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.no_data_tips);
        tipsText = (TextView) mRootFragmentLayout.findViewById(R.id.none_content_tips_main);
        newMessageIndicator = (TextView) mRootFragmentLayout.findViewById(R.id.play_discuss_new_message_indicator);

        newMessageIndicator.setOnClickListener(this);
        tipsText.setText("快来抢沙发吧 !  ");

        initListView();

    }

    private TextView newMessageIndicator;

    /**
     * Null before initView, so calls from onResume or a message arrival before the view is built
     * do nothing.
     */
    private void displayNewMessageIndicator() {
        if (newMessageIndicator == null) {
            return;
        }
        int count = MessageReceiver.getUnreadDISCUSSMessageCount(ctx);
        // A count of zero or less hides the indicator. A count of 3 shows the indicator with 3
        // placed in front of the reply text.
        if (count <= 0) {
            newMessageIndicator.setVisibility(View.GONE);
        } else {
            newMessageIndicator.setVisibility(View.VISIBLE);
            newMessageIndicator.setText(count + "条新回复");
        }
    }

    private void initListView() {

        adapter = new DiscussAdapter(ctx);
        adapter.setWifiOn(isNetWorkConnect());
        adapter.setDiscussItemListener(discussItemListener);

        // BOTH enables pull-down, which asks for newer topics, and pull-up, which asks for older
        // ones. Scrolling is locked while a refresh runs.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(refreshListener);
        listview.setScrollingWhileRefreshingEnabled(false);

        String releaseMeString = getActivity().getResources().getString(R.string.release_me_please);
        String pulluptogetmoreString = getActivity().getResources().getString(R.string.pull_up_to_get_more);
        String releasetogetmoreString = getActivity().getResources().getString(R.string.release_to_get_more);

        // The header proxy gets one label for both pull and release. The footer proxy gets
        // separate pull and release labels, which setNoMoreDataLable later overwrites.
        listview.getLoadingLayoutProxy(true, false).setPullLabel(releaseMeString);
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(releaseMeString);

        listview.getLoadingLayoutProxy(false, true).setPullLabel(pulluptogetmoreString);
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(releasetogetmoreString);

        listview.setAdapter(adapter);

    }

    private void initPopup() {

        // Built lazily on the first showPopup call, with the root layout and the discussion popup
        // type.
        popup = new PublishPopup(getActivity(), mRootFragmentLayout, PublishPopup.POPUP_DISCUSS);
        popup.setPopupListener(new PublishPopup.PublishPopupListener() {

            @Override
            public void onSubmitClick(String content, boolean isSynchronizToWeibo) {

                // Null or whitespace-only text shows a toast and keeps the popup open. Otherwise
                // the text is published with true as the second argument, and the popup is
                // dismissed.
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    T.getInstance(mActivity).s("说点什么吧");
                    return;
                }
                discussController.publishTopic(content, true);
                popup.dismiss();
            }

            @Override
            public void onNeedScreenShot() {
                // Screenshots are requested from the host activity, not taken here.
                callbackToPlayActivity.onRequestScreenShot();
            }

            @Override
            public void onScreenShotImageClick() {

                callbackToPlayActivity.onDiscussScreenShotClick(discussController.getScreenShotLocalPath());

            }

            @Override
            public void onCancelClick() {

                cancelEdit();

            }

            @Override
            public void onDismiss() {
                // Tells the host that editing ended. showPopup sends the matching true when the
                // popup opens.
                callbackToPlayActivity.onDiscussEdit(false);
            }

            @Override
            public void onDeleteClick() {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The publish button and the new-message indicator share this handler. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.play_discuss_publish_btn:
                onPublishClick();
                break;
            case R.id.play_discuss_new_message_indicator:
                onNewMessageClick();
                break;
        }
    }

    private void onPublishClick() {
        // The host is asked for the video status first. The checks then run in order: network,
        // sending in progress, video ready with info present, loading in progress. Only the first
        // failing check is toasted.
        callbackToPlayActivity.onRequestVideoStatus();
        if (!isNetWorkConnect()) {
            T.getInstance(ctx).s("请先连接网络...");
        } else if (discussController.isSendingTopic()) {
            T.getInstance(ctx).s("正在发送,请稍候...");
        } else if (!isVideoReady() || discussController.getVideoInfo() == null) {
            T.getInstance(ctx).s("视频未就绪,请稍候...");
        } else if (discussController.isisLoadingTopic()) {
            T.getInstance(ctx).s("正在加载数据,请稍候...");
        } else {
            // All checks passed, so the controller prepares a new topic. The popup then opens with
            // its screenshot area shown.
            discussController.prepareNewTopic();
            showPopup("发表新的讨论");
            // 默认显示截屏区
            popup.showScreenshotArea(true);
        }

    }

    /**
     * 视频是否可以进行操作
     *
     * @return
     */
    private boolean isVideoReady() {
        // True only when the last setVideoStatus value was false. The field starts true, so this
        // is false until the host calls setVideoStatus(false).
        return !mVideoStatus;
    }

    /**
     * 我的消息被点击
     */
    private void onNewMessageClick() {
        enterMineMessageActivity();
    }

    private void enterMineMessageActivity() {
        // The unread count and message type travel as extras. The indicator is hidden right away
        // instead of waiting for the count to change.
        Intent intent = new Intent(ctx, MessageActivity.class);
        int unreadMessageCount = MessageReceiver.getUnreadDISCUSSMessageCount(ctx);
        intent.putExtra("intent_message_count", unreadMessageCount);
        intent.putExtra("intent_message_type", Message.MessageType.MSG_DISCUSS.name());
        startActivity(intent);
        newMessageIndicator.setVisibility(View.GONE);
    }

    private void showPopup(String nickName) {
        // Does nothing when AppManager returns an empty user id. Otherwise it builds the popup on
        // first use, shows it, tells the host that editing began, and puts the given prompt text
        // in the nick-name slot.
        if (!"".equals(AppManager.getUserId(getActivity()))) {
            if (popup == null) {
                initPopup();
            }
            popup.show();
            callbackToPlayActivity.onDiscussEdit(true);
            popup.setNickName(nickName);
        }
    }

    private void onListItemClick(int position) {
        this.discussController.onItemClick(position);
    }

    /**
     * Clears the text and preview but leaves the screenshot file and the popup's open state alone.
     * Does nothing before the popup exists.
     */
    private void clearEditText() {
        if (popup != null) {
            popup.clearMessage();
            popup.clearSreenShotImage();
        }
    }

    private void showPraiseFailToast() {
        T.getInstance(ctx).s(R.string.praise_failed);
    }

    private void showPraiseCancelFailToast() {
        T.getInstance(ctx).s(R.string.cancel_praise_failed);
    }

    private void enterLookImageActivity(String imageUrl) {
        ActivityHelper.enterLookImageActivity(getActivity(), imageUrl);
    }

    private void setNoMoreDataLable() {
        listview.getLoadingLayoutProxy(false, true).setPullLabel("童鞋, 没有更多的内容啦^_^");
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel("童鞋, 没有更多的内容啦^_^");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("yjj-discuss", "onActivityResult-requestCode = " + requestCode);
        // Only returns from the discussion detail screen are handled. The controller applies the
        // returned data, and the list redraws without setList.
        switch (requestCode) {
            // 从讨论详情返回
            case AppConstant.REQUEST_CODE_DISCUSS_DETAIL:
                discussController.onReturnFromDiscussDetail(data);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Routes row actions from DiscussAdapter to the controller. It adds the checks that need the
     * fragment: praising one's own topic, connectivity and list bounds.
     */
    private DiscussItemListener discussItemListener = new DiscussItemListener() {
        @Override
        public void onReplyClick(int pos) {
        }

        @Override
        public void onPraiseClick(int pos,final Topic item, final
        Button praiseButton, final TextView
                praiseCount) {

            // When the topic's userId equals the current user's id, only a toast is shown.
            if (item.userId.equals(AppManager.getUserId(getActivity()))) {
                T.getInstance(ctx).s(R.string.can_not_attention_yoursely);
            } else {
                // The controller reports whether the row is already praised. That chooses between
                // cancel and praise, and, when offline, which toast text appears.
                boolean isPraised = discussController.checkIsPraise(pos);

                if (!isNetWorkConnect()) {
                    if (isPraised) {
                        T.getInstance(ctx).s("网络又调皮了，无法取消点赞哦~");
                    } else {
                        T.getInstance(ctx).s("网络又调皮了，无法点赞哦~");
                    }

                } else {
                    if (isPraised) {
                        discussController.praiseCancelTopic(pos);
                    } else {
                        discussController.praiseTopic(pos);
                    }
                }
            }


        }

        @Override
        public void onItemClick(int pos) {
            DiscussFragment.this.onListItemClick(pos);
        }

        @Override
        public void onAvatarClick(int pos) {
            discussController.onAvatarClick(pos);
        }

        @Override
        public void onResendClick(int pos) {
            if (!isNetWorkConnect()) {
                T.getInstance(ctx).s("请先连接网络...");
            } else {
                // The position is checked against the controller's list size. Resend publishes the
                // same content with false as the second argument, unlike the popup's true, and the
                // adapter reloads at once to show the row's new state.
                if (discussController.getTopicDatas().size() > pos) {
                    discussController.publishTopic(discussController.getTopicDatas().get(pos).content, false);
                    adapter.setList(discussController.getTopicDatas());
                }
            }
        }

        @Override
        public void onRemoveClick(int pos) {
            discussController.removeSendingItem(pos);
        }

        @Override
        public void onScreenShotClick(int pos) {
            // The URL is read from the adapter's list, not the controller's, and opened in the
            // image viewer.
            String imageUrl = adapter.getList().get(pos).imgUrl;
            enterLookImageActivity(imageUrl);
        }

    };

    private RelativeLayout noDataTips;
    private TextView tipsText;

    /**
     * Pull-down asks the controller for newer topics and pull-up for older ones.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            discussController.requestNewDatas();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            discussController.requestOldDatas();
        }
    };

    @Override
    public void onNewMessageArrived(String discuss) {
        T.getInstance(ctx).s("你有新的回复哦！");
        displayNewMessageIndicator();
    }

}
