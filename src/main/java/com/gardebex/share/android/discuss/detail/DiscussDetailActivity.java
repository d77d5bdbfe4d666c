/*
 * Shows one discussion topic: its author header, a pull-to-refresh list of second-level replies
 * whose rows can expand into third-level replies, and a bottom box for posting a reply. All
 * loading, praising and publishing go through DiscussDetailController, which reports back through
 * mDiscussDetailListener.onCallback with a state and an int argument; each state is mapped there
 * to view updates. The reply target lives in replyLocation and replyThridTopic: the adapter
 * listener sets them, and a main-layout click or a successful publish resets them. On leaving, the
 * topic's reply count and praise state are handed back to the previous page with setResult.
 */
package com.gardebex.share.android.discuss.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.feedback.FeedbackTextWatcher;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.SpecialTextWatcher;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.ListenSoftKeybordLayout;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.SoftKeyboard;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.ImageUrlUtils;

public class DiscussDetailActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listview;
    private RelativeLayout mainLayout, crashTopicTips, noNetTips;
    private LoadingAnim loadingView;
    private ImageView headImg, screenShot;
    private TextView nickName, time, school, detail, comment, tvPraise, noDataTipsText, netErrorTipsText;
    private Button point, back, submitBtn, refreshBtn, btnNoNet, btnPraise;
    private EditText editText;
    private ListenSoftKeybordLayout noDataTips;
    private RelativeLayout netErrorTips;
    private View layoutPraise;
    private DiscussDetailAdapter adapter;
    /**
     * Reply target index: -1 sends the reply to the main topic, any value of 0 or more is the
     * adapter position of the second-level reply being answered and is always paired with
     * replyThridTopic.
     */
    private int replyLocation;

    private Context context;
    private DiscussDetailController mDiscussDetailController;
    /**
     * Only meaningful while replyLocation is 0 or more; onStartThridReply sets both fields
     * together.
     */
    private Topic replyThridTopic;
    /**
     * Read once in onCreate; used to block praising one's own topic and to show the unpraised icon
     * on one's own topic.
     */
    private String currentUserId;
    /**
     * One animation instance is shared by the main praise layout and every reply row's praise
     * view.
     */
    private Animation praiseAnim;


    {
        // The instance initializer runs before onCreate, so until a reply row is chosen, sending
        // goes to the main topic.
        replyLocation = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup only runs when isConnectUsb() is false; otherwise no layout is set and the
        // controller stays null, which finishSelf and onNetWorkConnectChanged check before using
        // it.
        if (!isConnectUsb()) {
            setContentView(R.layout.activity_discuss_detail);

            // The controller must exist and read the intent before initView, because initListView
            // and the initial hint read its reply list and hint text. This call also sets context,
            // which the user id lookup, the text watchers and the animation loader use.
            initDetailController();
            currentUserId = AppManager.getUserId(context);
            initView();
            // The request is made last so that every view already exists when the controller's
            // callbacks arrive.
            requestData();
        }
    }

    private void initDetailController() {
        context = this;
        mDiscussDetailController = new DiscussDetailController(this, mDiscussDetailListener);
        mDiscussDetailController.getIntentInfo(getIntent());
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.detail_reply_list_view);

        mainLayout = (RelativeLayout) findViewById(R.id.discuss_detail_main_layout);
        loadingView = (LoadingAnim) findViewById(R.id.detail_discuss_loading_view);
        headImg = (ImageView) findViewById(R.id.discuss_head_img);
        nickName = (TextView) findViewById(R.id.discuss_nick_name);
        time = (TextView) findViewById(R.id.discuss_publish_time);
        school = (TextView) findViewById(R.id.discuss_school);
        detail = (TextView) findViewById(R.id.discuss_detail_text);
        point = (Button) findViewById(R.id.discuss_video_point);
        layoutPraise = findViewById(R.id.discuss_praise_layout);
        btnPraise = (Button) findViewById(R.id.discuss_btn_praise);
        tvPraise = (TextView) findViewById(R.id.discuss_tv_praise);
        comment = (TextView) findViewById(R.id.discuss_comment_text);
        screenShot = (ImageView) findViewById(R.id.discuss_screen_shot);
        back = (Button) findViewById(R.id.message_return_id);
        editText = (EditText) findViewById(R.id.ask_detail_edit_text);
        FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(editText, context, true);
        // Only this watcher is attached to the edit text; the FeedbackTextWatcher above is just
        // given the maximum count.
        SpecialTextWatcher editLengthAndLineWatcher = new SpecialTextWatcher(context, editText, 140, 10);
        //设置初始提示剩余字数
        textWatcher.setMaxCount(140);
        editText.addTextChangedListener(editLengthAndLineWatcher);

        submitBtn = (Button) findViewById(R.id.ask_detail_send_btn);

        noDataTips = (ListenSoftKeybordLayout) findViewById(R.id.no_data_tips);
        // While the soft keyboard is up, the empty-list tip is hidden; when it goes down,
        // checkIsShowNoData decides again from the reply list, so the tip comes back only if there
        // are still no replies.
        noDataTips.setOnSoftKeybordChangeListener(new ListenSoftKeybordLayout.OnSoftKeybordChangeListener() {

            @Override
            public void onSoftKeybordChange(boolean isShow) {
                if (isShow) {
                    noDataTips.setVisibility(View.INVISIBLE);
                } else {
                    checkIsShowNoData();
                }
            }
        });
        noDataTipsText = (TextView) findViewById(R.id.none_content_tips_main);
        noDataTipsText.setText("还没有回复哦 !  ");

        netErrorTips = (RelativeLayout) findViewById(R.id.net_error_tips);
        refreshBtn = (Button) findViewById(R.id.click_refresh_id);
        refreshBtn.setOnClickListener(this);
        netErrorTipsText = (TextView) findViewById(R.id.tips_content_id);
        netErrorTipsText.setText("获取讨论详情失败了~_~");

        crashTopicTips = (RelativeLayout) findViewById(R.id.discuss_detail_crash_topic_layout);

        noNetTips = (RelativeLayout) findViewById(R.id.discuss_detail_none_net_layout);
        btnNoNet = (Button) findViewById(R.id.discuss_detail_none_net_btn);

        // Every clickable view shares this activity as its listener, and onClick dispatches by
        // view id.
        back.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        point.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        layoutPraise.setOnClickListener(this);
        editText.setOnClickListener(this);
        screenShot.setOnClickListener(this);
        headImg.setOnClickListener(this);
        btnNoNet.setOnClickListener(this);
        comment.setOnClickListener(this);

        initListView();
        // The loading view stays up until a GET_* or CRASH_* callback calls
        // setViewIsLoading(false).
        setViewIsLoading(true);
        changeEditTextHint(mDiscussDetailController.getSecondReplyHintText());

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true).cacheInMemory(true);
        praiseAnim = AnimationUtils.loadAnimation(context, R.anim.discuss_praise_anim);
    }

    private void initListView() {
        // The adapter gets the controller's message data once; later callbacks only call
        // notifyDataSetChanged or refreshItemView and never call setTopicList again.
        adapter = new DiscussDetailAdapter(this, adapterListener, listview.getRefreshableView());
        adapter.setTopicList(mDiscussDetailController.getMessageData());
        // BOTH enables the pull-down gesture, which fetches a new reply list, and the pull-up
        // gesture, which fetches more; onRefreshListener handles both.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(onRefreshListener);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_return_id:
                onReturnClick();
                break;
            case R.id.discuss_detail_main_layout:
                onMainLayoutClick();
                break;
            case R.id.discuss_detail_none_net_btn:
                onNoNetBtnClick();
                break;
            case R.id.click_refresh_id:
                onRefreshClick();
                break;
            case R.id.discuss_head_img:
                onHeadImgClick();
                break;
            case R.id.discuss_screen_shot:
                onScreenShotClick();
                break;
            case R.id.discuss_video_point:
                onPointClick();
                break;
            case R.id.discuss_praise_layout:
                onPraiseClick();
                break;
            case R.id.ask_detail_edit_text:
                onEditTextClick();
                break;
            case R.id.ask_detail_send_btn:
                // The text is read at click time and passed on, so clearing the box later in the
                // send flow does not change what gets published.
                onBottomSendClick(editText.getText().toString());
                break;
            default:
                break;
        }
    }


    /**
     * hasPraised is read first only to pick which offline message to show. With a network, one's
     * own topic is refused; otherwise the animation plays, the praise or cancel request is sent,
     * and the header is redrawn at once from the current topic. The PRAISE_* success callbacks
     * redraw it again, and the failure callbacks only toast.
     */
    private void onPraiseClick() {
        boolean hasPraised = "Y".equals(mDiscussDetailController.getMainTopic().hasPraised);
        if (!isNetWorkConnect()) {
            if (hasPraised) {
                T.getInstance(context).s("网络又调皮了，无法取消点赞哦~");
            } else {
                T.getInstance(context).s("网络又调皮了，无法点赞哦~");
            }
        } else {
            if (mDiscussDetailController.getMainTopic().userId.equals(currentUserId)) {
                T.getInstance(context).s(R.string.can_not_attention_yoursely);
            } else {
                layoutPraise.startAnimation(praiseAnim);

                if (hasPraised) {
                    mDiscussDetailController.praiseCancelMainTopic();
                } else {
                    mDiscussDetailController.praiseMainTopic();
                }

                displayMainInfo();
            }
        }
    }

    /**
     * Opening playback from the topic needs a network; offline, only a toast is shown.
     */
    private void onPointClick() {
        if (!isNetWorkConnect()) {
            T.getInstance(this).s("请先连接网络...");
        } else {
            mDiscussDetailController.enterPlayReviewActivity();
        }
    }

    /**
     * While a reply is being sent, a tap does nothing, so the target and the "submitting" hint
     * stay in place; otherwise the box is emptied and the target goes back to the main topic.
     */
    private void onMainLayoutClick() {
        if (!mDiscussDetailController.getIsSendingReply()) {
            editText.setText("");
            replyLocation = -1;
            changeEditTextHint(mDiscussDetailController.getSecondReplyHintText());
        }
    }

    /**
     * Tapping one's own avatar, or one with an empty user id, opens nothing; anyone else's home
     * page is opened with their grade.
     */
    private void onHeadImgClick() {
        String userId = mDiscussDetailController.getMainTopic().userInfo.userId;
        String grade = mDiscussDetailController.getMainTopic().userInfo.grade;
        if (!TextUtils.isEmpty(userId) && !userId.equals(AppManager.getUserId(context))) {
            ActivityHelper.enterHomePage(context, userId, grade);
        }
    }

    private void onNoNetBtnClick() {
        NetWorkUtils.startWifiSetting(this);
    }

    private void onScreenShotClick() {
        String imgUrl = mDiscussDetailController.getMainTopic().imgUrl;
        enterLookImageActivity(imgUrl);
    }

    /**
     * Hides the error panel and shows loading before asking again; a later callback ends the
     * loading state.
     */
    private void onRefreshClick() {
        setNetIsError(false);
        setViewIsLoading(true);
        requestData();
    }

    /**
     * Sends a reply: offline or empty text only toasts. replyLocation picks the target, e.g. with
     * replyLocation 3 the controller gets prepareThirdReply(3, replyThridTopic); with -1 it gets
     * prepareSecondReply(). The box and send button are then disabled until a PUBLISH_* callback
     * calls clearEditText, and on failure the text is put back from getTempReplyContent.
     */
    private void onBottomSendClick(String msg) {
        if (!isNetWorkConnect()) {
            T.getInstance(this).s("请先连接网络...");
        } else {
            if (TextUtils.isEmpty(msg)) {
                T.getInstance(this).s("说点什么吧");
            } else {
                if (replyLocation < 0) {
                    mDiscussDetailController.prepareSecondReply();
                } else {
                    mDiscussDetailController.prepareThirdReply(replyLocation, replyThridTopic);
                }

                editText.setText("");
                changeEditTextHint("正在提交回复，请稍候...");
                editText.setEnabled(false);
                submitBtn.setEnabled(false);
                mDiscussDetailController.publish(msg);
                SoftKeyboard.hideSoftKeyborad(this);
            }
        }
    }

    private void onReturnClick() {
        finishSelf();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void onEditTextClick() {
    }


    private void enterLookImageActivity(String imgUrl) {
        ActivityHelper.enterLookImageActivity(this, imgUrl);
    }

    /**
     * With no controller (setup skipped in onCreate), the activity just finishes. Otherwise the
     * controller is told first, and a result is set only when a main topic exists, carrying the
     * list position from the previous page plus the reply count, praise flag and praise count.
     */
    private void finishSelf() {
        if (mDiscussDetailController == null) {
            finish();
            return;
        }
        mDiscussDetailController.onActivityDestroy();

        Topic mainTopic = mDiscussDetailController.getMainTopic();
        if (mainTopic != null) {
            Intent intent = new Intent();
            intent.putExtra("intent_list_position", mDiscussDetailController.getPositionFromLastPage());
            intent.putExtra("intent_reply_count", mainTopic.replyCount);
            intent.putExtra("intent_has_praise", mainTopic.hasPraised);
            intent.putExtra("intent_praise_count", mainTopic.praiseCount);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Re-enables the box and send button that onBottomSendClick disabled, after emptying the text.
     */
    private void clearEditText() {
        changeEditTextText("");
        editText.setEnabled(true);
        submitBtn.setEnabled(true);
    }

    private void changeEditTextHint(String hintText) {
        editText.setHint(hintText);
    }

    private void changeEditTextText(String str) {
        editText.setText(str);
    }

    /**
     * Both this and setNetIsError set mainLayout's visibility, so whichever is called last decides
     * whether the main layout shows.
     */
    private void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setNetIsError(boolean errorIsVisible) {
        if (errorIsVisible) {
            netErrorTips.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
        } else {
            netErrorTips.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline, the controller is not called and only the no-network panel is shown;
     * onNetWorkConnectChanged requests again once a connection returns.
     */
    private void requestData() {
        if (isNetWorkConnect()) {
            mDiscussDetailController.requestData();
        } else {
            showNoNetTips(true);
        }
    }

    private void showPraiseFailToast() {
        T.getInstance(context).s(R.string.praise_failed);
    }

    private void showPraiseCancelFailToast() {
        T.getInstance(context).s(R.string.cancel_praise_failed);
    }

    /**
     * Restores the hint for the current target: "@" plus the name AppManager gives for the
     * target's alias for a third-level reply, otherwise the controller's main-topic hint.
     */
    private void checkEditTextHint() {
        if (replyLocation > -1) {
            changeEditTextHint("@" + AppManager.getUserName(replyThridTopic.userInfo.userAlias));
        } else {
            changeEditTextHint(mDiscussDetailController.getSecondReplyHintText());
        }
    }

    /**
     * Redraws the whole header from the controller's main topic; it is called after loads,
     * praises, publishes and the praise tap itself, so it must cope with counts and flags changing
     * between calls.
     */
    private void displayMainInfo() {
        Topic topic = mDiscussDetailController.getMainTopic();

        String nameStr;
        // An empty alias falls back to a fixed placeholder name, and an empty school to an empty
        // string.
        if (topic != null && topic.userInfo != null && !TextUtils.isEmpty(topic.userInfo.userAlias)) {
            nameStr = topic.userInfo.userAlias;
        } else {
            nameStr = "无名氏";
        }

        String timeStr = TimeUtil.getStandardDate(topic.askTime);

        String schoolStr;
        if (topic != null && topic.userInfo != null && !TextUtils.isEmpty(topic.userInfo.school)) {
            schoolStr = topic.userInfo.school;
        } else {
            schoolStr = "";
        }

        String screenShotUrl = topic.imgUrl;

        // The URL is passed through ImageUrlUtils.checkImageUrlType; an empty result hides the
        // screenshot view instead of loading it.
        String imageUrl = ImageUrlUtils.checkImageUrlType(screenShotUrl);

        String pointStr = TimeUtil.formatPlayTime(topic.videoPlayPoint);


        if (!TextUtils.isEmpty(imageUrl)) {
            screenShot.setVisibility(View.VISIBLE);
            try {
                // ImageLoader's displayImage throws IllegalStateException when the loader has not
                // been initialised; catching it lets the rest of the header still be filled.
                ImageLoader.getInstance().displayImage(
                        imageUrl,
                        screenShot,
                        ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_COVER));
            } catch (IllegalStateException e) {
            }
        } else {
            screenShot.setVisibility(View.GONE);
        }

        // For avatar types other than HEAD_TYPE_NORMAL a null URI is passed, so the loader shows
        // the empty-URI image from the avatar options.
        if (topic.userInfo.headType == UserInfo.HEAD_TYPE_NORMAL) {
            ImageLoader.getInstance().displayImage(
                    topic.userInfo.headPortrait,
                    headImg,
                    ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR));
        } else {
            ImageLoader.getInstance().displayImage(
                    null,
                    headImg,
                    ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR));
        }
        nickName.setText(nameStr);
        time.setText(timeStr);
        school.setText(schoolStr);
        detail.setText(topic.content);
        point.setText(pointStr);

        // When opened from the play page, the play-point button is disabled; nothing here enables
        // it again.
        if (mDiscussDetailController.isFromPlayPage()) {
            point.setEnabled(false);
        }

        // On one's own topic the normal icon is shown even when hasPraised is "Y".
        if ("Y".equals(topic.hasPraised) && !topic.userId.equals(currentUserId)) {
            btnPraise.setBackgroundResource(R.drawable.discuss_attention_press);
        } else {
            btnPraise.setBackgroundResource(R.drawable.discuss_attention_normal);
        }

        // A count below 1 shows a text label instead of a number, e.g. praiseCount 0 shows the
        // label and praiseCount 5 shows "5"; the reply count below follows the same rule.
        if (topic.praiseCount < 1) {
            tvPraise.setText("关注");
        } else {
            tvPraise.setText("" + topic.praiseCount);
        }

        if (topic.replyCount < 1) {
            comment.setText("回复");
        } else {
            comment.setText("" + topic.replyCount);
        }
    }

    /**
     * Shows the empty-list tip only when the controller reports no replies; the keyboard listener
     * and the list callbacks call this after every change.
     */
    private void checkIsShowNoData() {
        if (mDiscussDetailController.isReplyEmpty()) {
            noDataTips.setVisibility(View.VISIBLE);
        } else {
            noDataTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the pull-up footer labels to say there is nothing more; nothing here sets them back.
     */
    private void setNoMoreDataLable() {
        listview.getLoadingLayoutProxy(false, true).setPullLabel("童靴, 没有更多的内容啦^_^");
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel("童靴, 没有更多的内容啦^_^");
    }


    /**
     * The controller's finished state for the row is set before the row is redrawn, so the redraw
     * sees the fetch as done; parentPos is the callback's arg.
     */
    private void onGetThridReplyFinish(int parentPos) {
        L.d("discuss-detail", "parentPos = " + parentPos);
        mDiscussDetailController.setGetThridReplyFinish(parentPos);
        adapter.refreshItemView(parentPos);
    }

    private void showNoNetTips(boolean isShow) {
        if (isShow) {
            noNetTips.setVisibility(View.VISIBLE);
        } else {
            noNetTips.setVisibility(View.GONE);
        }
    }

    private void showCrashTips(boolean isShow) {
        if (isShow) {
            crashTopicTips.setVisibility(View.VISIBLE);
        } else {
            crashTopicTips.setVisibility(View.GONE);
        }
    }

    private void showCrashReplyToast() {
        T.getInstance(context).s(R.string.sorry_reply_has_been_delete_by_admin);
    }

    /**
     * Each gesture only starts a controller request; the GET_SECOND_LIST_* callbacks end the
     * refresh with onRefreshComplete.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mDiscussDetailController.getNewSecondReplayList();
        }


        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            mDiscussDetailController.getMoreSecondReplayList();
        }


    };

    private DiscussDetailAdapterListener adapterListener = new DiscussDetailAdapterListener() {

        @Override
        public void onStartThridReply(int position, Topic topic) {
            if (!mDiscussDetailController.getIsSendingReply()) {
                if (topic.userId.equals(AppManager.getUserId(context))) {
                    T.getInstance(DiscussDetailActivity.this).s("不可以回复自己");
                } else {
                    editText.setText("");
                    replyLocation = position;
                    replyThridTopic = topic;
                    changeEditTextHint("@" + topic.userInfo.userAlias);
                }
            }
        }


        @Override
        public void onPraiseClick(int position, Topic topic, View pariseView) {
            // The own-reply check runs before the network check, so one's own reply is refused
            // even offline. The request is given the row position; the success callbacks later
            // refresh the row given by their arg.
            if (topic.userId.equals(AppManager.getUserId(context))) {
                T.getInstance(context).s(R.string.can_not_praise_yoursely);
            } else {
                boolean hasPraised = "Y".equals(topic.hasPraised);
                if (!isNetWorkConnect()) {
                    if (hasPraised) {
                        T.getInstance(context).s("网络又调皮了，无法取消点赞哦~");
                    } else {
                        T.getInstance(context).s("网络又调皮了，无法点赞哦~");
                    }
                } else {
                    pariseView.startAnimation(praiseAnim);

                    if (hasPraised) {
                        mDiscussDetailController.praiseCancelReplyTopic(position, topic);
                    } else {
                        mDiscussDetailController.praiseReplyTopic(position, topic);
                    }
                }
            }
        }


        @Override
        public void onShowMoreClick(TextView tvShowMore, int position, Topic topic) {
            // The "show more" text is hidden and the progress view inside the same parent is
            // shown, and the topic is flagged as fetching before the request. The GET_THIRD_LIST_*
            // callbacks all end in onGetThridReplyFinish, which refreshes that row.
            tvShowMore.setVisibility(View.GONE);
            ((ViewGroup) tvShowMore.getParent()).findViewById(R.id.discuss_detail_show_more_progress).setVisibility(View.VISIBLE);
            topic.isGetingThridReply = true;
            mDiscussDetailController.getThirdReplayList(position);
        }


        @Override
        public void onHeadClick(String userId, String grade) {
            // Same rule as the header avatar: no empty id and not the current user.
            if (!TextUtils.isEmpty(userId) && !userId.equals(AppManager.getUserId(context))) {
                ActivityHelper.enterHomePage(context, userId, grade);
            }
        }
    };


    DiscussDetailListener mDiscussDetailListener = new DiscussDetailListener() {

        @Override
        public void onCallback(final DiscussDetailListener.DiscussDetailStateWithArg stateWithArg) {
            // Each controller state maps to a set of view updates; stateWithArg.arg carries a row
            // position for the reply praise and third-list states.
            switch (stateWithArg.state) {
                case GET_MAIN_TOPIC_SUCCESS: {
                    displayMainInfo();
                    // The hint is refreshed here only when the page was opened from the message
                    // page.
                    if (mDiscussDetailController.isFromMessagePage()) {
                        changeEditTextHint(mDiscussDetailController.getSecondReplyHintText());
                    }
                }
                break;
                case GET_MAIN_TOPIC_FAILED: {
                    setViewIsLoading(false);
                    listview.onRefreshComplete();
                    // A failed load shows the no-network panel when offline, or the error panel
                    // with its refresh button when a network is present.
                    if (!isNetWorkConnect()) {
                        showNoNetTips(true);
                    } else {
                        setNetIsError(true);
                    }
                }
                break;
                case PRAISE_MAIN_SUCCESS: {
                    displayMainInfo();
                }
                break;
                case PRAISE_REPLY_SUCCESS: {
                    // The affected row, given by arg, is redrawn 200 ms later on the list view's
                    // message queue rather than at once.
                    listview.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            adapter.refreshItemView(stateWithArg.arg);
                        }
                    }, 200);
                }
                break;
                case PRAISE_CANCEL_MAIN_SUCCESS: {
                    displayMainInfo();
                }
                break;
                case PRAISE_CANCEL_REPLY_SUCCESS: {
                    listview.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            adapter.refreshItemView(stateWithArg.arg);
                        }
                    }, 200);
                }
                break;
                case PRAISE_MAIN_FAILED: {
                    showPraiseFailToast();
                }
                break;
                case PRAISE_CANCEL_MAIN_FAILED: {
                    showPraiseCancelFailToast();
                }
                break;
                case PRAISE_REPLY_FAILED: {
                    showPraiseFailToast();
                }
                break;
                case PRAISE_CANCEL_REPLY_FAILED: {
                    showPraiseCancelFailToast();
                }
                break;
                case PUBLISH_FAILED: {
                    // Re-enables input and restores the hint for the target, which replyLocation
                    // still holds, then puts the unsent text back with the cursor at its end, e.g.
                    // text "hello" gives selection 5.
                    clearEditText();
                    checkEditTextHint();
                    changeEditTextText(mDiscussDetailController.getTempReplyContent());
                    editText.setSelection(mDiscussDetailController.getTempReplyContent().length());
                    checkIsShowNoData();
                }
                break;
                case PUBLISH_FAILED_ILLEGAL_WORDS: {
                    // Handled exactly like PUBLISH_FAILED.
                    clearEditText();
                    checkEditTextHint();
                    changeEditTextText(mDiscussDetailController.getTempReplyContent());
                    editText.setSelection(mDiscussDetailController.getTempReplyContent().length());
                    checkIsShowNoData();
                }
                break;
                case PUBLISH_SUCCESS: {
                    displayMainInfo();
                    // The target is reset before checkEditTextHint, so the hint goes back to the
                    // main-topic hint.
                    replyLocation = -1;
                    checkEditTextHint();
                    T.getInstance(context).s("发表成功");
                    clearEditText();
                    adapter.notifyDataSetChanged();
                    checkIsShowNoData();
                }
                break;
                case GET_SECOND_LIST_EMPTY: {
                    // An empty second-level list ends loading and marks the footer as having no
                    // more items.
                    setViewIsLoading(false);
                    setNoMoreDataLable();
                    listview.onRefreshComplete();
                    displayMainInfo();
                    checkIsShowNoData();
                }
                break;
                case GET_SECOND_LIST_SUCCESS: {
                    setViewIsLoading(false);
                    listview.onRefreshComplete();
                    displayMainInfo();
                    adapter.notifyDataSetChanged();
                    checkIsShowNoData();
                }
                break;
                case GET_SECOND_LIST_FAILED: {
                    // Unlike success, the header is not redrawn here, only loading and the pull
                    // state are ended.
                    T.getInstance(context).s("获取失败，请检查网络(ㄒoㄒ)");
                    setViewIsLoading(false);
                    listview.onRefreshComplete();
                    checkIsShowNoData();
                }
                break;
                case GET_THIRD_LIST_EMPTY: {
                    // Empty, success and failure of a third-level fetch all end in
                    // onGetThridReplyFinish for the row in arg; failure also toasts.
                    onGetThridReplyFinish(stateWithArg.arg);
                }
                break;
                case GET_THIRD_LIST_SUCCESS: {
                    onGetThridReplyFinish(stateWithArg.arg);
                }
                break;
                case GET_THIRD_LIST_FAILED: {
                    T.getInstance(context).s("获取失败，请检查网络(ㄒoㄒ)");
                    onGetThridReplyFinish(stateWithArg.arg);
                }
                break;
                case CRASH_TOPIC: {
                    // A removed topic only ends loading and shows its panel; the list is not
                    // touched.
                    setViewIsLoading(false);
                    showCrashTips(true);
                }
                break;
                case CRASH_REPLY: {
                    // A removed reply is reported with a toast, then the page is redrawn as after
                    // a successful list load.
                    showCrashReplyToast();
                    setViewIsLoading(false);
                    listview.onRefreshComplete();
                    displayMainInfo();
                    adapter.notifyDataSetChanged();
                    checkIsShowNoData();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNetWorkConnectChanged(boolean isWifiON, boolean isMobileON) {
        super.onNetWorkConnectChanged(isWifiON, isMobileON);
        // Runs only after setup (controller not null) and when a network is present: the
        // no-network panel is hidden, and data is requested again if the main topic is missing or
        // the reply list is null or empty, e.g. a loaded topic with zero replies is fetched again.
        if (isNetWorkConnect() && mDiscussDetailController != null) {
            showNoNetTips(false);
            if (mDiscussDetailController.getMainTopic() == null || mDiscussDetailController.getMessageData() == null || mDiscussDetailController.getMessageData().isEmpty()) {
                requestData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
